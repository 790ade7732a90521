/*
 * Animator listener that makes the discover activity's backdrop INVISIBLE once the animation ends,
 * so the backdrop stays on screen for the animation's whole run.
 */
package app.soldero;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class HeaderHideAdapter extends AnimatorListenerAdapter {

    public final DiscoverPeopleActivity activity;

    public HeaderHideAdapter(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        DiscoverPeopleActivity.getBackdrop(activity).setVisibility(View.INVISIBLE);
    }
}
