// Part of the stand-in for the app's own servers (see StandInServer): the endpoints that the app's jobs
// call, each answering from the Store in the shapes that the app's callbacks read.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Endpoints {

    public static void register(StandInServer server) {
        LoginEndpoints.register(server);
        HomeEndpoints.register(server);
        PostEndpoints.register(server);
        MeetupEndpoints.register(server);
        EventEndpoints.register(server);
        ChatEndpoints.register(server);
        CommunityEndpoints.register(server);
        AccountEndpoints.register(server);
        PeopleEndpoints.register(server);
        PushEndpoints.register(server);

        // ops host
        server.on("/get_configurations/", (request, store) -> store.configuration());

        // api host: start
        server.on("/check_authentication/", (request, store) -> {
            // No session is nothing to invalidate; an unknown session cookie fails and logs the app out.
            JsonObject answer = status(request.userId != null || request.cookie == null);
            answer.addProperty("min_app_version", store.seed.get("min_app_version").getAsInt());
            if (request.userId != null) {
                answer.add("user", store.users.get(request.userId));
                answer.addProperty("share_url", server.base());
            }
            return answer;
        });
        // The share address that the login answers carry (share_url) is this server: an invite link, with
        // the inviter's area ("?aid="), answers the area that it names.
        server.on("/", (request, store) -> {
            JsonObject answer = status(true);
            for (JsonObject user : store.users.values()) {
                if (String.valueOf(request.get("aid")).equals(PostEndpoints.string(user, "area_place_id"))) {
                    answer.add("area_place_id", user.get("area_place_id"));
                    answer.add("area_name", user.get("area_name"));
                }
            }
            return answer;
        });
        server.on("/cache_topics/", (request, store) -> {
            JsonObject answer = status(true);
            answer.add("topics", store.topics());
            return answer;
        });
        server.on("/get_custom_user_messaging/", (request, store) -> withStatus(store.messaging()));
        server.on("/get_user_settings/", (request, store) -> {
            JsonObject answer = status(true);
            answer.add("settings", store.settings());
            AccountEndpoints.addUserSettings(answer, store, request.userId);
            return answer;
        });
        server.on("/gcm_device/register/", (request, store) -> {
            if (request.userId != null) {
                store.pushTokens.put(request.userId, request.get("reg_id"));
            }
            return status(request.userId != null);
        });
    }

    public static JsonObject status(boolean pass) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", pass ? "PASS" : "FAIL");
        return answer;
    }

    public static JsonObject withStatus(JsonObject content) {
        JsonObject answer = status(true);
        for (java.util.Map.Entry<String, JsonElement> entry : content.entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }
}
