/*
 * Handles the remove button on the selected result. It clears the stored result, brings back the
 * search container and the results, hides the selected result view, refreshes the next button,
 * sends an event and closes the keyboard.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPRemoveResultClickListener - Handles user clicks on the remove result button.
 */
public class MCPRemoveResultClickListener implements View.OnClickListener {

    public final MCPActivity activity;

    public MCPRemoveResultClickListener(MCPActivity mcpActivity) {
        activity = mcpActivity;
    }

    @Override
    public void onClick(View view) {
        // The result is cleared before updateNextButtonAction runs, so the button is computed with
        // no selection.
        MCPActivity.setSelectedResult(activity, (MCPResultItemData) null);
        MCPActivity.getSearchContainer(activity).setVisibility(View.VISIBLE);
        MCPActivity.getResultsList(activity).setVisibility(View.VISIBLE);
        MCPActivity.getSelectedResultView(activity).setVisibility(View.GONE);
        MCPActivity.updateNextButtonAction(activity);
        MCPActivity.getResultsContainer(activity).setVisibility(View.VISIBLE);
        FenrozaApp.sendEvent("MCP", "REMOVE_SELECTED_RESULT");
        MCPActivity.closeKeyboard(activity);
    }
}
