/*
 * Completion callback that clears the activity's last comment key whatever the task's outcome. It
 * works like HolderTaskCompleteListener but holds the activity directly.
 */
package app.postdetail.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PostTaskCompleteListener implements OnCompleteListener<Void> {
    public final PostDetailActivity activity;

    public PostTaskCompleteListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // With the key null and a typing reference set, CommentTextWatcher pushes a new marker on
        // the next non-empty edit.
        PostDetailActivity.setLastCommentKey(activity, (String) null);
    }
}
