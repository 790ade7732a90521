package app.communities.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.communities.CommunityDetailsActivity;

/**
 * Hides the collapsed-header title once its fade-out ends, so the next collapse fades it in again.
 */
public class HeaderTitleAnimationListener extends AnimatorListenerAdapter {
    public final CommunityDetailsActivity activity;

    public HeaderTitleAnimationListener(CommunityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only a fade that ended fully transparent hides the title.
        if (activity.headerTitle.getAlpha() == 0.0f) {
            activity.headerTitle.setVisibility(View.INVISIBLE);
        }
    }
}
