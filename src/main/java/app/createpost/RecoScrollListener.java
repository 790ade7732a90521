/*
 * Scroll listener for the results list that reacts only to paging: when more items are needed, it
 * requests the given page for the current pending text, and it ignores direction and idle events.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.ui.scroll.DirectionalScrollListener;

public class RecoScrollListener extends DirectionalScrollListener {
    public final CreatePostRecoActivity activity;

    public RecoScrollListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        CreatePostRecoActivity.trackSearchEvent(activity, page, CreatePostRecoActivity.getPendingText(activity));
    }

    @Override
    public void onScrollIdle() {
    }
}
