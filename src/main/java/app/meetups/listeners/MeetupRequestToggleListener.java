/*
 * Turns a switch into calls for a meetup's requests: checking it calls startMeetupRequests and
 * unchecking it calls stopMeetupRequests, each with the activity's meetupId and a reply callback.
 */
package app.meetups.listeners;

import android.widget.CompoundButton;

import com.fenroza.app.features.meetups.MeetupRequestsListActivity;

import app.api.ApiClient;

public class MeetupRequestToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MeetupRequestsListActivity activity;

    public MeetupRequestToggleListener(MeetupRequestsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Android calls this on any state change, including a setChecked made from code.
        if (isChecked) {
            ApiClient.apiService.startMeetupRequests(this.activity.meetupId, new ApproveRequestCallback(this));
        } else {
            ApiClient.apiService.stopMeetupRequests(this.activity.meetupId, new RejectRequestCallback(this));
        }
    }
}
