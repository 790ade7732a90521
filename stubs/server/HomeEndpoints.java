// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for the home tabs, feed, search and notifications.
// The feed is made of the "posts" table (shown as PostEndpoints shows a post), newest first, in pages; page 1
// carries the new-users slot that /get_feed_people_suggestion/ fills, and the cards that cards() adds; the
// page with the last post ends with the end-of-results card. A user's notifications come from what
// others did to the user's things (their comments on the user's posts); which ones the user has seen and
// read is kept in "notification_states".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Endpoints.status;

public class HomeEndpoints {

    static final int FEED_PAGE_SIZE = 10;

    public static void register(StandInServer server) {
        server.on("/get_feed/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            JsonObject viewer = store.users.get(request.userId);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : store.table("posts").values()) {
                JsonObject author = store.users.get(post.get("created_by").getAsString());
                boolean muted = post.has("muted_by") && post.getAsJsonArray("muted_by").contains(new JsonPrimitive(request.userId));
                // The city feed holds the posts of the people of the viewer's city.
                if (!muted && (!"CITY".equals(request.get("content_type"))
                        || author != null && PostEndpoints.string(author, "location").equals(PostEndpoints.string(viewer, "location")))) {
                    posts.add(post);
                }
            }
            Collections.reverse(posts);
            int page = Integer.parseInt(request.get("page"));
            JsonArray feed = new JsonArray();
            for (int i = (page - 1) * FEED_PAGE_SIZE; i < Math.min(posts.size(), page * FEED_PAGE_SIZE); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "FEED_POST");
                item.add("post", PostEndpoints.postView(store, posts.get(i), request.userId));
                item.addProperty("reason_message_urlized", "");
                feed.add(item);
            }
            if (page == 1 && feed.size() > 0) {
                cards(store, viewer, request.userId, feed);
                JsonObject newUsers = new JsonObject();
                newUsers.addProperty("type", "FEED_NEW_USERS");
                feed.add(newUsers);
                // The rate-us card asks until the user has said whether they enjoy the app.
                if (!viewer.has("likes_the_app")) {
                    JsonObject rateUs = new JsonObject();
                    rateUs.addProperty("type", "SHOW_RATE_US");
                    feed.add(rateUs);
                }
            }
            // The end-of-results card closes the page that holds the last post.
            if (posts.size() > (page - 1) * FEED_PAGE_SIZE && posts.size() <= page * FEED_PAGE_SIZE) {
                feed.add(item("FEED_END"));
            }
            JsonObject answer = status(true);
            answer.addProperty("page", page);
            answer.addProperty("items_per_page", FEED_PAGE_SIZE);
            answer.add("feed", feed);
            return answer;
        });
        server.on("/get_feed_people_suggestion/", (request, store) -> {
            // The other users, newest first, with the date each joined (users without one are not listed).
            JsonArray users = new JsonArray();
            List<JsonObject> all = new ArrayList<>(store.users.values());
            Collections.reverse(all);
            for (JsonObject user : all) {
                if (!user.get("id").getAsString().equals(request.userId) && user.has("date_joined")) {
                    users.add(PostEndpoints.userView(store, user.get("id").getAsString()));
                }
            }
            JsonObject answer = status(request.userId != null);
            answer.addProperty("type", "FEED_NEW_USERS");
            answer.addProperty("page", 1);
            answer.addProperty("items_per_page", users.size());
            answer.add("data", users);
            return answer;
        });
        server.on("/search/", (request, store) -> {
            if ("firefox".equals(request.get("output"))) {
                return ChatEndpoints.suggestions(store, request.get("q"));
            }
            // Posts whose title or text holds the words asked for, newest first, in pages of ten.
            if (request.userId == null) {
                return status(false);
            }
            String q = request.get("q").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : store.table("posts").values()) {
                String words = (PostEndpoints.string(post, "title") + " " + PostEndpoints.string(post, "text")).toLowerCase();
                if (words.contains(q)) {
                    found.add(post);
                }
            }
            Collections.reverse(found);
            int page = Integer.parseInt(request.get("page"));
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
                JsonObject result = PostEndpoints.postView(store, found.get(i), request.userId);
                result.addProperty("obj_type", "POST");
                result.addProperty("percentage_match_in_topic", 0);
                results.add(result);
            }
            JsonObject answer = status(true);
            answer.addProperty("page", page);
            answer.add("results", results);
            return answer;
        });

        server.on("/get_notifications/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            List<JsonObject> notifications = notificationsOf(store, request.userId);
            int page = Integer.parseInt(request.get("page"));
            int unread = 0;
            JsonArray pageItems = new JsonArray();
            for (int i = 0; i < notifications.size(); i++) {
                unread += notifications.get(i).get("is_read").getAsBoolean() ? 0 : 1;
                if (i >= (page - 1) * 10 && i < page * 10) {
                    pageItems.add(notifications.get(i));
                }
            }
            JsonObject answer = status(true);
            answer.addProperty("page", page);
            answer.addProperty("unread_notifs", unread);
            answer.add("notifications", pageItems);
            return answer;
        });
        server.on("/reset_unseen_notification_num/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            // "NOTIFS" counts the notifications as seen ("MESSAGES", the chat list's, leaves its messages unread
            // until their rooms are read).
            for (JsonObject notification : "NOTIFS".equals(request.get("type")) ? notificationsOf(store, request.userId) : new ArrayList<JsonObject>()) {
                state(store, request.userId).getAsJsonArray("seen").add(notification.get("key"));
            }
            return status(true);
        });
        server.on("/mark_notification_as_read/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            state(store, request.userId).getAsJsonArray("read").add(request.get("key"));
            return status(true);
        });
        server.on("/mark_all_notifications_as_read/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            for (JsonObject notification : notificationsOf(store, request.userId)) {
                state(store, request.userId).getAsJsonArray("read").add(notification.get("key"));
            }
            return status(true);
        });
        server.on("/set_like_the_app/", (request, store) -> setUserFlag(request, store, "likes_the_app", true));
        server.on("/set_dont_like_the_app/", (request, store) -> setUserFlag(request, store, "likes_the_app", false));
        server.on("/set_play_store_rated/", (request, store) -> setUserFlag(request, store, "play_store_rated", true));
        server.on("/update_notification_status/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            store.users.get(request.userId).addProperty("is_notification_enabled", Boolean.parseBoolean(request.get("is_notification_enabled")));
            return status(true);
        });
        server.on("/get_unseen_notification_num/", (request, store) -> {
            int unseen = 0;
            for (JsonObject notification : notificationsOf(store, request.userId)) {
                if (!state(store, request.userId).getAsJsonArray("seen").contains(notification.get("key"))) {
                    unseen++;
                }
            }
            // the unread messages of the user's chat list
            int unseenMessages = 0;
            for (com.google.gson.JsonElement room : ChatEndpoints.rooms(store, request.userId)) {
                unseenMessages += room.getAsJsonObject().get("unread_messages").getAsInt();
            }
            JsonObject answer = status(request.userId != null);
            answer.addProperty("unseen_notifications", unseen);
            answer.addProperty("unseen_messages", unseenMessages);
            return answer;
        });
        server.on("/set_online/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            store.users.get(request.userId).addProperty("is_online", true);
            return status(true);
        });
        server.on("/get_user_current_live_meetup/", (request, store) -> {
            // The newest meetup not yet over that the user is a member of (MeetupEndpoints' "meetups").
            JsonObject answer = status(request.userId != null);
            answer.add("data", com.google.gson.JsonNull.INSTANCE);
            for (JsonObject meetup : store.table("meetups").values()) {
                if (meetup.getAsJsonArray("members").contains(new JsonPrimitive(String.valueOf(request.userId)))
                        && java.time.Instant.parse(meetup.get("end_time").getAsString()).isAfter(java.time.Instant.now())) {
                    answer.add("data", MeetupEndpoints.view(store, meetup, request.userId));
                }
            }
            return answer;
        });
    }

    static JsonObject item(String type) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        return item;
    }

    /**
     * The cards of the first page besides the posts: the people of the viewer's city, a poll the
     * viewer has not answered yet (the seed's polls, the "poll_votes" table), and an invite while
     * the viewer has no friend (an approved chat) yet.
     */
    static void cards(Store store, JsonObject viewer, String viewerId, JsonArray feed) {
        String city = PostEndpoints.string(viewer, "location");
        JsonArray users = new JsonArray();
        for (JsonObject user : store.users.values()) {
            String id = user.get("id").getAsString();
            if (!city.isEmpty() && !id.equals(viewerId) && city.equals(PostEndpoints.string(user, "location"))) {
                JsonObject view = PostEndpoints.userView(store, id);
                view.addProperty("distance", 0);
                view.add("people_to_meet", new JsonArray());
                users.add(view);
            }
        }
        if (users.size() > 0) {
            JsonObject people = item("FEED_USERS");
            people.addProperty("user_message", "People in " + city);
            people.add("users", users);
            feed.add(people);
        }
        for (com.google.gson.JsonElement poll : store.seed.getAsJsonArray("polls")) {
            if (!store.table("poll_votes").containsKey(viewerId + ":" + poll.getAsJsonObject().get("id").getAsString())) {
                feed.add(item("RECOMM_POLL"));
                break;
            }
        }
        boolean hasFriend = false;
        for (java.util.Map.Entry<String, JsonObject> chat : store.table("chats").entrySet()) {
            hasFriend |= chat.getKey().startsWith(viewerId + ">") && "APPROVED".equals(PostEndpoints.string(chat.getValue(), "status"));
        }
        if (!hasFriend) {
            feed.add(item("FEED_INVITE"));
        }
    }

    static JsonObject setUserFlag(StandInServer.Request request, Store store, String flag, boolean value) {
        if (request.userId == null) {
            return status(false);
        }
        store.users.get(request.userId).addProperty(flag, value);
        return status(true);
    }

    /**
     * The user's notifications, newest first: each comment that someone else wrote on one of the
     * user's posts, read or not as the user marked it.
     */
    static List<JsonObject> notificationsOf(Store store, String userId) {
        List<JsonObject> notifications = new ArrayList<>();
        ChatEndpoints.mcpNotifications(store, userId, notifications);
        for (JsonObject comment : store.table("post_comments").values()) {
            JsonObject post = store.table("posts").get(comment.get("post_id").getAsString());
            String authorId = comment.get("created_by").getAsString();
            if (post == null || !post.get("created_by").getAsString().equals(userId) || authorId.equals(userId)) {
                continue;
            }
            JsonObject author = PostEndpoints.userView(store, authorId);
            if (!author.has("is_online")) {
                author.addProperty("is_online", false);
            }
            JsonObject notification = new JsonObject();
            String key = "comment-" + comment.get("id").getAsString();
            notification.addProperty("key", key);
            notification.addProperty("type", "COMMENT_ON_POST");
            notification.addProperty("count", 1);
            notification.add("from_user", author);
            notification.add("post", PostEndpoints.postView(store, post, userId));
            notification.add("comment", PostEndpoints.commentView(store, comment, userId));
            notification.addProperty("created", comment.get("timestamp").getAsString());
            notification.addProperty("message_text_urlized", "<b>" + author.get("first_name").getAsString() + " "
                    + author.get("last_name").getAsString() + "</b> commented on your post");
            notification.addProperty("is_read", state(store, userId).getAsJsonArray("read").contains(new JsonPrimitive(key)));
            notifications.add(notification);
        }
        Collections.reverse(notifications);
        return notifications;
    }

    /** What the user has done with their notifications: the keys seen and those read. */
    static JsonObject state(Store store, String userId) {
        JsonObject state = store.table("notification_states").get(userId);
        if (state == null) {
            state = new JsonObject();
            state.add("seen", new JsonArray());
            state.add("read", new JsonArray());
            store.table("notification_states").put(userId, state);
        }
        return state;
    }

}
