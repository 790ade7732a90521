/*
 * Gives search screens a PostDetailListener whose every method is empty, so user selections, post
 * actions, replies, visibility toggles and loading changes have no effect.
 */
package app.feed.adapter;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.search.SearchActivity;

import app.postdetail.listeners.PostDetailAdapter;

import com.google.gson.JsonArray;

// All callbacks are intentionally ignored.
public class NoOpSearchCallback implements PostDetailAdapter.PostDetailListener {

    /**
     * The activity is taken for symmetry with the other listeners but is not kept.
     */
    public NoOpSearchCallback(SearchActivity activity) {
    }

    @Override
    public void onUserSelected(User user) {
    }

    @Override
    public void onPostAction(final String postId, final int location, final String followStatus) {
    }

    @Override
    public void onPostReply(final String postId, final String replyId, final String message, final JsonArray tagArrayFinal, final int type) {
    }

    @Override
    public void onPostToggle(final String postId, final boolean visible) {
    }

    @Override
    public void onLoadingChanged(final boolean loading) {
    }

}
