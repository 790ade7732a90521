/*
 * Fills the edit-post screen from the server's post response. The first post in the "posts" array
 * becomes the activity's MCP data. Its topic block and preview fields then set the header text,
 * the topic colour, the title and source, the thumbnail and the video badge. Responses that
 * ApiClient does not judge successful change nothing on screen.
 */
package app.mcp;

import android.graphics.Color;
import android.view.View;

import com.fenroza.app.features.mcp.EditMCPActivity;

import app.image.ImageLoader;
import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditMCPPostCallback implements Callback<com.google.gson.JsonElement>
{
    //region Fields

    public final EditMCPActivity activity;

    //endregion

    //region Constructors

    public EditMCPPostCallback(final EditMCPActivity activity)
    {
        this.activity = activity;
    }

    //endregion

    //region Callback methods

    @Override
    public void success(final com.google.gson.JsonElement jsonResponse, final Response response)
    {
        // Runs before the success check, so a body that is not a JSON object makes Gson throw
        // IllegalStateException even on an error reply.
        com.google.gson.JsonObject body = jsonResponse.getAsJsonObject();

        if (ApiClient.isSuccessResponse(jsonResponse, response))
        {
            // Set the post data
            final com.google.gson.JsonArray posts = (com.google.gson.JsonArray) body.get("posts");
            // The array must hold at least one post, or get(0) throws; only that first post is
            // used.
            EditMCPActivity.setMcpData(activity, posts.get(0)
                    .getAsJsonObject());

            // Get the topic
            final com.google.gson.JsonObject topicData = (com.google.gson.JsonObject) EditMCPActivity.getMcpData(activity)
                    .get("topic");
            // The topic, color_code and preview fields must be present JSON primitives, or these
            // casts fail with an exception.
            final String topic = ((com.google.gson.JsonPrimitive) topicData.get("topic"))
                    .getAsString();
            final String colorCode = ((com.google.gson.JsonPrimitive) topicData.get("color_code"))
                    .getAsString();

            // The data for the preview
            final String previewLink = ((com.google.gson.JsonPrimitive) EditMCPActivity.getMcpData(activity).get("preview_link")).getAsString();
            final String imageUrl = ((com.google.gson.JsonPrimitive) EditMCPActivity.getMcpData(activity).get("preview_image")).getAsString();
            final String title = ((com.google.gson.JsonPrimitive) EditMCPActivity.getMcpData(activity).get("preview_title")).getAsString();
            final String source = ((com.google.gson.JsonPrimitive) EditMCPActivity.getMcpData(activity).get("preview_source")).getAsString();
            final Boolean isVideo = ((com.google.gson.JsonPrimitive) EditMCPActivity.getMcpData(activity).get("is_video")).getAsBoolean();

            // The text for the header
            EditMCPActivity.getInterestView(activity).setText(topic);
            // The server sends the colour without a hash, e.g. "ff8800" becomes "#ff8800"; a value
            // Color cannot parse throws IllegalArgumentException.
            EditMCPActivity.getInterestView(activity).setTextColor(Color.parseColor("#" + colorCode));
            EditMCPActivity.getTitleView(activity).setText(title);
            EditMCPActivity.getSourceView(activity).setText(source);

            // Other views
            ImageLoader.loadUrl(activity, imageUrl, EditMCPActivity.getThumbnailView(activity));
            // Unboxing the Boolean here needs is_video to hold a value, which getAsBoolean
            // ensures.
            if (isVideo == true)
            {
                EditMCPActivity.getThumbnailVideoIcon(activity).setVisibility(View.VISIBLE);
            }
            else
            {
                EditMCPActivity.getThumbnailVideoIcon(activity).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void failure(final RetrofitError error)
    {
    }

    //endregion
}
