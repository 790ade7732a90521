// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for one-to-one chat, chat requests, places and check-ins, MCP.
// The chat host (ChatApi) names its user by the "user_id" field (its token travels in a header).
// One-to-one messages are kept in "chat_messages" (room id "lower_higher" of the two user ids), the chat
// requests and friendships in Account's "chats" table, blocks in its "blocks" table; the chat list also
// holds the rooms of the user's meetups, read as far as "room_reads" says. Places are kept in
// "places", who is checked in where in "checkins", a place's conversation in "place_conversations";
// the realtime parts (a place's conversation and check-in count) are also written to the Realtime
// Database, as the real server does. An MCP post shared without a description is listed among its
// author's notifications ("MCP_ADD_DESC"), which open its edit; MCP's image search and its search
// suggestions (Bing's and Google's, pointed here) answer from the seed's "bing_images".
// Its Music, Movies and Books searches (YouTube, TMDB, Google Books) answer from the seed's videos, movies, books.
package server;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Endpoints.status;

public class ChatEndpoints {

    public static void register(StandInServer server) {
        // one-to-one chat (api and chat hosts)
        server.on("/send_message_sally/", (request, store) -> {
            String room = request.get("room_id");
            if (request.userId == null || room == null || !room.contains(request.userId)) {
                return status(false);
            }
            // A sender whose chat socket is connected sent it there too, and the socket server keeps that copy.
            if (StandInServer.running.chat.io != null && !StandInServer.running.chat.io.getRoomOperations("user_" + request.userId).getClients().isEmpty()) {
                return status(true);
            }
            JsonObject message = new JsonObject();
            message.addProperty("_id", store.newId());
            message.addProperty("room_id", room);
            message.addProperty("text", request.get("message"));
            message.addProperty("from_user_id", request.userId);
            message.addProperty("to_user_id", other(room, request.userId));
            message.addProperty("status", "SENT");
            message.addProperty("createdAt", PostEndpoints.now());
            message.addProperty("updatedAt", PostEndpoints.now());
            store.table("chat_messages").put(message.get("_id").getAsString(), message);
            return status(true);
        });
        server.on("/chat/get_messages/", (request, store) -> {
            // Pages of twenty, newest first, as the chat screen puts each one above the ones it has.
            List<JsonObject> messages = roomMessages(store, request.get("room_id"));
            int page = Integer.parseInt(request.get("page"));
            JsonArray items = new JsonArray();
            for (int i = messages.size() - 1 - (page - 1) * 20; i >= Math.max(0, messages.size() - page * 20); i--) {
                items.add(messages.get(i));
            }
            JsonObject answer = status(store.users.containsKey(request.get("user_id")));
            answer.add("messages", items);
            answer.addProperty("page", page);
            return answer;
        });
        server.on("/chat/get_message_summary/", (request, store) -> {
            JsonObject answer = status(store.users.containsKey(request.get("user_id")));
            answer.add("Summary", rooms(store, request.get("user_id")));
            return answer;
        });
        server.on("/reset_unread_message_count/", (request, store) -> markRead(store, request.get("room_id"), request.userId));
        server.on("/chat/reset_unread_message_count/", (request, store) -> markRead(store, request.get("room_id"), request.get("user_id")));
        server.on("/verify_chat/", (request, store) -> {
            JsonObject answer = status(request.userId != null);
            answer.addProperty("blocked_by", blockedBy(store, request.userId, request.get("user_id")));
            return answer;
        });
        server.on("/chat/delete_chat/", (request, store) -> {
            String room = String.valueOf(request.get("room_id"));
            if (!store.users.containsKey(request.get("user_id")) || !room.contains(request.get("user_id"))) {
                return status(false);
            }
            store.table("chat_messages").values().removeIf(m -> room.equals(m.get("room_id").getAsString()));
            return status(true);
        });
        server.on("/un_friend_user/", (request, store) -> {
            boolean known = request.userId != null && store.table("chats").remove(request.userId + ">" + request.get("user_id")) != null;
            store.table("chats").remove(request.get("user_id") + ">" + request.userId);
            return status(known);
        });

        // chat requests: the requests others sent to the user, ten to a page
        server.on("/get_chat_requests/", (request, store) -> {
            JsonArray all = new JsonArray();
            for (Map.Entry<String, JsonObject> chat : store.table("chats").entrySet()) {
                String[] pair = chat.getKey().split(">");
                if (pair[0].equals(request.userId) && "REQUEST_RECEIVED".equals(chat.getValue().get("status").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("user", AccountEndpoints.profile(store, store.users.get(pair[1]), request.userId));
                    item.addProperty("status", "REQUESTED");
                    item.addProperty("timestamp", chat.getValue().has("timestamp") ? chat.getValue().get("timestamp").getAsString() : PostEndpoints.now());
                    item.addProperty("urlized_message", chat.getValue().has("message") ? chat.getValue().get("message").getAsString() : "");
                    all.add(item);
                }
            }
            JsonObject answer = AccountEndpoints.paged(all, request);
            answer.add("chat_requests", answer.remove("data"));
            answer.addProperty("total_chat_requests", all.size());
            return answer;
        });
        server.on("/ignore_chat/", (request, store) -> {
            JsonObject chat = store.table("chats").get(request.userId + ">" + request.get("user_id"));
            if (chat == null || !"REQUEST_RECEIVED".equals(chat.get("status").getAsString())) {
                return status(false);
            }
            chat.addProperty("status", "REJECT");
            return status(true);
        });

        // places and check-ins
        server.on("/check_in/", (request, store) -> {
            JsonObject place = place(store, request.get("google_place_id"), request.get("place_name"));
            if (request.userId == null || place == null) {
                return status(false);
            }
            String placeId = place.get("id").getAsString();
            store.table("checkins").put(request.userId, AccountEndpoints.object("place_id", placeId));
            conversation(store, placeId, request.userId, "CHECKIN", String.valueOf(request.get("text")));
            checkedInCount(store, placeId);
            JsonObject answer = status(true);
            answer.add("place", place);
            return answer;
        });
        server.on("/check_out/", (request, store) -> {
            String placeId = String.valueOf(request.get("place_id"));
            JsonObject checkin = request.userId == null ? null : store.table("checkins").get(request.userId);
            if (checkin == null || !placeId.equals(checkin.get("place_id").getAsString())) {
                return status(false);
            }
            store.table("checkins").remove(request.userId);
            conversation(store, placeId, request.userId, "CHECKOUT", "");
            checkedInCount(store, placeId);
            return status(true);
        });
        server.on("/get_users_checked_in/", (request, store) -> {
            JsonArray users = new JsonArray();
            for (String userId : checkedIn(store, String.valueOf(request.get("place_id")))) {
                JsonObject user = AccountEndpoints.profile(store, store.users.get(userId), request.userId);
                user.addProperty("percentage_match", match(store, request.userId, userId));
                user.addProperty("last_login_time", PostEndpoints.now());
                users.add(user);
            }
            JsonObject answer = AccountEndpoints.paged(users, request);
            answer.add("users", answer.remove("data"));
            answer.addProperty("total_users", users.size());
            return answer;
        });
        server.on("/get_place_conversation/", (request, store) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject message : store.table("place_conversations").values()) {
                if (message.get("place_id").getAsString().equals(request.get("place_id"))) {
                    all.add(message);
                }
            }
            JsonArray items = new JsonArray();
            int page = Integer.parseInt(request.get("page"));
            for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
                items.add(all.get(i));
            }
            JsonObject answer = status(request.userId != null);
            answer.add("place_conversations", items);
            answer.addProperty("page", page);
            return answer;
        });
        server.on("/create_place_conversation/", (request, store) -> {
            String placeId = String.valueOf(request.get("place_id"));
            String text = request.get("text");
            if (request.userId == null || !store.table("places").containsKey(placeId) || text == null || text.trim().isEmpty()) {
                return status(false);
            }
            conversation(store, placeId, request.userId, "CHAT", text);
            return status(true);
        });
        server.on("/get_overall_match/", (request, store) -> {
            // The topic in common: the first of the server's topics that both users follow. Users who share
            // none have no topic in common, which the answer gives as a failed one.
            JsonObject shared = null;
            for (JsonElement topic : store.topics()) {
                String id = topic.getAsJsonObject().get("id").getAsString();
                if (shared == null && request.userId != null && LoginEndpoints.followedTopics(store.users.get(request.userId)).contains(id)
                        && LoginEndpoints.followedTopics(store.users.get(request.get("user_id"))).contains(id)) {
                    shared = topic.getAsJsonObject();
                }
            }
            JsonObject answer = status(shared != null);
            answer.addProperty("percentage_match", match(store, request.userId, request.get("user_id")));
            answer.add("topic", shared == null ? com.google.gson.JsonNull.INSTANCE : shared);
            return answer;
        });

        // MCP: the post a new user is asked to share, and its later edit
        server.on("/mcp_topics/", (request, store) -> {
            JsonObject answer = status(true);
            answer.add("topics", store.topics());
            return answer;
        });
        server.on("/set_post_type_training/", (request, store) -> status(request.userId != null));
        server.on("/set_analytics/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            JsonObject event = LoginEndpoints.fields(request, "device_id", "type", "status");
            event.addProperty("user_id", request.userId);
            store.table("analytics").put(store.newId(), event);
            return status(true);
        });
        server.on("/mandatory_create_post/", (request, store) -> {
            if (request.userId == null || request.get("topic_id") == null) {
                return status(false);
            }
            JsonObject post = new JsonObject();
            String id = store.newId();
            post.addProperty("id", id);
            post.addProperty("type", "MCP");
            post.addProperty("created_by", request.userId);
            post.addProperty("timestamp", PostEndpoints.now());
            for (String list : new String[]{"people_to_meet_ids", "liked_by", "saved_by", "muted_by", "reported_by"}) {
                post.add(list, new JsonArray());
            }
            PostEndpoints.keepPostFields(post, request);
            store.table("posts").put(id, post);
            JsonObject answer = status(true);
            answer.addProperty("post_id", id);
            return answer;
        });
        // The image search (Bing's) that MCP runs for most topics: the server's own images, by name.
        server.on("/bing/v7.0/images/search/", (request, store) -> {
            JsonArray images = new JsonArray();
            for (JsonElement image : store.seed.getAsJsonArray("bing_images")) {
                if (image.getAsJsonObject().get("name").getAsString().toLowerCase().contains(String.valueOf(request.get("q")).toLowerCase())) {
                    images.add(image);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("value", images);
            return answer;
        });
        // The searches MCP runs for Music (YouTube's), Movies (TMDB's) and Books (Google Books'): the
        // server's own videos, movies and books (kept in each service's shape), by title.
        server.on("/youtube/v3/search/", (request, store) -> found("items", store, "youtube_videos", request.get("q"), "snippet", "title"));
        server.on("/3/search/movie/", (request, store) -> found("results", store, "tmdb_movies", request.get("query"), "original_title"));
        server.on("/books/v1/volumes/", (request, store) -> found("items", store, "google_books", request.get("q"), "volumeInfo", "title"));
        server.on("/mandatory_edit_post/", (request, store) -> {
            JsonObject post = store.table("posts").get(String.valueOf(request.get("post_id")));
            if (post == null || !post.get("created_by").getAsString().equals(request.userId)) {
                return status(false);
            }
            post.addProperty("text", request.get("text"));
            return status(true);
        });
    }

    /** {key: [the seed's entries of that list whose title (found along the path given) holds the query]} */
    static JsonObject found(String key, Store store, String list, String query, String... titlePath) {
        JsonArray matches = new JsonArray();
        for (JsonElement entry : store.seed.getAsJsonArray(list)) {
            JsonElement title = entry;
            for (String name : titlePath) {
                title = title.getAsJsonObject().get(name);
            }
            if (title.getAsString().toLowerCase().contains(String.valueOf(query).toLowerCase())) {
                matches.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(key, matches);
        return answer;
    }

    /** The search suggestions that MCP asks of Google (/search?output=firefox): the server's image names that start so. */
    static JsonArray suggestions(Store store, String query) {
        JsonArray names = new JsonArray();
        for (JsonElement image : store.seed.getAsJsonArray("bing_images")) {
            String name = image.getAsJsonObject().get("name").getAsString().toLowerCase();
            if (name.startsWith(String.valueOf(query).toLowerCase())) {
                names.add(name);
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(query);
        answer.add(names);
        return answer;
    }

    /** A user's MCP posts still without a description, as "MCP_ADD_DESC" notifications (the notifications list's). */
    static void mcpNotifications(Store store, String userId, List<JsonObject> notifications) {
        for (JsonObject post : store.table("posts").values()) {
            if ("MCP".equals(post.get("type").getAsString()) && post.get("created_by").getAsString().equals(userId)
                    && (!post.has("text") || post.get("text").getAsString().isEmpty())) {
                JsonObject notification = new JsonObject();
                String key = "mcp-" + post.get("id").getAsString();
                notification.addProperty("key", key);
                notification.addProperty("type", "MCP_ADD_DESC");
                notification.addProperty("count", 1);
                notification.add("from_user", com.google.gson.JsonNull.INSTANCE);
                notification.add("post", AccountEndpoints.object("id", post.get("id").getAsString()));
                notification.addProperty("created", post.get("timestamp").getAsString());
                notification.addProperty("message_text_urlized", "Add a few words to your post: say what you love about it");
                notification.addProperty("is_read", HomeEndpoints.state(store, userId).getAsJsonArray("read").contains(new com.google.gson.JsonPrimitive(key)));
                notifications.add(notification);
            }
        }
    }

    static String other(String room, String userId) {
        String[] ids = room.split("_");
        return ids[0].equals(userId) ? ids[ids.length - 1] : ids[0];
    }

    static String roomId(String a, String b) {
        return Long.parseLong(a) < Long.parseLong(b) ? a + "_" + b : b + "_" + a;
    }

    static List<JsonObject> roomMessages(Store store, String room) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.table("chat_messages").values()) {
            if (message.get("room_id").getAsString().equals(room)) {
                messages.add(message);
            }
        }
        return messages;
    }

    static JsonObject room(Store store, String userId, String otherId) {
        JsonObject other = store.users.get(otherId);
        String room = roomId(userId, otherId);
        JsonObject summary = new JsonObject();
        summary.addProperty("_id", room);
        summary.addProperty("room_id", room);
        summary.addProperty("user_id", userId);
        summary.addProperty("partner_user_id", otherId);
        summary.addProperty("type", "ONE_ON_ONE");
        summary.addProperty("blocked", !blockedBy(store, userId, otherId).isEmpty());
        JsonObject partner = new JsonObject();
        partner.addProperty("user_id", otherId);
        for (String field : new String[]{"first_name", "last_name", "gender"}) {
            partner.add(field, other.get(field));
        }
        partner.addProperty("profile_pic", other.has("profile_picture") ? other.get("profile_picture").getAsString() : "");
        summary.add("partner_user_obj", partner);
        List<JsonObject> messages = roomMessages(store, room);
        summary.addProperty("unread_messages", unread(store, room, userId));
        summary.add("last_message", messages.isEmpty() ? null : messages.get(messages.size() - 1));
        return summary;
    }

    /**
     * The user's chat list: a room for each friend (approved chat) and one for each meetup that the user
     * is a member of, each with its last message and the user's unread count.
     */
    static JsonArray rooms(Store store, String userId) {
        JsonArray rooms = new JsonArray();
        for (Map.Entry<String, JsonObject> chat : store.table("chats").entrySet()) {
            String[] pair = chat.getKey().split(">");
            if (pair[0].equals(userId) && "APPROVED".equals(chat.getValue().get("status").getAsString())
                    && store.users.containsKey(pair[1])) {
                rooms.add(room(store, pair[0], pair[1]));
            }
        }
        for (JsonObject meetup : store.table("meetups").values()) {
            if (meetup.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(String.valueOf(userId)))) {
                String room = "meetup_" + meetup.get("id").getAsString();
                JsonObject summary = new JsonObject();
                summary.addProperty("_id", room);
                summary.addProperty("room_id", room);
                summary.addProperty("user_id", userId);
                summary.addProperty("type", "MEETUP");
                summary.addProperty("meetup_id", meetup.get("id").getAsString());
                JsonObject shown = new JsonObject();
                shown.add("_id", meetup.get("id"));
                shown.add("text", meetup.get("text"));
                shown.add("image", meetup.get("image"));
                // a meetup without a title goes by its activity, as its details screen's header names it
                String title = PostEndpoints.string(meetup, "title");
                shown.addProperty("title", title.isEmpty() && meetup.get("activity").isJsonObject()
                        ? meetup.getAsJsonObject("activity").get("name").getAsString() : title);
                summary.add("meetup_obj", shown);
                summary.addProperty("unread_messages", unread(store, room, userId));
                JsonObject last = null;
                for (JsonObject message : store.table("meetup_messages").values()) {
                    last = room.equals(message.get("room_id").getAsString()) ? message : last;
                }
                summary.add("last_message", last);
                rooms.add(summary);
            }
        }
        return rooms;
    }

    /**
     * How many messages of a room the user has not read: in a one-to-one room those sent to the user and
     * not seen, in a meetup's room the others' messages after the last one the user read there.
     */
    static int unread(Store store, String room, String userId) {
        int unread = 0;
        if (room.startsWith("meetup_")) {
            JsonObject read = store.table("room_reads").get(userId + ">" + room);
            for (JsonObject message : store.table("meetup_messages").values()) {
                if (room.equals(message.get("room_id").getAsString()) && !message.get("from_user_id").getAsString().equals(userId)
                        && (read == null || message.get("_id").getAsLong() > read.get("last").getAsLong())) {
                    unread++;
                }
            }
            return unread;
        }
        for (JsonObject message : roomMessages(store, room)) {
            if (message.get("to_user_id").getAsString().equals(userId) && !"SEEN".equals(message.get("status").getAsString())) {
                unread++;
            }
        }
        return unread;
    }

    static JsonObject markRead(Store store, String room, String userId) {
        if (String.valueOf(room).startsWith("meetup_") && userId != null) {
            // A meetup's room is read up to its last message so far.
            JsonObject read = new JsonObject();
            read.addProperty("last", store.nextId - 1);
            store.table("room_reads").put(userId + ">" + room, read);
        }
        for (JsonObject message : roomMessages(store, String.valueOf(room))) {
            if (message.get("to_user_id").getAsString().equals(userId)) {
                message.addProperty("status", "SEEN");
            }
        }
        return status(userId != null);
    }

    static String blockedBy(Store store, String userId, String otherId) {
        if (store.table("blocks").containsKey(userId + ">" + otherId)) {
            return userId;
        }
        return store.table("blocks").containsKey(otherId + ">" + userId) ? otherId : "";
    }

    /** The server's place for a Google place (from the server's own places), kept on first use. */
    static JsonObject place(Store store, String googleId, String name) {
        for (JsonObject place : store.table("places").values()) {
            if (place.get("google_id").getAsString().equals(googleId)) {
                return place;
            }
        }
        for (JsonElement element : store.seed.getAsJsonArray("google_places")) {
            JsonObject google = element.getAsJsonObject();
            if (google.get("place_id").getAsString().equals(googleId)) {
                JsonObject place = new JsonObject();
                place.addProperty("id", store.newId());
                place.addProperty("google_id", googleId);
                place.addProperty("type", "BUSINESS_PLACE");
                place.addProperty("name", name == null ? google.get("name").getAsString() : name);
                place.addProperty("address", google.get("formatted_address").getAsString());
                place.addProperty("image", "");
                JsonObject location = google.getAsJsonObject("geometry").getAsJsonObject("location");
                place.add("lat", location.get("lat"));
                place.add("long", location.get("lng"));
                store.table("places").put(place.get("id").getAsString(), place);
                return place;
            }
        }
        return null;
    }

    static List<String> checkedIn(Store store, String placeId) {
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, JsonObject> checkin : store.table("checkins").entrySet()) {
            if (checkin.getValue().get("place_id").getAsString().equals(placeId)) {
                users.add(checkin.getKey());
            }
        }
        return users;
    }

    static void checkedInCount(Store store, String placeId) {
        FirebaseDatabase.getInstance().getReference("places/" + placeId + "/checked_in_count")
                .setValue((long) checkedIn(store, placeId).size());
    }

    /** Keeps a line of a place's conversation and adds it to the place's realtime conversation. */
    static void conversation(Store store, String placeId, String userId, String type, String text) {
        JsonObject author = store.users.get(userId);
        JsonObject line = new JsonObject();
        line.addProperty("place_id", placeId);
        line.addProperty("text", text);
        line.addProperty("type", type);
        line.addProperty("timestamp", PostEndpoints.now());
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.add("first_name", author.get("first_name"));
        user.add("last_name", author.get("last_name"));
        user.addProperty("profile_picture", author.has("profile_picture") ? author.get("profile_picture").getAsString() : "");
        line.add("user", user);
        store.table("place_conversations").put(store.newId(), line);
        Map<String, Object> live = new HashMap<>();
        Map<String, Object> liveUser = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : user.entrySet()) {
            liveUser.put(field.getKey(), field.getValue().getAsString());
        }
        live.put("user", liveUser);
        live.put("text", text);
        live.put("type", type);
        live.put("timestamp", line.get("timestamp").getAsString());
        FirebaseDatabase.getInstance().getReference("places/" + placeId + "/conversations").push().setValue(live);
    }

    /** The share of topics that two users both follow, 0 to 1. */
    static float match(Store store, String userId, String otherId) {
        List<String> mine = LoginEndpoints.followedTopics(userId == null ? null : store.users.get(userId));
        List<String> theirs = LoginEndpoints.followedTopics(otherId == null ? null : store.users.get(otherId));
        int both = 0;
        for (String topic : theirs) {
            both += mine.contains(topic) ? 1 : 0;
        }
        int all = mine.size() + theirs.size() - both;
        return all == 0 ? 0f : (float) both / all;
    }
}
