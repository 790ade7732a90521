/*
 * Retrofit callback for a suggestion request made for one query string. The response is read as a
 * JSON array: element 0 echoes the query and element 1 holds the suggestions. When the echo
 * matches and no search is running, it builds a list that starts with the query and is followed by
 * the suggestions. It then shows or hides the suggestion layout and either creates the suggestion
 * adapter or updates the existing one. Any exception while doing this is reported through
 * ApiClient.sendPair instead of reaching the caller.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * MCPAutoCompleteCallback - Retrofit callback that triggers auto-suggest functionality
 * for the search string.
 */
public class MCPAutoCompleteCallback implements Callback {

    public final String query;
    public final MCPActivity activity;

    public MCPAutoCompleteCallback(MCPActivity mCPActivity, String query) {
        activity = mCPActivity;
        this.query = query;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        try {
            // While activity.searching is true the response is dropped, so suggestions do not
            // appear over a search that is already running.
            if (!activity.searching) {
                JsonArray results = jsonResponse.getAsJsonArray();
                JsonArray jsonArray = new JsonArray();
                // Only apply the response if it belongs to the current query
                if (results.get(0).getAsString().equals(query)) {
                    // For ["cat", ["cats", "catalog"]], the list becomes ["cat", "cats",
                    // "catalog"], the suggestions are shown and the results are hidden. With no
                    // suggestions, the layout is hidden and the list stays empty.
                    if (((JsonArray) results.get(1)).size() > 0) {
                        jsonArray.add(new JsonPrimitive(query));
                        jsonArray.addAll((JsonArray) results.get(1));
                        MCPActivity.getAutoSuggestLayout(activity).setVisibility(View.VISIBLE);
                        MCPActivity.getResultsContainer(activity).setVisibility(View.GONE);
                    } else {
                        MCPActivity.getAutoSuggestLayout(activity).setVisibility(View.GONE);
                    }
                    // The adapter is taken from the list view and stored on the activity; it is
                    // null until the first matching response creates one.
                    MCPActivity.setAutoSuggestAdapter(activity,
                            (AutoSuggestAdapter) MCPActivity.getAutoSuggestList(activity).getAdapter());
                    if (MCPActivity.getAutoSuggestAdapter(activity) == null) {
                        // The first adapter gets a listener that holds this callback, so a picked
                        // suggestion can reach the activity.
                        MCPActivity.setAutoSuggestAdapter(activity,
                                new AutoSuggestAdapter(activity, query, jsonArray, new MCPAutoCompleteListener(this)));
                        MCPActivity.getAutoSuggestList(activity).setAdapter(MCPActivity.getAutoSuggestAdapter(activity));
                        return;
                    }
                    AutoSuggestAdapter autoSuggestAdapter = MCPActivity.getAutoSuggestAdapter(activity);
                    // An empty list also clears the adapter's query, so it holds neither old
                    // results nor the current query.
                    autoSuggestAdapter.query = jsonArray.size() > 0 ? query : "";
                    autoSuggestAdapter.results = jsonArray;
                    MCPActivity.getAutoSuggestAdapter(activity).notifyDataSetChanged();
                    return;
                }
            }
        } catch (Exception e) {
            // Catches any failure in the steps above, such as an array that is too short or an
            // element of the wrong type, and sends its message under MCP_AUTO_COMPLETE_FAIL.
            // Changes made before the failure stay.
            ApiClient.sendPair("MCP_AUTO_COMPLETE_FAIL", e.getLocalizedMessage());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A failed request hides the suggestion layout.
        MCPActivity.getAutoSuggestLayout(activity).setVisibility(View.GONE);
    }
}
