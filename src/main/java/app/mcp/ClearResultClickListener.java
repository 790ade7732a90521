package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * ClearResultClickListener - Click listener that acts only when a topic is selected.
 */
public class ClearResultClickListener implements View.OnClickListener {

    public final MCPActivity activity;

    public ClearResultClickListener(MCPActivity mCPActivity) {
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
