package app.ui.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.custom.widgets.ContextMenuTopBar;

/**
 * Removes the context menu bar from the layout once its fade-out ends.
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final ContextMenuTopBar bar;

    public HideAnimatorListener(ContextMenuTopBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The bar's animator keeps this listener for the fade-in of the next show(), so only an
        // animation that ended fully faded out hides the bar.
        if (bar.getAlpha() == 0.0f) {
            bar.setVisibility(View.GONE);
        }
    }
}
