/*
 * Handles the event detail request. A successful reply hides the loading view. If the "events"
 * array is empty, the screen closes with a not-found toast; otherwise the first event goes to
 * onEventLoaded and the photos are then reloaded. An error reply carrying an "error" string opens
 * an OK dialog for the NO_INVITE and COLLEGE_MISMATCH codes, and confirming it closes the screen.
 * A network failure hides loading and shows a generic error toast.
 */
package app.events.details.listeners;

import android.content.Intent;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.events.EventsListActivty;
import com.fenroza.app.features.events.details.EventDetailActivity;

import app.api.ApiClient;
import app.popup.OkayGotItDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventDetailCallback implements Callback<JsonElement> {
    public final EventDetailActivity activity;
    public EventDetailCallback(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // The loading view is hidden on this path and on failure; an error body leaves it as it is.
            EventDetailActivity.hideLoading(activity);
            JsonArray events = jsonResponse.getAsJsonObject().get("events").getAsJsonArray();
            if (events.size() == 0) {
                FenrozaApp.showShortToast(activity, activity.getString(R.string.toast_event_not_found));
                activity.finish();
                // Zero transition resources close the screen without an exit animation.
                activity.overridePendingTransition(0, 0);
            }
            else {
                // Only the first element is used; any further events in the array are ignored.
                JsonObject eventJson = events.get(0).getAsJsonObject();
                EventDetailActivity.onEventLoaded(activity, eventJson);
                // Photos are reloaded on every successful load, after the event has been handed to
                // onEventLoaded.
                EventDetailActivity.reloadPhotos(activity);
            }
        }
        else {
            JsonElement errorElement = jsonResponse.getAsJsonObject().get("error");
            // Returns without a dialog when the "error" entry is absent or is JSON null.
            if (errorElement == null || errorElement instanceof JsonNull) return;
            String error = errorElement.getAsString();
            OkayGotItDialog dialog = new OkayGotItDialog(activity) {
                @Override
                public void onOkay() {
                    // When the screen was opened by a deep link, the events list is started before
                    // this screen finishes.
                    if (activity.hasDeepLink) {
                        Intent intent = new Intent(activity, EventsListActivty.class);
                        activity.startActivity(intent);
                    }
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            };
            // The dialog is built for any error string but shown only for these two codes; any
            // other code leaves the screen open with no message.
            if ("NO_INVITE".equals(error)) {
                dialog.showMessage(activity.getString(R.string.event_privacy_not_invited_header), activity.getString(R.string.event_privacy_not_invited_info));
            } else if ("COLLEGE_MISMATCH".equals(error)) {
                dialog.showMessage(activity.getString(R.string.event_privacy_not_from_college_popup_header), activity.getString(R.string.event_privacy_not_from_college_popup_info));
            }
        }
    }
    @Override
    public void failure(RetrofitError retrofitError) {
        EventDetailActivity.hideLoading(activity);
        FenrozaApp.showShortToast(activity, activity.getString(R.string.error_occured));
    }
}
