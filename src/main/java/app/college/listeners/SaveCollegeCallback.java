/*
 * Processes the server reply to the college save sent by SaveCollegeClickListener, reaching the
 * activity through that listener. On success it shows the success toast and stores relationValue
 * under "college_relation" when a college is set. In add mode it also opens the home screen before
 * finishing. Both an unsuccessful reply and a network failure show the same message.
 */
package app.college.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.login.callbacks.LaunchRouter;
import app.session.AppPrefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the save reply. Only a success response closes the screen; otherwise it stays open, and
 * a short error message is shown.
 */
public class SaveCollegeCallback implements Callback<JsonElement> {

    public final SaveCollegeClickListener saveListener;

    public SaveCollegeCallback(SaveCollegeClickListener saveCollegeClickListener) {
        saveListener = saveCollegeClickListener;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Toast toast = Toast.makeText(saveListener.activity, saveListener.activity.getString(R.string.college_info_update_success), Toast.LENGTH_SHORT);
            toast.show();
            // The relation is stored only when either college field is non-null and a relation is
            // set; otherwise the stored relation keeps its earlier value.
            if (saveListener.activity.selectedCollege != null || saveListener.activity.savedCollegeId != null) {
                if (saveListener.activity.relationValue != null) {
                    AppPrefs.editor.putString("college_relation", saveListener.activity.relationValue);
                    AppPrefs.editor.commit();
                }
            }
            // In add mode the home Intent, flagged with "app_start_flag", starts before this
            // screen finishes.
            if (saveListener.activity.isAddMode) {
                Intent homeIntent = LaunchRouter.buildHomeIntent(saveListener.activity);
                homeIntent.putExtra("app_start_flag", true);
                saveListener.activity.startActivity(homeIntent);
            }
            saveListener.activity.finish();
        } else {
            Toast.makeText(saveListener.activity, "Could not save college information.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(saveListener.activity, "Could not save college information.", Toast.LENGTH_SHORT).show();
    }
}
