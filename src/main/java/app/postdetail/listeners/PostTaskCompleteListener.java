package app.postdetail.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import f.i.a.a.n.c_2;
import f.i.a.a.n.f_2;

public class PostTaskCompleteListener implements c_2<Void> {
    public final PostDetailActivity activity;

    public PostTaskCompleteListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull f_2<Void> task) {
        // Clearing the key lets CommentTextWatcher create a fresh typing entry on the next input.
        PostDetailActivity.setLastCommentKey(activity, (String) null);
    }
}
