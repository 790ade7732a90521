/*
 * Handles the followers-page response: the body is cast to a Gson element and, when
 * ApiClient.isSuccessResponse accepts it, the whole object, carrying users and page, is passed to
 * InviteFragment.showUsers; failure has an empty body and nothing is retried.
 */
package app.ui.invite;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowPageCallback implements Callback {
    public final InviteFragment fragment;

    public FollowPageCallback(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement resp = (JsonElement) o;
        JsonObject payload = resp.getAsJsonObject();

        if (ApiClient.isSuccessResponse(resp, response)) {
            fragment.showUsers(payload);
        }
    }

    @Override
    public void failure(RetrofitError error) {}
}
