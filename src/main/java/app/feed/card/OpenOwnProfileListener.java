/*
 * On a tap, opens the profile of the user whose id UserPrefs holds as current. It uses the card's
 * context, whatever post the card shows.
 */
package app.feed.card;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import app.session.UserPrefs;

public class OpenOwnProfileListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public OpenOwnProfileListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onClick(View view) {
        // The id comes from UserPrefs on every tap, so it follows the current user.
        FeedPostCardNew.openUserProfile(this.card.getContext(), UserPrefs.getCurrentUserId());
    }
}
