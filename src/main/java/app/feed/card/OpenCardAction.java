/*
 * Opens the profile of the user id given as text at construction, using the card's context. It
 * does not read the owner from the card.
 */
package app.feed.card;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

public class OpenCardAction implements View.OnClickListener {
    public final FeedPostCardNew card;
    public final String text;

    public OpenCardAction(FeedPostCardNew cardNew, String text) {
        this.card = cardNew;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The id is fixed when the listener is built, so it does not follow later changes to the
        // card.
        FeedPostCardNew.openUserProfile(this.card.getContext(), this.text);
    }
}
