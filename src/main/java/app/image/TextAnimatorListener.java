package app.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the text view visible as its fade-in starts, so it shows from the animation's first frame.
 */
public class TextAnimatorListener extends AnimatorListenerAdapter {
    public final TextView textView;

    public TextAnimatorListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        textView.setVisibility(View.VISIBLE);
    }
}
