package app.soldero;

import android.animation.ValueAnimator;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class HeaderTranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DiscoverPeopleActivity activity;
    public final float offset;

    public HeaderTranslationUpdateListener(DiscoverPeopleActivity activity, float offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (Float) valueAnimator.getAnimatedValue();
        // Slides recyclerView from offset to 0 as progress goes from 0 to 1. For example, offset
        // 200 at progress 0.25 gives 150. The animator must produce floats, because the value is
        // cast to Float.
        activity.recyclerView.setTranslationY((1 - progress) * offset);
    }
}
