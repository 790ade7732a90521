/*
 * Retrofit callback that stores the user's credit counts from a successful API response into
 * UserPrefs and shows the remaining count in the side pane. Failures do nothing, leaving stored
 * values and the displayed count unchanged.
 */
package app.base;

import app.api.ApiClient;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreditsCallback implements Callback {
    public final BaseSidePaneActivity sidePane;

    public CreditsCallback(BaseSidePaneActivity baseSidePaneActivity) {
        this.sidePane = baseSidePaneActivity;
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @Override
    public void success(Object obj, Response response) {
        com.google.gson.JsonElement jsonResponse = (com.google.gson.JsonElement) obj;
        // The body is cast to a Gson JsonElement; ApiClient.isSuccessResponse decides whether its
        // fields are read at all.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            com.google.gson.JsonObject jsonObject = jsonResponse.getAsJsonObject();
            // Both "credits" and "remaining_credits" must be present as primitives; a missing key
            // yields null and getAsInt then throws.
            int totalCredits = ((com.google.gson.JsonPrimitive) jsonObject.get("credits")).getAsInt();
            int remainingCredits = ((com.google.gson.JsonPrimitive) jsonObject.get("remaining_credits")).getAsInt();
            UserPrefs.editor.putInt("KEY_TOTAL_CREDITS", totalCredits);
            UserPrefs.editor.putInt("KEY_REMAINING_CREDITS", remainingCredits);
            UserPrefs.editor.commit();
            // The side pane shows the remaining count, not the total.
            BaseSidePaneActivity.getCreditsCount(this.sidePane).setText(String.valueOf(remainingCredits));
        }
    }
}
