/*
 * Restyles the card's main action button on each animation repeat while the user leaves or deletes
 * a meetup. The look changes only when comments are not enabled on the card, but the container is
 * made clickable in either case.
 */
package app.meetups.listeners;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.animation.Animation;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.image.AnimationListenerAdapter;

public class MeetupLeaveAnimationListener extends AnimationListenerAdapter {
    public final MeetupDetailsCardView cardView;
    /**
     * True shows the deleting label and false shows the leaving label.
     */
    public final boolean deleting;

    public MeetupLeaveAnimationListener(MeetupDetailsCardView cardView, boolean deleting) {
        this.cardView = cardView;
        this.deleting = deleting;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // With comments enabled, only the clickable flag below changes.
        if (!MeetupDetailsCardView.areCommentsEnabled(cardView)) {
            Drawable mask = ResourcesCompat.getDrawable(cardView.getResources(), R.drawable.invited_card_rejected_bg, null);
            cardView.mainActionContainer.setBackground(mask);
            if (deleting) {
                cardView.btnMainAction.setText(R.string.deleting_caps);
            } else {
                cardView.btnMainAction.setText(R.string.leaving_caps);
            }
            int color = ResourcesCompat.getColor(cardView.getResources(), R.color.white, null);
            cardView.btnMainAction.setTextColor(color);
        }
        // Set outside the check, so taps are enabled again even when the look is left unchanged.
        cardView.mainActionContainer.setClickable(true);
    }
}
