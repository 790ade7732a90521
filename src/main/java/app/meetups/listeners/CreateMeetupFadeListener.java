package app.meetups.listeners;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

/**
 * Keeps backdrop visible for the whole fade. It is shown when a fade-in starts and removed only
 * after a fade-out ends.
 */
public class CreateMeetupFadeListener implements Animator.AnimatorListener {
    public final CreateMeetupActivity activity;
    public final boolean visible;

    public CreateMeetupFadeListener(final CreateMeetupActivity activity, final boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (visible)
            activity.backdrop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!visible)
            activity.backdrop.setVisibility(View.GONE);
    }

    /**
     * Nothing is needed here because Animator calls onAnimationEnd after onAnimationCancel.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
