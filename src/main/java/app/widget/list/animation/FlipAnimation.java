/*
 * Items start turned 90 degrees about their vertical centre line and shifted sideways in the
 * scroll direction, then animate back to no rotation and no shift.
 */
package app.widget.list.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class FlipAnimation implements ItemAnimation {

    @Override
    public void setInitialState(View itemView, int position, int direction) {
        itemView.setPivotX(itemView.getWidth() / 2);
        itemView.setPivotY(itemView.getHeight() / 2);
        itemView.setRotationY(90 * direction);
        // The sideways offset uses the view's height, so a 120 px tall item with direction −1
        // starts at −90° and −120 px along X.
        itemView.setTranslationX(itemView.getHeight() * direction);
    }

    @Override
    public void animateToFinalState(View itemView, int position, int direction, ViewPropertyAnimator itemViewAnimator) {
        itemViewAnimator.rotationY(0).translationX(0);
    }
}
