/*
 * Retrofit callback for a JsonElement response whose success and failure handlers both do nothing.
 * The fragment passed in is not stored.
 */
package app.account.listeners;

import com.fenroza.app.features.account.UserAccountSettingFragment;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentIgnoredResponseCallback implements Callback<JsonElement> {

    public FragmentIgnoredResponseCallback(UserAccountSettingFragment fragment) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
