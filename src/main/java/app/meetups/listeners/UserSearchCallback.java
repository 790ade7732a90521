/*
 * Feeds user-search results into the ask screen's mention input. A reply is used only when its 'q'
 * equals the current pending text, ignoring case, and its 'results' are parsed into User objects
 * with the activity's Gson. An empty page after the first turns tracking off, and a network
 * failure dismisses the popup.
 */
package app.meetups.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.AskRecomendationActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserSearchCallback implements Callback {
    public final AskRecomendationActivity activity;

    public UserSearchCallback(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        this.activity.editText.dismissPopup();
    }

    @Override
    public void success(Object result, Response response) {
        JsonElement o = (JsonElement) result;
        JsonObject body = o.getAsJsonObject();
        JsonArray results = (JsonArray) body.get("results");
        String query = ((JsonPrimitive) body.get("q")).getAsString();
        int pageNumber = ((JsonPrimitive) body.get("page")).getAsInt();
        // Sized to the result count, so adding each parsed user needs no resize.
        ArrayList<User> users = new ArrayList<>(results.size());
        // Results for an outdated query are ignored
        if (query.equalsIgnoreCase(AskRecomendationActivity.getPendingText(this.activity).toString())) {
            // Example: page 3 with 0 results goes to the else and disables tracking, while page 1
            // with 0 results clears the list through setUsers.
            if (results.size() != 0 || pageNumber <= 1) {
                for (int i = 0; i < results.size(); i++) {
                    users.add(AskRecomendationActivity.getGson(this.activity).fromJson((JsonObject) results.get(i), User.class));
                }
                // Page 1 replaces the shown users; any other page number goes to editText.addUsers.
                if (pageNumber == 1) {
                    this.activity.editText.setUsers(users);
                } else {
                    this.activity.editText.addUsers(users);
                }
            } else {
                AskRecomendationActivity.setTrackingEnabled(this.activity, false);
            }
        }
    }
}
