package app.login.callbacks;

import android.view.View;

import app.api.ApiClient;

import com.fenroza.app.features.login.ReportIssueActivity;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportIssueCallback implements Callback<v> {

    public final ReportIssueActivity activity;

    public ReportIssueCallback(final ReportIssueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void success(final v jsonResponse, final Response response) {

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            ReportIssueActivity.getIssueView(this.activity).setVisibility(View.GONE);
            ReportIssueActivity.getConfirmView(this.activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failure(final RetrofitError error) {
    }
}
