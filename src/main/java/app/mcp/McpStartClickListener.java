/*
 * Handles the MCP start button. When the stored KEY_SHOW_MCP preference is on, it sets the
 * tracking state to INTEREST and shows the intro. Otherwise it goes straight to the tab screen.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

import app.session.UserPrefs;

public class McpStartClickListener implements View.OnClickListener
{
    //region Fields

    public final MCPActivity activity;

    //endregion

    //region Constructor

    public McpStartClickListener(MCPActivity activity)
    {
        this.activity = activity;
    }

    //endregion

    @Override
    public void onClick(View view)
    {
        // Defaults to false when the key was never stored, so that case takes the tab-screen
        // branch.
        final boolean showMcp = UserPrefs.prefs.getBoolean("KEY_SHOW_MCP", false);

        if (showMcp)
        {
            MCPActivity.setTrackingState(activity, "INTEREST");
            MCPActivity.callToggleIntro(activity, true);
        }
        else
        {
            MCPActivity.goToTabScreenAction(activity);
        }
    }
}
