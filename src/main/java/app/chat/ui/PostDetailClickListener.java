/*
 * Opens the post detail screen for a post from an outgoing chat row, putting the post id in the
 * "argPostId" extra of an intent started from that row's context.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailClickListener implements View.OnClickListener {
    public final OutgoingChatMessageRow owner;
    public final String postId;

    public PostDetailClickListener(OutgoingChatMessageRow owner, String postId) {
        this.owner = owner;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(this.owner.getContext(), PostDetailActivity.class);
        myIntent.putExtra("argPostId", postId);
        this.owner.getContext().startActivity(myIntent);
    }
}
