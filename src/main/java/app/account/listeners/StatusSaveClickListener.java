/*
 * Saves the status typed on the update screen. It swaps the save button for a progress bar, stores
 * the text in user preferences and marks the activity result OK. It then sends the status to the
 * server, and StatusUpdateCallback handles the reply.
 */
package app.account.listeners;

import android.app.Activity;
import android.view.View;

import com.fenroza.app.features.account.UpdateUserStatusActivity;

import app.api.ApiClient;
import app.session.UserPrefs;

public class StatusSaveClickListener implements View.OnClickListener {
    public final UpdateUserStatusActivity activity;

    public StatusSaveClickListener(UpdateUserStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = (Activity) v.getContext();
        String status = this.activity.editText.getText().toString();

        this.activity.updateButton.animate().alpha(0f);
        this.activity.updateButton.setVisibility(View.GONE);
        this.activity.progressBar.animate().alpha(1f);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // The status is stored locally and the result set before the server replies, so both stay
        // in place even if the request fails.
        UserPrefs.editor.putString("status", status).commit();
        this.activity.setResult(Activity.RESULT_OK);
        ApiClient.apiService.updateUserStatus(status, new StatusUpdateCallback(this));
    }
}
