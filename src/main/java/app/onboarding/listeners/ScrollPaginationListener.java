/*
 * Asks the questions activity for more unvoted questions when the paging listener calls loadMore,
 * but only if no load is in progress; the page and item counts passed in are not used.
 */
package app.onboarding.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

import app.ui.scroll.RecyclerPagingListener;

public class ScrollPaginationListener extends RecyclerPagingListener {

    public final OnBoardingQuestionsActivity activity;

    public ScrollPaginationListener(OnBoardingQuestionsActivity activity, LinearLayoutManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int current_page, int total_items) {
        if (!activity.loading) {
            // The flag is set before the request so further scroll events do not start parallel
            // loads; it is not cleared here.
            activity.loading = true;
            activity.addUnvotedQuestions();
        }
    }

}
