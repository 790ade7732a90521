/*
 * Looks up the four views that InfinityLoaderAnimation animates and assigns them to its public
 * fields. The inflated layout must contain each id with a view of the matching type.
 */
package com.fenroza.app.features.meetups.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.R;

public class InfinityLoaderAnimation_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws IllegalStateException when an id is missing or has the wrong
     * type, and the quoted field name is used in that error message.
     */
    @UiThread
    public InfinityLoaderAnimation_ViewBinding(InfinityLoaderAnimation target, View source) {
        target.animatedLoader = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animatedLoader'", FrameLayout.class);
        target.animateTextView = Utils.findRequiredViewAsType(source, R.id.animate_text_view, "field 'animateTextView'", TextView.class);
        target.animationTextSwitcher = Utils.findRequiredViewAsType(source, R.id.animate_text_switcher,
                "field 'animationTextSwitcher'", TextView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.instant_meetup_lottie_animation,
                "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not released here.
    }
}
