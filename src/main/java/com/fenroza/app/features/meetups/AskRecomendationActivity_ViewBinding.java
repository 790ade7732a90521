/*
 * Binds the visibility-filter layout to AskRecomendationActivity's lytPostVisiblityFilter when
 * ButterKnife.bind runs in onCreate; the required lookup fails if the layout lacks that id, and
 * unbind leaves the field set.
 */
package com.fenroza.app.features.meetups;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class AskRecomendationActivity_ViewBinding implements Unbinder {
    @UiThread
    public AskRecomendationActivity_ViewBinding(AskRecomendationActivity target, View source) {
        target.lytPostVisiblityFilter = Utils.findRequiredViewAsType(source, R.id.lyt_post_visibility_filter, "field 'lytPostVisiblityFilter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
