/*
 * Editor action listener that hides the keyboard when the Done action is sent. It reports the
 * action as handled, and leaves every other action to the default handling.
 */
package app.mcp;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPEditorActionListener - Handles the keyboard 'Done' action of an edit-text field.
 */
public class MCPEditorActionListener implements TextView.OnEditorActionListener {

    public final MCPActivity activity;

    public MCPEditorActionListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false lets the system handle actions other than Done as usual.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        MCPActivity.dismissKeyboard(activity);
        return true;
    }
}
