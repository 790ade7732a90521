/*
 * Retrofit callback for book searches started by SearchProvider. It converts the JSON body into
 * MCPResultItemData entries and hands them to the provider's listener through onResultsLoaded.
 */
package app.mcp;

import com.fenroza.app.datamodel.MCPResultItemData;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns each entry of the "items" array into a BOOKS result item that carries the query. On
 * failure the listener receives an empty result list.
 */
public class BookSearchCallback implements Callback {
    public final SearchProvider provider;
    public final String query;

    public BookSearchCallback(SearchProvider provider, String query) {
        this.provider = provider;
        this.query = query;
    }

    @Override
    public void success(Object o, Response response) {
        com.google.gson.JsonElement res = (com.google.gson.JsonElement) o;
        // A missing "items" key is allowed here: Gson's get returns null and casting null
        // succeeds. The check below then leaves the list empty.
        com.google.gson.JsonArray results = (com.google.gson.JsonArray) res.getAsJsonObject().get("items");
        List<MCPResultItemData> items = new ArrayList();

        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                MCPResultItemData item = new MCPResultItemData();
                item.bindJsonData((com.google.gson.JsonObject) results.get(i), ContentCategory.BOOKS);
                item.searchQuery = this.query;
                items.add(item);
            }
        }

        // Reached on every success, so a search with no hits still notifies the listener, with an
        // empty list.
        this.provider.listener.onResultsLoaded(items);
    }

    @Override
    public void failure(RetrofitError error) {
        this.provider.listener.onResultsLoaded(new ArrayList<MCPResultItemData>());
    }
}
