/*
 * Locks ImageViewerActivity's fade for the length of an animation. When the animation ends or is
 * cancelled, it unlocks the fade and sets controlsVisible to the value fixed at construction.
 */
package app.base;

import android.animation.Animator;

import com.fenroza.app.common.activity.ImageViewerActivity;

public class ImageViewerAnimatorListener
        implements Animator.AnimatorListener {
    public final ImageViewerActivity activity;
    public final boolean restoreFlag;

    public ImageViewerAnimatorListener(ImageViewerActivity imageViewerActivity, boolean restoreFlag) {
        this.activity = imageViewerActivity;
        this.restoreFlag = restoreFlag;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel and end apply the same state, so an interrupted fade still releases the lock and
        // leaves controlsVisible at restoreFlag.
        this.activity.fadeLocked = false;
        this.activity.controlsVisible = this.restoreFlag;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.fadeLocked = false;
        this.activity.controlsVisible = this.restoreFlag;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.fadeLocked = true;
    }
}
