/*
 * Lists the users going to an event on the shared event-meta screen and shows them in a
 * PeopleAdapter. onCreate hides the comment input from the shared layout. bindEvent shows the
 * invite button and the going count, loads the first page, attaches a scroll listener for later
 * pages and binds the RSVP buttons. Paging goes through the inherited index, and the loading flag
 * is cleared by the callback.
 */
package com.fenroza.app.features.events.details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.events.details.listeners.EventMetaActivity;
import app.events.details.listeners.FollowersAdapterListener;
import app.events.details.listeners.FollowersListCallback;
import app.events.details.listeners.FollowersScrollListener;
import app.wellato.fragments.adapters.PeopleAdapter;

import com.google.gson.JsonArray;

public class EventFollowersListActivity extends EventMetaActivity {

    @Override
    public void bindEvent() {
        super.bindEvent();
        View inviteFriendsActionView = findViewById(R.id.invite_friends_button_pink);
        inviteFriendsActionView.setVisibility(View.VISIBLE);
        inviteFriendsActionView.setOnClickListener(this);

        // For example, 8 attendees show "8 Going".
        goingCountText.setText(event.goingCount + getCountLabel());

        loadFollowers();

        // The cast assumes the list already has a LinearLayoutManager; the listener gets it to
        // track the scroll position.
        recyclerView.addOnScrollListener(new FollowersScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));

        bindRsvpButtons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The comment holder belongs to the shared layout and is hidden on this screen.
        View commentAction = findViewById(R.id.comment_edit_text_holder);
        commentAction.setVisibility(View.GONE);
    }

    /**
     * Set while a page of followers is being fetched; FollowersListCallback clears it on either
     * outcome.
     */
    public boolean loading;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Increments index before each request, so every call asks for the next page of attendees.
     */
    public void loadFollowers() {
        index++;
        ApiClient.apiService.getUsersAttendingEvent(eventId, index, new FollowersListCallback(this));
    }

    @Override
    public PeopleAdapter getCardContainer() {
        // Reuses the adapter already on the list and creates and attaches one only when there is
        // none, so it is built only once.
        PeopleAdapter container = (PeopleAdapter) recyclerView.getAdapter();
        if (container == null) {
            container = new PeopleAdapter(this, new JsonArray(), " ", new FollowersAdapterListener(this));
            recyclerView.setAdapter(container);
        }
        return container;
    }

    @Override
    public String getCountLabel() {
        return " Going";
    }

}
