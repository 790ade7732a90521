/*
 * Updates the card's main action button while the animation runs.
 */
package app.meetups.listeners;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.animation.Animation;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.image.AnimationListenerAdapter;

public class MeetupCardAnimationListener extends AnimationListenerAdapter {
    public final MeetupDetailsCardView cardView;

    public MeetupCardAnimationListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the card is showing all comments, the end of the animation redraws the button
        // through refreshButton; otherwise the end does nothing.
        if (MeetupDetailsCardView.isShowingAllComments(cardView)) {
            MeetupDetailsCardView.refreshButton(cardView);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Each repeat while not showing all comments restyles the button as joining, with the
        // rejected background, white text and joining label, and makes it clickable again.
        if (MeetupDetailsCardView.isShowingAllComments(cardView)) {
            return;
        }
        Drawable mask = ResourcesCompat.getDrawable(cardView.getResources(), R.drawable.invited_card_rejected_bg, null);
        cardView.mainActionContainer.setBackground(mask);
        int color = ResourcesCompat.getColor(cardView.getResources(), R.color.white, null);
        cardView.btnMainAction.setTextColor(color);
        cardView.btnMainAction.setText(R.string.joining_caps);
        cardView.mainActionContainer.setClickable(true);
    }
}
