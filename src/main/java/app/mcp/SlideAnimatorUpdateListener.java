/*
 * Moves two views vertically on each animation frame by multiples of the activity's intro height.
 * It reads the animator's float progress t, and the expanded flag picks the direction.
 */
package app.mcp;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

public class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final MCPActivity activity;
    public final boolean expanded;
    public final View topView;
    public final View bottomView;

    public SlideAnimatorUpdateListener(final MCPActivity activity, final boolean expanded, final View topView, final View bottomView)
    {
        this.activity = activity;
        this.expanded = expanded;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation)
    {
        // Current animation progress
        final float t = (float) animation.getAnimatedValue();

        // Update the view translations
        if (expanded)
        {
            // Expanded: the top view slides up as t grows, e.g. with intro height 200 and t 0.5 it
            // sits at -100.
            topView.setTranslationY((0 - t) * MCPActivity.getIntroHeight(activity));
        }
        else
        {
            // Collapsed: t 0 puts the top view at minus the intro height and t 1 returns it to 0.
            topView.setTranslationY(((t - 1) * MCPActivity.getIntroHeight(activity)));
        }
        if (expanded)
        {
            // The bottom view moves only while expanding, over half the intro height: with height
            // 200 it goes from 100 at t 0 to 0 at t 1.
            bottomView.setTranslationY(((0 + (1 - t) * MCPActivity.getIntroHeight(activity)) / 2.0f));
        }
    }
}
