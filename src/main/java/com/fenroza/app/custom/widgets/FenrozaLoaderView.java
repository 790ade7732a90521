/*
 * Shows a loader icon that spins through a full turn every 1200 ms and repeats indefinitely. The
 * animation starts when the view is built, stops when the view is detached or hidden, and restarts
 * when it is attached or shown again.
 */
package com.fenroza.app.custom.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenroza.app.R;

import util.text.StringUtils;

public class FenrozaLoaderView extends FrameLayout {

    public ImageView spinner;
    public ObjectAnimator rotationAnimator;

    public FenrozaLoaderView(Context context) {
        super(context);
        initSpinner(context);
    }

    public FenrozaLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpinner(context);
    }

    public FenrozaLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpinner(context);
    }

    public final void initSpinner(Context context) {
        spinner = new ImageView(context);
        spinner.setImageResource(R.drawable.purple_loader_icon);
        addView(spinner);
        rotationAnimator = ObjectAnimator.ofFloat(spinner, "rotation", 0, 360)
                .setDuration(1200);
        StringUtils.prepare(rotationAnimator);
        rotationAnimator.setRepeatCount(Animation.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.start();
    }

    public void stopSpinner() {
        // The null check covers calls that arrive before initSpinner has created the animator.
        if (rotationAnimator != null) {
            // Cancel leaves the icon at its current angle rather than resetting it.
            rotationAnimator.cancel();
        }
    }

    public void startSpinner() {
        // Skipping a running animator keeps a repeat call from restarting the turn at 0 degrees.
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinner();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinner();
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE stops the spinner as GONE does, since a hidden spinner has nothing to animate.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopSpinner();
        } else {
            startSpinner();
        }
        super.setVisibility(visibility);
    }
}
