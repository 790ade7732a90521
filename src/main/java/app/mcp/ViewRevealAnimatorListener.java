/*
 * Makes a view visible when its reveal animation starts and, when the animation ends, starts
 * MCPActivity's share-something animation.
 */
package app.mcp;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

public class ViewRevealAnimatorListener implements Animator.AnimatorListener
{
    public final MCPActivity activity;
    public final View view;

    public ViewRevealAnimatorListener(final MCPActivity activity, final View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // Set at start because a GONE or INVISIBLE view would not show the reveal.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Also runs after a cancel, since Android calls onAnimationEnd following
        // onAnimationCancel.
        MCPActivity.animateShareSomething(activity);
    }

    @Override
    public void onAnimationCancel(final Animator animation)
    {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(final Animator animation)
    {
        // Do nothing
    }
}
