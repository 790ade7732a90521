/*
 * Marks the live meetup's request status as APPROVED on the locally held MeetupData whenever a
 * request succeeds at the transport level. The reply body is not inspected, and a failure leaves
 * the status as it was.
 */
package app.meetups.listeners;

import com.fenroza.app.datamodel.MeetupData;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.model.EntryState;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveMeetupStatusCallback implements Callback<JsonElement> {
    public final LiveMeetupActivity activity;

    public LiveMeetupStatusCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        MeetupData meetup = LiveMeetupActivity.getMeetup(activity);
        meetup.setMeetupRequestStatus(EntryState.APPROVED);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
