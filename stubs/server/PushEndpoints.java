// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for push tokens, referrals and sync services.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static server.Endpoints.status;

public class PushEndpoints {

    public static void register(StandInServer server) {
        // The phone's contacts, a JSON array of {"name", "phone"}, kept for the user.
        server.on("/update_contacts/", (request, store) -> {
            if (request.userId == null || request.get("contacts") == null) {
                return status(false);
            }
            JsonObject entry = new JsonObject();
            entry.add("contacts", new JsonParser().parse(request.get("contacts")));
            store.table("contacts").put(request.userId, entry);
            return status(true);
        });
        // The app acknowledges that unseen messages reached the device.
        server.on("/set_messages_received/", (request, store) -> {
            if (request.userId != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("at", System.currentTimeMillis());
                store.table("messages_received").put(request.userId, entry);
            }
            return status(request.userId != null);
        });
        // The user's cash as the server holds it on the user (none credited yet is 0).
        server.on("/get_fenroza_cash_detail/", (request, store) -> {
            JsonObject user = request.userId == null ? null : store.users.get(request.userId);
            if (user == null) {
                return status(false);
            }
            JsonObject answer = status(true);
            for (String field : new String[]{"current_fenroza_cash", "total_fenroza_cash"}) {
                answer.addProperty(field, user.has(field) ? user.get(field).getAsInt() : 0);
            }
            return answer;
        });
    }
}
