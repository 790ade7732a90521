/*
 * Receives results from SearchProvider and passes image results or item results to MCPActivity for
 * display, hiding the progress indicator once each kind has been shown.
 */
package app.mcp;

import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.mcp.MCPActivity;

import java.util.List;

/**
 * MCPResultsCallback - Callback interface for SearchProvider. Displays the image or item results
 * when they are available.
 */
public class MCPResultsCallback implements SearchProvider.SearchResultsListener {

    public final MCPActivity activity;

    public MCPResultsCallback(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public void onImagesLoaded(List<BingImageData> imageData) {
        MCPActivity.showMediaResults(activity, imageData);
        // The progress indicator is hidden only after the results are handed over, so it stays up
        // until they are in place.
        MCPActivity.setProgressVisible(activity, false);
    }

    @Override
    public void onResultsLoaded(List<MCPResultItemData> results) {
        MCPActivity.showSearchResults(activity, results);
        MCPActivity.setProgressVisible(activity, false);
    }
}
