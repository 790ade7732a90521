/*
 * Receives the single-event response for EventMetaActivity. A successful body with an empty
 * "events" array shows a not-found toast and closes the screen; otherwise the first event is
 * stored and bindEvent is called. For an unsuccessful body the "error" string is read: NO_INVITE
 * and COLLEGE_MISMATCH each show an explanatory popup, and any other code shows nothing. A network
 * failure shows an error toast and closes the screen.
 */
package app.events.details.listeners;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.Event;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import app.api.ApiClient;
import app.popup.OkayGotItDialog;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventMetaLoadCallback implements Callback {
    public final EventMetaActivity activity;

    public EventMetaLoadCallback(EventMetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        JsonElement jsonElement = (JsonElement) object;
        if (ApiClient.isSuccessResponse(jsonElement, response)) {
            JsonArray events = jsonElement.getAsJsonObject().get("events").getAsJsonArray();
            if (events.size() == 0) {
                FenrozaApp.showShortToast(this.activity, this.activity.getString(R.string.toast_event_not_found));
                this.activity.finish();
                // Calling overridePendingTransition(0, 0) right after finish removes the exit
                // animation.
                this.activity.overridePendingTransition(0, 0);
                return;
            }
            this.activity.event = new Event(events.get(0).getAsJsonObject());
            this.activity.bindEvent();
            return;
        }
        JsonElement error = jsonElement.getAsJsonObject().get("error");
        // The "error" field may be absent or JSON null. Both cases are skipped before getAsString,
        // which cannot read either.
        if (error != null && !(error instanceof JsonNull)) {
            String errorCode = error.getAsString();
            OkayGotItDialog popup = new EventsRedirectPopup(this, this.activity);
            if ("NO_INVITE".equals(errorCode)) {
                popup.showMessage(this.activity.getString(R.string.event_privacy_not_invited_header), this.activity.getString(R.string.event_privacy_not_invited_info));
            } else if ("COLLEGE_MISMATCH".equals(errorCode)) {
                popup.showMessage(this.activity.getString(R.string.event_privacy_not_from_college_popup_header), this.activity.getString(R.string.event_privacy_not_from_college_popup_info));
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        FenrozaApp.showShortToast(this.activity, this.activity.getString(R.string.error_occured));
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
