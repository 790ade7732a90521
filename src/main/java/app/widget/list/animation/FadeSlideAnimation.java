/*
 * Items start at 30% opacity and offset one item height vertically in the scroll direction, then
 * animate back to full opacity and no offset.
 */
package app.widget.list.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class FadeSlideAnimation implements ItemAnimation {

    @Override
    public void setInitialState(View itemView, int position, int direction) {
        itemView.setAlpha(0.3f);
        // A 120 px item with direction 1 starts 120 px below its place, and with −1 starts 120 px
        // above it.
        itemView.setTranslationY(itemView.getHeight() * direction);
    }

    @Override
    public void animateToFinalState(View itemView, int position, int direction, ViewPropertyAnimator itemViewAnimator) {
        itemViewAnimator.translationY(0).alpha(1.0f);
    }
}
