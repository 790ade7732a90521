package app.widget.list.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Leaves items unchanged, for places where an ItemAnimation is required but no effect is wanted.
 */
public class NoAnimation implements ItemAnimation {

    public NoAnimation() {
    }

    @Override
    public void setInitialState(View itemView, int position, int direction) {
        // do nothing, i.e. maintain pass-through state
    }

    @Override
    public void animateToFinalState(View itemView, int position, int direction, ViewPropertyAnimator itemViewAnimator) {
        // do nothing, i.e. maintain pass-through appearance
    }
}
