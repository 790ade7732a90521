/*
 * Base layout for community cards that sends the join and leave requests and holds the hooks that
 * react to membership. Subclasses call bindCta with their button, which stores it in ctaView and
 * dispatches to onJoined or onNotJoined by the community's follow flag; both hooks do nothing
 * here.
 */
package com.fenroza.app.features.communities;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.model2.Community;
import app.communities.callbacks.JoinCommunityCallback;
import app.communities.callbacks.LeaveCommunityCallback;

public class CommunityView extends LinearLayout {

    public TextView ctaView;

    public CommunityView(Context context) {
        super(context);
    }

    public CommunityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindCta(TextView ctaView, Community community) {
        this.ctaView = ctaView;
        if (community.isFollowing()) {
            onJoined(community);
        } else {
            onNotJoined(community);
        }
    }

    public void onJoined(Community community) {
    }

    public void onNotJoined(Community community) {
    }

    // marks the hosting details screen's result as OK
    public static void setActivityResultOk(CommunityView view) {
        // When the view's context is any other class, including a
        // wrapper around the activity, nothing is set.
        if (view.getContext() instanceof CommunityDetailsActivity) {
            ((CommunityDetailsActivity) view.getContext()).setResult(Activity.RESULT_OK);
        }
    }

    /**
     * The button's default action is a join request; subclasses can override it.
     */
    public void onCtaClick(Community community, View v) {
        joinCommunity(community);
    }

    /**
     * Leave is only requested for a followed community; otherwise the call does nothing. Ids are
     * sent as strings, and each callback receives this view and the community.
     */
    public void requestLeave(Community community) {
        if (!community.isFollowing()) return;
        ApiClient
                .apiService
                .leaveCommunity(String.valueOf(community.getId()),
                        new LeaveCommunityCallback(this, community));
    }

    public void joinCommunity(Community community) {
        ApiClient
                .apiService
                .joinCommunity(String.valueOf(community.getId()),
                        new JoinCommunityCallback(this, community));
    }

}
