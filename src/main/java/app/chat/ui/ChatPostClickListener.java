/*
 * Opens the post detail screen for one post when a chat message's preview is tapped, passing the
 * post id in the "argPostId" extra and starting it from the owning row's context.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class ChatPostClickListener implements View.OnClickListener {
    public final ChatMessageView owner;
    public final String postId;

    public ChatPostClickListener(ChatMessageView owner, String postId) {
        this.owner = owner;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.getContext(), PostDetailActivity.class);
        intent.putExtra("argPostId", this.postId);
        this.owner.getContext().startActivity(intent);
    }
}
