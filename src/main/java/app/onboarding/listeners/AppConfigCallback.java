/*
 * Copies text and setting values from the app config reply into UserPrefs, where other code can
 * read them later. The reply is parsed, then checked with ApiClient.isSuccessResponse, then
 * eighteen keys are written through the shared UserPrefs.editor and committed once. A failed
 * request changes no stored value.
 */
package app.onboarding.listeners;

import android.app.Activity;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This is a raw Callback, so success receives an Object and casts it to JsonElement. The
 * constructor keeps no reference to the activity.
 */
public class AppConfigCallback implements Callback {
    public AppConfigCallback(Activity activity) {
    }

    @Override
    public void success(Object arg, Response responseNR) {
        JsonElement response = (JsonElement) arg;
        // The body is read as an object before the success check, so it must be a JSON object on
        // either branch.
        JsonObject mauiResponse = response.getAsJsonObject();
        if (ApiClient.isSuccessResponse(response, responseNR)) {
            // Every value passes through optString. A field that is missing, null, an array or an
            // object is stored as null, and a number such as 3 is stored as the text "3".
            UserPrefs.editor.putString("KEY_MESSAGING_FEED_CREATED_POST_CARD", optString(mauiResponse, "feed_create_post_card"));
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_HEADER", optString(mauiResponse, "discover_tab_header"));
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_FILTER_SHOW_TO", optString(mauiResponse, "discover_tab_filter_show_to"));
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_LOADING", optString(mauiResponse, "discover_tab_loading"));
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_EMPTY_SCREEN", optString(mauiResponse, "discover_tab_empty_screen"));
            UserPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_FOOTER", optString(mauiResponse, "friends_tab_footer"));
            UserPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_HEADER", optString(mauiResponse, "friends_tab_header"));
            UserPrefs.editor.putString("KEY_MESSAGING_SUPPORT_EMAIL", optString(mauiResponse, "support_email"));
            UserPrefs.editor.putString("KEY_INTRO_WELCOME_TEXT", optString(mauiResponse, "intro_welcome_text"));
            UserPrefs.editor.putString("KEY_INTRO_WELCOME_MESSAGE", optString(mauiResponse, "intro_welcome_message"));
            UserPrefs.editor.putString("KEY_COMMUNITY_LOGO_IMAGE_URL", optString(mauiResponse, "community_image"));
            UserPrefs.editor.putString("KEY_COMMUNITY_PEOPLE_NAME", optString(mauiResponse, "user_nomenclature"));
            // From here on, the preference keys are the same as the JSON field names, unlike the
            // renamed keys above.
            UserPrefs.editor.putString("meetup_tab_header", optString(mauiResponse, "meetup_tab_header"));
            UserPrefs.editor.putString("meetup_tab_footer", optString(mauiResponse, "meetup_tab_footer"));
            UserPrefs.editor.putString("interact_tab_header", optString(mauiResponse, "interact_tab_header"));
            UserPrefs.editor.putString("interact_tab_footer", optString(mauiResponse, "interact_tab_footer"));
            UserPrefs.editor.putString("area_screen_hint_text", optString(mauiResponse, "area_screen_hint_text"));
            UserPrefs.editor.putString("measurement_system", optString(mauiResponse, "measurement_system"));
            // One commit after all the puts writes the whole batch together.
            UserPrefs.editor.commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }

    /**
     * A field that the response leaves out or sends as null is stored as null, which removes the
     * key, so its readers fall back to their defaults.
     */
    public static String optString(JsonObject json, String key) {
        // instanceof is false for null, so a missing key and a JsonNull both return null without
        // reaching getAsString.
        return json.get(key) instanceof JsonPrimitive ? json.get(key).getAsString() : null;
    }
}
