/*
 * Handles the skip link the same way as the skip button: it sets the SKIPPED tracking state, moves
 * to the tab screen and logs CLICK_SKIP under MCP.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

public class SkipLinkClickListener implements View.OnClickListener
{
    public final MCPActivity activity;

    public SkipLinkClickListener(MCPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        MCPActivity.setTrackingState(activity, "SKIPPED");
        MCPActivity.goToTabScreenAction(activity);

        // Log an event
        FenrozaApp.sendEvent("MCP", "CLICK_SKIP");
    }
}
