package app.mcp;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * Handles the skip button. It records SKIPPED as the tracking state, leaves for the tab screen,
 * then logs a CLICK_SKIP event under the MCP category.
 */
public class SkipButtonClickListener implements View.OnClickListener
{
    public final MCPActivity activity;

    public SkipButtonClickListener(MCPActivity activity)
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
