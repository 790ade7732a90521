/*
 * Shows a paged list of the users followed by the user whose id arrives in the "argUserID" extra.
 * onCreate requests that user's basic details and sets up the list with a header and a loader
 * footer, then asks for the first page through loadFollowings. Each handler object gets this
 * activity and can reach its public fields, such as page and adapter. loadFollowings depends on
 * adapter and footerView, so it is called last, after both have been created.
 */
package com.fenroza.app.features.userprofile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;
import app.base.BaseSidePaneActivity;
import app.features.userprofile.handlers.FollowingCardListener;
import app.features.userprofile.handlers.FollowingListCallback;
import app.features.userprofile.handlers.FollowingBackClickListener;
import app.features.userprofile.handlers.FollowingScrollListener;
import app.features.userprofile.handlers.FollowingTitleCallback;
import app.wellato.fragments.adapters.PeopleAdapter;
import com.fenroza.app.R;
import com.google.gson.JsonArray;
import app.dialog.AppUtils;

public class ListUserFollowingActivity extends BaseSidePaneActivity {
    public String userId;
    public TextView titleView, countView;
    public RecyclerView recyclerView;
    public View footerView;

    /**
     * Holds how many pages have been requested; it stays at 0 until loadFollowings runs.
     */
    public int page = 0;
    public boolean isLoading;

    public PeopleAdapter adapter;

    public Long followingTotal = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // With no extras, userId stays null and is passed as the id in both requests.
        if(bundle != null) {
            userId = bundle.getString("argUserID");
        }

        setContentView(R.layout.activity_user_following);
        setupViews("");

        titleView = (TextView) findViewById(R.id.activity_user_following_title);
        countView = (TextView) findViewById(R.id.activity_user_following_count);

        // Issued after both text views are looked up, so they are assigned before any response can
        // arrive.
        ApiClient.apiService.getUserDetailsBasic(userId, new FollowingTitleCallback(this));

        recyclerView = (RecyclerView) findViewById(R.id.activity_user_following_listview);
        // This vertical LinearLayoutManager is what lets FollowingScrollListener cast the layout
        // manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new PeopleAdapter(this, new JsonArray(), "FOLLOW", new FollowingCardListener(this));

        View mTopView = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.view_fake_header_8, null);
        adapter.addHeader(mTopView);
        // The footer is built once here and added to the adapter by loadFollowings.
        footerView = AppUtils.createLoaderView(this);

        recyclerView.addOnScrollListener(new FollowingScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));

        View back = findViewById(R.id.back_button);
        // Guards against layouts without a back button.
        if(back != null)
            back.setOnClickListener(new FollowingBackClickListener(this));

        recyclerView.setAdapter(adapter);
        loadFollowings();

    }

    // Requests the next page of followed users
    public void loadFollowings() {

        // The first request installs the loader footer with addFooter and the second with
        // addFooter again. Later requests leave the footer alone.
        if(page == 0){
            adapter.addFooter(footerView);
        }else if(page == 1){
            adapter.addFooter(footerView);
        }

        // Pre-increment means the server sees page 1 first, then 2, and so on.
        ++page;
        ApiClient.apiService.getFollowingUsers(userId, page, new FollowingListCallback(this));
    }
}
