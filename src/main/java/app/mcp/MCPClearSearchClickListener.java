/*
 * Empties the search field of MCPActivity when the clear button is clicked; nothing else is reset
 * here.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPClearSearchClickListener - Handles user clicks on the clear-search button.
 */
public class MCPClearSearchClickListener implements View.OnClickListener {

    public final MCPActivity activity;

    public MCPClearSearchClickListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public void onClick(View view) {
        MCPActivity.getSearchEditText(activity).setText("");
    }
}
