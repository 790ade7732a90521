/*
 * Handles a pick from the suggestion list. It records the text typed so far and then the picked
 * suggestion in the activity's suggestions list, in that order, and then searches for the
 * suggestion.
 */
package app.mcp;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * MCPAutoCompleteListener - Runs a search for the suggestion picked from the auto-complete list.
 */
public class MCPAutoCompleteListener implements AutoSuggestAdapter.SuggestionSelectionListener {

    public final MCPAutoCompleteCallback owner;

    public MCPAutoCompleteListener(MCPAutoCompleteCallback mCPAutoCompleteCallback) {
        owner = mCPAutoCompleteCallback;
    }

    @Override
    public void onSuggestionSelected(String suggestion) {
        // The typed text is read before the search runs, so it is recorded as it stood when the
        // pick was made.
        MCPActivity.getSuggestions(owner.activity).add(MCPActivity.getSearchEditText(owner.activity).getText().toString());
        MCPActivity.getSuggestions(owner.activity).add(suggestion);
        MCPActivity.callSearch(owner.activity, suggestion);
    }
}
