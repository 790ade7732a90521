/*
 * Horizontal strip of suggested communities with a "See all" link that opens
 * CommunitiesListActivity. The constructor inflates the layout, binds the views and attaches a
 * SuggestedCommunitiesAdapter. It then requests page 1 of "SUGGESTED_COMMUNITIES" with a callback
 * built around this view. Results are applied through setCommunities or its static wrapper
 * applyCommunities, and an empty result collapses the section.
 */
package com.fenroza.app.features.communities;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;

import app.communities.callbacks.SuggestedCommunitiesCallback;
import app.communities.adapter.SuggestedCommunitiesAdapter;
import app.model2.Community;
import app.api.ApiClient;

import java.util.List;

public class SuggestedCommunitiesView extends LinearLayout {

    public TextView textViewSeeAllCommunity;

    public RecyclerView recyclerViewCommunitiesList;

    public LinearLayout linearLayoutHeader;

    public LinearLayout linearLayoutContainer;

    public SuggestedCommunitiesAdapter adapter;

    /**
     * This is the only constructor, and it takes no AttributeSet, so the view is meant to be
     * created in code rather than declared in XML layouts.
     */
    public SuggestedCommunitiesView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_suggested_communities, this);

        ButterKnife.bind(this, this);

        textViewSeeAllCommunity.setOnClickListener(view -> {
            AppUtils.logEvent("Clicked on See All on Community Suggestions");
            CommunitiesListActivity.start(getContext());
        });

        adapter = new SuggestedCommunitiesAdapter(context);
        recyclerViewCommunitiesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCommunitiesList.setAdapter(adapter);

        int page = 1;
        // The request starts during construction, before the section header below has been added.
        ApiClient.apiService.getCommunities(page, "SUGGESTED_COMMUNITIES", new SuggestedCommunitiesCallback(this));

        // The header is inflated with attachToRoot false and then appended by addView as the last
        // child, so in this vertical layout it sits below the inflated content.
        setOrientation(VERTICAL);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_section_header, this, false);
        TextView textViewTitle = headerView.findViewById(R.id.section_title);
        TextView textViewEditLink = headerView.findViewById(R.id.edit_my_interests);
        textViewEditLink.setVisibility(GONE);

        textViewTitle.setText("FEED");
        // The size is given in dip, so 11 scales with screen density but not with the user's font
        // scale.
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        addView(headerView);
    }

    /**
     * Accepts a raw List and passes it unchecked to setCommunities, which expects Community
     * elements.
     */
    public static void applyCommunities(SuggestedCommunitiesView view, List communities) {
        view.setCommunities(communities);
    }

    public final void setCommunities(List<Community> communities) {
        // An empty list hides the header and the list and removes the container's background
        // colour and elevation; a non-empty list replaces the adapter's data and redraws it.
        if (communities.size() <= 0) {
            linearLayoutHeader.setVisibility(GONE);
            recyclerViewCommunitiesList.setVisibility(GONE);
            linearLayoutContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            linearLayoutContainer.setElevation(0);
        } else {
            if (adapter != null) {
                adapter.communities = communities;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void reset() {
    }
}
