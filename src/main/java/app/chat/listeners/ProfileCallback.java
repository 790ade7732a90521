/*
 * Retrofit callback that, for a successful profile response, first saves the response as login
 * data in the user preferences and then applies it to the tab screen activity. Failures change
 * nothing.
 */
package app.chat.listeners;

import app.dialog.AppUtils;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileCallback implements Callback {
    public final TabScreenActivity activity;

    public ProfileCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            UserPrefs.saveLoginData(jsonResponse);
            AppUtils.applyProfile(jsonResponse, activity);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
