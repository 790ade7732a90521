/*
 * Retrofit callback for an image search. It reads the "value" array of the JSON body and binds
 * each entry into a BingImageData tagged with the query that produced it. The resulting list goes
 * to the owning SearchProvider's listener.
 */
package app.mcp;

import com.fenroza.app.datamodel.BingImageData;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Like the other search callbacks, it also reports failure. It delivers an empty list, so the
 * listener always hears back.
 */
public class BingImageSearchCallback implements Callback {
    public final SearchProvider provider;
    public final String query;

    public BingImageSearchCallback(SearchProvider provider, String query) {
        this.provider = provider;
        this.query = query;
    }

    @Override
    public void success(Object o, Response response) {
        com.google.gson.JsonElement res = (com.google.gson.JsonElement) o;
        com.google.gson.JsonArray results = (com.google.gson.JsonArray) res.getAsJsonObject().get("value");
        List<BingImageData> items = new ArrayList();
        // An empty "value" array skips the loop and still sends an empty list to the listener.
        if (results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                BingImageData item = new BingImageData();
                item.bindJsonData((com.google.gson.JsonObject) results.get(i));
                // Each result keeps, on the item itself, the query that produced it.
                item.searchQuery = this.query;
                items.add(item);
            }
        }
        // The listener is read from the provider at response time, so the list goes to whichever
        // listener the provider holds then.
        this.provider.listener.onImagesLoaded(items);
    }

    @Override
    public void failure(RetrofitError error) {
        this.provider.listener.onImagesLoaded(new ArrayList());
    }
}
