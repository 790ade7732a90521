/*
 * Animator listener that makes the discover activity's backdrop VISIBLE as soon as the animation
 * starts, so the backdrop is on screen for the animation's whole run.
 */
package app.soldero;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class HeaderShowAdapter extends AnimatorListenerAdapter {

    public final DiscoverPeopleActivity activity;

    public HeaderShowAdapter(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        DiscoverPeopleActivity.getBackdrop(activity).setVisibility(View.VISIBLE);
    }
}
