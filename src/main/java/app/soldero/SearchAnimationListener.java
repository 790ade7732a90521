/*
 * Animation listener for the filter popup that marks it shown when the animation starts. When the
 * animation ends, it clears the animation, sets the popup GONE and resets both the shown and
 * hiding flags to false.
 */
package app.soldero;

import android.view.View;
import android.view.animation.Animation;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class SearchAnimationListener implements Animation.AnimationListener {

    public final DiscoverPeopleActivity activity;

    public SearchAnimationListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.filterPopup.clearAnimation();
        activity.filterPopup.setVisibility(View.GONE);
        DiscoverPeopleActivity.setFilterPopupShown(activity, false);
        DiscoverPeopleActivity.setFilterPopupHiding(activity, false);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DiscoverPeopleActivity.setFilterPopupShown(activity, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
