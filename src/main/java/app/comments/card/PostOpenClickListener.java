/*
 * Opens PostDetailActivity for the card's post, passing postId as the "argPostId" extra, when a
 * view it is attached to is tapped.
 */
package app.comments.card;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostOpenClickListener implements View.OnClickListener {
    public final CommentCardView cardView;

    public PostOpenClickListener(CommentCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.cardView.getContext(), PostDetailActivity.class);
        // postId is read at click time, so a setPostInfo call after construction changes which
        // post opens.
        intent.putExtra("argPostId", this.cardView.postId);
        this.cardView.getContext().startActivity(intent);
    }
}
