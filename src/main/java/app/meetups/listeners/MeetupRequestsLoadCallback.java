package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupRequestsListActivity;

import app.model.FriendRequestStatus;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupRequestsLoadCallback implements Callback {
    public final MeetupRequestsListActivity activity;

    public MeetupRequestsLoadCallback(MeetupRequestsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result, Response response) {
        v o = (v) result;
        x val = o.f();
        s users = (s) val.a.get("users");
        s requests = new s();
        s accepted = new s();
        for (int i = 0; i < users.size(); i++) {
            x user = (x) users.get(i);
            String status = ((z) user.a.get("meetup_request_status")).h();
            // Only APPROVED goes to accepted; every other status counts as a request. An unknown
            // status name makes valueOf throw.
            if (FriendRequestStatus.APPROVED.equals(FriendRequestStatus.valueOf(status))) {
                accepted.a(user);
            } else {
                requests.a(user);
            }
        }
        // Rows are appended, not replaced, so loading again adds to the existing lists.
        this.activity.adapter.accepted.a.addAll(accepted.a);
        this.activity.adapter.requests.a.addAll(requests.a);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
