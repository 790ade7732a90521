package app.mcp;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * Only sends the FENROZA_INTRO / CLICK_SEE event; it changes no UI state.
 */
public class SeeClickListener implements View.OnClickListener {
    public SeeClickListener(MCPActivity activity) {
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("FENROZA_INTRO","CLICK_SEE");
    }
}
