// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for posts and comments.
// Posts are kept in the "posts" table, comments in "post_comments"; a post's communities are those of
// the "communities" table named by its people_to_meet_ids (a community's "follower_ids" are its members).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Endpoints.status;

public class PostEndpoints {

    public static void register(StandInServer server) {
        server.on("/get_create_post_topics/", (request, store) -> {
            JsonArray topics = new JsonArray();
            for (JsonElement seedTopic : store.topics()) {
                JsonObject topic = seedTopic.getAsJsonObject().deepCopy();
                JsonArray communities = new JsonArray();
                for (JsonObject community : CommunityEndpoints.communities(store).values()) {
                    if (hasTopic(community, topic.get("id").getAsString())) {
                        communities.add(communityView(store, community, request.userId));
                    }
                }
                topic.add("people_to_meet", communities);
                topics.add(topic);
            }
            JsonObject answer = status(true);
            answer.add("topics", topics);
            return answer;
        });
        server.on("/get_create_post_people_to_meet_options/", (request, store) -> {
            JsonArray followed = new JsonArray();
            for (JsonObject community : CommunityEndpoints.communities(store).values()) {
                if (follows(community, request.userId)) {
                    followed.add(communityView(store, community, request.userId));
                }
            }
            JsonObject answer = status(request.userId != null);
            answer.add("data", followed);
            return answer;
        });
        server.on("/create_post_reco/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            JsonObject post = new JsonObject();
            String id = store.newId();
            post.addProperty("id", id);
            post.addProperty("type", "RECOMMEND");
            post.addProperty("created_by", request.userId);
            post.addProperty("timestamp", now());
            post.add("people_to_meet_ids", new JsonArray());
            post.add("liked_by", new JsonArray());
            post.add("saved_by", new JsonArray());
            post.add("muted_by", new JsonArray());
            post.add("reported_by", new JsonArray());
            keepPostFields(post, request);
            store.table("posts").put(id, post);
            JsonObject answer = status(true);
            answer.addProperty("post_id", id);
            return answer;
        });
        // The place composer's post (CreatePostActivity): its type, privacy and picked places.
        server.on("/create_post/", (request, store) -> {
            if (request.userId == null) {
                return status(false);
            }
            JsonObject post = new JsonObject();
            String id = store.newId();
            post.addProperty("id", id);
            post.addProperty("type", String.valueOf(request.get("post_type")));
            post.addProperty("created_by", request.userId);
            post.addProperty("timestamp", now());
            for (String list : new String[]{"people_to_meet_ids", "liked_by", "saved_by", "muted_by", "reported_by", "locations"}) {
                post.add(list, new JsonArray());
            }
            keepPostFields(post, request);
            post.addProperty("privacy", request.get("privacy"));
            for (String location : request.all("locations")) {
                post.getAsJsonArray("locations").add(location);
            }
            store.table("posts").put(id, post);
            JsonObject answer = status(true);
            answer.addProperty("post_id", id);
            return answer;
        });
        // Users to mention: those whose first or last name starts with the text typed after '@'.
        server.on("/get_users_for_mentions/", (request, store) -> {
            String q = request.get("q") == null ? "" : request.get("q");
            int page = Integer.parseInt(request.get("page"));
            List<JsonObject> matches = new ArrayList<>();
            for (Map.Entry<String, JsonObject> user : store.users.entrySet()) {
                String first = string(user.getValue(), "first_name").toLowerCase(Locale.US);
                String last = string(user.getValue(), "last_name").toLowerCase(Locale.US);
                if (!user.getKey().equals(request.userId)
                        && (first.startsWith(q.toLowerCase(Locale.US)) || last.startsWith(q.toLowerCase(Locale.US)))) {
                    matches.add(userView(store, user.getKey()));
                }
            }
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * 10; i >= 0 && i < Math.min(matches.size(), page * 10); i++) {
                results.add(matches.get(i));
            }
            JsonObject answer = status(request.userId != null);
            answer.addProperty("q", q);
            answer.addProperty("page", page);
            answer.add("results", results);
            return answer;
        });
        // A link's preview: the first link in the text is fetched and its title and og: tags read.
        server.on("/fetch_preview/", (request, store) -> {
            Matcher link = Pattern.compile("https?://\\S+").matcher(String.valueOf(request.get("text")));
            if (request.userId == null || !link.find()) {
                return status(false);
            }
            String html;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(link.group()).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                return status(false);
            }
            Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(html);
            JsonObject answer = status(true);
            answer.addProperty("url", link.group());
            answer.addProperty("preview_title", metaTag(html, "og:title", title.find() ? title.group(1).trim() : ""));
            answer.addProperty("preview_source", metaTag(html, "og:site_name", URI.create(link.group()).getHost()));
            answer.addProperty("preview_image_url", metaTag(html, "og:image", ""));
            return answer;
        });
        server.on("/edit_post_reco/", (request, store) -> {
            JsonObject post = store.table("posts").get(String.valueOf(request.get("post_id")));
            if (post == null || !post.get("created_by").getAsString().equals(request.userId)) {
                return status(false);
            }
            keepPostFields(post, request);
            JsonObject answer = status(true);
            answer.addProperty("post_id", post.get("id").getAsString());
            return answer;
        });
        // The place composer's edit (CreatePostActivity with a post id): its text, type, privacy and places.
        server.on("/edit_post/", (request, store) -> {
            JsonObject post = store.table("posts").get(String.valueOf(request.get("post_id")));
            if (post == null || !post.get("created_by").getAsString().equals(request.userId)) {
                return status(false);
            }
            keepPostFields(post, request);
            post.addProperty("type", String.valueOf(request.get("post_type")));
            post.addProperty("privacy", request.get("privacy"));
            JsonArray locations = new JsonArray();
            request.all("locations").forEach(locations::add);
            post.add("locations", locations);
            JsonObject answer = status(true);
            answer.addProperty("post_id", post.get("id").getAsString());
            return answer;
        });
        server.on("/get_single_post/", (request, store) -> {
            JsonObject post = store.table("posts").get(String.valueOf(request.get("post_id")));
            if (post == null || request.userId == null) {
                return status(false);
            }
            JsonObject answer = status(true);
            JsonArray posts = new JsonArray();
            posts.add(postView(store, post, request.userId));
            answer.add("posts", posts);
            answer.addProperty("show_rate_us", false);
            return answer;
        });
        server.on("/like_post/", (request, store) -> markPost(request, store, "liked_by", true));
        server.on("/unlike_post/", (request, store) -> markPost(request, store, "liked_by", false));
        server.on("/save_post/", (request, store) -> markPost(request, store, "saved_by", true));
        server.on("/unsave_post/", (request, store) -> markPost(request, store, "saved_by", false));
        server.on("/mute_post/", (request, store) -> markPost(request, store, "muted_by", true));
        server.on("/unmute_post/", (request, store) -> markPost(request, store, "muted_by", false));
        server.on("/report_spam_post/", (request, store) -> markPost(request, store, "reported_by", true));
        // The people who liked a post (the list a post's like count opens), twenty a page.
        server.on("/users_following_post/", (request, store) -> {
            JsonObject post = store.table("posts").get(String.valueOf(request.get("post_id")));
            if (post == null || request.userId == null) {
                return status(false);
            }
            JsonArray likers = post.getAsJsonArray("liked_by");
            int page = Integer.parseInt(request.get("page"));
            JsonArray users = new JsonArray();
            for (int i = (page - 1) * 20; i >= 0 && i < Math.min(likers.size(), page * 20); i++) {
                users.add(userView(store, likers.get(i).getAsString()));
            }
            JsonObject answer = status(true);
            answer.addProperty("items_per_page", 20);
            answer.add("users", users);
            return answer;
        });
        server.on("/share_post/", (request, store) -> {
            if (request.userId == null || !store.table("posts").containsKey(String.valueOf(request.get("post_id")))) {
                return status(false);
            }
            JsonObject share = new JsonObject();
            share.addProperty("post_id", request.get("post_id"));
            share.addProperty("by", request.userId);
            JsonArray to = new JsonArray();
            request.all("user_ids[]").forEach(to::add);
            share.add("to", to);
            store.table("post_shares").put(store.newId(), share);
            return status(true);
        });
        server.on("/delete_post/", (request, store) -> {
            JsonObject post = store.table("posts").get(String.valueOf(request.get("post_id")));
            if (post == null || !post.get("created_by").getAsString().equals(request.userId)) {
                return status(false);
            }
            store.table("posts").remove(post.get("id").getAsString());
            return status(true);
        });

        server.on("/get_post_comments/", (request, store) -> {
            String postId = String.valueOf(request.get("post_id"));
            if (request.userId == null || !store.table("posts").containsKey(postId)) {
                return status(false);
            }
            // Pages of ten, page 1 the newest; each page in the order the comments were written.
            List<JsonObject> comments = commentsOf(store, postId);
            int page = Integer.parseInt(request.get("page"));
            int end = comments.size() - (page - 1) * 10;
            JsonArray pageComments = new JsonArray();
            for (int i = Math.max(0, end - 10); i < end; i++) {
                pageComments.add(commentView(store, comments.get(i), request.userId));
            }
            JsonObject answer = status(true);
            answer.addProperty("page", page);
            answer.addProperty("has_next_page", end - 10 > 0);
            answer.add("post_comments", pageComments);
            return answer;
        });
        server.on("/create_post_comment/", (request, store) -> {
            if (request.userId == null || !store.table("posts").containsKey(String.valueOf(request.get("post_id")))) {
                return status(false);
            }
            JsonObject comment = new JsonObject();
            String id = store.newId();
            comment.addProperty("id", id);
            comment.addProperty("post_id", request.get("post_id"));
            comment.addProperty("created_by", request.userId);
            comment.addProperty("timestamp", now());
            comment.add("liked_by", new JsonArray());
            comment.add("reported_by", new JsonArray());
            comment.addProperty("text", request.get("comment"));
            comment.add("user_mentions", mentions(request.get("user_mentions")));
            store.table("post_comments").put(id, comment);
            JsonObject answer = status(true);
            answer.add("comment", commentView(store, comment, request.userId));
            return answer;
        });
        server.on("/edit_post_comment/", (request, store) -> {
            JsonObject comment = store.table("post_comments").get(String.valueOf(request.get("comment_id")));
            if (comment == null || !comment.get("created_by").getAsString().equals(request.userId)) {
                return status(false);
            }
            comment.addProperty("text", request.get("text"));
            comment.add("user_mentions", mentions(request.get("user_mentions")));
            JsonObject answer = status(true);
            answer.add("comment", commentView(store, comment, request.userId));
            return answer;
        });
        server.on("/delete_post_comment/", (request, store) -> {
            JsonObject comment = store.table("post_comments").get(String.valueOf(request.get("comment_id")));
            if (comment == null || !(comment.get("created_by").getAsString().equals(request.userId)
                    || store.table("posts").get(comment.get("post_id").getAsString()).get("created_by").getAsString().equals(request.userId))) {
                return status(false);
            }
            store.table("post_comments").remove(comment.get("id").getAsString());
            return status(true);
        });
        server.on("/like_post_comment/", (request, store) -> markComment(request, store, "liked_by", true));
        server.on("/unlike_post_comment/", (request, store) -> markComment(request, store, "liked_by", false));
        server.on("/report_spam_post_comment/", (request, store) -> {
            JsonObject comment = store.table("post_comments").get(String.valueOf(request.get("comment_id")));
            if (comment == null || request.userId == null) {
                return status(false);
            }
            mark(comment.getAsJsonArray("reported_by"), request.userId, true);
            return status(true);
        });
    }

    static void keepPostFields(JsonObject post, StandInServer.Request request) {
        for (String field : new String[]{"title", "text", "topic_id", "preview_link", "preview_image", "preview_text",
                "source", "source_id", "image_url", "lat", "long", "place_id", "community_name", "entry_point", "book_author"}) {
            if (request.get(field) != null) {
                post.addProperty(field, request.get(field));
            }
        }
        post.add("user_mentions", mentions(request.get("user_mentions")));
        if (request.get("people_to_meet_ids") != null) {
            // Retrofit sends a list field once for each entry.
            JsonArray ids = new JsonArray();
            request.all("people_to_meet_ids").forEach(ids::add);
            post.add("people_to_meet_ids", ids);
        }
    }

    static JsonArray mentions(String json) {
        return json == null || json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }

    static JsonObject markPost(StandInServer.Request request, Store store, String list, boolean on) {
        JsonObject post = store.table("posts").get(String.valueOf(request.get("post_id")));
        if (post == null || request.userId == null) {
            return status(false);
        }
        mark(post.getAsJsonArray(list), request.userId, on);
        return status(true);
    }

    static JsonObject markComment(StandInServer.Request request, Store store, String list, boolean on) {
        JsonObject comment = store.table("post_comments").get(String.valueOf(request.get("post_comment_id")));
        if (comment == null || request.userId == null) {
            return status(false);
        }
        mark(comment.getAsJsonArray(list), request.userId, on);
        return status(true);
    }

    static void mark(JsonArray userIds, String userId, boolean on) {
        JsonPrimitive id = new JsonPrimitive(userId);
        if (on && !userIds.contains(id)) {
            userIds.add(id);
        } else if (!on) {
            userIds.remove(id);
        }
    }

    static List<JsonObject> commentsOf(Store store, String postId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.table("post_comments").values()) {
            if (comment.get("post_id").getAsString().equals(postId)) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** A post as the app reads it (PostDetailLoadCallback, the feed cards). */
    static JsonObject postView(Store store, JsonObject post, String viewerId) {
        JsonObject view = new JsonObject();
        String text = string(post, "text");
        view.addProperty("id", post.get("id").getAsString());
        // the post's short name in its share link (".../post/<unique_url>?p_id=<id>"), as events' "e<id>"
        view.addProperty("unique_url", "p" + post.get("id").getAsString());
        view.addProperty("type", post.get("type").getAsString());
        view.addProperty("title", string(post, "title"));
        view.addProperty("text", text);
        view.addProperty("urlized_text", text);
        view.add("user_mentions", post.get("user_mentions"));
        view.addProperty("timestamp", post.get("timestamp").getAsString());
        view.add("created_by", userView(store, post.get("created_by").getAsString()));
        view.addProperty("liked_by_user", post.getAsJsonArray("liked_by").contains(new JsonPrimitive(viewerId)));
        view.addProperty("is_saved", post.getAsJsonArray("saved_by").contains(new JsonPrimitive(viewerId)));
        view.addProperty("is_notification_on", !post.getAsJsonArray("muted_by").contains(new JsonPrimitive(viewerId)));
        view.addProperty("num_likes", post.getAsJsonArray("liked_by").size());
        view.addProperty("num_comments", commentsOf(store, post.get("id").getAsString()).size());
        view.addProperty("comments_enabled", true);
        view.addProperty("blocked_by", "");
        view.addProperty("image", string(post, "image_url"));
        view.addProperty("image_height", 0);
        view.addProperty("image_width", 0);
        view.addProperty("preview_link", string(post, "preview_link"));
        view.addProperty("preview_image", string(post, "preview_image"));
        view.addProperty("preview_title", string(post, "preview_text"));
        view.addProperty("preview_source", string(post, "source"));
        view.addProperty("preview_source_icon", "");
        view.addProperty("is_video", false);
        view.addProperty("book_author", string(post, "book_author"));
        view.addProperty("lat", string(post, "lat"));
        view.addProperty("long", string(post, "long"));
        // The place id that the app sends is the visibility: "-1" for everywhere, else the city.
        view.addProperty("privacy", "-1".equals(string(post, "place_id")) ? "ALL" : "CITY");
        view.add("topic", JsonNullOr(topic(store, string(post, "topic_id"))));
        JsonArray communities = new JsonArray();
        for (JsonElement id : post.getAsJsonArray("people_to_meet_ids")) {
            JsonObject community = store.table("communities").get(id.getAsString());
            if (community != null) {
                communities.add(communityView(store, community, viewerId));
            }
        }
        view.add("people_to_meet", communities);
        // The places as the place composer reads them; kept as it sends them, "google_id:type:name".
        JsonArray locations = new JsonArray();
        for (JsonElement place : post.has("locations") ? post.getAsJsonArray("locations") : new JsonArray()) {
            String[] parts = place.getAsString().split(":", 3);
            JsonObject location = new JsonObject();
            location.addProperty("google_id", parts[0]);
            location.addProperty("type", parts.length > 1 ? parts[1] : "");
            location.addProperty("name", parts.length > 2 ? parts[2] : "");
            locations.add(location);
        }
        view.add("locations", locations);
        return view;
    }

    static JsonElement JsonNullOr(JsonObject object) {
        return object == null ? com.google.gson.JsonNull.INSTANCE : object;
    }

    static JsonObject topic(Store store, String id) {
        for (JsonElement topic : store.topics()) {
            if (topic.getAsJsonObject().get("id").getAsString().equals(id)) {
                return topic.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject commentView(Store store, JsonObject comment, String viewerId) {
        JsonObject view = new JsonObject();
        view.addProperty("id", comment.get("id").getAsString());
        view.addProperty("text", comment.get("text").getAsString());
        view.addProperty("urlized_text", comment.get("text").getAsString());
        view.add("user_mentions", comment.get("user_mentions"));
        view.addProperty("timestamp", comment.get("timestamp").getAsString());
        view.add("created_by", userView(store, comment.get("created_by").getAsString()));
        view.addProperty("num_likes", comment.getAsJsonArray("liked_by").size());
        view.addProperty("liked_by_user", comment.getAsJsonArray("liked_by").contains(new JsonPrimitive(viewerId)));
        view.addProperty("preview_link", "");
        view.addProperty("preview_image", "");
        view.addProperty("preview_title", "");
        view.addProperty("preview_source", "");
        view.addProperty("is_video", false);
        return view;
    }

    /** A user as posts and comments name their author: what the server holds, with the rest empty. */
    static JsonObject userView(Store store, String userId) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"first_name", "last_name", "profile_picture", "profile_picture_large", "gender",
                "apartment_tower", "apartment_flat_number", "area", "location", "year_of_admission", "college_branch",
                "education_name", "work_name", "username", "type"}) {
            view.addProperty(field, "");
        }
        for (String field : new String[]{"popularity", "credits", "age", "remaining_credits", "last_login_time"}) {
            view.addProperty(field, 0);
        }
        JsonObject user = store.users.get(userId);
        if (user != null) {
            for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
                view.add(entry.getKey(), entry.getValue());
            }
        }
        view.addProperty("id", userId);
        return view;
    }

    static JsonObject communityView(Store store, JsonObject community, String viewerId) {
        JsonObject view = community.deepCopy();
        view.remove("follower_ids");
        view.addProperty("community_name", string(community, "name"));
        view.addProperty("is_following", follows(community, viewerId));
        view.addProperty("num_following", community.has("follower_ids") ? community.getAsJsonArray("follower_ids").size() : 0);
        JsonElement creator = community.get("created_by");
        view.add("created_by", userView(store, creator == null || creator.isJsonNull() ? ""
                : creator.isJsonObject() ? string(creator.getAsJsonObject(), "id") : creator.getAsString()));
        if (!view.has("topics")) {
            view.add("topics", new JsonArray());
        }
        return view;
    }

    static boolean follows(JsonObject community, String userId) {
        return userId != null && community.has("follower_ids")
                && community.getAsJsonArray("follower_ids").contains(new JsonPrimitive(userId));
    }

    static boolean hasTopic(JsonObject community, String topicId) {
        if (community.has("topics")) {
            for (JsonElement topic : community.getAsJsonArray("topics")) {
                if (topic.getAsJsonObject().get("id").getAsString().equals(topicId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content of a page's <meta property="NAME" content="..."> tag, or the given default. */
    static String metaTag(String html, String name, String otherwise) {
        Matcher tag = Pattern.compile("<meta[^>]*property=\"" + Pattern.quote(name) + "\"[^>]*content=\"([^\"]*)\"",
                Pattern.CASE_INSENSITIVE).matcher(html);
        return tag.find() ? tag.group(1) : otherwise;
    }

    static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
