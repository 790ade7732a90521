/*
 * Key listener on the search field that starts a search when Enter is pressed. It records the
 * trimmed text in the suggestions list before searching, and passes every other key event on.
 */
package app.mcp;

import android.view.KeyEvent;
import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPSearchKeyListener - Handles events for android.widget.EditText search string.
 */
public class MCPSearchKeyListener implements View.OnKeyListener {

    public final MCPActivity activity;

    public MCPSearchKeyListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the down event of Enter is handled, so the matching up event returns false and one
        // press runs one search.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        MCPActivity.getSuggestions(activity).add(MCPActivity.getSearchEditText(activity).getText().toString().trim());
        MCPActivity.callSearch(activity, MCPActivity.getSearchEditText(activity).getText().toString().trim());
        return true;
    }
}
