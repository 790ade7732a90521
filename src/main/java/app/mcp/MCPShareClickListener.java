/*
 * Click handler for the share button that fetches the application's tracker and sends an analytics
 * event. It starts no share request itself.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

public class MCPShareClickListener implements View.OnClickListener {

    public final MCPActivity activity;

    public MCPShareClickListener(MCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        ((FenrozaApp) activity.getApplication()).getTracker();
        // Sends the FENROZA_INTRO / CLICK_SHARE event pair.
        FenrozaApp.sendEvent("FENROZA_INTRO","CLICK_SHARE");
    }
}
