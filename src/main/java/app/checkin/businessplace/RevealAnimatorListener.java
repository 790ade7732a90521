/*
 * Sets the people check-in view's visibility around a show or hide animation, as chosen by the
 * hide flag. A show makes the view visible when the animation starts, so it is on screen for the
 * whole animation. A hide removes the view only after the animation ends, then refreshes the
 * overlay alpha.
 */
package app.checkin.businessplace;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class RevealAnimatorListener implements Animator.AnimatorListener {

    private final boolean hide;
    private final BusinessPlaceActivity activity;

    public RevealAnimatorListener(BusinessPlaceActivity activity, boolean hide) {
        this.activity = activity;
        this.hide = hide;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // On cancel the overlay alpha is refreshed but the visibility is not changed, so a
        // cancelled hide leaves the view visible.
        activity.updateOverlayAlpha(activity.listView.getCurrentScrollY());
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (hide) {
            activity.peopleCheckinView.setVisibility(View.GONE);
            activity.updateOverlayAlpha(activity.listView.getCurrentScrollY());
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!hide) {
            activity.peopleCheckinView.setVisibility(View.VISIBLE);
        }
    }
}
