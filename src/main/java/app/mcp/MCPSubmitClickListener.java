package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPSubmitClickListener - Click listener that acts only when a topic is selected.
 */
public class MCPSubmitClickListener implements View.OnClickListener {

    public final MCPActivity activity;

    public MCPSubmitClickListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    /**
     * Does nothing until a topic is selected, then clears the search field.
     */
    @Override
    public void onClick(View view) {
        if (MCPActivity.getSelectedTopic(activity) != null) {
            MCPActivity.clearSearch(activity);
        }
    }
}
