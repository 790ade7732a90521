// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for communities and colleges.
// Communities ("communities" table, with seed.json's) keep their members' ids in "follower_ids" and their creator
// in "created_by" (as PostEndpoints reads them); each answer shows a community as the asking user sees it, lists newest first. A
// community's feed is the posts (PostEndpoints' "posts") that name it. Colleges come from seed.json; a user's
// college and suggested colleges are kept as sent. Image uploads are served by EventEndpoints' /upload_image/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommunityEndpoints {

    static final int PER_PAGE = 10;

    public static void register(StandInServer server) {
        server.on("/get_communities/", (request, store) -> {
            // SUGGESTED_COMMUNITIES: all (the app shows joined ones as MEMBER or ADMIN); JOINED_COMMUNITY: joined;
            // CREATED_COMMUNITIES: created by the user.
            String type = request.get("type");
            List<JsonElement> found = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(communities(store).values());
            Collections.reverse(all);
            for (JsonObject community : all) {
                boolean created = request.userId != null && request.userId.equals(creator(community));
                if ("JOINED_COMMUNITY".equals(type) ? isMember(community, request.userId) : created || !"CREATED_COMMUNITIES".equals(type)) {
                    found.add(view(community, request.userId, store));
                }
            }
            return page(found, request, "data");
        });
        server.on("/get_community_details/", (request, store) -> {
            JsonObject community = find(store, request.get("community_id"), request.get("unique_url"));
            JsonObject answer = Endpoints.status(community != null);
            JsonArray list = new JsonArray();
            if (community != null) {
                list.add(view(community, request.userId, store));
            }
            answer.add("communities", list);
            return answer;
        });
        server.on("/get_community_members/", (request, store) -> {
            JsonObject community = find(store, request.get("community_id"), null);
            List<JsonElement> members = new ArrayList<>();
            if (community != null) {
                for (JsonElement id : followers(community)) {
                    members.add(PostEndpoints.userView(store, id.getAsString()));
                }
            }
            JsonObject answer = page(members, request, "data");
            answer.addProperty("status", community != null ? "PASS" : "FAIL");
            answer.addProperty("total_users", members.size());
            return answer;
        });
        server.on("/get_communities_feed/", (request, store) -> {
            // The community's posts: those whose people_to_meet_ids name it, newest first.
            JsonObject community = find(store, request.get("community_id"), request.get("community_url"));
            List<JsonElement> feed = new ArrayList<>();
            if (community != null) {
                String id = community.get("id").getAsString();
                for (JsonObject post : store.table("posts").values()) {
                    if (post.has("people_to_meet_ids") && post.getAsJsonArray("people_to_meet_ids").contains(new JsonPrimitive(id))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("type", "FEED_POST");
                        item.add("post", PostEndpoints.postView(store, post, request.userId));
                        feed.add(0, item);
                    }
                }
            }
            JsonObject answer = page(feed, request, "feed");
            answer.addProperty("status", community != null ? "PASS" : "FAIL");
            return answer;
        });
        server.on("/join_community/", (request, store) -> {
            JsonObject community = find(store, request.get("community_id"), null);
            if (community == null || request.userId == null) {
                return Endpoints.status(false);
            }
            if (!isMember(community, request.userId)) {
                community.add("follower_ids", followers(community));
                community.getAsJsonArray("follower_ids").add(request.userId);
            }
            return Endpoints.status(true);
        });
        server.on("/leave_community/", (request, store) -> {
            JsonObject community = find(store, request.get("community_id"), null);
            if (community == null || !isMember(community, request.userId)) {
                return Endpoints.status(false);
            }
            JsonArray left = new JsonArray();
            for (JsonElement id : followers(community)) {
                if (!id.getAsString().equals(request.userId)) {
                    left.add(id);
                }
            }
            community.add("follower_ids", left);
            return Endpoints.status(true);
        });
        server.on("/create_community/", (request, store) -> {
            String name = request.get("name");
            if (request.userId == null || name == null || name.trim().isEmpty()) {
                return Endpoints.status(false);
            }
            JsonObject community = new JsonObject();
            String id = store.newId();
            community.addProperty("id", Integer.parseInt(id));
            community.addProperty("unique_url", name.trim().toLowerCase().replaceAll("[^a-z0-9]+", "-") + "-" + id);
            community.add("created_by", store.users.get(request.userId).deepCopy());
            community.add("follower_ids", new JsonArray());
            community.getAsJsonArray("follower_ids").add(request.userId);
            edit(community, request);
            communities(store).put(id, community);
            JsonObject answer = Endpoints.status(true);
            answer.add("community", view(community, request.userId, store));
            return answer;
        });
        server.on("/edit_community/", (request, store) -> {
            JsonObject community = find(store, request.get("community_id"), null);
            if (community == null || request.userId == null || !request.userId.equals(creator(community))) {
                return Endpoints.status(false);
            }
            edit(community, request);
            JsonObject answer = Endpoints.status(true);
            answer.add("community", view(community, request.userId, store));
            return answer;
        });

        // colleges
        server.on("/search_college/", (request, store) -> {
            String query = request.get("q") == null ? "" : request.get("q").trim().toLowerCase();
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement college : store.seed.getAsJsonArray("colleges")) {
                String name = string(college.getAsJsonObject(), "name").toLowerCase();
                if (!query.isEmpty() && name.contains(query)) {
                    found.add(college);
                }
            }
            return page(found, request, "results");
        });
        server.on("/suggest_college/", (request, store) -> {
            if (request.userId == null || request.get("name") == null) {
                return Endpoints.status(false);
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("name", request.get("name"));
            suggestion.addProperty("city", request.get("city"));
            suggestion.addProperty("user_id", request.userId);
            store.table("college_suggestions").put(store.newId(), suggestion);
            return Endpoints.status(true);
        });
        server.on("/get_user_college_info/", (request, store) -> {
            // A user with no college set has no info to answer (FAIL); the app then leaves its form empty.
            JsonObject info = request.userId == null ? null : store.table("user_colleges").get(request.userId);
            if (info == null) {
                return Endpoints.status(false);
            }
            JsonObject answer = Endpoints.status(true);
            answer.add("college", college(store, string(info, "id")));
            for (String field : new String[]{"college_relation", "join_date", "end_date", "department"}) {
                answer.addProperty(field, string(info, field) == null ? "" : string(info, field));
            }
            return answer;
        });
        server.on("/set_user_college/", (request, store) -> {
            // Fields the app leaves out (null) keep their earlier values; the college must be a known one.
            if (request.userId == null) {
                return Endpoints.status(false);
            }
            JsonObject info = store.table("user_colleges").get(request.userId);
            if (info == null) {
                info = new JsonObject();
            }
            String id = request.get("id") != null ? request.get("id") : string(info, "id");
            if (college(store, id) == null) {
                return Endpoints.status(false);
            }
            for (String field : new String[]{"id", "college_relation", "join_date", "end_date", "department"}) {
                if (request.get(field) != null) {
                    info.addProperty(field, request.get(field));
                }
            }
            store.table("user_colleges").put(request.userId, info);
            return Endpoints.status(true);
        });
        server.on("/set_seen_college_info/", (request, store) -> {
            if (request.userId != null) {
                store.users.get(request.userId).addProperty("seen_college_info", true);
            }
            return Endpoints.status(request.userId != null);
        });
    }

    /** The communities by id, with seed.json's among them. */
    static Map<String, JsonObject> communities(Store store) {
        Map<String, JsonObject> table = store.table("communities");
        if (store.tables.containsKey("communities_seeded")) {
            return table;
        }
        // The seed's communities are the oldest: they come before any the app has sent.
        Map<String, JsonObject> sent = new java.util.LinkedHashMap<>(table);
        table.clear();
        for (JsonElement seeded : store.seed.getAsJsonArray("communities")) {
            JsonObject community = seeded.getAsJsonObject().deepCopy();
            community.add("follower_ids", new JsonArray());
            table.put(community.get("id").getAsString(), community);
        }
        table.putAll(sent);
        store.table("communities_seeded");
        return table;
    }

    static String creator(JsonObject community) {
        JsonElement creator = community.get("created_by");
        return creator == null || !creator.isJsonObject() ? null : string(creator.getAsJsonObject(), "id");
    }

    static JsonObject find(Store store, String id, String uniqueUrl) {
        for (JsonObject community : communities(store).values()) {
            if ((id != null && !id.isEmpty() && id.equals(community.get("id").getAsString()))
                    || (uniqueUrl != null && !uniqueUrl.isEmpty() && uniqueUrl.equals(string(community, "unique_url")))) {
                return community;
            }
        }
        return null;
    }

    static JsonObject view(JsonObject community, String userId, Store store) {
        JsonObject view = community.deepCopy();
        view.remove("follower_ids");
        JsonArray members = new JsonArray();
        for (JsonElement id : followers(community)) {
            members.add(PostEndpoints.userView(store, id.getAsString()));
        }
        view.add("members", members);
        view.addProperty("num_following", members.size());
        view.addProperty("is_following", isMember(community, userId));
        String creator = creator(community);
        view.add("created_by", creator == null ? JsonNull.INSTANCE : PostEndpoints.userView(store, creator));
        return view;
    }

    static void edit(JsonObject community, StandInServer.Request request) {
        for (String field : new String[]{"name", "tag_line", "description", "image_url", "accent_color"}) {
            if (request.get(field) != null) {
                community.addProperty(field.equals("image_url") ? "image" : field, request.get(field));
            }
        }
    }

    static boolean isMember(JsonObject community, String userId) {
        return userId != null && followers(community).contains(new JsonPrimitive(userId));
    }

    static JsonArray followers(JsonObject community) {
        return community.has("follower_ids") ? community.getAsJsonArray("follower_ids") : new JsonArray();
    }

    static JsonObject college(Store store, String id) {
        for (JsonElement college : store.seed.getAsJsonArray("colleges")) {
            if (college.getAsJsonObject().get("id").getAsString().equals(id)) {
                return college.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page (the "page" parameter, from 1) of the items under the given key, with page and items_per_page. */
    static JsonObject page(List<JsonElement> items, StandInServer.Request request, String key) {
        int page = request.get("page") == null ? 1 : Math.max(1, Integer.parseInt(request.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < items.size() && i < page * PER_PAGE; i++) {
            list.add(items.get(i));
        }
        JsonObject answer = Endpoints.status(true);
        answer.add(key, list);
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", PER_PAGE);
        return answer;
    }

    static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
