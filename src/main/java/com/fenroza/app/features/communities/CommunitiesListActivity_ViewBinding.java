/*
 * Binds CommunitiesListActivity's view pager, tab layout and back image by id from the given root
 * view, and findRequiredViewAsType fails at once if a view is missing or has the wrong type.
 * unbind does nothing, so the activity keeps these references after unbinding.
 */
package com.fenroza.app.features.communities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;

public class CommunitiesListActivity_ViewBinding implements Unbinder {

    @UiThread
    public CommunitiesListActivity_ViewBinding(CommunitiesListActivity activity, View view) {
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        activity.headerBack = Utils.findRequiredViewAsType(view, R.id.imageview_header_back, "field 'headerBack'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
