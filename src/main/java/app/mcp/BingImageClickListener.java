/*
 * Click handler that opens MCPSelectedSearchResultView's image viewer on the full image URL of one
 * image result, using that view's context.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.features.mcp.MCPSelectedSearchResultView;

public class BingImageClickListener implements View.OnClickListener {
    public final MCPSelectedSearchResultView view;
    public final BingImageData data;

    public BingImageClickListener(MCPSelectedSearchResultView view, BingImageData data) {
        this.view = view;
        this.data = data;
    }

    public void onClick(View v) {
        // Uses imageurl, not the thumbnailUrl that the grid shows.
        MCPSelectedSearchResultView.openImageViewerForUrl(this.view.getContext(), this.data.imageurl);
    }
}
