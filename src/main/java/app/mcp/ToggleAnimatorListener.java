package app.mcp;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * Brackets a search toggle animation. It holds MCPActivity's intro-animating flag true while the
 * animation runs. It makes the target visible before a hide-search run and removes it after a
 * show-search run. At the end it records the new expanded state.
 */
public class ToggleAnimatorListener implements Animator.AnimatorListener
{
    public final MCPActivity activity;
    public final boolean show;
    public final View target;

    public ToggleAnimatorListener(final MCPActivity activity, final boolean show, final View target)
    {
        this.activity = activity;
        this.show = show;
        this.target = target;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // Set the animating flag
        MCPActivity.setIntroAnimating(activity, true);

        // Deal with pre-animation
        if (!show)
        {
            // Collapsing the search brings the target back, so it must be visible from the first
            // frame.
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Unset the animating flag
        MCPActivity.setIntroAnimating(activity, false);

        // Post-animation cleanup
        if (show)
        {
            // Once the search is shown, the target is taken out of layout with GONE.
            target.setVisibility(View.GONE);
        }

        // Change the visibility state
        MCPActivity.setSearchExpanded(activity, show);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // Do nothing
    }
}
