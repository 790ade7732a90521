/*
 * Logs an analytics event and opens the post detail screen for the card's post with the keyboard
 * flag set. Unlike CommentClickListener, it applies no membership or owner check.
 */
package app.feed.card;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class CommentOnFeedListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public CommentOnFeedListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logEvent("Comment On Feed");
        Intent in = new Intent(this.card.getContext(), PostDetailActivity.class);
        // The post id is read from the card at tap time, so it follows whichever post the card
        // currently shows.
        in.putExtra("argPostId", FeedPostCardNew.getPostId(this.card));
        in.putExtra("ARG_SHOW_KEYBOARD", true);
        this.card.getContext().startActivity(in);
    }
}
