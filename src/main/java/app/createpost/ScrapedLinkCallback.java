package app.createpost;

import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns a scraped link preview into the selected result, shown the same way as a picked search
 * result.
 */
public class ScrapedLinkCallback implements Callback<f.i.b.v> {
    public final CreatePostRecoActivity activity;

    public ScrapedLinkCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(f.i.b.v jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            f.i.b.x parsedResponse = jsonResponse.f();
            // Each of the four fields is cast to a string primitive, so all four keys must be
            // present in the response.
            String url = ((f.i.b.z) parsedResponse.a.get("url")).h();
            String previewTitle = ((f.i.b.z) parsedResponse.a.get("preview_title")).h();
            String previewSource = ((f.i.b.z) parsedResponse.a.get("preview_source")).h();
            String previewImage = ((f.i.b.z) parsedResponse.a.get("preview_image_url")).h();
            CreatePostRecoActivity.forwardShowSearchResults(activity, true);
            MCPResultItemData mcpItemData = new MCPResultItemData();
            mcpItemData.sourceUrl = previewSource;
            mcpItemData.title = previewTitle;
            mcpItemData.thumbNail = previewImage;
            mcpItemData.thumbNailSmall = previewImage;
            mcpItemData.url = url;
            // The result is marked EXTERNAL_SHARE and never a video. The link doubles as the
            // search query, and the preview image fills both thumbnail sizes.
            mcpItemData.source = "EXTERNAL_SHARE";
            mcpItemData.searchQuery = url;
            mcpItemData.isVideo = false;
            CreatePostRecoActivity.setSelectedResult(activity, mcpItemData);
            CreatePostRecoActivity.getSelectedResultView(activity).setResultData(mcpItemData);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
