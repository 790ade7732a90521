/*
 * Only onAnimationStart acts; end, cancel and repeat are empty, so the list keeps whatever
 * translation it last had when the animation stops. Setting the translation before VISIBLE means
 * the list's first visible frame is already at the offset rather than at 0.
 */
package app.soldero;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * Start hook for the results slide-in. It stops the pulse, then places recyclerView at offset
 * before showing it.
 */
public class TranslationAnimatorListener implements Animator.AnimatorListener {

    public final DiscoverPeopleActivity activity;
    /**
     * Starting vertical translation in pixels; for example, 200 places the list 200 px below its
     * resting position.
     */
    public final float offset;

    public TranslationAnimatorListener(DiscoverPeopleActivity activity, float offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override public void onAnimationCancel(Animator animator) { }
    @Override public void onAnimationRepeat(Animator animator) { }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.pulsarLayout.stopPulse();
        activity.recyclerView.setTranslationY(offset);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
    @Override public void onAnimationEnd(Animator animator) { }
}
