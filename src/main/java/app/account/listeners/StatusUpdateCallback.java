/*
 * Handles the server reply to a status update. On success it shows a toast, closes the update
 * screen and opens the tab screen with tab 3 and a refresh flag as extras. On an unsuccessful
 * reply or a network failure it restores the save button and asks the user to retry.
 */
package app.account.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.gson.JsonElement;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StatusUpdateCallback implements Callback {
    public final StatusSaveClickListener statusListener;

    public StatusUpdateCallback(StatusSaveClickListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // Both branches go through ApiClient.isSuccessResponse, so a reply that arrives but is
        // judged unsuccessful is shown to the user like a network failure.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Toast.makeText(statusListener.activity, "Successfully updated status", Toast.LENGTH_SHORT).show();
            // finish comes before startActivity, but the finishing activity is still used as the
            // context for the new intent.
            statusListener.activity.finish();
            Intent intent = new Intent(statusListener.activity, TabScreenActivity.class);
            intent.putExtra("keyWhichTab", 3);
            intent.putExtra("ARG_REFRESH_DATA", true);
            statusListener.activity.startActivity(intent);
        } else {
            showError();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        showError();
    }

    /**
     * The save button comes back so the user can send the status again.
     */
    private void showError() {
        statusListener.activity.progressBar.setVisibility(View.GONE);
        statusListener.activity.updateButton.setVisibility(View.VISIBLE);
        statusListener.activity.updateButton.animate().alpha(1f);
        Toast.makeText(statusListener.activity, "Unable to update status. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
