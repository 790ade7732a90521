/*
 * Click handler that opens MCPSelectedSearchResultView's image viewer for a fixed Uri, through the
 * Uri overload rather than the URL-string one.
 */
package app.mcp;

import android.net.Uri;
import android.view.View;

import com.fenroza.app.features.mcp.MCPSelectedSearchResultView;

public class UriClickListener implements View.OnClickListener {
    public final MCPSelectedSearchResultView view;
    public final Uri uri;

    public UriClickListener(MCPSelectedSearchResultView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    public void onClick(View v) {
        MCPSelectedSearchResultView.openImageViewerForUri(this.view.getContext(), this.uri);
    }
}
