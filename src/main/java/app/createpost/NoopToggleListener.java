/*
 * Ignores its activity argument and every result, acting as a ResultCallback that does nothing.
 */
package app.createpost;

import app.base.HomeActivity;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class NoopToggleListener implements HomeActivity.ResultCallback {
    public NoopToggleListener(CreatePostRecoActivity createPostRecoActivity) {
        // ignore
    }

    @Override
    public void onResult(boolean result) {
        // ignore
    }
}
