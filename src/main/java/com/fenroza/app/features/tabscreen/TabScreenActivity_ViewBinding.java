/*
 * Binds three required views from the source view onto the activity's smartTopBar,
 * activitiesBottomSheet and infinityLoaderAnimation fields. Each lookup fails with an exception if
 * the id is missing or has the wrong view type. unbind does nothing, so the fields stay set.
 */
package com.fenroza.app.features.tabscreen;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.SmartTopBar;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

import butterknife.internal.Utils;

public class TabScreenActivity_ViewBinding implements Unbinder {
    /**
     * Runs during ButterKnife.bind in onCreate, before any of these fields is used.
     */
    @UiThread
    public TabScreenActivity_ViewBinding(TabScreenActivity target, View source) {
        target.smartTopBar = Utils.findRequiredViewAsType(source, R.id.online_users_top_bar, "field 'smartTopBar'", SmartTopBar.class);
        target.activitiesBottomSheet = Utils.findRequiredViewAsType(source, R.id.activities_popup_root, "field 'activitiesBottomSheet'", BottomSheetActivityPicker.class);
        target.infinityLoaderAnimation = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'infinityLoaderAnimation'", InfinityLoaderAnimation.class);
    }

    @Override
    public void unbind() {
    }
}
