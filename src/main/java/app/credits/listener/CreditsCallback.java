/*
 * Handles the credits response. On success it reads the total and remaining credit counts, stores
 * them in UserPrefs and writes them into the activity's two counter views. Failures and
 * non-success responses change nothing, so the views keep whatever they showed before.
 */
package app.credits.listener;

import com.fenroza.app.features.credits.CreditsActivity;

import app.api.ApiClient;
import app.session.UserPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreditsCallback implements Callback {
    public final CreditsActivity activity;

    public CreditsCallback(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;

        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject jsonObject = jsonResponse.getAsJsonObject();

            // A missing "credits" or "remaining_credits" key makes get return null, and getAsInt
            // then throws inside the callback.
            int totalCredits = ((JsonPrimitive) jsonObject.get("credits")).getAsInt();
            int remainingCredits = ((JsonPrimitive) jsonObject.get("remaining_credits")).getAsInt();

            // Both values go through the shared UserPrefs.editor and are committed together before
            // the views update.
            UserPrefs.editor.putInt("KEY_TOTAL_CREDITS", totalCredits);
            UserPrefs.editor.putInt("KEY_REMAINING_CREDITS", remainingCredits);
            UserPrefs.editor.commit();

            // Concatenating with "" turns the int into text; passing the bare int to setText would
            // treat it as a string resource id.
            CreditsActivity.getTotalCreditsView(activity).setText(""+totalCredits);
            CreditsActivity.getRemainingCreditsView(activity).setText(""+remainingCredits);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
