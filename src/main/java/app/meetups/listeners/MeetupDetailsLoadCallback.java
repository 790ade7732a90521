/*
 * Applies a meetup's details to the requests screen. It takes the first entry of the 'meetups'
 * array, stores it as the activity's selected request, and from it sets the switch, the expired
 * flag and the pending and accepted counts. A null body, a non-object body, or a 'meetups' entry
 * that is missing, not an array or empty leaves the screen unchanged.
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupRequestsListActivity;
import com.kyleduo.switchbutton.SwitchButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        JsonElement API_response = (JsonElement) result;
        // Null-safe lookup: anything but a JSON object yields null, which the next check turns
        // into an early return.
        JsonElement meetupsElement = (API_response != null && API_response.isJsonObject())
                ? API_response.getAsJsonObject().get("meetups") : null;
        if (meetupsElement == null || !meetupsElement.isJsonArray() || meetupsElement.getAsJsonArray().size() == 0) {
            return;
        }
        JsonArray meetups = meetupsElement.getAsJsonArray();
        // Stored on the activity so other code there can read the selected meetup.
        this.activity.selectedRequest = (JsonObject) meetups.get(0);
        int pendingRequestCount = ((JsonPrimitive) this.activity.selectedRequest.get("pending_requests_count")).getAsInt();
        int approvedRequestCount = ((JsonPrimitive) this.activity.selectedRequest.get("approved_requests_count")).getAsInt();
        boolean hidden = ((JsonPrimitive) this.activity.selectedRequest.get("is_hidden")).getAsBoolean();
        // The switch shows whether the meetup is visible, so it is checked when 'is_hidden' is
        // false.
        this.button.setChecked(!hidden);
        // 'is_expired' is stored in invitesHidden; when it is true, the invite header action is
        // removed from the layout.
        this.activity.invitesHidden = ((JsonPrimitive) this.activity.selectedRequest.get("is_expired")).getAsBoolean();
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
