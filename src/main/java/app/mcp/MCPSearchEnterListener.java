/*
 * Handles the Done action on the search field. It records the trimmed text in the activity's
 * suggestions list and runs a search for it; every other action is left to the default handling.
 */
package app.mcp;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPSearchEnterListener - Handles the keyboard 'Done' action for the search text.
 */
public class MCPSearchEnterListener implements TextView.OnEditorActionListener {

    public final MCPActivity activity;

    public MCPSearchEnterListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // The field is trimmed here and again on the next line. An empty field still records and
        // searches for "".
        MCPActivity.getSuggestions(activity).add(MCPActivity.getSearchEditText(activity).getText().toString().trim());
        MCPActivity.callSearch(activity, MCPActivity.getSearchEditText(activity).getText().toString().trim());
        return true;
    }
}
