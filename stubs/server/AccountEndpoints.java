// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for the account, profile, credits and invites.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Endpoints.status;

public class AccountEndpoints {

    public static void register(StandInServer server) {
        // One path, three readers: the profile screens read "data" (a paged User list), the settings
        // read "users" (the same user, with its places as objects).
        server.on("/user_details/", (request, store) -> {
            JsonObject user = store.users.get(request.get("user_id"));
            JsonArray users = new JsonArray();
            if (user != null) {
                users.add(profile(store, user, request.userId));
                users.get(0).getAsJsonObject().addProperty("blocked_by", ChatEndpoints.blockedBy(store, String.valueOf(request.userId), string(user, "id")));
            }
            JsonObject answer = status(user != null);
            answer.add("data", users);
            answer.add("users", users);
            return answer;
        });
        server.on("/get_user_posts/", (request, store) -> {
            JsonArray items = new JsonArray();
            for (JsonObject post : store.table("posts").values()) {
                if (String.valueOf(request.get("user_id")).equals(string(post, "created_by"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", string(post, "id"));
                    item.addProperty("activity_type", "CREATE_POST");
                    item.add("post", PostEndpoints.postView(store, post, request.userId));
                    items.add(item);
                }
            }
            // the meetups the user created or joined, as the profile's meetup card reads them
            for (JsonObject meetup : store.table("meetups").values()) {
                boolean created = String.valueOf(request.get("user_id")).equals(string(meetup, "created_by"));
                if (created || meetup.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(String.valueOf(request.get("user_id"))))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", string(meetup, "id"));
                    item.addProperty("activity_type", created ? "CREATE_MEETUP" : "JOIN_MEETUP");
                    item.add("meetup", MeetupEndpoints.view(store, meetup, request.userId));
                    items.add(item);
                }
            }
            return paged(items, request);
        });

        // own profile and settings
        server.on("/update_user_status/", (request, store) -> set(store, request, "status", request.get("status")));
        server.on("/set_user_settings/", (request, store) -> {
            // Each call flips the named setting of the user.
            JsonObject settings = settings(store, request.userId);
            String type = request.get("type");
            boolean on = !settings.has(type) || settings.get(type).getAsBoolean();
            settings.addProperty(type, !on);
            return status(request.userId != null);
        });
        server.on("/update_friend_requests_per_day/", (request, store) ->
                set(store, request, "num_friend_requests", request.get("num_friend_requests")));
        server.on("/update_show_birthday_info/", (request, store) -> set(store, request, "show_age", request.get("show_age")));

        server.on("/set_apartment_details/", (request, store) -> {
            set(store, request, "apartment_tower", request.get("tower_name"));
            set(store, request, "apartment_flat_number", request.get("flat_name"));
            return set(store, request, "hide_apartment_flat_details", request.get("hide_details"));
        });
        // The towers that the users of the app have named so far.
        server.on("/get_apartment_towers/", (request, store) -> {
            JsonArray towers = new JsonArray();
            for (JsonObject user : store.users.values()) {
                String tower = string(user, "apartment_tower");
                if (tower != null && !tower.isEmpty() && !towers.contains(new com.google.gson.JsonPrimitive(tower))) {
                    towers.add(tower);
                }
            }
            JsonObject answer = status(true);
            answer.add("towers", towers);
            return answer;
        });
        // the profile picture editor: the user's pictures (kept by the upload endpoint) in the shape its slots read
        server.on("/get_profile_pictures/", (request, store) -> {
            JsonObject answer = status(store.users.containsKey(request.get("user_id")));
            answer.add("profile_pictures", pictures(store, request.get("user_id")));
            return answer;
        });
        StandInServer.Endpoint upload = server.endpoints.get("/upload_profile_pic/");
        server.on("/upload_profile_pic/", (request, store) -> {
            JsonElement answer = upload.answer(request, store);
            pictures(store, request.userId);
            return answer;
        });
        // an office user's work email, kept until the user follows the link the server mails
        server.on("/update_official_email/", (request, store) -> set(store, request, "official_email", request.get("email")));
        // Facebook connect verifies the account, unless another user already signed in with that Facebook account.
        server.on("/connect_facebook/", (request, store) -> {
            for (JsonObject known : store.users.values()) {
                if (("facebook:" + request.get("access_token")).equals(string(known, "account")) && !string(known, "id").equals(request.userId)) {
                    JsonObject answer = status(false);
                    answer.addProperty("error", "existing_account");
                    return answer;
                }
            }
            set(store, request, "facebook_id", request.get("facebook_id"));
            return set(store, request, "is_verified", "true");
        });
        server.on("/delete_account/", (request, store) -> {
            JsonObject user = request.userId == null ? null : store.users.get(request.userId);
            if (user != null) {
                user.addProperty("deactivated", true);
                user.addProperty("deactivation_feedback", request.get("feedback"));
            }
            return status(user != null);
        });

        // an announcement to the members of a post's or a meetup's community
        onIfAbsent(server, "/send_admin_notif/", (request, store) -> {
            JsonObject notice = object("text", request.get("text"));
            notice.addProperty("post_id", request.get("post_id"));
            notice.addProperty("meetup_id", request.get("meetup_id"));
            notice.addProperty("by", request.userId);
            store.table("announcements").put(store.newId(), notice);
            return status(request.userId != null);
        });

        // invite pages: friends are users with an approved chat, followers come from "follows"
        server.on("/get_user_friends/", (request, store) -> users(store, request, other -> {
            JsonObject chat = store.table("chats").get(request.userId + ">" + other);
            return chat != null && "APPROVED".equals(chat.get("status").getAsString());
        }));
        server.on("/get_user_followers/", (request, store) -> users(store, request,
                other -> store.table("follows").containsKey(other + ">" + request.get("user_id"))));
        server.on("/get_following_users/", (request, store) -> users(store, request,
                other -> store.table("follows").containsKey(request.get("user_id") + ">" + other)));
        server.on("/get_college_friends/", (request, store) -> users(store, request, other -> {
            JsonObject chat = store.table("chats").get(request.userId + ">" + other);
            return chat != null && "APPROVED".equals(chat.get("status").getAsString()) && sameCollege(store, request.userId, other);
        }));
        server.on("/get_college_followers/", (request, store) -> users(store, request,
                other -> store.table("follows").containsKey(other + ">" + request.get("user_id"))
                        && sameCollege(store, request.get("user_id"), other)));

        // another user's profile
        server.on("/report_user/", (request, store) -> {
            if (request.userId == null || !store.users.containsKey(request.get("user_id"))) {
                return status(false);
            }
            JsonObject report = object("user_id", request.get("user_id"));
            report.addProperty("by", request.userId);
            report.addProperty("issue_text", request.get("issue_text"));
            store.table("user_reports").put(store.newId(), report);
            return status(true);
        });
        server.on("/request_chat/", (request, store) -> chatStatus(store, request, "REQUESTED", "REQUEST_RECEIVED"));
        server.on("/cancel_chat_request/", (request, store) -> chatStatus(store, request, null, null));
        server.on("/approve_chat/", (request, store) -> chatStatus(store, request, "APPROVED", "APPROVED"));
        server.on("/block_chat/", (request, store) -> {
            store.table("blocks").put(request.userId + ">" + request.get("user_id"), object("blocked_by", request.userId));
            return status(request.userId != null);
        });
        server.on("/unblock_chat/", (request, store) -> {
            store.table("blocks").remove(request.userId + ">" + request.get("user_id"));
            return status(request.userId != null);
        });

        // credits: the amounts per action come from the seed, the user's totals from the user (this
        // replaces the home screen's answer, which had no totals for the credit screens to read).
        server.on("/get_credits_config/", (request, store) -> {
            JsonObject answer = Endpoints.withStatus(store.seed.getAsJsonObject("credits_config"));
            JsonObject user = request.userId == null ? null : store.users.get(request.userId);
            answer.addProperty("credits", user != null && user.has("credits") ? user.get("credits").getAsInt() : 0);
            answer.addProperty("remaining_credits", user != null && user.has("remaining_credits")
                    ? user.get("remaining_credits").getAsInt() : 0);
            return answer;
        });
    }

    static void onIfAbsent(StandInServer server, String path, StandInServer.Endpoint endpoint) {
        if (!server.endpoints.containsKey(path)) {
            server.on(path, endpoint);
        }
    }

    /** One page ("page" from 1) of the users that pass the test, as {"users": [...], "page": n}. */
    static JsonObject users(Store store, StandInServer.Request request, java.util.function.Predicate<String> test) {
        JsonArray all = new JsonArray();
        for (JsonObject user : store.users.values()) {
            String id = string(user, "id");
            if (test.test(id)) {
                all.add(profile(store, user, request.userId));
            }
        }
        JsonObject answer = paged(all, request);
        answer.add("users", answer.remove("data"));
        return answer;
    }

    static boolean sameCollege(Store store, String one, String other) {
        JsonObject user = store.users.get(one);
        String college = user == null ? null : string(user, "college_id");
        return college != null && college.equals(string(store.users.get(other), "college_id"));
    }

    /** The user's own settings (notifications, shake), kept by /set_user_settings/; all on at first. */
    static JsonObject settings(Store store, String userId) {
        JsonObject settings = store.table("user_settings").get(String.valueOf(userId));
        if (settings == null) {
            settings = new JsonObject();
            for (String type : new String[]{"push_notification", "email_notification", "shake_option"}) {
                settings.addProperty(type, true);
            }
            store.table("user_settings").put(String.valueOf(userId), settings);
        }
        return settings;
    }

    /** Adds the user's own settings to an answer of /get_user_settings/. */
    public static void addUserSettings(JsonObject answer, Store store, String userId) {
        if (userId != null) {
            for (java.util.Map.Entry<String, JsonElement> setting : settings(store, userId).entrySet()) {
                answer.add(setting.getKey(), setting.getValue());
            }
        }
    }

    /** The user's pictures, each with the flags and large picture that the editor's slots read. */
    static JsonArray pictures(Store store, String userId) {
        JsonObject user = userId == null ? null : store.users.get(userId);
        JsonArray pictures = user != null && user.has("profile_pictures") ? user.getAsJsonArray("profile_pictures") : new JsonArray();
        for (JsonElement picture : pictures) {
            JsonObject fields = picture.getAsJsonObject();
            for (String flag : new String[]{"is_facebook_dp", "is_insta_dp", "is_google_dp"}) {
                if (!fields.has(flag)) {
                    fields.addProperty(flag, false);
                }
            }
            fields.add("profile_picture_large", fields.get("profile_picture"));
        }
        return pictures;
    }

    /** Sets a field of the logged-in user. */
    static JsonObject set(Store store, StandInServer.Request request, String field, String value) {
        JsonObject user = request.userId == null ? null : store.users.get(request.userId);
        if (user != null) {
            user.addProperty(field, value);
        }
        return status(user != null);
    }

    /**
     * Keeps the chat request between the logged-in user and "user_id" in the "chats" table, as each
     * side sees it (null: none).
     */
    static JsonObject chatStatus(Store store, StandInServer.Request request, String mine, String theirs) {
        String other = request.get("user_id");
        if (request.userId == null || !store.users.containsKey(other)) {
            return status(false);
        }
        Map<String, JsonObject> chats = store.table("chats");
        if (mine == null) {
            chats.remove(request.userId + ">" + other);
            chats.remove(other + ">" + request.userId);
        } else {
            chats.put(request.userId + ">" + other, object("status", mine));
            chats.put(other + ">" + request.userId, object("status", theirs));
        }
        return status(true);
    }

    static JsonObject object(String field, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(field, value);
        return object;
    }

    /** A user as the profile screens read it: the stored fields over empty defaults. */
    static JsonObject profile(Store store, JsonObject user, String viewerId) {
        JsonObject view = new JsonObject();
        for (String place : new String[]{"area_place", "city_place", "hometown", "workplace", "education"}) {
            view.add(place, new JsonObject());
        }
        for (String text : new String[]{"area", "location", "apartment_tower", "apartment_flat_number", "status",
                "profile_picture", "birthday", "age"}) {
            view.addProperty(text, "");
        }
        JsonObject chat = viewerId == null ? null : store.table("chats").get(viewerId + ">" + string(user, "id"));
        view.addProperty("hide_apartment_flat_details", false);
        view.addProperty("chat_status", chat == null ? "BLANK" : chat.get("status").getAsString());
        view.add("people_to_meet", new JsonArray());
        int followers = 0;
        for (String follow : store.table("follows").keySet()) {
            followers += follow.endsWith(">" + string(user, "id")) ? 1 : 0;
        }
        view.addProperty("number_of_followers", followers);
        int following = 0;
        for (String follow : store.table("follows").keySet()) {
            following += follow.startsWith(string(user, "id") + ">") ? 1 : 0;
        }
        view.addProperty("number_of_following", following);
        for (java.util.Map.Entry<String, JsonElement> field : user.entrySet()) {
            view.add(field.getKey(), field.getValue());
        }
        // the area that the user gave (onboarding's /update_area/), by its name
        if (user.has("area_name")) {
            view.add("area", user.get("area_name"));
        }
        // the hometown, workplace and college that the user gave, as the objects the profile reads
        place(view, user, "hometown", "hometown_place_id", "hometown_name");
        place(view, user, "workplace", "workplace_id", "workplace_name", "work_designation", "work_designation", "work_status", "work_status");
        place(view, user, "education", "college_id", "college_name", "year_of_admission", "year_of_admission", "branch", "branch_name");
        return view;
    }

    /** view[key] = {"id": user[id], "name": user[name], then each further pair: field from user's field}, once the user gave the name. */
    static void place(JsonObject view, JsonObject user, String key, String id, String name, String... fields) {
        if (user.has(name)) {
            JsonObject place = object("id", user.has(id) ? string(user, id) : "");
            place.add("name", user.get(name));
            for (int i = 0; i < fields.length; i += 2) {
                place.add(fields[i], user.has(fields[i + 1]) ? user.get(fields[i + 1]) : new com.google.gson.JsonPrimitive(""));
            }
            view.add(key, place);
        }
    }

    /** One page of items, "items_per_page" to a page, numbered from 1 by the "page" field. */
    static JsonObject paged(JsonArray all, StandInServer.Request request) {
        int perPage = 10;
        int page = request.get("page") == null ? 1 : Integer.parseInt(request.get("page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = status(true);
        answer.add("data", items);
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", perPage);
        return answer;
    }

    static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
