/*
 * Finishes a hometown save. On a successful reply it stores the name locally and, during profile
 * info collection, opens the live meetup that the reply names.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectHomeTownActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import android.widget.Toast;

public class HomeTownSaveCallback implements Callback {

    public final String hometown;
    public final CollectHomeTownActivity activity;

    public HomeTownSaveCallback(CollectHomeTownActivity activity, String hometown) {
        this.activity = activity;
        this.hometown = hometown;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement)o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // The name is written to UserPrefs only after the server confirms it, so a rejected
            // save leaves the stored hometown unchanged.
            UserPrefs.editor.putString("hometown_name", hometown);
            UserPrefs.editor.commit();
            if(CollectHomeTownActivity.getViewType(activity).equals("TYPE_PROFILE_INFO_COLLECTION")){
                JsonObject dataObj = jsonResponse.getAsJsonObject();
                // In this mode the reply must carry meetup_id. Other view types never read that
                // field.
                final String meetupId = dataObj.get("meetup_id").getAsString();
                CollectHomeTownActivity.openLiveMeetupFor(activity, meetupId);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Only network or transport failures show this toast. A reply that fails isSuccessResponse
        // shows nothing.
        Toast.makeText(activity, "Couldn't save hometown. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
