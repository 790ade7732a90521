/*
 * Fills the picker's topBar, activitiesRecycler and closeIcon from the inflated popup tree when
 * initViews binds. All three must exist with these types or the lookup throws. initViews uses the
 * recycler and close icon right away, while the top bar's background is read later in onSlide and
 * cast to GradientDrawable.
 */
package com.fenroza.app.features.meetups.create;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public final class BottomSheetActivityPicker_ViewBinding implements Unbinder {
    @UiThread
    public BottomSheetActivityPicker_ViewBinding(BottomSheetActivityPicker target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.activity_picker_top_bar, "field 'topBar'", FrameLayout.class);
        target.activitiesRecycler = Utils.findRequiredViewAsType(source, R.id.activities_popup, "field 'activitiesRecycler'", RecyclerView.class);
        target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Views stay bound to the target.
    }
}
