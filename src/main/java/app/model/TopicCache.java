package app.model;

import com.fenroza.app.datamodel.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.List;

import app.model2.Community;
import app.model2.PostActivity;
import app.session.UserPrefs;

/**
 * In-memory cache of the logged user and of the topic, community and people-to-meet lists that
 * the screens share for the life of the process. The callbacks fill it from the server; the tab
 * screen restores some of it from the JSON kept in the "UserData" preferences. clear() drops
 * everything, for a sign-out or a cancelled reactivation.
 */
public class TopicCache {
    /** The user signed in on this device. */
    public static User loggedUser;
    /** Topics offered when creating a post, as the server sent them ("topics"). */
    public static JsonArray profile;
    /** The people-to-meet options of the user ("people_to_meet"). */
    public static JsonArray profileCache;
    /** Create-post topics restored from KEY_CREATE_POST_TOPICS_JSON. */
    public static JsonArray createPostTopics;
    /** People-to-meet options restored from KEY_MY_PREF_LIST_JSON. */
    public static JsonArray myPrefList;
    /** Topic categories, read back with Gson into typed lists. */
    public static JsonArray topicCategories;
    /** Communities the user follows. */
    public static List<Community> followedTopics;
    /** Communities shown on the interact tab. */
    public static List<Community> communities;
    /** Most popular meetup activities. */
    public static List<PostActivity> topTopics;
    /** The remaining meetup activities. */
    public static List<PostActivity> otherTopics;

    /**
     * The logged user. When the cache was emptied (a new process), it is restored from the JSON
     * stored under KEY_LOGGED_USER_JSON; it stays null when nothing is stored.
     */
    public static User getLoggedUser() {
        if (loggedUser == null && UserPrefs.prefs != null) {
            String loggedUserJson = UserPrefs.prefs.getString("KEY_LOGGED_USER_JSON", null);
            if (loggedUserJson != null) {
                loggedUser = new User(new JsonParser().parse(loggedUserJson).getAsJsonObject());
            }
        }
        return loggedUser;
    }

    /**
     * Forgets every cached value.
     */
    public static void clear() {
        loggedUser = null;
        profile = null;
        profileCache = null;
        createPostTopics = null;
        myPrefList = null;
        topicCategories = null;
        followedTopics = null;
        communities = null;
        topTopics = null;
        otherTopics = null;
    }
}
