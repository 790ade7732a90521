/*
 * Completion callback for removing a typing marker. It clears the activity's last comment key,
 * reaching the activity through the CommentTextWatcher it holds.
 */
package app.postdetail.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class HolderTaskCompleteListener implements OnCompleteListener<Void> {
    public final CommentTextWatcher holder;

    public HolderTaskCompleteListener(CommentTextWatcher holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // This runs whether the task succeeded or failed, so the key is dropped either way and a
        // later edit pushes a new marker.
        PostDetailActivity.setLastCommentKey(holder.activity, (String) null);
    }
}
