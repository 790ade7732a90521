/*
 * Retrofit callback for the report request. On a successful response it shows a short toast naming
 * the reported user, e.g. the first name Sam gives "You've reported Sam!". Unsuccessful responses
 * and network failures show nothing.
 */
package app.features.userprofile.handlers;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.ReportUserActivity;

import app.api.ApiClient;

import util.text.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportUserCallback implements Callback {
    public final ReportUserActivity activity;

    public ReportUserCallback(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        if (ApiClient.isSuccessResponse((com.google.gson.JsonElement) o, response)) {
            FenrozaApp.showShortToast(activity, StringUtils.newBuilder("You've reported ").append(ReportUserActivity.getFirstName(activity)).append("!").toString());
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
