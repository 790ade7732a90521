/*
 * Shows a paged list of the followers of the user whose id arrives in the "argUserID" extra.
 * onCreate looks up the title and count views, requests the user's basic details, builds the list
 * with a header and a loader footer, and then calls loadFollowers for the first page. The public
 * fields are the state shared with the handler objects built here, each of which receives this
 * activity. The order inside onCreate matters: the adapter and footer must exist before
 * loadFollowers runs, because that method calls addFooter on them.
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
import app.features.userprofile.handlers.FollowerCardListener;
import app.features.userprofile.handlers.FollowerListCallback;
import app.features.userprofile.handlers.FollowerBackClickListener;
import app.features.userprofile.handlers.FollowerScrollListener;
import app.features.userprofile.handlers.FollowerTitleCallback;
import app.wellato.fragments.adapters.PeopleAdapter;
import com.fenroza.app.R;
import com.google.gson.JsonArray;
import app.dialog.AppUtils;

public class ListUserFollowerActivity extends BaseSidePaneActivity {

    /**
     * Stays null when the intent has no extras, and is then still sent as the id in both requests.
     */
    public String userId;
    public TextView titleView, countView;
    public RecyclerView recyclerView;
    public View footerView;

    /**
     * Counts the pages requested so far; it is 0 until the first call to loadFollowers.
     */
    public int page = 0;
    public boolean isLoading;

    public PeopleAdapter adapter;

    public Long followerTotal = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            userId = bundle.getString("argUserID");
        }

        setContentView(R.layout.activity_user_followers);
        setupViews("");

        titleView = (TextView) findViewById(R.id.activity_user_follower_title);
        countView = (TextView) findViewById(R.id.activity_user_follower_count);

        // Sent only after titleView and countView are assigned, so both are already set whenever
        // the response comes back.
        ApiClient.apiService.getUserDetailsBasic(userId, new FollowerTitleCallback(this));

        recyclerView = (RecyclerView) findViewById(R.id.activity_user_follower_listview);
        // The scroll listener below casts getLayoutManager() to LinearLayoutManager, which holds
        // only because of this line.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new PeopleAdapter(this, new JsonArray(), "FOLLOW", new FollowerCardListener(this));

        // Inflating with a null parent means layout params on the XML root are not applied.
        View mTopView = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.view_fake_header_8, null);
        adapter.addHeader(mTopView);
        // Only created here; loadFollowers is what attaches it to the adapter.
        footerView = AppUtils.createLoaderView(this);

        recyclerView.addOnScrollListener(new FollowerScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));

        View back = findViewById(R.id.back_button);
        // The layout may have no back button, so the listener is attached only when the view is
        // found.
        if(back != null)
            back.setOnClickListener(new FollowerBackClickListener(this));

        recyclerView.setAdapter(adapter);
        loadFollowers();

    }

    // Requests the next page of followers
    public void loadFollowers() {

        // The first request installs the loader footer with addFooter and the second with
        // addFooter again. Later requests leave the footer alone.
        if(page == 0){
            adapter.addFooter(footerView);
        }else if(page == 1){
            adapter.addFooter(footerView);
        }

        // Incremented before the request, so the first call asks for page 1 and the second for
        // page 2.
        ++page;
        ApiClient.apiService.getUserFollowers(userId, page, new FollowerListCallback(this));
    }
}
