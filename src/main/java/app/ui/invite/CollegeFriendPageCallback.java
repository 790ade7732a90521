/*
 * Retrofit callback for the college-friends page: the body is cast to a Gson element and, when
 * ApiClient.isSuccessResponse accepts both it and the raw Response, the whole object goes to
 * InviteFragment.showUsers.
 */
package app.ui.invite;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollegeFriendPageCallback implements Callback {
    public final InviteFragment fragment;

    public CollegeFriendPageCallback(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement resp = (JsonElement) o;
        JsonObject payload = resp.getAsJsonObject();

        // A rejected response skips showUsers and failure does nothing, so the list keeps its
        // current rows.
        if (ApiClient.isSuccessResponse(resp, response)) {
            fragment.showUsers(payload);
        }
    }

    @Override
    public void failure(RetrofitError error) {}
}
