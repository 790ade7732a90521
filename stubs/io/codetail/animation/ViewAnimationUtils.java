// Stand-in for ozodrukh's CircularReveal (io.codetail.animation, served only by JitPack, not by any registry here):
// ViewAnimationUtils.createCircularReveal with the signature the app calls. On Lollipop and later, which is every
// framework this project runs on, it hands the work to the framework's own circular reveal; on older ones it
// falls back to a fade in (growing radius) or out (shrinking radius) of the view.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        }
        return endRadius >= startRadius
                ? ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                : ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
    }
}
