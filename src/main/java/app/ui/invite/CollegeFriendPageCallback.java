package app.ui.invite;

import app.api.ApiClient;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles pages of the college friend list.
 */
public class CollegeFriendPageCallback implements Callback {
    public final InviteFragment fragment;

    public CollegeFriendPageCallback(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        v resp = (v) o;
        x payload = resp.f();

        // Only a response that ApiClient accepts is shown. Failed or rejected pages leave the list
        // unchanged.
        if (ApiClient.isSuccessResponse(resp, response)) {
            fragment.showUsers(payload);
        }
    }

    @Override
    public void failure(RetrofitError error) {}
}
