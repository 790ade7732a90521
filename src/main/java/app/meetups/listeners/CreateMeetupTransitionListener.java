/*
 * Animator listener that opens or closes the topic sub-selection panel of the create-meetup screen
 * around an animation. When opening, it hides the keyboard and expands and shows the panel as the
 * animation starts. When closing, it collapses and hides the panel only after the animation ends.
 * The activity's open flag is set at the end in both cases.
 */
package app.meetups.listeners;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupTransitionListener implements Animator.AnimatorListener {
    public final CreateMeetupActivity activity;
    public final boolean visible;

    public CreateMeetupTransitionListener(final CreateMeetupActivity activity, final boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (visible) {
            CreateMeetupActivity.hideKeyboardOf(activity);
            CreateMeetupActivity.getTopicSubSelectionLayout(activity).setExpanded(true);
            CreateMeetupActivity.getTopicSubSelectionLayout(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!visible) {
            CreateMeetupActivity.getTopicSubSelectionLayout(activity).setExpanded(false);
            CreateMeetupActivity.getTopicSubSelectionLayout(activity).setVisibility(View.GONE);
        }
        // Set only at the end, so during an opening animation the flag still reads closed, and
        // during a closing animation it still reads open.
        CreateMeetupActivity.setTopicLayoutOpen(activity,visible);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
