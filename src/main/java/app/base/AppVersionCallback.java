/*
 * Handles the response to a request that HomeActivity makes at start. A success response is stored
 * and announced as a login. Then the response's min_app_version is compared with a fixed installed
 * version to decide whether to force an update. A failed request opens the no-connection screen
 * only when the network is down.
 */
package app.base;

import android.content.Intent;

import app.api.ApiClient;
import app.api.model.LoggedInEvent;
import app.dialog.AppUtils;
import app.session.UserPrefs;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.ForceUpdateActivity;
import com.fenroza.app.features.login.NoConnectionActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppVersionCallback implements Callback {

    public final HomeActivity home;


    public AppVersionCallback(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void success(Object object, Response response) {
        com.google.gson.JsonElement jsonResponse = (com.google.gson.JsonElement) object;

        // The steps run in this order so user data and login prefs are saved before onLoginSuccess
        // runs and before LoggedInEvent subscribers react.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppUtils.storeUserData(jsonResponse);
            UserPrefs.saveLoginData(jsonResponse);
            AppUtils.onLoginSuccess(jsonResponse, this.home);
            FenrozaApp.eventBus.post(new LoggedInEvent());
        }
        int installedVersion = 263;
        int allowedVersion = ((com.google.gson.JsonPrimitive) jsonResponse.getAsJsonObject().get("min_app_version")).getAsInt();
        // The version check runs for both success and non-success responses. For example,
        // min_app_version 264 is above 263, so ForceUpdateActivity opens and home finishes, and
        // logout is skipped even if the response failed.
        if (installedVersion < allowedVersion) {
            home.startActivity(new Intent(home, ForceUpdateActivity.class));
            home.finish();
        } else if (!ApiClient.isSuccessResponse(jsonResponse, response)) {
            UserPrefs.logout(home);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (!ApiClient.isNetworkAvailable(home.getApplicationContext())) {
            Intent intent = new Intent(this.home, NoConnectionActivity.class);
            home.startActivity(intent);
        }
    }
}
