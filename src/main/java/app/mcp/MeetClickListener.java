package app.mcp;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * Only sends the FENROZA_INTRO / CLICK_MEET event; it changes no UI state.
 */
public class MeetClickListener implements View.OnClickListener {
    public MeetClickListener(MCPActivity activity) {
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("FENROZA_INTRO","CLICK_MEET");
    }
}
