/*
 * Completes a workplace save. After a successful reply it stores the workplace, designation and
 * work status locally and, during profile info collection, opens the live meetup named in the
 * reply. Failures are ignored, so the saved values stay as they were.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkplaceSaveCallback implements Callback {

    public final String workplace;
    public final String designation;
    public final CollectWorkplaceActivity activity;
    public final boolean workStatus;

    public WorkplaceSaveCallback(CollectWorkplaceActivity activity, String workplace, String designation, boolean workStatus) {
        this.activity = activity;
        this.workplace = workplace;
        this.designation = designation;
        this.workStatus = workStatus;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement)o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // All three values are written only after the server accepts them, and they are
            // committed together.
            UserPrefs.editor.putString("workplace", workplace);
            UserPrefs.editor.putString("work_designation", designation);
            UserPrefs.editor.putBoolean("work_status", workStatus);
            UserPrefs.editor.commit();
            if(activity.viewType.equals("TYPE_PROFILE_INFO_COLLECTION")){
                JsonObject dataObj = jsonResponse.getAsJsonObject();
                // In this mode the reply must contain meetup_id. Other view types never read that
                // field.
                final String meetupId = dataObj.get("meetup_id").getAsString();
                this.activity.openLiveMeetup(meetupId);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
