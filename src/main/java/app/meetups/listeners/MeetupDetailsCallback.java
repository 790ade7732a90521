package app.meetups.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

import app.api.ApiClient;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads meetup details into the activity, then calls its loaded hook.
 */
public class MeetupDetailsCallback implements Callback {

    private final MeetupAlbumViewActivity activity;

    public MeetupDetailsCallback(MeetupAlbumViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        v jsonResponse = (v) o;

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            s jsonArray = jsonResponse.f().a.get("meetups").e();
            // Only the first entry of the meetups array is read.
            activity.eventData = jsonArray.get(0).f();
            // Set before onMeetupLoaded runs, so the hook can use both eventData and currentUser.
            activity.currentUser = new User((x) activity.eventData.a.get("created_by"));
            MeetupAlbumViewActivity.onMeetupLoaded(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
