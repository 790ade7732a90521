/*
 * After a successful area save, stores the area name in user preferences and, when the screen's
 * view type is TYPE_PROFILE_INFO_COLLECTION, opens the live meetup whose id the reply carries.
 * Unsuccessful replies and failures change nothing.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveAreaCallback implements Callback<JsonElement> {

    public final CollectAreaActivity activity;
    public final String areaName;

    public SaveAreaCallback(CollectAreaActivity activity, String areaName) {
        this.activity = activity;
        this.areaName = areaName;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // The same name is written under two keys, and both are committed before any meetup is
            // opened.
            UserPrefs.editor.putString("area_name", areaName);
            UserPrefs.editor.putString("KEY_COMMUNITY_NAME", areaName);
            UserPrefs.editor.commit();
            if (activity.viewType.equals("TYPE_PROFILE_INFO_COLLECTION")) {
                JsonObject results = jsonResponse.getAsJsonObject();
                String meetupId = results.get("meetup_id").getAsString();
                activity.openLiveMeetup(meetupId);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {}

}
