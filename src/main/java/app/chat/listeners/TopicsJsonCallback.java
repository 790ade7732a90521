/*
 * Retrofit callback that, on a successful response, caches the topics array in TopicCache.profile.
 * It also commits the array as a JSON string under KEY_CREATE_POST_TOPICS_JSON, so the list can be
 * read from preferences as well.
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

public class TopicsJsonCallback implements Callback {
    public TopicsJsonCallback(TabScreenActivity activity) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // The field is cast to JsonArray, so a topics value of any other JSON type throws
            // before anything is stored.
            TopicCache.profile = (JsonArray) jsonResponse.getAsJsonObject().get("topics");
            Gson gson = new Gson();
            String jsonStr = gson.toJson(TopicCache.profile);
            UserPrefs.editor.putString("KEY_CREATE_POST_TOPICS_JSON", jsonStr).commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
