package app.meetups.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupRequestsListActivity;
import com.kyleduo.switchbutton.SwitchButton;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupDetailsLoadCallback implements Callback {
    public final MeetupRequestsListActivity activity;
    public final SwitchButton button;

    public MeetupDetailsLoadCallback(MeetupRequestsListActivity activity, SwitchButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void success(Object result, Response response) {
        v API_response = (v) result;
        // Only the first meetup is kept as selectedRequest, and every count and flag below is read
        // from it.
        s meetups = (s) API_response.f().a.get("meetups");
        this.activity.selectedRequest = (x) meetups.get(0);
        int pendingRequestCount = ((z) this.activity.selectedRequest.a.get("pending_requests_count")).d();
        int approvedRequestCount = ((z) this.activity.selectedRequest.a.get("approved_requests_count")).d();
        boolean hidden = ((z) this.activity.selectedRequest.a.get("is_hidden")).o();
        // The switch shows visibility, so it is set to the inverse of is_hidden.
        this.button.setChecked(!hidden);
        // invitesHidden follows is_expired, not is_hidden. Once it is true the invite header
        // action goes GONE, and nothing here shows it again.
        this.activity.invitesHidden = ((z) this.activity.selectedRequest.a.get("is_expired")).o();
        if (this.activity.invitesHidden) {
            this.activity.findViewById(R.id.header_invite_action).setVisibility(View.GONE);
        }
        ((TextView) this.activity.findViewById(R.id.pending_count_text)).setText(String.valueOf(pendingRequestCount));
        ((TextView) this.activity.findViewById(R.id.accepted_count_text)).setText(String.valueOf(approvedRequestCount));
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
