/*
 * Retry handler for the post detail loading page. It resets the resolved position to 0, then asks
 * the activity to load the post details again, passing false.
 */
package app.postdetail.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostLoadRetryListener implements LoadingPage.LoadingListener {
    public final PostDetailActivity activity;

    public PostLoadRetryListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        PostDetailActivity.resolvePosition(activity, 0);
        PostDetailActivity.requestLoadPostDetails(activity, false);
    }
}
