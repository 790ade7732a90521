/*
 * Watches the search field of MCPActivity. Non-empty text sets the tracking state to RECOMMENDING,
 * and a trailing space records the raw text as a suggestion entry. The first trimmed text that is
 * not empty sends an event once, guarded by the results-shown flag. The watcher also shows the
 * clear button for any trimmed text, and fetches suggestions and refreshes the next button from
 * three trimmed characters.
 */
package app.mcp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPSearchTextWatcher - TextWatcher that handles events on the search text field of MCPActivity.
 *
 * Shows the clear button for non-empty text and runs look-ahead searches when three or more
 * characters are typed.
 */
public class MCPSearchTextWatcher implements TextWatcher {

    public final MCPActivity activity;

    public MCPSearchTextWatcher(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        if (length > 0) {
            MCPActivity.setTrackingState(activity, "RECOMMENDING");
            // The raw text, trailing space included, is recorded, so typing "red car " adds "red
            // car ".
            if (' ' == editable.charAt(length - 1)) {
                MCPActivity.getSuggestions(activity).add(editable.toString());
            }
        }
        String trimmedText = editable.toString().trim();
        int trimmedLength = trimmedText.length();
        if (trimmedLength > 0 && !MCPActivity.isResultsShown(activity)) {
            MCPActivity.setResultsShown(activity, true);
            FenrozaApp.sendEvent("MCP", "ENTERED_SEARCH_TEXT");
        }
        MCPActivity.getClearSearchView(activity).setVisibility(trimmedLength > 0 ? View.VISIBLE : View.GONE);
        // "ab " trims to 2 characters and hides the suggestions here; this return also skips the
        // next-button refresh.
        if (trimmedLength < 3) {
            MCPActivity.getAutoSuggestLayout(activity).setVisibility(View.GONE);
            return;
        }
        // While a search is running no suggestions are fetched, but the next button is still
        // refreshed.
        if (!activity.searching) {
            MCPActivity.fetchSuggestions(activity, trimmedText);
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
