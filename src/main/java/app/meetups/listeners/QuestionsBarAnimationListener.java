/*
 * Tracks an animation of the live chat questions bar, setting the activity's live flag while it
 * runs and clearing it on end or cancel. When showing, the bar becomes visible at the start; when
 * hiding, it becomes invisible only after the end.
 */
package app.meetups.listeners;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class QuestionsBarAnimationListener implements Animator.AnimatorListener {
    public final LiveMeetupActivity activity;
    public final boolean visible;

    public QuestionsBarAnimationListener(LiveMeetupActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LiveMeetupActivity.setLive(this.activity, true);
        // Shown before the motion begins so the entry animation is seen.
        if (this.visible) {
            this.activity.liveChatQuestionsBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LiveMeetupActivity.setLive(this.activity, false);
        // Hidden after the end so the exit animation plays on a visible bar; a cancel leaves the
        // visibility unchanged.
        if (!this.visible) {
            this.activity.liveChatQuestionsBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        LiveMeetupActivity.setLive(this.activity, false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
