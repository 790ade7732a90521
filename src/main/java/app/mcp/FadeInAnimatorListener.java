/*
 * Animator listener for one step of the welcome message sequence. It makes its view visible as the
 * animation starts and, when it ends, starts the next step through
 * MCPActivity.animateWelcomeMessage2.
 */
package app.mcp;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

public class FadeInAnimatorListener implements Animator.AnimatorListener {
    public final MCPActivity activity;
    public final View view;

    public FadeInAnimatorListener(MCPActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation still reaches this point, because Android calls onAnimationEnd
        // after onAnimationCancel.
        MCPActivity.animateWelcomeMessage2(activity);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
