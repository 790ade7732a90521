/*
 * Handles an unseen-counts response. When ApiClient judges it successful, the unseen notification
 * and message counts are posted on the app event bus. Notifications go out as an IntValue, and
 * messages as a CountedFlag with a false flag.
 */
package app.api;

import com.fenroza.app.application.FenrozaApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.api.model.CountedFlag;
import app.api.model.IntValue;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NotificationCountCallback implements Callback {
    @Override
    public void success(Object object, Response response) {
        JsonElement json = (JsonElement) object;
        // The body is cast before the success check, so a body that is not an object throws even
        // on an error response.
        JsonObject obj = json.getAsJsonObject();
        if (ApiClient.isSuccessResponse(json, response)) {
            // Both keys must be present as primitives on success, or the read throws.
            int unseenNotificationsCount = ((JsonPrimitive) obj.get("unseen_notifications")).getAsInt();
            int unseenMessagesCount = ((JsonPrimitive) obj.get("unseen_messages")).getAsInt();

            FenrozaApp.eventBus.post(new IntValue(unseenNotificationsCount));
            FenrozaApp.eventBus.post(new CountedFlag(unseenMessagesCount, false));
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
