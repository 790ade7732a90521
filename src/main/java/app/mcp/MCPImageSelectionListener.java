package app.mcp;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPImageSelectionListener - Handles user selection of a Bing image result from the
 * recommend list.
 *
 * The image URL is stored and the image is shown in the selected result view.
 */
public class MCPImageSelectionListener implements BingImageAdapter.BingImageSelectListener {

    public final MCPActivity activity;

    public MCPImageSelectionListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public void onImageClick(BingImageData bingImageData) {
        MCPActivity.setTrackingState(activity, "RECOMMENDED");
        FenrozaApp.sendEvent("MCP", "MCP_IMAGE_SEARCH_SELECTED");
        MCPActivity.callShowSelectedResult(activity);
        // Only the image URL is stored, not a result item, and the selected view then shows the
        // image.
        MCPActivity.setUploadedImageUrl(activity, bingImageData.imageurl);
        MCPActivity.getSelectedResultView(activity).bindBingImage(bingImageData);
    }
}
