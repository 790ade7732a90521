/*
 * After a successful college save, stores the education and graduation year in user preferences
 * and, when the screen's view type is TYPE_PROFILE_INFO_COLLECTION, opens the live meetup whose
 * meetup_id the reply carries. Unsuccessful replies and request failures change nothing.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveCollegeCallback implements Callback<JsonElement> {

    public final CollectCollegeActivity activity;
    public final String education;
    public final String yearOfGraduation;

    public SaveCollegeCallback(CollectCollegeActivity activity, String education, String yearOfGraduation) {
        this.activity = activity;
        this.education = education;
        this.yearOfGraduation = yearOfGraduation;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Both values are committed together before the view type is checked, so they are
            // saved in every mode.
            UserPrefs.editor.putString("education", education);
            UserPrefs.editor.putString("year_of_graduation", yearOfGraduation);
            UserPrefs.editor.commit();
            // The view type must be non-null because equals is called on it, and in this mode the
            // reply must contain meetup_id.
            if (CollectCollegeActivity.getViewType(activity).equals("TYPE_PROFILE_INFO_COLLECTION")) {
                JsonObject result = jsonResponse.getAsJsonObject();
                String meetupId = result.get("meetup_id").getAsString();
                CollectCollegeActivity.openLiveMeetup(activity, meetupId);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {}

}
