/*
 * Retrofit callback that ignores its outcome. On success the body is cast to JsonElement and
 * discarded, failures do nothing, and the constructor keeps nothing from the fragment.
 */
package app.account.listeners;

import com.fenroza.app.features.account.UserAccountSettingFragment;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountSettingSilentCallback implements Callback {

    public AccountSettingSilentCallback(UserAccountSettingFragment fragment) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
