// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for people lists, discovery and polls.
// Polls are the server's own content (seed.json "polls"); the votes that users send are kept in the
// "poll_votes" table, keyed "userId:pollId", and every count and answer is worked out from them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import static server.Endpoints.status;

public class PeopleEndpoints {

    public static void register(StandInServer server) {
        // people lists: the checked-in list also names its place, and the page past the last one
        // (never page 1, which the check-in view reads as people only) holds the list's end card
        StandInServer.Endpoint checkedIn = server.endpoints.get("/get_users_checked_in/");
        server.on("/get_users_checked_in/", (request, store) -> {
            JsonObject answer = checkedIn.answer(request, store).getAsJsonObject();
            answer.add("place", store.table("places").get(request.get("place_id")));
            JsonArray users = answer.getAsJsonArray("users");
            for (JsonElement user : users) {
                user.getAsJsonObject().addProperty("type", "PEOPLE");
            }
            int page = answer.get("page").getAsInt();
            if (page >= 2 && users.size() == 0
                    && (page - 2) * answer.get("items_per_page").getAsInt() < Math.max(1, answer.get("total_users").getAsInt())) {
                users.add(AccountEndpoints.object("type", "PEOPLE_LIST_END"));
            }
            return answer;
        });

        // discovery: the other users, newest first, as pages
        server.on("/get_people_discovery/", (request, store) -> people(store, request));
        server.on("/get_people_discovery_recently_joined/", (request, store) -> people(store, request));
        server.on("/get_people_discovery_metadata/", (request, store) -> people(store, request));
        server.on("/get_people_discovery_across_country/", (request, store) -> people(store, request));
        server.on("/get_my_people_to_meet_options/", (request, store) -> {
            JsonArray followed = new JsonArray();
            for (JsonObject community : CommunityEndpoints.communities(store).values()) {
                if (PostEndpoints.follows(community, request.userId)) {
                    followed.add(PostEndpoints.communityView(store, community, request.userId));
                }
            }
            JsonObject answer = status(request.userId != null);
            answer.add("data", followed);
            answer.add("people_to_meet", followed);
            return answer;
        });
        server.on("/start_people_network_computation/", (request, store) -> status(request.userId != null));

        // polls
        server.on("/polls/", (request, store) -> polls(store, request,
                poll -> request.get("topic_ids[]") == null || poll.get("topic_id").getAsString().equals(request.get("topic_ids[]"))));
        server.on("/topic_questions/", (request, store) -> polls(store, request,
                poll -> poll.get("topic_id").getAsString().equals(request.get("topic_id"))));
        server.on("/get_poll_recommendations/", (request, store) -> polls(store, request,
                poll -> !poll.get("id").getAsString().equals(request.get("poll_id")) && vote(store, request.userId, poll) == null));
        server.on("/user_answered_questions/", (request, store) -> polls(store, request,
                poll -> vote(store, request.get("user_id"), poll) != null));
        server.on("/topic_user_questions/", (request, store) -> polls(store, request,
                poll -> vote(store, request.get("user_id"), poll) != null
                        && poll.get("topic_id").getAsString().equals(request.get("topic_id"))));
        server.on("/get_poll/", (request, store) -> polls(store, request,
                poll -> poll.get("unique_url").getAsString().equals(request.get("unique_url"))));
        server.on("/user_answered_question/", (request, store) -> {
            JsonObject poll = poll(store, "unique_url", request.get("unique_url"));
            JsonArray users = new JsonArray();
            for (JsonObject vote : store.table("poll_votes").values()) {
                if (poll != null && vote.get("poll_id").equals(poll.get("id"))) {
                    users.add(AccountEndpoints.profile(store, store.users.get(vote.get("user_id").getAsString()), request.userId));
                }
            }
            JsonObject answer = AccountEndpoints.paged(users, request);
            answer.add("users", answer.remove("data"));
            return answer;
        });
        server.on("/_vote/", (request, store) -> {
            JsonObject poll = null;
            for (JsonElement element : store.seed.getAsJsonArray("polls")) {
                for (JsonElement option : element.getAsJsonObject().getAsJsonArray("options")) {
                    if (option.getAsJsonObject().get("id").getAsString().equals(request.get("option_id"))) {
                        poll = element.getAsJsonObject();
                    }
                }
            }
            if (request.userId == null || poll == null) {
                return status(false);
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("user_id", request.userId);
            vote.add("poll_id", poll.get("id"));
            vote.addProperty("option_id", Long.parseLong(request.get("option_id")));
            store.table("poll_votes").put(request.userId + ":" + poll.get("id").getAsString(), vote);
            return status(true);
        });
        server.on("/_revert/", (request, store) ->
                status(store.table("poll_votes").remove(request.userId + ":" + request.get("poll_id")) != null));
        if (!server.endpoints.containsKey("/check_if_user_can_comment_v14/")) {
            server.on("/check_if_user_can_comment_v14/", PeopleEndpoints::canComment);
        }
        server.on("/topic_detail/", (request, store) -> {
            JsonArray topics = topics(store, request.get("topic_id"));
            JsonObject answer = status(topics.size() > 0);
            answer.add("topics", topics);
            return answer;
        });
        server.on("/get_topic_match/", (request, store) -> {
            JsonObject answer = status(store.users.containsKey(request.get("user_id")));
            answer.addProperty("percentage_match", ChatEndpoints.match(store, request.userId, request.get("user_id")));
            JsonArray topics = topics(store, request.get("topic_id")).deepCopy();
            for (JsonElement topic : topics) {
                topic.getAsJsonObject().add("percentage_match", answer.get("percentage_match"));
            }
            answer.add("topics", topics);
            return answer;
        });
    }

    /** The match with a post's author, and whether it reaches the user's first match threshold. */
    static JsonObject canComment(StandInServer.Request request, Store store) {
        JsonObject post = store.table("posts").get(request.get("post_id"));
        JsonObject me = request.userId == null ? null : store.users.get(request.userId);
        float match = post == null ? 0f : ChatEndpoints.match(store, request.userId, post.get("created_by").getAsString());
        JsonObject answer = status(post != null && me != null);
        answer.addProperty("percentage_match", match);
        answer.addProperty("can_participate", me != null && me.has("user_match_threshold_1")
                && match >= me.get("user_match_threshold_1").getAsFloat());
        return answer;
    }

    static JsonObject people(Store store, StandInServer.Request request) {
        JsonArray users = new JsonArray();
        for (JsonObject user : store.users.values()) {
            if (!user.get("id").getAsString().equals(request.userId)) {
                JsonObject view = AccountEndpoints.profile(store, user, request.userId);
                view.addProperty("percentage_match", ChatEndpoints.match(store, request.userId, user.get("id").getAsString()));
                users.add(view);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = users.size() - 1; i >= 0; i--) {
            newest.add(users.get(i));
        }
        JsonObject answer = AccountEndpoints.paged(newest, request);
        answer.addProperty("total_users", newest.size());
        answer.addProperty("status", request.userId != null ? "PASS" : "FAIL");
        return answer;
    }

    static JsonObject polls(Store store, StandInServer.Request request, Predicate<JsonObject> which) {
        JsonArray all = new JsonArray();
        for (JsonElement element : store.seed.getAsJsonArray("polls")) {
            if (which.test(element.getAsJsonObject())) {
                JsonObject item = new JsonObject();
                item.add("poll", pollView(store, element.getAsJsonObject(), request.userId));
                all.add(item);
            }
        }
        JsonObject answer = AccountEndpoints.paged(all, request);
        answer.add("polls", answer.remove("data"));
        answer.addProperty("status", request.userId != null ? "PASS" : "FAIL");
        return answer;
    }

    static JsonObject pollView(Store store, JsonObject poll, String viewerId) {
        JsonObject view = poll.deepCopy();
        int total = 0;
        for (JsonElement option : view.getAsJsonArray("options")) {
            int votes = 0;
            for (JsonObject vote : store.table("poll_votes").values()) {
                votes += vote.get("option_id").equals(option.getAsJsonObject().get("id")) ? 1 : 0;
            }
            option.getAsJsonObject().addProperty("votes", votes);
            total += votes;
        }
        JsonObject mine = vote(store, viewerId, poll);
        view.addProperty("total_votes", total);
        view.addProperty("is_voted", mine != null);
        view.add("voted_option", mine == null ? null : mine.get("option_id"));
        view.add("topics", topics(store, poll.get("topic_id").getAsString()));
        view.add("image", new JsonArray());
        return view;
    }

    static JsonObject vote(Store store, String userId, JsonObject poll) {
        return store.table("poll_votes").get(userId + ":" + poll.get("id").getAsString());
    }

    static JsonObject poll(Store store, String field, String value) {
        for (JsonElement element : store.seed.getAsJsonArray("polls")) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray topics(Store store, String topicId) {
        JsonArray topics = new JsonArray();
        for (JsonElement topic : store.topics()) {
            if (topic.getAsJsonObject().get("id").getAsString().equals(topicId)) {
                topics.add(topic);
            }
        }
        return topics;
    }
}
