/*
 * Drives the action button while a join request is pending. On each animation repeat it shows the
 * joining label, white on the rejected-invite background, until the card is marked loaded. On end
 * it redraws the button only if loading has finished.
 */
package app.feed.card;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.animation.Animation;

import com.fenroza.app.R;
import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;

import app.image.AnimationListenerAdapter;

public class MeetupJoiningAnimationListener extends AnimationListenerAdapter {

    public final FeedMeetupCardView owner;

    public MeetupJoiningAnimationListener(FeedMeetupCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Once MeetupJoinCallback has set loaded, repeats stop restyling so the state drawn by
        // refreshActionButton is not overwritten.
        if (FeedMeetupCardView.isLoaded(owner)) {
            return;
        }
        int textColor = ResourcesCompat.getColor(owner.getResources(), R.color.white, null);
        Drawable inviteBg = ResourcesCompat.getDrawable(owner.getResources(), R.drawable.invited_card_rejected_bg, null);
        owner.mainActionContainer.setBackground(inviteBg);
        owner.btnMainAction.setTextColor(textColor);
        owner.btnMainAction.setText(R.string.joining_caps);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (FeedMeetupCardView.isLoaded(owner)) {
            FeedMeetupCardView.refreshActionButton(owner);
        }
    }
}
