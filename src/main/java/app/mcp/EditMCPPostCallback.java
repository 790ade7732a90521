package app.mcp;

import android.graphics.Color;
import android.view.View;

import com.fenroza.app.features.mcp.EditMCPActivity;

import app.image.ImageLoader;
import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills the edit screen with the fetched post's topic and preview.
 */
public class EditMCPPostCallback implements Callback<f.i.b.v>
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
    public void success(final f.i.b.v jsonResponse, final Response response)
    {
        f.i.b.x body = jsonResponse.f();

        // The screen is filled only for a response ApiClient accepts as successful; otherwise no
        // view changes.
        if (ApiClient.isSuccessResponse(jsonResponse, response))
        {
            // Set the post data
            final f.i.b.s posts = (f.i.b.s) body.a.get("posts");
            // Only the first entry of posts is used. It is stored on the activity before the reads
            // below, which all go back through getMcpData.
            EditMCPActivity.setMcpData(activity, posts.get(0)
                    .f());

            // Get the topic
            final f.i.b.x topicData = (f.i.b.x) EditMCPActivity.getMcpData(activity)
                    .a.get("topic");
            final String topic = ((f.i.b.z) topicData.a.get("topic"))
                    .h();
            final String colorCode = ((f.i.b.z) topicData.a.get("color_code"))
                    .h();

            // The data for the preview
            final String previewLink = ((f.i.b.z) EditMCPActivity.getMcpData(activity).a.get("preview_link")).h();
            final String imageUrl = ((f.i.b.z) EditMCPActivity.getMcpData(activity).a.get("preview_image")).h();
            final String title = ((f.i.b.z) EditMCPActivity.getMcpData(activity).a.get("preview_title")).h();
            final String source = ((f.i.b.z) EditMCPActivity.getMcpData(activity).a.get("preview_source")).h();
            final Boolean isVideo = ((f.i.b.z) EditMCPActivity.getMcpData(activity).a.get("is_video")).o();

            // The text for the header
            EditMCPActivity.getTitleView(activity).setText(topic);
            // color_code comes without the leading hash, e.g. "FF5722" becomes "#FF5722".
            // Color.parseColor throws IllegalArgumentException on an unparseable value.
            EditMCPActivity.getTitleView(activity).setTextColor(Color.parseColor("#" + colorCode));
            EditMCPActivity.getHeaderView(activity).setText(title);
            EditMCPActivity.getSourceView(activity).setText(source);

            // Other views
            ImageLoader.loadUrl(activity, imageUrl, EditMCPActivity.getThumbnailView(activity));
            if (isVideo == true)
            {
                // The video icon is shown only for video posts. It is GONE otherwise, so it takes
                // no layout space.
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
