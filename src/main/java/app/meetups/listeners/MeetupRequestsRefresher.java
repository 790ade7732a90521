/*
 * Request card callback for the requests screen; onRequestData ignores the JSON it receives, so
 * card actions reported through it change nothing.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupRequestsListActivity;

import app.people.ui.MeetupRequestCardView;
import com.google.gson.JsonObject;

public class MeetupRequestsRefresher implements MeetupRequestCardView.MeetupActionCallbacks {
    public final MeetupRequestsListActivity activity;

    public MeetupRequestsRefresher(MeetupRequestsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestData(JsonObject obj) {
    }
}
