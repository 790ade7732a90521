package app.mcp;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPRecommendedSelectionListener - Handles user selection of a result from the recommend list.
 *
 * The selected item is stored and shown in the selected result view.
 */
public class MCPRecommendedSelectionListener implements MCPResultAdapter.ResultItemClickListener {

    public final MCPActivity activity;

    public MCPRecommendedSelectionListener(MCPActivity mcpActivity) {
        activity = mcpActivity;
    }

    @Override
    public void onItemClick(MCPResultItemData item, int position) {
        MCPActivity.setTrackingState(activity, "RECOMMENDED");
        FenrozaApp.sendEvent("MCP", "MCP_SEARCH_SELECTED");
        // The selected-result action is shown before the item is stored and displayed. The
        // position argument is not used.
        MCPActivity.callShowSelectedResult(activity);
        MCPActivity.setSelectedResult(activity, item);
        MCPActivity.getSelectedResultView(activity).bindResultItem(item);
    }
}
