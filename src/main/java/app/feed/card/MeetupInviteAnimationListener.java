/*
 * When the card's invite animation finishes, restyles the main action button with the
 * rejected-invite background, white text and the invite label, then opens the meetup's details
 * screen.
 */
package app.feed.card;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.animation.Animation;

import com.fenroza.app.R;
import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.image.AnimationListenerAdapter;

public class MeetupInviteAnimationListener extends AnimationListenerAdapter {

    public final FeedMeetupCardView owner;

    public MeetupInviteAnimationListener(FeedMeetupCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Drawable inviteBg = ResourcesCompat.getDrawable(owner.getResources(), R.drawable.invited_card_rejected_bg, null);
        int textColor = ResourcesCompat.getColor(owner.getResources(), R.color.white, null);
        owner.mainActionContainer.setBackground(inviteBg);
        owner.btnMainAction.setTextColor(textColor);
        owner.btnMainAction.setText(R.string.invite_caps);
        // The button is restyled before leaving the screen, so it already shows the invite state
        // on return. The meetup id comes from the card, which must hold a meetup or getId fails on
        // null.
        MeetupDetailsActivity.launchFromUri(
                owner.getContext(),
                FeedMeetupCardView.getMeetup(owner).getId(),
                null,
                (byte) 100
        );
    }
}
