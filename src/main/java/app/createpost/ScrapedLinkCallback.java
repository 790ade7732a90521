/*
 * Turns a scraped-link response into the activity's selected result. On a successful response it
 * reads the URL and preview fields, switches the screen to its search-results state and binds a
 * new MCPResultItemData built from them. Unsuccessful responses and failures change nothing.
 */
package app.createpost;

import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScrapedLinkCallback implements Callback<com.google.gson.JsonElement> {
    public final CreatePostRecoActivity activity;

    public ScrapedLinkCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            com.google.gson.JsonObject parsedResponse = jsonResponse.getAsJsonObject();
            // Each of the four fields is read as a string, and a missing or null key yields null.
            String url = getStringOrNull(parsedResponse, "url");
            String previewTitle = getStringOrNull(parsedResponse, "preview_title");
            String previewSource = getStringOrNull(parsedResponse, "preview_source");
            String previewImage = getStringOrNull(parsedResponse, "preview_image_url");
            CreatePostRecoActivity.forwardShowSearchResults(activity, true);
            MCPResultItemData mcpItemData = new MCPResultItemData();
            // The preview image fills both thumbnail fields, the source is fixed to
            // "EXTERNAL_SHARE", the URL doubles as the search query and the item is never marked
            // as video.
            mcpItemData.sourceUrl = previewSource;
            mcpItemData.title = previewTitle;
            mcpItemData.thumbNail = previewImage;
            mcpItemData.thumbNailSmall = previewImage;
            mcpItemData.url = url;
            mcpItemData.source = "EXTERNAL_SHARE";
            mcpItemData.searchQuery = url;
            mcpItemData.isVideo = false;
            CreatePostRecoActivity.setSelectedResult(activity, mcpItemData);
            CreatePostRecoActivity.getSelectedResultView(activity).bindResultItem(mcpItemData);
        }
    }

    private static String getStringOrNull(com.google.gson.JsonObject object, String key) {
        com.google.gson.JsonElement element = object.get(key);
        // JSON arrays, JSON objects and JSON null all yield null here, and a number such as 42
        // comes back as "42".
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
