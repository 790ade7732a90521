// Part of the stand-in for the app's own servers (see StandInServer): what the server knows, in memory.
// It starts from seed.json (the server's own content: topics, configuration, messaging texts, default
// settings) and from then on holds what the app sends.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {
    public final JsonObject seed;
    /** Users by id. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Session cookie -> user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Push tokens by user id. */
    public final Map<String, String> pushTokens = new HashMap<>();
    /** Everything else the app sends, by kind ("posts", "meetups", ...), each by id, in order of arrival. */
    public final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    public int nextId = 1;

    public Store() {
        seed = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonArray topics() {
        return seed.getAsJsonArray("topics");
    }

    public JsonObject configuration() {
        return seed.getAsJsonObject("configuration");
    }

    public JsonObject messaging() {
        return seed.getAsJsonObject("messaging");
    }

    public JsonObject settings() {
        return seed.getAsJsonObject("settings");
    }

    public Map<String, JsonObject> table(String name) {
        Map<String, JsonObject> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    /** Adds a user with a new id and returns it. */
    public JsonObject addUser(JsonObject user) {
        String id = newId();
        user.addProperty("id", id);
        users.put(id, user);
        return user;
    }

    public String newId() {
        return Integer.toString(nextId++);
    }

    /** Starts a session for the user and returns its cookie. */
    public String startSession(String userId) {
        String cookie = "sessionid=" + userId + "-" + Long.toHexString(System.nanoTime());
        sessions.put(cookie, userId);
        return cookie;
    }
}
