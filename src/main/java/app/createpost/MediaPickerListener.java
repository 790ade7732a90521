/*
 * Receives search results from SearchProvider and passes them to the activity. Image results go to
 * the Bing image display and MCP items go to the MCP display. Both paths then hide the search
 * progress indicator.
 */
package app.createpost;

import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.mcp.SearchProvider;

import java.util.List;

public class MediaPickerListener implements SearchProvider.SearchResultsListener {

  public final CreatePostRecoActivity activity;

  public MediaPickerListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onImagesLoaded(List<BingImageData> list) {
    CreatePostRecoActivity.showBingImageResultsFor(this.activity, list);
    // Progress is hidden only after the results are shown, so the indicator covers the whole load.
    CreatePostRecoActivity.setSearchProgressVisible(this.activity, false);
  }

  @Override
  public void onResultsLoaded(List<MCPResultItemData> list) {
    // This mirrors the image path, with MCP result items instead of images.
    CreatePostRecoActivity.showMcpResultsFor(this.activity, list);
    CreatePostRecoActivity.setSearchProgressVisible(this.activity, false);
  }
}
