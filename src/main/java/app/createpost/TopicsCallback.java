/*
 * Loads create-post topics. A successful response's "topics" array is stored in TopicCache, handed
 * to the layout's topic adapter and then saved as JSON in preferences under
 * KEY_CREATE_POST_TOPICS_JSON; failures change nothing.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;

import app.api.ApiClient;
import app.model.TopicCache;
import app.session.AppPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicsCallback implements Callback<com.google.gson.JsonElement> {
    public final TopicSubSelectionLayout layout;

    public TopicsCallback(TopicSubSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            com.google.gson.JsonObject apiResponse = jsonResponse.getAsJsonObject();
            // "topics" must be a JSON array or absent, since any other type fails this cast.
            TopicCache.profile = (com.google.gson.JsonArray) apiResponse.get("topics");
            layout.setTopicAdapter(TopicCache.profile);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String jsonData = gson.toJson(TopicCache.profile);
            // commit writes the preferences synchronously on the calling thread.
            AppPrefs.editor.putString("KEY_CREATE_POST_TOPICS_JSON", jsonData).commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
