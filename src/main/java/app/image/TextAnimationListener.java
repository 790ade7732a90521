/*
 * Animation listener that writes the stored text into the TextView each time the animation
 * repeats; it does nothing on start or end, so an animation that never repeats never changes the
 * text.
 */
package app.image;

import android.text.Spannable;
import android.view.animation.Animation;
import android.widget.TextView;

public final class TextAnimationListener implements Animation.AnimationListener {
    public final CharSequence cs;
    public final TextView textView;

    public TextAnimationListener(CharSequence cs, TextView textView) {
        this.cs = cs;
        this.textView = textView;
    }

    public final void onAnimationRepeat(Animation animation) {
        CharSequence text = this.cs;
        // Spannable text is set with the SPANNABLE buffer type so its spans stay editable on the
        // view.
        if ((text instanceof Spannable)) {
            this.textView.setText(text, TextView.BufferType.SPANNABLE);
        } else {
            this.textView.setText(text);
        }
    }

    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
