/*
 * Fills the fragment's communitiesList and swipeRefreshLayout from the inflated layout and clears
 * them again on unbind; the fragment's onViewCreated uses both.
 */
package com.fenroza.app.features.communities.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class CommunitiesListFragment_ViewBinding implements Unbinder {
    private CommunitiesListFragment target;

    @UiThread
    public CommunitiesListFragment_ViewBinding(CommunitiesListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the quoted field in its message.
        target.communitiesList = Utils.findRequiredViewAsType(source, R.id.recycler_view_communities,
                "field 'communitiesList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Releases the fragment's bound view fields so the destroyed views can be collected.
        CommunitiesListFragment target = this.target;
        // A second unbind finds target already null and returns.
        if (target == null) return;
        this.target = null;

        target.communitiesList = null;
        target.swipeRefreshLayout = null;
    }
}
