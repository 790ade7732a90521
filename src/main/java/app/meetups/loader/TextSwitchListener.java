/*
 * Handles the sequencer's fade. At the repeat, when the view is fully transparent, it sets the
 * sequencer's text. At the end, it collapses the loader.
 */
package app.meetups.loader;

import android.view.animation.Animation;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

import app.image.AnimationListenerAdapter;

public class TextSwitchListener extends AnimationListenerAdapter {

    public final TextFadeSequencer holder;

    public TextSwitchListener(TextFadeSequencer holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.loaderAnimation.collapseAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Swapping the text here hides the change, since the reverse half then fades the new text
        // back in.
        holder.textView.setText(holder.text);
    }
}
