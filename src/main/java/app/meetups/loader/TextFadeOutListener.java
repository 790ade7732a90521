/*
 * When the observed animation ends, places the stored text in the text view and starts the given
 * fade animation on it, so the second animation plays over the new text.
 */
package app.meetups.loader;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

import app.image.AnimationListenerAdapter;

public class TextFadeOutListener extends AnimationListenerAdapter {

    public final TextView textView;
    public final CharSequence text;
    public final AlphaAnimation fadeAnimation;
    /**
     * The loader argument is accepted but not kept in a field.
     */
    public TextFadeOutListener(InfinityLoaderAnimation loaderAnimation, TextView textView, CharSequence text, AlphaAnimation fadeAnimation) {
        this.textView = textView;
        this.text = text;
        this.fadeAnimation = fadeAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The text is set before the fade starts, so the fade runs on the new text.
        textView.setText(text);
        textView.startAnimation(fadeAnimation);
    }
}
