/*
 * Marks the college info screen as seen. On a success reply it sets "seen_college_info" to true
 * through the shared preferences editor and commits it at once; unsuccessful replies and failures
 * leave the flag as it was.
 */
package app.college.listeners;

import app.api.ApiClient;
import app.session.AppPrefs;
import com.fenroza.app.features.college.EditCollegeInfoActivity;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollegeInfoSeenCallback implements Callback<JsonElement> {

    public CollegeInfoSeenCallback(EditCollegeInfoActivity editCollegeInfoActivity) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        jsonResponse.getAsJsonObject();

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppPrefs.editor.putBoolean("seen_college_info", true);
            AppPrefs.editor.commit();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
