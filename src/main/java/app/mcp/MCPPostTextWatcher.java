/*
 * Watches the post text field of MCPActivity. Trimmed text that is not empty marks the tracking
 * state as DESCRIBED and is saved as the post text, and an event is sent the first time the
 * suppress flag is found false. Each change also shows the remaining characters against the limit,
 * in red once it goes negative, and refreshes the next button.
 */
package app.mcp;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPPostTextWatcher - TextWatcher that handles events on the post text field of MCPActivity. Displays
 * the remaining character count.
 */
public class MCPPostTextWatcher implements TextWatcher {

    public final MCPActivity activity;

    public MCPPostTextWatcher(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means text made only of spaces counts as length 0, so it neither changes the
        // tracking state nor replaces the saved text.
        String postText = editable.toString().trim();
        int length = postText.length();
        if (length > 0) {
            MCPActivity.setTrackingState(activity, "DESCRIBED");
            // The flag is set right after the check, so the event is sent once until something
            // clears the flag again.
            if (!MCPActivity.isSuppressAutoSuggest(activity)) {
                MCPActivity.setSuppressAutoSuggest(activity, true);
                FenrozaApp.sendEvent("MCP", "ENTERED_POST_TEXT");
            }
            MCPActivity.setSavedPostText(activity, postText);
        }
        // With a limit of 200 and 205 trimmed characters, the count shows -5 in red; with 150 it
        // shows 50 in grey.
        int remainingChars = MCPActivity.getDescCharLimit(activity) - length;
        MCPActivity.getCharCountView(activity).setText(Integer.toString(remainingChars));
        if (remainingChars < 0) {
            MCPActivity.getCharCountView(activity).setTextColor(Color.RED);
        } else {
            MCPActivity.getCharCountView(activity).setTextColor(Color.parseColor("#888888"));
        }
        MCPActivity.updateNextButtonAction(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
