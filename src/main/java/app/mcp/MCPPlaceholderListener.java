package app.mcp;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPPlaceholderListener - MediaThumbnailAdapter selection callback that only holds the activity.
 */
public class MCPPlaceholderListener implements MediaThumbnailAdapter.SelectionCallback {

    public final MCPActivity activity;

    /**
     * Declares no methods of its own and only stores the activity.
     */
    public MCPPlaceholderListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }
}
