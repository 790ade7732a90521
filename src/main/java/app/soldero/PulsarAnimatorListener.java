/*
 * Animator listener that pauses a pulse layout while an animation runs. At the start it stops the
 * pulse and makes the given view VISIBLE, and at the end it restarts the pulse. A cancelled
 * animation also restarts the pulse, because Android's Animator calls onAnimationEnd after
 * onAnimationCancel.
 */
package app.soldero;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class PulsarAnimatorListener implements Animator.AnimatorListener {

    public final PulsarLayout layout;
    public final View view;

    public PulsarAnimatorListener(DiscoverPeopleActivity activity, PulsarLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        layout.stopPulse();
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.startPulse();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
