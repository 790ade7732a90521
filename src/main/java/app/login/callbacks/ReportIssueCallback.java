/*
 * Retrofit callback for sending an issue report. When ApiClient.isSuccessResponse accepts the
 * response, it swaps the issue form for the confirmation view. A rejected response and a failed
 * request both go through showError, which puts the form back into a state where the report can be
 * submitted again.
 */
package app.login.callbacks;

import android.view.View;
import android.widget.Toast;

import app.api.ApiClient;

import com.fenroza.app.R;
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
        } else {
            showError();
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        showError();
    }

    private void showError() {
        // A finishing activity is left alone, so no toast or view change is made on a screen that
        // is closing.
        if (this.activity.isFinishing()) {
            return;
        }
        // The submit button comes back so the user can send the report again.
        this.activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
        this.activity.submitButton.setVisibility(View.VISIBLE);
        Toast.makeText(this.activity, "Unable to send report. Please try again.", Toast.LENGTH_LONG).show();
    }
}
