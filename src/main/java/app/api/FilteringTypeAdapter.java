/*
 * Gson type adapter that reshapes API envelopes before handing them to a delegate. Reading parses
 * the stream into a JsonElement tree, renames one key to "data" when the tree is an object whose
 * "status" is "PASS" or "FAIL", and then lets the delegate build the Java object from the tree.
 * Writing goes straight to the delegate.
 */
package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class FilteringTypeAdapter extends TypeAdapter {

    public final ApiClient.AllowedKeysAdapterFactory excludedKeys;

    public final TypeAdapter delegate;
    public final TypeAdapter jsonElementAdapter;

    public FilteringTypeAdapter(ApiClient.AllowedKeysAdapterFactory excluded, TypeAdapter delegate,
                                TypeAdapter jsonElementAdapter) {
        this.excludedKeys = excluded;
        this.delegate = delegate;
        this.jsonElementAdapter = jsonElementAdapter;
    }

    @Override
    public void write(JsonWriter out,
                                  Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonElement tree = (JsonElement) jsonElementAdapter.read(in);

        if (tree.isJsonObject()) {
            JsonObject jsonObject = tree.getAsJsonObject();
            if (jsonObject.has("status")) {
                if (jsonObject.get("status").getAsString().equals("PASS") || jsonObject.get("status").getAsString().equals("FAIL")) {
                    JsonObject treeObj = tree.getAsJsonObject();
                    // Moves the first key that is not allowed under "data"
                    for (Map.Entry<String, JsonElement> entry : treeObj.entrySet()) {
                        if (!excludedKeys.allowedKeys.contains(entry.getKey())) {
                            String key = entry.getKey();
                            // Example: with "status" allowed, {"status":"PASS","user":{...}}
                            // becomes {"status":"PASS","data":{...}}. The removed value is added
                            // back under "data", replacing any existing "data" value.
                            treeObj.add("data", treeObj.remove(key));
                            // Stopping here matters because the object has just been modified, and
                            // advancing the entry iterator after that would fail.
                            break;
                        }
                    }
                }
            }
        }
        return delegate.fromJsonTree(tree);
    }
}
