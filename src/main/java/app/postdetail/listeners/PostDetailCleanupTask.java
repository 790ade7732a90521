/*
 * Runnable that hides the post detail banners. It then removes the shared hide-banners runnable
 * from both the top-link view and the typing view, so no pending hide fires later.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailCleanupTask implements Runnable {
    public final PostDetailActivity activity;

    public PostDetailCleanupTask(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PostDetailActivity.requestHideBanners(activity);
        PostDetailActivity.getTopLinkView(activity).removeCallbacks(PostDetailActivity.getHideBannersRunnable(activity));
        PostDetailActivity.getTypingView(activity).removeCallbacks(PostDetailActivity.getHideBannersRunnable(activity));
    }
}
