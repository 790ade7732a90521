// Stand-in for the app's own servers (the api, ops and chat hosts that ApiClient, ChatApi, SearchApi and
// UrlShortenerApi call): a small working replacement on this machine that keeps what the app sends in
// memory and answers from it. The tests and the README's start command run it; start() points the app's
// base-URL settings (system properties read in app/api) at it.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** One endpoint: gets the request, answers with JSON. */
    public interface Endpoint {
        JsonElement answer(Request request, Store store);
    }

    /** A request's parameters (query and form fields) and its session, which an endpoint may start. */
    public static class Request {
        public final Map<String, String> params;
        public String cookie;
        public String userId;
        public String newSession;
        /** Every value of each form or query field, in the order sent (a list field is sent once per entry). */
        public final Map<String, List<String>> values = new HashMap<>();

        public Request(Map<String, String> params, String userId) {
            this.params = params;
            this.userId = userId;
        }

        public String get(String name) {
            return params.get(name);
        }

        public List<String> all(String name) {
            List<String> all = values.get(name);
            return all != null ? all : params.get(name) != null ? List.of(params.get(name)) : List.of();
        }
    }

    public static StandInServer running;
    private static final String OWNER = "fenroza.standin.owner";

    /** Stops this server; kept in the system properties, which every sandbox shares. */
    public final Closeable owner;

    public final HttpServer http;
    /** The live chat socket server, started and stopped with this one. */
    public final ChatSocketServer chat = new ChatSocketServer(this);
    public Store store = new Store();
    public final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Every request as "PATH?params", in order, for a test to read what the app sent. */
    public final List<String> requests = new ArrayList<>();

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("fenroza.standin.port", 0)), 0);
        http.createContext("/", this::handle);
        owner = () -> {
            http.stop(0);
            chat.stop();
        };
        Endpoints.register(this);
    }

    /**
     * Starts the one server of this process (once), on the port that "fenroza.standin.port" names
     * (any free port without it), and points the app's base URLs at it where no setting does yet.
     */
    public static synchronized StandInServer start() throws IOException {
        // Robolectric loads this class once per sandbox: the server started from another sandbox is
        // stopped, so this one can take the port and the app in this sandbox talks to it.
        Object current = System.getProperties().get(OWNER);
        if (running == null || current != running.owner) {
            if (current instanceof Closeable) {
                ((Closeable) current).close();
            }
            running = new StandInServer();
            running.http.start();
            running.chat.start();
            System.getProperties().put(OWNER, running.owner);
            String base = running.base();
            for (String key : new String[]{"apiBaseUrl", "opsBaseUrl", "bingBaseUrl", "mapsEndpoint",
                    "googleApisEndpoint", "autocompleteEndpoint", "knowledgeEndpoint", "movieEndpoint"}) {
                setIfAbsent("fenroza." + key, base);
            }
            setIfAbsent("fenroza.chatEndpoint", base + "/chat/");
            setIfAbsent("fenroza.endpoint", base + "/urlshortener/v1");
        }
        return running;
    }

    /** This server's address, which the addresses it hands out (uploads, share links) are on. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Keeps the bytes of the picture that the app uploads (it sends the picture's path on the device,
     * which is this machine) and returns the address this server serves them at; null without such a file.
     */
    public String upload(Store store, String file) {
        byte[] bytes;
        try {
            bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(String.valueOf(file)));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        String path = "/uploads/" + store.newId() + (file.lastIndexOf('.') > file.lastIndexOf('/') ? file.substring(file.lastIndexOf('.')) : "");
        store.files.put(path, bytes);
        return base() + path;
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /** Forgets everything the app has sent: a new store from the seed, no requests. */
    public synchronized void reset() {
        store = new Store();
        requests.clear();
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public synchronized boolean received(String path) {
        for (String request : requests) {
            if (request.equals(path) || request.startsWith(path + "?")) {
                return true;
            }
        }
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = store.files.get(path);
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", java.util.Objects.requireNonNullElse(
                    java.net.URLConnection.guessContentTypeFromName(path), "application/octet-stream"));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        Map<String, String> params = new HashMap<>();
        Map<String, List<String>> values = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params, values);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = read(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params, values);
        } else if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
            // A JSON body's fields, as strings (nested values as their JSON text).
            for (Map.Entry<String, JsonElement> field : new com.google.gson.JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.put(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
            }
        }
        Endpoint endpoint = endpoints.get(path);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Request request = new Request(params, cookie == null ? null : store.sessions.get(cookie.trim()));
        request.cookie = cookie;
        request.values.putAll(values);
        JsonElement answer;
        int status = 200;
        synchronized (this) {
            requests.add(path + (params.isEmpty() ? "" : "?" + params));
            if (endpoint == null) {
                status = 404;
                JsonObject error = new JsonObject();
                error.addProperty("success", false);
                error.addProperty("error", "no_such_endpoint");
                answer = error;
            } else {
                synchronized (store) {
                    answer = endpoint.answer(request, store);
                }
            }
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (request.newSession != null) {
            // Sent as "Set-Cookie", as servers write it and the app looks it up. The JDK's server would
            // send "Set-cookie": it lower-cases the ASCII capitals after a name's first letter, then
            // writes each character as its low byte, and U+0143's low byte is 'C'.
            exchange.getResponseHeaders().set("Set-\u0143ookie", request.newSession);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String encoded, Map<String, String> into, Map<String, List<String>> every) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
            every.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }
}
