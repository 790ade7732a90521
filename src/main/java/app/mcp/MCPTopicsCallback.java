/*
 * Retrofit callback for the topic list of MCPActivity. On a success response, it reads the
 * "topics" array, turns each element into a Topic in order, and hands the list to the topic
 * selection layout. Failed requests leave the layout unchanged.
 */
package app.mcp;

import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.mcp.MCPActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * MCPTopicsCallback - Handles the response to fetch the topic list.
 */
public class MCPTopicsCallback implements Callback {

    public final MCPActivity activity;

    public MCPTopicsCallback(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // The body must be an object whose "topics" member is an array; if it is not, the cast
            // throws.
            JsonArray topicsJson = (JsonArray) jsonResponse.getAsJsonObject().get("topics");
            List<Topic> topicList = new ArrayList<>();
            for (int i = 0; i < topicsJson.size(); i++) {
                topicList.add(new Topic((JsonObject) topicsJson.get(i)));
            }
            // The layout gets the full list, in the order the array gave.
            activity.topicSelectionLayout.setTopics(topicList);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) { }
}
