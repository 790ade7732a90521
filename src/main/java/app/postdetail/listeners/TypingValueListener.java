package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/**
 * The one-time read of who is typing on the post: a PostUsersValueListener, which rebuilds the
 * typing users from the snapshot and then follows the changes.
 */
public class TypingValueListener extends PostUsersValueListener {

    public TypingValueListener(PostDetailActivity activity) {
        super(activity);
    }
}
