package app.soldero;

import android.view.animation.Animation;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * Marks the filter popup as hiding while the animation runs. At the end it clears both flags and
 * the animation, then calls verifyUserSetup. Visibility is left unchanged.
 */
public class ListAnimationListener implements Animation.AnimationListener {

    public final DiscoverPeopleActivity activity;

    public ListAnimationListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DiscoverPeopleActivity.setFilterPopupHiding(activity, false);
        DiscoverPeopleActivity.setFilterPopupShown(activity, false);
        activity.filterPopup.clearAnimation();
        DiscoverPeopleActivity.verifyUserSetup(activity);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DiscoverPeopleActivity.setFilterPopupHiding(activity, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
