/*
 * Shows a paged list of events for one place, or a card asking for location when no place is
 * known. The place id comes from the saved check-in place, else the saved city place, and a
 * KEY_PLACE_ID extra overrides both; onCreate then fetches the place details and the first page of
 * events. Each load bumps pageIndex and hands the response to a callback object. An Otto location
 * event re-reads the place id and starts loading once one exists, and the static accessors at the
 * end expose the activity's fields to code that holds a reference to it.
 */
package com.fenroza.app.features.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.api.ApiClient;
import app.base.BaseSidePaneActivity;
import app.api.model.LocationRequestedEvent;
import app.events.adapter.EventAlbumHeaderView;
import app.events.adapter.EventsAdapter;
import app.events.adapter.EventsButtonClickListener;
import app.events.adapter.EventsFirstPageCallback;
import app.events.adapter.EventsNextPageCallback;
import app.events.adapter.EventsScrollListener;
import app.events.adapter.PlaceFetchCallback;
import app.events.adapter.PlaceSelectionListener;
import app.events.adapter.SetMinHeightRunnable;
import app.model.InviteAudience;
import app.session.UserPrefs;
import app.cards.EnableLocationCard;

import com.fenroza.app.features.events.create.CreateEventActivity;
import com.fenroza.app.R;
import com.fenroza.app.custom.observablescrollview.ObservableListView;
import com.fenroza.app.datamodel.Place;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class EventsListActivty extends BaseSidePaneActivity {

    /**
     * An empty string means no place: the title reads "Worldwide" and the enable-location card is
     * shown instead of loading events.
     */
    public String placeId;
    public View footerView;
    public View fakeHeaderView;
    public TextView checkinPlaceNameView;
    public Place place;
    public String feedEventSwitch = InviteAudience.ALL;
    /**
     * Count of pages requested so far; it is bumped before each request, so the first request asks
     * for page 1.
     */
    public int pageIndex = 0;
    public boolean isLoading;
    public ObservableListView listView;
    public ProgressBar progressBar;
    public LinearLayout enableLocationLayout;
    public static String defaultEventJson = "{\n" +
            "\"type\": \"EXTERNAL_NO_EVENT\"\n" +
            "}";
    /**
     * Parsed once, when the class loads, into a shared JsonObject whose type is EXTERNAL_NO_EVENT.
     */
    public static JsonObject externalNoEventJson = new JsonParser().parse(defaultEventJson).getAsJsonObject();

    /**
     * Runs before onCreate, so UserPrefs must already be usable when the activity is instantiated.
     */
    public EventsListActivty() {

        String checkinPlaceId = UserPrefs.getCheckinPlaceId();

        if (checkinPlaceId == null)
            placeId = UserPrefs.preferences.getString("KEY_CITY_PLACE_ID", "");
        else
            placeId = checkinPlaceId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Testing get() first keeps the preference-based id when the extra is absent.
            if (extras.get("KEY_PLACE_ID") != null) {
                placeId = extras.getString("KEY_PLACE_ID");
            }
        }

        setContentView(R.layout.activity_event_list);

        checkinPlaceNameView = (TextView) findViewById(R.id.textview_events_list_checkin_place_name);

        // The place-details callback fills the name view later; an empty id just shows the
        // worldwide label.
        if (placeId.length() > 0) {
            ApiClient.apiService.getPlaceDetails(placeId, new PlaceFetchCallback(EventsListActivty.this));
        } else
            checkinPlaceNameView.setText("Worldwide");

        setupViews(selectedTab);

        listView = ((ObservableListView) findViewById(R.id.fragment_events_list_view));
        footerView = AppUtils.createFooterView(this);
        if (footerView != null)
            footerView.findViewById(R.id.progressBar2).setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.done_progress_bar);
        AppUtils.styleProgressBar(this, progressBar);
        final View toolbarView = findViewById(R.id.header_layout);
        // The fake header becomes the list's first row; the min-height runnable is posted to the
        // toolbar so it runs later on the UI thread rather than inside onCreate.
        fakeHeaderView = LayoutInflater.from(this).inflate(R.layout.view_fake_header, null);
        toolbarView.post(new SetMinHeightRunnable(EventsListActivty.this, toolbarView));


        // Adding a header makes ListView wrap whatever adapter is set in a HeaderViewListAdapter,
        // which is why getEventAdapter unwraps it.
        if (listView != null) {
            listView.addHeaderView(fakeHeaderView);
            listView.setOnScrollListener(new EventsScrollListener(EventsListActivty.this));
        }

        setupScrollView(listView, toolbarView, findViewById(R.id.header));

        findViewById(R.id.sticky_layout).setOnClickListener(new EventsButtonClickListener(EventsListActivty.this));

        enableLocationLayout = (LinearLayout) findViewById(R.id.enable_location_layout);

        if (placeId != null && !TextUtils.isEmpty(placeId)) {
            loadPlaceEvents();
        } else {
            setProgressVisible(false);

            EnableLocationCard enableLocationCard = new EnableLocationCard(EventsListActivty.this);

            enableLocationCard.setEnableLocationListener(new PlaceSelectionListener(EventsListActivty.this));

            enableLocationCard.setTitle(R.string.enable_location_title_event_feed);
            enableLocationCard.setMessage(R.string.enable_location_message_event_feed);
            enableLocationCard.setActon(R.string.enable_location_action);

            enableLocationLayout.addView(enableLocationCard);
            enableLocationLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Re-resolves the id from preferences only, ignoring the intent extra, and leaves pageIndex as
     * it is, so loading continues from the current page count.
     */
    @com.squareup.otto.Subscribe
    public void readPlaceEvent(LocationRequestedEvent event) {

        String checkinPlaceId = UserPrefs.getCheckinPlaceId();

        if (checkinPlaceId == null)
            placeId = UserPrefs.preferences.getString("KEY_CITY_PLACE_ID", "");
        else
            placeId = checkinPlaceId;

        if (placeId != null && !TextUtils.isEmpty(placeId)) {

            enableLocationLayout.setVisibility(View.GONE);
            loadPlaceEvents();
        }
    }

    public void loadPlaceEvents() {

        // With pageIndex 0 the footer is removed and the full-screen progress bar shown; at 1 the
        // footer is added once for all later pages; from 2 on nothing changes. All of it is
        // skipped when listView is null.
        if (listView != null)
            if (pageIndex == 0) {
                listView.removeFooterView(footerView);
                setProgressVisible(true);

            } else if (pageIndex == 1)
                listView.addFooterView(footerView);

        pageIndex = pageIndex + 1;
        // The current feed switch is saved on every load, not only the first.
        UserPrefs.editor.putString("KEY_FEED_EVENT_SWITCH", feedEventSwitch);
        UserPrefs.editor.commit();

        // Every page, not just the first, is handled by EventsFirstPageCallback.
        ApiClient.apiService.getPlaceEvents(placeId, pageIndex, new EventsFirstPageCallback(EventsListActivty.this));
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same footer pattern as loadPlaceEvents but without the listView null check or the progress
     * bar, and it pages through event partners instead of place events.
     */
    public void loadWorldwideEvents() {

        if (pageIndex == 0)
            listView.removeFooterView(footerView);
        else if (pageIndex == 1)
            listView.addFooterView(footerView);

        pageIndex = pageIndex + 1;

        ApiClient.apiService.getEventPartners(pageIndex, new EventsNextPageCallback(EventsListActivty.this));
    }

    /**
     * Puts the list back to its empty start, so the next load requests page 1 and goes through the
     * pageIndex 0 branch.
     */
    public void resetEventList() {

        pageIndex = 0;
        isLoading = false;

        if (listView != null) {

            EventsAdapter eventsAdapter = getEventAdapter();
            // With no adapter yet, an EventAlbumHeaderView over an empty array is installed;
            // otherwise the existing adapter's items are emptied in place.
            if (eventsAdapter == null) {
                EventAlbumHeaderView simpleGridAdapter = new EventAlbumHeaderView(this, EventsListActivty.this, new JsonArray());
                listView.setAdapter(simpleGridAdapter);
            } else {
                eventsAdapter.items = new JsonArray();
                eventsAdapter.notifyDataSetChanged();
            }

            listView.removeFooterView(footerView);
            listView.setVisibility(View.VISIBLE);
            setProgressVisible(true);
        }
    }

    /**
     * The sticky button under the header opens the screen for creating a new event. No topic is
     * known here: the screen gets a neutral colour for its topic badge and the user picks the topic.
     */
    public void onEventsButtonClick() {
        startActivity(new Intent(this, CreateEventActivity.class).putExtra("interestColor", "BDBDBD"));
    }

    /**
     * Returns null when no adapter is set; listView must not be null here.
     */
    public final EventsAdapter getEventAdapter() {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            if (listAdapter instanceof HeaderViewListAdapter) {
                return ((EventsAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter());
            } else
                return (EventsAdapter) listAdapter;
        }

        return null;
    }

    /**
     * These static accessors take the activity as an argument so other classes can read and write
     * its fields; the setters return the value they assign.
     */
    public static Place setPlace(EventsListActivty eventsListActivty, Place place) {
        eventsListActivty.place = place;
        return place;
    }

    public static Place getPlace(EventsListActivty eventsListActivty) {
        return eventsListActivty.place;
    }

    public static TextView getCheckinPlaceNameView(EventsListActivty eventsListActivty) {
        return eventsListActivty.checkinPlaceNameView;
    }

    public static LinearLayout getEnableLocationLayout(EventsListActivty eventsListActivty) {
        return eventsListActivty.enableLocationLayout;
    }

    public static View getFakeHeaderView(EventsListActivty eventsListActivty) {
        return eventsListActivty.fakeHeaderView;
    }

    public static String getFeedEventSwitch(EventsListActivty eventsListActivty) {
        return eventsListActivty.feedEventSwitch;
    }

    public static boolean setLoading(EventsListActivty eventsListActivty, boolean isLoading) {
        eventsListActivty.isLoading = isLoading;
        return isLoading;
    }

    public static boolean isLoadingOf(EventsListActivty eventsListActivty) {
        return eventsListActivty.isLoading;
    }

    public static EventsAdapter getEventAdapterOf(EventsListActivty eventsListActivty) {
        return eventsListActivty.getEventAdapter();
    }

    public static ObservableListView getListViewOf(EventsListActivty eventsListActivty) {
        return eventsListActivty.listView;
    }

    public static View getFooterViewOf(EventsListActivty eventsListActivty) {
        return eventsListActivty.footerView;
    }

}
