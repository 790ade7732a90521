/*
 * Shows one type of community, read from the "TYPE" argument, as a two-column grid that loads
 * pages from the API and appends each one as it arrives. onViewCreated sets up the grid, the
 * adapter, the endless-scroll listener and pull-to-refresh, then asks for the first page. The page
 * field is shared state: loadPage raises it before each request, and onPageLoaded reads it,
 * treating 1 as a signal to reset the list and add its header. refresh sets it back to 0, and any
 * screen started with request code 865 that returns RESULT_OK triggers a refresh.
 */
package com.fenroza.app.features.communities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.features.communities.CommunitiesListActivity;
import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CreateCommunityActivity;
import com.fenroza.app.features.communities.EmptyCardView;

import app.dialog.AppUtils;
import app.api.ApiClient;
import app.ui.invite.TrackedFragment;
import app.ui.scroll.RecyclerPagingListener;
import app.communities.adapter.CommunityCardAdapter;
import app.communities.grid.CommunitiesCallback;
import app.communities.grid.CommunitySpanSizeLookup;
import app.communities.grid.EndlessScrollListener;
import app.model2.BasePagedModel;
import app.model2.Community;
import app.ui.grid.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunitiesListFragment extends TrackedFragment {

    public RecyclerView communitiesList;
    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerPagingListener scrollListener;
    public CommunityCardAdapter adapter;
    public String communityType;
    /**
     * Number of the most recently requested page. 0 means none yet, so loadPage's increment makes
     * the next request page 1.
     */
    public int page = 0;
    public EmptyCardView emptyCard;
    public View createPostHeader;

    public static void requestPage(CommunitiesListFragment fragment, String communityType) {
        fragment.loadPage(communityType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 865 is the request code used by openCommunity and by both create-community actions, so a
        // successful return from any of them reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 865) {
            refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // communityType must come from this argument, because onPageLoaded and createEmptyCard
        // call equals on it.
        if (getArguments() != null)
            communityType = getArguments().getString("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_communities_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Binding comes first because it assigns communitiesList and swipeRefreshLayout, which
        // every following step uses.
        ButterKnife.bind(this, view);

        int gridSpacingPx = AppUtils.dpToPx(getResources(), 4);
        // 4dp gaps for a grid of 2 columns, matching the span count of the layout manager below.
        communitiesList.addItemDecoration(new GridSpacingDecoration(gridSpacingPx, 2));

        adapter = new CommunityCardAdapter(getContext(), new ArrayList<Community>(), this::openCommunity);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        communitiesList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new CommunitySpanSizeLookup(this));
        communitiesList.setAdapter(adapter);
        // Kept in a field because onPageLoaded calls setLoading(false) on it after a short page.
        scrollListener = new EndlessScrollListener(this, (GridLayoutManager) communitiesList.getLayoutManager());
        communitiesList.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        loadPage(communityType);
    }

    public void openCommunity(String id) {
        Intent communityIntent = new Intent(getContext(), CommunityDetailsActivity.class);
        communityIntent.putExtra("COMMUNITY_ID", id);
        startActivityForResult(communityIntent, 865);

        HashMap<String, String> properties = new HashMap<>();
        properties.put("From", communityType);
        AppUtils.trackEvent("Opened a community", properties);
    }

    public final void refresh() {
        // refresh can run without a swipe, for example from onActivityResult, so the spinner is
        // turned on here when it isn't already showing.
        if (!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);

        // Back to 0 so that loadPage requests page 1, which onPageLoaded treats as a fresh list.
        page = 0;
        loadPage(communityType);
    }

    public final void loadPage(String communityType) {
        // Incremented before the request, so page names the page last asked for. The parameter
        // shadows the field, and the callers shown pass the field.
        page++;
        ApiClient.apiService.getCommunities(page, communityType, new CommunitiesCallback(this));
    }

    // Shows one loaded page of communities; the first page resets the list.
    public static void onPageLoaded(CommunitiesListFragment fragment, BasePagedModel<List<Community>> data) {
        fragment.swipeRefreshLayout.setRefreshing(false);

        // page is read when the response is handled, so it holds the last requested number. On 1,
        // both items and headers are cleared, so a refresh replaces the list instead of appending
        // to it.
        if (fragment.page == 1) {
            CommunityCardAdapter adapter = fragment.adapter;
            List<Community> items = adapter.communities;
            if (items != null) {
                items.clear();
            }
            if (adapter.headers.size() > 0) {
                adapter.headers.clear();
            }
            adapter.notifyDataSetChanged();
        }

        // Add Header
        if (fragment.page == 1 && fragment.communityType.equals("SUGGESTED_COMMUNITIES")) {
            // The suggested list gets the create header on page 1 even when that page is empty.
            // Any other type gets the empty card only when page 1 has no items.
            fragment.adapter.addHeader(fragment.createCreatePostHeader());
        } else if (fragment.page == 1 && data.getData().size() <= 0) {
            fragment.adapter.addHeader(fragment.createEmptyCard());
        }

        // Items go in at the adapter's current count. For example, with getItemCount at 20, a page
        // of 20 is announced as 20 items inserted at position 20.
        int positionStart = fragment.adapter.getItemCount();
        fragment.adapter.communities.addAll(data.getData());
        fragment.adapter.notifyItemRangeInserted(positionStart, data.getData().size());

        // Only a page shorter than getItemsPerPage, such as 7 items with 20 per page, sets the
        // scroll listener's loading flag to false; a full page leaves it alone.
        if (data.getData().size() < data.getItemsPerPage())
            fragment.scrollListener.setLoading(false);
    }

    /**
     * Creates a new card on each call and stores it in emptyCard. Only JOINED_COMMUNITY and
     * CREATED_COMMUNITIES get text and a button; other types get the card as constructed.
     */
    private View createEmptyCard() {
        emptyCard = new EmptyCardView(getContext());

        if (communityType.equals("JOINED_COMMUNITY")) {
            emptyCard.setTitle("No Communities Yet");
            emptyCard.setDescription("Looks like you haven't joined any communities yet. Why don't you start now?");
            emptyCard.setCtaText("Explore Communities");
            emptyCard.applyCardStyle();
            emptyCard.setCtaClickListener(view -> {
                // Only when the host is CommunitiesListActivity does the button move that
                // activity's view_pager to its first page; elsewhere the click does nothing.
                if (getContext() instanceof CommunitiesListActivity) {
                    ((ViewPager) getActivity().findViewById(R.id.view_pager)).setCurrentItem(0);
                    AppUtils.trackClick("Clicked on member Explore Communities");
                }
            });
        } else if (communityType.equals("CREATED_COMMUNITIES")) {
            emptyCard.setTitle("Your Communities");
            emptyCard.setDescription("The communities you create will appear here. It's time to create one now!");
            emptyCard.setCtaText("Create A Community");
            emptyCard.applyCardStyle();
            emptyCard.setCtaClickListener(view -> {
                AppUtils.trackClick("Clicked on empty Create a Community button");
                // Request code 865, so creating a community successfully refreshes this list.
                startActivityForResult(new Intent(getContext(),
                        CreateCommunityActivity.class), 865);
            });
        }

        return emptyCard;
    }

    private View createCreatePostHeader() {
        createPostHeader = getLayoutInflater().inflate(R.layout.layout_create_post_header,
                null);
        createPostHeader.setOnClickListener(view -> {
            AppUtils.trackClick("Clicked on Create Your Own Community card");
            startActivityForResult(new Intent(getContext(), CreateCommunityActivity.class),
                    865);
        });
        return createPostHeader;
    }
}
