/*
 * Click handler that only shows a short toast asking the user to join the community before
 * commenting. It keeps the post detail activity just to reach its application context.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class JoinCommunityClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public JoinCommunityClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Join this community to comment");
    }
}
