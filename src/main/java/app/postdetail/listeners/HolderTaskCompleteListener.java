package app.postdetail.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import f.i.a.a.n.c_2;
import f.i.a.a.n.f_2;

public class HolderTaskCompleteListener implements c_2<Void> {
    public final CommentTextWatcher holder;

    public HolderTaskCompleteListener(CommentTextWatcher holder) {
        this.holder = holder;
    }

    @Override
    public void a(@NonNull f_2<Void> task) {
        // Clearing the key lets the next non-empty input create a fresh typing entry.
        PostDetailActivity.setLastCommentKey(holder.activity, (String) null);
    }
}
