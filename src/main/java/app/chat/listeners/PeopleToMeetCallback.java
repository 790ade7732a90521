/*
 * Retrofit callback that, on a successful response, caches the people_to_meet array in TopicCache.
 * It also stores the array as a JSON string under KEY_MY_PREF_LIST_JSON, committed at once, so the
 * list is kept across restarts.
 */
package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.api.ApiClient;
import app.model.TopicCache;
import app.session.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PeopleToMeetCallback implements Callback {
    public PeopleToMeetCallback(TabScreenActivity activity) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // A missing people_to_meet field leaves the cache null, and Gson then writes the text
            // null as the stored string.
            TopicCache.profileCache = (JsonArray) jsonResponse.getAsJsonObject().get("people_to_meet");
            Gson gson = new Gson();
            String jsonStr = gson.toJson(TopicCache.profileCache);
            UserPrefs.editor.putString("KEY_MY_PREF_LIST_JSON", jsonStr).commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
