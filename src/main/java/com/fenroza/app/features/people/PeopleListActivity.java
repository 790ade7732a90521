/*
 * Lists the people checked in at a place, one page at a time from the API, under a header with the
 * place name and head count. onCreate reads the place id, sets up the views and sends the request
 * for page 1. UserListCallback, the scroll and click listeners and MinHeightRunnable get the
 * activity and use the static helpers to reach its list, progress bar, adapter and page counter.
 * The page field holds the last page asked for and is raised before each request. refreshList
 * clears the list and starts again from page 1.
 */
package com.fenroza.app.features.people;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.observablescrollview.ObservableListView;

import app.base.BaseSidePaneActivity;
import app.people.ui.MinHeightRunnable;
import app.people.ui.PeopleListClickListener;
import app.people.ui.PeopleListScrollListener;
import app.people.ui.UserListCallback;
import app.place.checkin.CheckedInPersonCard;
import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PeopleListActivity extends BaseSidePaneActivity {

    public TextView checkedInCountText, placeNameText, placeLabelText;
    /**
     * Used as the place id whenever the launching intent supplies none, and sent to the API as is.
     */
    public String placeId = "-1";
    public ObservableListView listView;
    public ProgressBar progressBar;
    public int page = 0;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        // getString still yields null when the extra is not a String, which the next line also
        // catches.
        if (bundle != null && bundle.get("placeId") != null) {
            placeId = bundle.getString("placeId");
        }
        if (placeId == null || TextUtils.isEmpty(placeId)) placeId = Integer.toString(-1);

        setContentView(R.layout.activity_checked_in_people_list);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        AppUtils.setupProgressBar(this, progressBar);
        listView = (ObservableListView) findViewById(R.id.checked_in_people_list);

        // Raises page from 0 to 1 inline, the same step loadNextPage takes.
        page += 1;
        ApiClient.apiService.getUsersCheckedIn(this.placeId, this.page, new UserListCallback(this));

        checkedInCountText = (TextView) findViewById(R.id.checked_in_count);
        placeNameText = (TextView) findViewById(R.id.checked_in_place_name);
        placeLabelText = (TextView) findViewById(R.id.textview_checked_in_place_name_label);
        listView.setOnScrollListener(new PeopleListScrollListener(this));

        final View headerLayout = findViewById(R.id.header_layout);
        // Inflated without a parent; the list gives it layout params when it is added as a header.
        final View fakeHeader = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_fake_header, null);
        // post defers the runnable to a later turn of the UI queue, after the views set here have
        // been attached.
        headerLayout.post(new MinHeightRunnable(this, fakeHeader, headerLayout));
        // A header makes the ListView wrap whatever adapter is set in a HeaderViewListAdapter,
        // which getPeopleAdapter unwraps.
        listView.addHeaderView(fakeHeader);

        findViewById(R.id.header_info_bar).setOnClickListener(new PeopleListClickListener(this));

        setupScrollView(listView, findViewById(R.id.header_layout), findViewById(R.id.header));

        setupViews("");
        setupFooterHamburger();

    }

    /**
     * Drops the rows shown and requests page 1 again.
     */
    public void refreshList() {
        // Reset to 0 so loadNextPage's increment asks for page 1 again.
        page = 0;
        // The list still wraps a null adapter because of the header, so getPeopleAdapter returns
        // null until a new adapter is set.
        listView.setAdapter(null);
        loadNextPage(this);
    }

    /**
     * Static so outside callers holding the activity can page; each call moves on one page, so
     * repeated calls ask for pages 2, 3 and so on.
     */
    public static void loadNextPage(PeopleListActivity activity){
        activity.page++;
        ApiClient.apiService.getUsersCheckedIn(activity.placeId, activity.page, new UserListCallback(activity));
    }


    public static void updateCheckedInInfo(PeopleListActivity activity, JsonObject data) {
        activity.applyCheckedInInfo(data);
    }

    /**
     * Returns null when no adapter is set; any adapter other than CheckedInPeopleAdapter fails the
     * cast.
     */
    public static PeopleListActivity.CheckedInPeopleAdapter getPeopleAdapter(PeopleListActivity activity){
        ListAdapter adapter = activity.listView.getAdapter();
        PeopleListActivity.CheckedInPeopleAdapter baseAdapter = null;
        if (adapter != null) {
            if (adapter instanceof HeaderViewListAdapter) {
                baseAdapter = (CheckedInPeopleAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            } else {
                baseAdapter = (CheckedInPeopleAdapter) adapter;
            }
        }
        return baseAdapter;
    }

    public static ObservableListView getListView(PeopleListActivity activity) {
        return activity.listView;
    }

    public static ProgressBar getProgressBar(PeopleListActivity activity){
        return activity.progressBar;
    }

    public final void applyCheckedInInfo(JsonObject data) {

        // Needs total_users and place.name in the response, since each lookup is used without a
        // null check.
        int checkedIn = data.get("total_users").getAsInt();

        JsonObject placeObject = data.getAsJsonObject("place");
        String placeName = placeObject.getAsJsonPrimitive("name").getAsString();

        checkedInCountText.setText(String.valueOf(checkedIn));
        placeNameText.setText(placeName);
        // The label depends on whether the signed-in user has a checked-in place, not on which
        // placeId this screen shows.
        if (UserPrefs.getCheckedInPlace() != null) {
            placeLabelText.setText(R.string.all_checked_into);
        } else {
            placeLabelText.setText(R.string.city_currently_in);
        }
    }

    /**
     * An inner class, so it can only be created through a PeopleListActivity instance.
     */
    public class CheckedInPeopleAdapter extends app.people.ui.BasePeopleListAdapter{

        public CheckedInPeopleAdapter(Context context, JsonArray dataObject){
            super(context, dataObject);
        }

        @Override
        public View createPeopleCard(int position, JsonObject data, View contentView) {

            CheckedInPersonCard cardView;

            // Reuses a recycled row, which must already be a CheckedInPersonCard.
            if (contentView != null) {
                cardView = (CheckedInPersonCard) contentView;
            } else {
                cardView = new CheckedInPersonCard(context);
            }

            cardView.bindUser(data);

            return cardView;
        }
    }
}
