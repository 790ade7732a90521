/*
 * Click handler that opens MCPSelectedSearchResultView's image viewer on the full thumbNail URL of
 * a result item, using that view's context.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.mcp.MCPSelectedSearchResultView;

public class ThumbnailClickListener implements View.OnClickListener {
    public final MCPSelectedSearchResultView view;
    public final MCPResultItemData data;

    public ThumbnailClickListener(MCPSelectedSearchResultView view, MCPResultItemData data) {
        this.view = view;
        this.data = data;
    }

    public void onClick(View v) {
        // Opens thumbNail, whereas the result list loads thumbNailSmall.
        MCPSelectedSearchResultView.openImageViewerForUrl(this.view.getContext(), this.data.thumbNail);
    }
}
