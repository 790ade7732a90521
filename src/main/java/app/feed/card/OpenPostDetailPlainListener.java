package app.feed.card;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.features.posts.details.PostDetailActivity;

/**
 * Opens the post detail screen for the card's current post id from the card's context. It sends no
 * keyboard flag and requests no result.
 */
public class OpenPostDetailPlainListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public OpenPostDetailPlainListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(this.card.getContext(), PostDetailActivity.class);
        in.putExtra("argPostId", FeedPostCardNew.getPostId(this.card));
        this.card.getContext().startActivity(in);
    }
}
