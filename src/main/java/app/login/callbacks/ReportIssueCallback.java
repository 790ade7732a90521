package app.login.callbacks;

import android.view.View;

import app.api.ApiClient;

import com.fenroza.app.features.login.ReportIssueActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportIssueCallback implements Callback<JsonElement> {

    public final ReportIssueActivity activity;

    public ReportIssueCallback(final ReportIssueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void success(final JsonElement jsonResponse, final Response response) {

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            ReportIssueActivity.getIssueView(this.activity).setVisibility(View.GONE);
            ReportIssueActivity.getConfirmView(this.activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failure(final RetrofitError error) {
    }
}
