/*
 * Items start shifted sideways by half their width in the scroll direction and slide back to their
 * place; a 400 px item with direction −1 starts at −200.
 */
package app.widget.list.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class SlideAnimation implements ItemAnimation {

    @Override
    public void setInitialState(View itemView, int position, int direction) {
        itemView.setTranslationX(direction * (itemView.getWidth()/2));
    }

    @Override
    public void animateToFinalState(View itemView, int position, int direction, ViewPropertyAnimator itemViewAnimator) {
        itemViewAnimator.translationX(0);
    }
}
