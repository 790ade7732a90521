/*
 * When run, sets the MCP activity's back-pressed-once flag to false through its static setter; it
 * holds only that activity.
 */
package app.mcp;

import com.fenroza.app.features.mcp.MCPActivity;

public class BackPressResetRunnable implements Runnable {
    public final MCPActivity activity;

    public BackPressResetRunnable(MCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MCPActivity.setBackPressedOnce(activity, false);
    }
}
