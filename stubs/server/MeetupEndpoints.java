// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for meetups and their chat.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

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
            meetup.add("topic", find(store.topics(), request.get("topic_id")));
            JsonObject activity = find(store.seed.getAsJsonArray("activities"), request.get("activity_id"));
            meetup.add("post_activity", activity);
            meetup.add("activity", activity);
            meetup.addProperty("type", request.get("post_type"));
            meetup.addProperty("lat", Double.parseDouble(request.get("lat")));
            meetup.addProperty("long", Double.parseDouble(request.get("long")));
            meetup.add("locations", new JsonArray());
            String start = request.get("start_time");
            Instant startAt = start == null || start.isEmpty() ? Instant.now() : Instant.parse(start);
            meetup.addProperty("start_time", startAt.toString());
            meetup.addProperty("end_time", startAt.plus(2, ChronoUnit.HOURS).toString());
            meetup.addProperty("timestamp", Instant.now().toString());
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
                members.add(request.userId);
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
            comment.addProperty("timestamp", Instant.now().toString());
            comment.addProperty("created_by", request.userId);
            comment.add("user_mentions", new JsonArray());
            store.table("meetup_comments").put(comment.get("id").getAsString(), comment);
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
        view.add("created_by", store.users.get(meetup.get("created_by").getAsString()));
        view.addProperty("is_expired", Instant.parse(meetup.get("end_time").getAsString()).isBefore(Instant.now()));
        view.addProperty("pending_requests_count", meetup.getAsJsonArray("requests").size());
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

    static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
