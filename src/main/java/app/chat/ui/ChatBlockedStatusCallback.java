/*
 * Handles the reply to a blocked-status request. On a successful response it copies the blocked_by
 * field into the chat activity; failures and unsuccessful replies leave the blocked state
 * unchanged.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatBlockedStatusCallback implements Callback {
    public final ChatActivity activity;

    public ChatBlockedStatusCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        JsonObject data = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // If blocked_by is missing, getAsJsonPrimitive returns null and getAsString then
            // throws a NullPointerException.
            ChatActivity.accessSetBlockedByUserId(activity, data.getAsJsonPrimitive("blocked_by").getAsString());
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
