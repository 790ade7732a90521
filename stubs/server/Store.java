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
    /** What the server serves by path besides its answers: the pictures uploaded to it and those of its poster themes. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    public Store() {
        seed = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // A theme's picture is a plain one of the theme's colour.
        for (com.google.gson.JsonElement theme : seed.getAsJsonArray("event_themes")) {
            files.put(theme.getAsJsonObject().get("image").getAsString(),
                    picture(Integer.parseInt(theme.getAsJsonObject().get("color_code").getAsString(), 16)));
        }
    }

    /** A PNG picture of one colour. */
    static byte[] picture(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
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
