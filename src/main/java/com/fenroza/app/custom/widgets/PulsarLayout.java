/*
 * Draws rings behind the layout's own children, each a PulseView child that fills the layout and
 * paints one circle with the shared paint. The circle sits at the center and radius taken in
 * onMeasure. build() creates the views and one AnimatorSet of endlessly repeating scale 0→1 and
 * alpha 1→0 animators, staggered by duration divided by count. startRequested records that pulsing
 * is wanted, so onAttachedToWindow, or a rebuild after setDuration or setInterpolator, starts the
 * set again. The animating flag tells whether the set is running.
 */
package com.fenroza.app.custom.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.grid.PulsarAnimListener;

/**
 * A layout that draws rings pulsing out from its center, behind its own children (for example
 * an icon in the middle): each ring grows from nothing to the layout's size while it fades out,
 * and the rings follow each other at even intervals. startPulse() starts them (start() too),
 * stopPulse() ends them.
 */
public class PulsarLayout extends RelativeLayout {
    public static final int INTERP_LINEAR = 0;
    public static final int INTERP_ACCELERATE = 1;
    public static final int INTERP_DECELERATE = 2;
    public static final int INTERP_ACCELERATE_DECELERATE = 3;

    private static final int DEFAULT_COUNT = 4;
    private static final int DEFAULT_DURATION = 7000;

    private int count = DEFAULT_COUNT;
    private int duration = DEFAULT_DURATION;
    /**
     * Default color is white at alpha 0x40 of 0xFF.
     */
    private int color = Color.argb(0x40, 0xFF, 0xFF, 0xFF);
    private int interpolator = INTERP_LINEAR;

    private final List<View> pulseViews = new ArrayList<>();
    private AnimatorSet animatorSet;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * radius, centerX and centerY are set in onMeasure and read by every PulseView's onDraw.
     */
    private float radius;
    private float centerX;
    private float centerY;
    private boolean animating;
    /**
     * Set by startPulse and cleared by stopPulse, whether or not the set could run at the time.
     */
    private boolean startRequested;

    public PulsarLayout(Context context) {
        this(context, null);
    }

    public PulsarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulsarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        build();
    }

    /**
     * Kept in step by the ring animation's listener.
     */
    public static void setAnimating(PulsarLayout layout, boolean animating) {
        layout.animating = animating;
    }

    public synchronized void startPulse() {
        startRequested = true;
        // Returning when already running keeps a second call from restarting the rings.
        if (animatorSet == null || animating) {
            return;
        }
        animatorSet.start();
    }

    public void start() {
        startPulse();
    }

    public synchronized void stopPulse() {
        startRequested = false;
        if (animatorSet == null || !animating) {
            return;
        }
        animatorSet.end();
    }

    /**
     * One of INTERP_LINEAR, INTERP_ACCELERATE, INTERP_DECELERATE, INTERP_ACCELERATE_DECELERATE.
     */
    public void setInterpolator(int type) {
        if (type == interpolator) {
            return;
        }
        interpolator = type;
        reset();
    }

    public void setDuration(int millis) {
        // Negative durations are ignored, and so is the current value, to avoid a needless
        // rebuild.
        if (millis < 0 || millis == duration) {
            return;
        }
        duration = millis;
        reset();
    }

    public void setColor(int color) {
        if (color == this.color) {
            return;
        }
        this.color = color;
        // All rings share this paint, so a redraw is enough and the animation keeps running.
        paint.setColor(color);
        for (View view : pulseViews) {
            view.invalidate();
        }
    }

    private void reset() {
        // Read before clear(), which sets animating to false.
        boolean wasRunning = animating || startRequested;
        clear();
        build();
        if (wasRunning) {
            startPulse();
        }
    }

    private void build() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View pulseView = new PulseView(getContext());
            pulseView.setScaleX(0);
            pulseView.setScaleY(0);
            pulseView.setAlpha(1);
            // Index i keeps the rings behind the layout's own children.
            addView(pulseView, i, params);
            pulseViews.add(pulseView);

            // Example: count 4 and duration 7000 give delays of 0, 1750, 3500 and 5250 ms.
            long delay = (long) i * duration / Math.max(count, 1);
            // The property names resolve to the View's setScaleX, setScaleY and setAlpha.
            animators.add(repeating(ObjectAnimator.ofFloat(pulseView, "ScaleX", 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(pulseView, "ScaleY", 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(pulseView, "Alpha", 1f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // The set's interpolator and duration apply to all of its child animators.
        animatorSet.setInterpolator(createInterpolator(interpolator));
        animatorSet.setDuration(duration);
        animatorSet.addListener(new PulsarAnimListener(this));
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        return animator;
    }

    private void clear() {
        if (animatorSet != null) {
            // The old set is ended before its ring views are removed.
            animatorSet.end();
            animatorSet = null;
        }
        for (View view : pulseViews) {
            removeView(view);
        }
        pulseViews.clear();
        animating = false;
    }

    private static Interpolator createInterpolator(int type) {
        switch (type) {
            case INTERP_ACCELERATE:
                return new AccelerateInterpolator();
            case INTERP_DECELERATE:
                return new DecelerateInterpolator();
            case INTERP_ACCELERATE_DECELERATE:
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center and radius come from the size less padding. Example: 300 by 200 with no
        // padding gives center (150, 100) and radius 100.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        centerX = width * 0.5f;
        centerY = height * 0.5f;
        radius = Math.min(width, height) * 0.5f;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes rings that were wanted while the layout was detached.
        if (startRequested && animatorSet != null && !animating) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null && animating) {
            // startRequested is left as it is so a later attach can start the set again.
            animatorSet.cancel();
        }
    }

    private class PulseView extends View {
        PulseView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
