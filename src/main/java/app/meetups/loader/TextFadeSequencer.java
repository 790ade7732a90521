/*
 * When the observed animation ends, this class builds a 300 ms fade from opaque to transparent
 * that plays once forward and once in reverse. It posts the fade to the loader's handler to start
 * on the text view after one second. TextSwitchListener swaps in the new text at the transparent
 * midpoint and collapses the loader when the fade finishes.
 */
package app.meetups.loader;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

import app.image.AnimationListenerAdapter;

/**
 * After a one-second hold, fades the text view out and back in, swapping in the new text on repeat.
 */
public class TextFadeSequencer extends AnimationListenerAdapter {
    public final InfinityLoaderAnimation loaderAnimation;
    public final TextView textView;
    public final CharSequence text;

    public TextFadeSequencer(InfinityLoaderAnimation loaderAnimation, TextView textView, CharSequence text) {
        this.loaderAnimation = loaderAnimation;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        // Reverse mode with one repeat plays out then back in, 600 ms in all, and
        // onAnimationRepeat fires once at the fully transparent point.
        fadeAnimation.setRepeatCount(1);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(new TextSwitchListener(this));

        Handler handler = loaderAnimation.getAnimationHandler();
        // A fresh fade is built for each end event and waits on the loader's handler, so the text
        // stays visible for one second before fading.
        handler.postDelayed(() -> textView.startAnimation(fadeAnimation), 1_000);
    }
}
