/*
 * Keeps a PulsarLayout's animating flag in step with an animator. The flag is set when the
 * animation starts and cleared when it ends or is cancelled; repeats leave it unchanged.
 */
package app.ui.grid;

import android.animation.Animator;

import com.fenroza.app.custom.widgets.PulsarLayout;

public class PulsarAnimListener implements Animator.AnimatorListener {

    public final PulsarLayout layout;

    public PulsarAnimListener(PulsarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        PulsarLayout.setAnimating(layout, false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PulsarLayout.setAnimating(layout, false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        PulsarLayout.setAnimating(layout, true);
    }
}
