/*
 * Animator listener that shows or hides the picker's search container around an animation. When
 * showing, the container becomes visible as the animation starts, so the whole animation can be
 * seen. When hiding, it is removed only once the animation ends.
 */
package app.events.create.listeners;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class ToggleVisibilityListener implements Animator.AnimatorListener {
    public final boolean visible;
    public final LocationPickerActivity activity;

    public ToggleVisibilityListener(LocationPickerActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible) {
            activity.searchContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            activity.searchContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
