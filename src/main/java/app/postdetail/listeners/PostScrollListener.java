/*
 * Directional scroll listener whose up, down and idle hooks do nothing. When the base class
 * requests another page, it reruns trackTyping for that page using the last stored query text.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.ui.scroll.DirectionalScrollListener;

public class PostScrollListener extends DirectionalScrollListener {
    public final PostDetailActivity activity;

    public PostScrollListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollIdle() {
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        // MentionListener always starts at page 1 with the same stored text, and this call
        // continues from later pages.
        PostDetailActivity.trackTyping(activity, page, PostDetailActivity.getLastCommentText(activity));
    }
}
