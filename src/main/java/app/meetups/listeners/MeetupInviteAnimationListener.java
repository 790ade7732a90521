/*
 * Restyles the card's main action button as an invite button on each animation repeat, with the
 * blue rounded background, white text and invite label. It then refreshes the card's joinees.
 */
package app.meetups.listeners;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.animation.Animation;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.image.AnimationListenerAdapter;

public class MeetupInviteAnimationListener extends AnimationListenerAdapter {
    public final MeetupDetailsCardView cardView;

    public MeetupInviteAnimationListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Drawable mask = ResourcesCompat.getDrawable(cardView.getResources(), R.drawable.rounded_blue_bg, null);
        cardView.mainActionContainer.setBackground(mask);
        int color = ResourcesCompat.getColor(cardView.getResources(), R.color.white, null);
        cardView.btnMainAction.setTextColor(color);
        cardView.btnMainAction.setText(R.string.invite_caps);
        // Unlike the join listener, this leaves the container's clickable state as it was.
        MeetupDetailsCardView.refreshJoinees(cardView);
    }
}
