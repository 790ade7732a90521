/*
 * Looks up each header, feed and FAB view of the community details layout by id and stores it in
 * the matching public field of CommunityDetailsActivity. ButterKnife.bind(this) finds this class
 * by its _ViewBinding suffix and runs the constructor, so the activity's fields are set only after
 * setContentView has inflated the layout.
 */
package com.fenroza.app.features.communities;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import butterknife.internal.Utils;

public class CommunityDetailsActivity_ViewBinding implements Unbinder {

    @UiThread
    public CommunityDetailsActivity_ViewBinding(final CommunityDetailsActivity target, View source) {
        // Each lookup fails with an error naming the field when the id is missing or the view has
        // another type, so a layout change must keep every id below and its type.
        target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.communityDetailsView = Utils.findRequiredViewAsType(source, R.id.community_details_view, "field 'communityDetailsView'", CommunityDetailsView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.recyclerViewFeed = Utils.findRequiredViewAsType(source, R.id.recyclerview_post, "field 'recyclerViewFeed'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.headerBack = Utils.findRequiredViewAsType(source, R.id.imageview_header_back, "field 'headerBack'", ImageView.class);
        target.headerMenuIcon = Utils.findRequiredViewAsType(source, R.id.imageview_header_menu_icon, "field 'headerMenuIcon'", ImageView.class);
        target.fabCreatePostButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'fabCreatePostButton'", FloatingActionButton.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    }

    /**
     * Releases nothing; the activity's fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
