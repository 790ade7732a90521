// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for meetups and their chat.
package server;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import static server.Endpoints.status;

public class MeetupEndpoints {

    public static void register(StandInServer server) {
        server.on("/get_all_activities/", (request, store) -> {
            JsonObject answer = status(true);
            answer.add("activities", store.seed.get("activities"));
            return answer;
        });
        server.on("/create_meetup/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            JsonObject meetup = new JsonObject();
            String id = store.newId();
            meetup.addProperty("id", id);
            meetup.addProperty("unique_url", "m" + id);
            meetup.addProperty("title", request.get("title"));
            meetup.addProperty("text", request.get("text"));
            topicAndActivity(meetup, request, store);
            meetup.addProperty("type", request.get("post_type"));
            meetup.addProperty("lat", Double.parseDouble(request.get("lat")));
            meetup.addProperty("long", Double.parseDouble(request.get("long")));
            meetup.add("locations", new JsonArray());
            String start = request.get("start_time");
            Instant startAt = start == null || start.isEmpty() ? Instant.now() : Instant.parse(start);
            meetup.addProperty("start_time", EventEndpoints.timestamp(Date.from(startAt)));
            meetup.addProperty("end_time", EventEndpoints.timestamp(Date.from(startAt.plus(2, ChronoUnit.HOURS))));
            meetup.addProperty("timestamp", PostEndpoints.now());
            meetup.addProperty("privacy", "ALL");
            meetup.addProperty("max_participants", 10);
            meetup.addProperty("address", "");
            meetup.addProperty("image", "");
            meetup.add("people_to_meet", new JsonArray());
            meetup.addProperty("created_by", request.userId);
            JsonArray members = new JsonArray();
            members.add(request.userId);
            meetup.add("members", members);
            meetup.add("requests", new JsonArray());
            store.table("meetups").put(id, meetup);
            JsonObject answer = status(true);
            answer.addProperty("meetup_id", id);
            return answer;
        });
        server.on("/get_single_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null) {
                return status(false);
            }
            JsonArray list = new JsonArray();
            list.add(view(store, meetup, request.userId));
            JsonObject answer = status(true);
            answer.add("data", list);
            answer.add("meetups", list);
            return answer;
        });
        server.on("/join_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || request.userId == null) {
                return status(false);
            }
            JsonArray members = meetup.getAsJsonArray("members");
            JsonObject answer = status(members.size() < meetup.get("max_participants").getAsInt());
            if (answer.get("status").getAsString().equals("PASS")) {
                JsonObject left = store.table("meetups").get(String.valueOf(request.get("leave_meetup_id")));
                if (left != null) {
                    left.getAsJsonArray("members").remove(new JsonPrimitive(request.userId));
                }
                members.add(request.userId);
                joined(server, store, meetup, request.userId);
            } else {
                answer.addProperty("message", "HOUSE_FULL");
            }
            answer.add("data", view(store, meetup, request.userId));
            return answer;
        });
        server.on("/leave_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || !meetup.getAsJsonArray("members").remove(new JsonPrimitive(String.valueOf(request.userId)))) {
                return status(false);
            }
            return status(true);
        });
        server.on("/users_going_to_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null) {
                return status(false);
            }
            JsonObject answer = page(view(store, meetup, request.userId).getAsJsonArray("users_going"), request);
            answer.add("users", answer.get("data"));
            return answer;
        });
        server.on("/create_meetup_comment/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || request.userId == null) {
                return status(false);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", store.newId());
            comment.addProperty("meetup_id", meetup.get("id").getAsString());
            comment.addProperty("text", request.get("text"));
            comment.addProperty("timestamp", PostEndpoints.now());
            comment.addProperty("created_by", request.userId);
            comment.add("user_mentions", new JsonArray());
            store.table("meetup_comments").put(comment.get("id").getAsString(), comment);
            // The members' details screens listen on the meetup's comment node, which holds its latest
            // comment (the one a screen already has when it starts listening).
            JsonObject live = comment.deepCopy();
            JsonObject author = store.users.get(request.userId);
            JsonObject by = new JsonObject();
            for (String field : new String[]{"id", "first_name", "last_name", "username", "profile_picture", "gender", "age", "location"}) {
                by.addProperty(field, PostEndpoints.string(author, field));
            }
            live.add("created_by", by);
            java.util.Map<String, Object> node = new java.util.HashMap<>();
            node.put(comment.get("id").getAsString(), new com.google.gson.Gson().fromJson(live, java.util.Map.class));
            FirebaseDatabase.getInstance().getReference("meetup/" + meetup.get("id").getAsString() + "/comment").setValue(node);
            return status(true);
        });
        server.on("/get_meetup_comments/", (request, store) -> {
            JsonArray comments = new JsonArray();
            for (JsonObject comment : store.table("meetup_comments").values()) {
                if (comment.get("meetup_id").getAsString().equals(request.get("meetup_id"))) {
                    JsonObject shown = comment.deepCopy();
                    shown.add("created_by", store.users.get(comment.get("created_by").getAsString()));
                    comments.add(shown);
                }
            }
            JsonObject answer = page(comments, request);
            answer.add("meetup_comments", answer.remove("data"));
            answer.addProperty("has_next_page", false);
            return answer;
        });
        server.on("/match_meetup/", (request, store) -> {
            // The first meetup that is on, has room and that the user is not in yet.
            for (JsonObject meetup : store.table("meetups").values()) {
                JsonObject view = view(store, meetup, request.userId);
                if (!view.get("is_going").getAsBoolean() && !view.get("is_expired").getAsBoolean()
                        && view.get("num_going").getAsInt() < meetup.get("max_participants").getAsInt()) {
                    JsonObject answer = status(true);
                    answer.add("data", view);
                    answer.addProperty("message", "MATCHED");
                    return answer;
                }
            }
            JsonObject answer = status(false);
            answer.addProperty("message", "NO_MATCH");
            return answer;
        });
        server.on("/get_meetups/", (request, store) -> {
            // the meetup tab's feed: the meetups that are still on, newest first
            JsonArray feed = new JsonArray();
            for (JsonObject meetup : store.table("meetups").values()) {
                JsonObject view = view(store, meetup, request.userId);
                if (!view.get("is_expired").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", "FEED_MEETUP");
                    item.addProperty("reason", "NEARBY");
                    item.add("activity", meetup.get("activity"));
                    item.addProperty("reason_message", "");
                    item.addProperty("reason_message_urlized", "");
                    item.add("meetup", view);
                    feed.add(item);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = feed.size() - 1; i >= 0; i--) {
                newestFirst.add(feed.get(i));
            }
            return page(newestFirst, request);
        });
        server.on("/edit_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || !meetup.get("created_by").getAsString().equals(request.userId)) {
                return status(false);
            }
            for (String field : new String[]{"title", "text", "privacy", "address"}) {
                if (request.get(field) != null) {
                    meetup.addProperty(field, request.get(field));
                }
            }
            topicAndActivity(meetup, request, store);
            if (Integer.parseInt(request.get("max_participants")) > 0) {
                meetup.addProperty("max_participants", Integer.parseInt(request.get("max_participants")));
            }
            Instant end = Instant.parse(meetup.get("end_time").getAsString());
            meetup.addProperty("end_time", EventEndpoints.timestamp(Date.from(end.plus(Long.parseLong(request.get("extend_end_time_by_mins")), ChronoUnit.MINUTES))));
            JsonObject answer = status(true);
            answer.addProperty("meetup_id", meetup.get("id").getAsString());
            return answer;
        });
        server.on("/delete_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || !meetup.get("created_by").getAsString().equals(request.userId)) {
                return status(false);
            }
            store.table("meetups").remove(request.get("meetup_id"));
            return status(true);
        });
        // Join requests: a user asks, the meetup's creator approves (a member then) or rejects.
        server.on("/request_join_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || request.userId == null || meetup.getAsJsonArray("members").contains(new JsonPrimitive(request.userId))) {
                return status(false);
            }
            meetup.getAsJsonArray("requests").add(request.userId);
            return status(true);
        });
        server.on("/users_requested_to_meetup/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null) {
                return status(false);
            }
            JsonArray users = new JsonArray();
            for (String kind : new String[]{"requests", "members"}) {
                for (JsonElement id : meetup.getAsJsonArray(kind)) {
                    JsonObject user = store.users.get(id.getAsString()).deepCopy();
                    user.addProperty("meetup_request_status", kind.equals("requests") ? "REQUESTED" : "APPROVED");
                    user.addProperty("percentage_match", ChatEndpoints.match(store, request.userId, id.getAsString()));
                    users.add(user);
                }
            }
            JsonObject answer = page(users, request);
            answer.add("users", answer.get("data"));
            return answer;
        });
        for (String decision : new String[]{"/approve_meetup_request/", "/reject_meetup_request/", "/remove_user_from_meetup/"}) {
            server.on(decision, (request, store) -> {
                JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
                JsonPrimitive user = new JsonPrimitive(String.valueOf(request.get("user_id")));
                if (meetup == null || !meetup.get("created_by").getAsString().equals(request.userId)
                        || !meetup.getAsJsonArray(decision.startsWith("/remove") ? "members" : "requests").remove(user)) {
                    return status(false);
                }
                if (decision.startsWith("/approve")) {
                    meetup.getAsJsonArray("members").add(user);
                }
                return status(true);
            });
        }
        // the creator's "receive requests" switch
        for (String toggle : new String[]{"/start_meetup_requests/", "/stop_meetup_requests/"}) {
            server.on(toggle, (request, store) -> {
                JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
                if (meetup == null || !meetup.get("created_by").getAsString().equals(request.userId)) {
                    return status(false);
                }
                meetup.addProperty("is_hidden", toggle.startsWith("/stop"));
                return status(true);
            });
        }
        // the meetup's album: its members' photos
        server.on("/add_meetup_image/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || !meetup.getAsJsonArray("members").contains(new JsonPrimitive(String.valueOf(request.userId)))) {
                return status(false);
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", store.newId());
            image.addProperty("meetup_id", meetup.get("id").getAsString());
            image.addProperty("image", request.get("image"));
            image.addProperty("media_type", "IMAGE");
            image.addProperty("uploaded_by", request.userId);
            store.table("meetup_images").put(image.get("id").getAsString(), image);
            return status(true);
        });
        server.on("/get_meetup_album/", (request, store) -> {
            JsonArray images = new JsonArray();
            for (JsonObject image : store.table("meetup_images").values()) {
                if (image.get("meetup_id").getAsString().equals(request.get("meetup_id"))) {
                    JsonObject shown = image.deepCopy();
                    shown.add("uploaded_by", store.users.get(image.get("uploaded_by").getAsString()));
                    images.add(shown);
                }
            }
            JsonObject answer = page(images, request);
            answer.add("images", answer.remove("data"));
            answer.addProperty("total", images.size());
            return answer;
        });
        server.on("/delete_meetup_image/", (request, store) -> {
            JsonObject image = store.table("meetup_images").get(request.get("image_id"));
            JsonObject meetup = image == null ? null : store.table("meetups").get(image.get("meetup_id").getAsString());
            if (meetup == null || !(image.get("uploaded_by").getAsString().equals(request.userId)
                    || meetup.get("created_by").getAsString().equals(request.userId))) {
                return status(false);
            }
            store.table("meetup_images").remove(request.get("image_id"));
            return status(true);
        });
        server.on("/report_meetup_image/", (request, store) -> {
            if (request.userId == null || !store.table("meetup_images").containsKey(request.get("image_id"))) {
                return status(false);
            }
            store.table("meetup_image_reports").put(request.userId + ">" + request.get("image_id"), LoginEndpoints.fields(request, "image_id"));
            return status(true);
        });
        // Asking for recommendations: a post of the type sent, kept as the post endpoints keep posts.
        server.on("/create_ask_reco/", (request, store) -> {
            JsonObject answer = server.endpoints.get("/create_post_reco/").answer(request, store).getAsJsonObject();
            if (answer.has("post_id")) {
                store.table("posts").get(answer.get("post_id").getAsString()).addProperty("type", request.get("post_type"));
            }
            return answer;
        });
        server.on("/edit_ask_reco/", (request, store) -> server.endpoints.get("/edit_post_reco/").answer(request, store));
        server.on("/get_meetup_moderators/", (request, store) -> {
            // its creator and the members it made moderators
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null) {
                return status(false);
            }
            JsonArray moderators = new JsonArray();
            for (JsonElement member : meetup.getAsJsonArray("members")) {
                if (ChatSocketServer.isModerator(store, "meetup_" + meetup.get("id").getAsString(), member.getAsString())) {
                    moderators.add(store.users.get(member.getAsString()));
                }
            }
            JsonObject answer = page(moderators, request);
            answer.add("users", answer.get("data"));
            return answer;
        });
        server.on("/enter_group_chat/", (request, store) -> {
            JsonObject meetup = store.table("meetups").get(request.get("meetup_id"));
            if (meetup == null || request.userId == null) {
                return status(false);
            }
            if (!meetup.has("messaged")) {
                meetup.add("messaged", new JsonArray());
            }
            meetup.getAsJsonArray("messaged").add(request.userId);
            return status(true);
        });
        server.on("/remove_meetup_messages/", (request, store) -> {
            JsonObject message = store.table("meetup_messages").get(request.get("message_ids"));
            if (message == null || !(message.get("from_user_id").getAsString().equals(request.userId)
                    || ChatSocketServer.isModerator(store, message.get("room_id").getAsString(), request.userId))) {
                return status(false);
            }
            message.addProperty("is_deleted", true);
            return status(true);
        });
        // chat host: the live meetup's messages, newest first, as the chat socket leaves them
        server.on("/chat/get_meetup_messages/", (request, store) -> {
            JsonArray messages = new JsonArray();
            for (JsonObject message : store.table("meetup_messages").values()) {
                if (message.get("room_id").getAsString().equals(request.get("room_id"))) {
                    messages.add(message);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) {
                newestFirst.add(messages.get(i));
            }
            JsonObject answer = page(newestFirst, request);
            answer.add("messages", answer.remove("data"));
            return answer;
        });
    }

    /** The room's system message that a user joined, kept with its messages and sent to its sockets. */
    static void joined(StandInServer server, Store store, JsonObject meetup, String userId) {
        JsonObject message = new JsonObject();
        String name = store.users.get(userId).get("first_name").getAsString();
        message.addProperty("_id", store.newId());
        message.addProperty("uuid", "joined-" + message.get("_id").getAsString());
        message.addProperty("room_id", "meetup_" + meetup.get("id").getAsString());
        message.addProperty("text", name + " joined the activity");
        message.addProperty("type", "USER_JOINED");
        message.addProperty("is_system_generated", true);
        message.addProperty("from_user_id", userId);
        message.addProperty("from_user_first_name", name);
        message.addProperty("createdAt", PostEndpoints.now());
        store.table("meetup_messages").put(message.get("_id").getAsString(), message);
        if (server.chat.io != null) {
            ChatSocketServer.send(server.chat.audience(message.get("room_id").getAsString(), null), "meetup_message", message);
        }
    }

    /** The meetup as the given user sees it: its members as users, and whether the user is one. */
    static JsonObject view(Store store, JsonObject meetup, String userId) {
        JsonObject view = meetup.deepCopy();
        view.remove("members");
        view.remove("requests");
        JsonArray going = new JsonArray();
        for (JsonElement member : meetup.getAsJsonArray("members")) {
            going.add(store.users.get(member.getAsString()));
        }
        view.add("users_going", going);
        view.addProperty("num_going", going.size());
        view.addProperty("is_going", meetup.getAsJsonArray("members").contains(new JsonPrimitive(String.valueOf(userId))));
        if (view.get("is_going").getAsBoolean()) {
            view.addProperty("meetup_request_status", "APPROVED");
        }
        view.add("created_by", store.users.get(meetup.get("created_by").getAsString()));
        view.addProperty("is_expired", Instant.parse(meetup.get("end_time").getAsString()).isBefore(Instant.now()));
        view.addProperty("pending_requests_count", meetup.getAsJsonArray("requests").size());
        view.addProperty("approved_requests_count", meetup.getAsJsonArray("members").size() - 1);
        view.addProperty("is_hidden", meetup.has("is_hidden") && meetup.get("is_hidden").getAsBoolean());
        view.addProperty("has_messaged", meetup.has("messaged") && meetup.getAsJsonArray("messaged").contains(new JsonPrimitive(String.valueOf(userId))));
        return view;
    }

    /** One page of 20 items of the list, as the paged answers carry it. */
    static JsonObject page(JsonArray items, StandInServer.Request request) {
        int page = request.get("page") == null ? 1 : Integer.parseInt(request.get("page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(items.size(), page * 20); i++) {
            data.add(items.get(i));
        }
        JsonObject answer = status(true);
        answer.add("data", data);
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", 20);
        return answer;
    }

    /** The topic and activity that the meetup form names by topic_id and activity_id, on create and on edit. */
    static void topicAndActivity(JsonObject meetup, StandInServer.Request request, Store store) {
        meetup.add("topic", find(store.topics(), request.get("topic_id")));
        JsonObject activity = find(store.seed.getAsJsonArray("activities"), request.get("activity_id"));
        meetup.add("post_activity", activity);
        meetup.add("activity", activity);
    }

    static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
