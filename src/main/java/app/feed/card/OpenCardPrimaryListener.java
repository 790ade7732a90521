package app.feed.card;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/**
 * Opens the profile of the card's post owner. The owner id is read at click time, so it follows
 * the post the card holds then.
 */
public class OpenCardPrimaryListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public OpenCardPrimaryListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onClick(View view) {
        FeedPostCardNew.openUserProfile(this.card.getContext(), FeedPostCardNew.getOwnerId(this.card));
    }
}
