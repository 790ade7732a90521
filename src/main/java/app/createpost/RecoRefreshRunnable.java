/*
 * Calls CreatePostRecoActivity.resetTopicSelection for its activity whenever run is invoked, so
 * the reset can be deferred through a Handler.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class RecoRefreshRunnable implements Runnable {
    private final CreatePostRecoActivity activity;

    public RecoRefreshRunnable(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreatePostRecoActivity.resetTopicSelection(activity);
    }
}
