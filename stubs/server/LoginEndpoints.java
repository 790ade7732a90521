// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for login, sign-up and onboarding.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static server.Endpoints.status;

public class LoginEndpoints {

    public static void register(StandInServer server) {
        // Sign-in: the token names the account at its sign-in service; a known account logs in, a new
        // one signs up (no profile yet, so onboarding follows). An empty token is refused.
        server.on("/register-by-token/facebook/", (request, store) -> signIn(request, store, "facebook"));
        server.on("/register-by-token/google-oauth2/", (request, store) -> signIn(request, store, "google"));
        server.on("/register-by-token/instagram/", (request, store) -> signIn(request, store, "instagram"));
        server.on("/register-by-account-kit/", (request, store) -> signIn(request, store, "phone"));
        server.on("/set_android_app_version/", (request, store) -> update(request, store, "version_code"));
        server.on("/set_references/", (request, store) -> update(request, store, "post_id", "user_id"));
        server.on("/get_user_message/", (request, store) -> {
            JsonObject message = store.seed.getAsJsonObject("user_messages").getAsJsonObject(request.get("type"));
            return message == null ? status(false) : Endpoints.withStatus(message);
        });
        server.on("/write_feedback/", (request, store) -> {
            JsonObject feedback = fields(request, "feedback", "device", "issue");
            store.table("feedback").put(store.newId(), feedback);
            return status(true);
        });

        // Onboarding answers, each kept on the user.
        server.on("/update_user_names/", (request, store) -> update(request, store, "first_name", "last_name"));
        server.on("/update_gender/", (request, store) -> update(request, store, "gender"));
        server.on("/update_dob/", (request, store) -> {
            JsonObject answer = update(request, store, "show_age");
            JsonObject user = store.users.get(request.userId);
            if (user != null) {
                // The app sends the month from 0.
                user.addProperty("birthday", request.get("year") + "-"
                        + (Integer.parseInt(request.get("month")) + 1) + "-" + request.get("day"));
            }
            return answer;
        });
        server.on("/update_hometown/", (request, store) -> update(request, store, "hometown_place_id", "hometown_name"));
        server.on("/update_education/", (request, store) -> update(request, store, "college_id", "college_name",
                "college_image_url", "year_of_graduation", "year_of_admission", "branch_name"));
        server.on("/update_workplace/", (request, store) -> update(request, store, "workplace_id", "workplace_name",
                "work_designation", "work_status"));
        server.on("/update_area/", (request, store) -> update(request, store, "area_place_id", "area_name"));
        server.on("/upload_profile_pic/", (request, store) -> {
            JsonObject user = store.users.get(request.userId);
            String url = user == null ? null : server.upload(store, request.get("image"));
            JsonObject answer = url == null ? status(false) : update(request, store);
            if (url != null) {
                user.addProperty("profile_picture", url);
                user.addProperty("profile_picture_file", request.get("image"));
                // The new picture becomes the default one among the user's pictures.
                JsonArray pictures = user.has("profile_pictures") ? user.getAsJsonArray("profile_pictures") : new JsonArray();
                for (JsonElement earlier : pictures) {
                    earlier.getAsJsonObject().addProperty("is_default", false);
                }
                JsonObject picture = new JsonObject();
                picture.addProperty("id", store.newId());
                picture.addProperty("profile_picture", url);
                picture.addProperty("is_default", true);
                pictures.add(picture);
                user.add("profile_pictures", pictures);
                answer.add("profile_pictures", pictures);
            }
            return answer;
        });
        // Onboarding topics and polls: the topics a user follows are kept on the user; the polls to start
        // with are those on them (any, when none is followed) that the user has not voted on yet.
        server.on("/process_feed_on_topics/", (request, store) -> {
            JsonObject user = store.users.get(request.userId);
            if (user == null || request.get("topic_operations") == null) {
                return status(false);
            }
            JsonObject followed = user.has("followed_topics") ? user.getAsJsonObject("followed_topics") : new JsonObject();
            // The app sends its map in the form {id=true, id=false}.
            for (String operation : request.get("topic_operations").replaceAll("[{} ]", "").split(",")) {
                String[] idAndFlag = operation.split("=");
                if (idAndFlag.length == 2) {
                    followed.addProperty(idAndFlag[0], Boolean.parseBoolean(idAndFlag[1]));
                }
            }
            user.add("followed_topics", followed);
            return status(true);
        });
        // The topics that the named user follows now (the polls' filter).
        server.on("/topics_followed/", (request, store) -> {
            JsonArray topics = new JsonArray();
            for (String id : followedTopics(store.users.get(request.get("user_id")))) {
                topics.add(PostEndpoints.topic(store, id));
            }
            JsonObject answer = status(store.users.containsKey(request.get("user_id")));
            answer.add("topics", topics);
            return answer;
        });
        server.on("/number_of_topic_matching/", (request, store) -> {
            JsonObject answer = status(request.userId != null);
            int matching = 0;
            for (JsonObject other : store.users.values()) {
                if (!other.get("id").getAsString().equals(request.userId)) {
                    matching += followedTopics(other).stream().anyMatch(followedTopics(store.users.get(request.userId))::contains) ? 1 : 0;
                }
            }
            answer.addProperty("total_matching", matching);
            return answer;
        });
        server.on("/initial_polls/", (request, store) -> {
            java.util.List<String> topics = followedTopics(store.users.get(request.userId));
            return PeopleEndpoints.polls(store, request, poll -> PeopleEndpoints.vote(store, request.userId, poll) == null
                    && (topics.isEmpty() || topics.contains(poll.get("topic_id").getAsString())));
        });

        // People to meet: the communities a user picks, in the order ranked; picking with reset
        // replaces the earlier picks, and the picked ones are followed.
        server.on("/get_people_to_meet_options/", (request, store) -> {
            JsonArray options = new JsonArray();
            for (JsonObject community : CommunityEndpoints.communities(store).values()) {
                options.add(PostEndpoints.communityView(store, community, request.userId));
            }
            JsonObject answer = status(request.userId != null);
            answer.add("data", options);
            return answer;
        });
        // The people filter's interests are the same options.
        server.on("/get_people_suggestions/", server.endpoints.get("/get_people_to_meet_options/"));
        // The same options for onboarding's pick, which the launcher fetches before anyone signs in.
        server.on("/get_people_to_meet_options_onboarding/", (request, store) -> {
            JsonArray options = new JsonArray();
            for (JsonObject community : CommunityEndpoints.communities(store).values()) {
                options.add(PostEndpoints.communityView(store, community, request.userId));
            }
            JsonObject answer = status(true);
            answer.add("data", options);
            return answer;
        });
        server.on("/set_ranked_people_to_meet_option/", (request, store) -> {
            JsonObject user = store.users.get(request.userId);
            if (user == null || request.get("options") == null) {
                return status(false);
            }
            JsonArray ranked = new com.google.gson.JsonParser().parse(request.get("options")).getAsJsonArray();
            java.util.Set<String> picked = new java.util.HashSet<>();
            ranked.forEach(option -> picked.add(option.getAsJsonObject().get("id").getAsString()));
            for (JsonObject community : CommunityEndpoints.communities(store).values()) {
                JsonArray followers = community.has("follower_ids") ? community.getAsJsonArray("follower_ids") : new JsonArray();
                com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(request.userId);
                if ("true".equals(request.get("reset")) || picked.contains(community.get("id").getAsString())) {
                    followers.remove(me);
                }
                if (picked.contains(community.get("id").getAsString())) {
                    followers.add(me);
                }
                community.add("follower_ids", followers);
            }
            user.add("people_to_meet", ranked);
            return status(true);
        });
        server.on("/get_college_branches/", (request, store) -> Endpoints.withStatus(store.seed.getAsJsonObject("college_branches")));
        server.on("/get_work_designation/", (request, store) -> Endpoints.withStatus(store.seed.getAsJsonObject("work_designations")));

        // Knowledge search host: colleges and companies of the server's content by name prefix.
        server.on("/v1/entities:search/", (request, store) -> {
            // Unlike the Knowledge Graph Search API, which searches its own entity graph and
            // filters by each schema.org type it is asked for, this stub matches only the seed's
            // colleges or companies whose names start with the query. Any types value other than
            // EducationalOrganization picks the companies, and no API key is checked.
            boolean colleges = "EducationalOrganization".equals(request.get("types"));
            JsonArray items = new JsonArray();
            String query = String.valueOf(request.get("query")).toLowerCase(Locale.US);
            for (JsonElement element : store.seed.getAsJsonArray(colleges ? "colleges" : "companies")) {
                JsonObject entity = element.getAsJsonObject();
                if (entity.get("name").getAsString().toLowerCase(Locale.US).startsWith(query)) {
                    JsonObject result = new JsonObject();
                    result.addProperty("@id", "kg:" + entity.get("id").getAsString());
                    result.addProperty("name", entity.get("name").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("result", result);
                    items.add(item);
                }
            }
            // The real API's list also carries @context and @type, and each item has its own @type
            // and a resultScore; this stub's answer holds only the items' result ids and names.
            JsonObject answer = new JsonObject();
            answer.add("itemListElement", items);
            return answer;
        });
    }

    static JsonObject signIn(StandInServer.Request request, Store store, String service) {
        String token = request.get("access_token");
        if (token == null || token.trim().isEmpty()) {
            JsonObject answer = status(false);
            answer.addProperty("error", "invalid_token");
            return answer;
        }
        String account = service + ":" + token;
        JsonObject user = null;
        for (JsonObject known : store.users.values()) {
            if (known.has("account") && account.equals(known.get("account").getAsString())) {
                user = known;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("account", account);
            user.addProperty("is_onboarded", false);
            // How close a match must be to show as a good or great one on the user's pictures.
            user.addProperty("user_match_threshold_1", 0.4);
            user.addProperty("user_match_threshold_2", 0.7);
            // The polls a new user answers in onboarding before the app completes it.
            user.addProperty("min_onboarding_polls", 2);
            user.addProperty("number_of_opinions", 0);
            store.addUser(user);
        }
        request.newSession = store.startSession(user.get("id").getAsString());
        JsonObject answer = status(true);
        answer.add("user", user);
        answer.addProperty("share_url", StandInServer.running.base());
        // the chat socket's token (KEY_SOCKETIO_TOKEN): the session, which ChatSocketServer checks
        answer.addProperty("token", request.newSession.substring("sessionid=".length()));
        return answer;
    }

    /** The ids of the topics that the user follows now. */
    static java.util.List<String> followedTopics(JsonObject user) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (user != null && user.has("followed_topics")) {
            user.getAsJsonObject("followed_topics").entrySet().stream()
                    .filter(topic -> topic.getValue().getAsBoolean()).forEach(topic -> ids.add(topic.getKey()));
        }
        return ids;
    }

    /** Keeps the named fields that the request carries on the logged-in user. */
    static JsonObject update(StandInServer.Request request, Store store, String... names) {
        JsonObject user = store.users.get(request.userId);
        if (user == null) {
            return status(false);
        }
        for (java.util.Map.Entry<String, JsonElement> field : fields(request, names).entrySet()) {
            user.add(field.getKey(), field.getValue());
        }
        JsonObject answer = status(true);
        answer.add("user", user);
        return answer;
    }

    static JsonObject fields(StandInServer.Request request, String... names) {
        JsonObject fields = new JsonObject();
        for (String name : names) {
            if (request.get(name) != null) {
                fields.addProperty(name, request.get(name));
            }
        }
        return fields;
    }
}
