package app.login.callbacks;

import app.api.ApiClient;
import app.session.AppPrefs;

import com.fenroza.app.features.login.CollectReferralCodeActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfigLoadCallback implements Callback<JsonElement> {

    public ConfigLoadCallback(final CollectReferralCodeActivity activity) {


    }

    @Override
    public void success(final JsonElement jsonResponse, final Response response) {

        final JsonObject jsonObject = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

            // Setting discover tab messages
            AppPrefs.editor.putString("KEY_MESSAGING_FEED_CREATED_POST_CARD", optString(jsonObject, "feed_create_post_card"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_HEADER", optString(jsonObject, "discover_tab_header"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_FILTER_SHOW_TO", optString(jsonObject, "discover_tab_filter_show_to"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_LOADING", optString(jsonObject, "discover_tab_loading"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_EMPTY_SCREEN", optString(jsonObject, "discover_tab_empty_screen"));
            // Setting friends tab info
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_FOOTER", optString(jsonObject, "friends_tab_footer"));
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_HEADER", optString(jsonObject, "friends_tab_header"));
            AppPrefs.editor.putString("KEY_MESSAGING_SUPPORT_EMAIL", optString(jsonObject, "support_email"));
            // Setting welcome texts and messages
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_TEXT", optString(jsonObject, "intro_welcome_text"));
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_MESSAGE", optString(jsonObject, "intro_welcome_message"));
            //set community params
            AppPrefs.editor.putString("KEY_COMMUNITY_LOGO_IMAGE_URL", optString(jsonObject, "community_image"));
            AppPrefs.editor.putString("KEY_COMMUNITY_PEOPLE_NAME", optString(jsonObject, "user_nomenclature"));

            AppPrefs.editor.putString("meetup_tab_header", optString(jsonObject, "meetup_tab_header"));
            AppPrefs.editor.putString("meetup_tab_footer", optString(jsonObject, "meetup_tab_footer"));
            AppPrefs.editor.putString("interact_tab_header", optString(jsonObject, "interact_tab_header"));
            AppPrefs.editor.putString("interact_tab_footer", optString(jsonObject, "interact_tab_footer"));
            AppPrefs.editor.putString("area_screen_hint_text", optString(jsonObject, "area_screen_hint_text"));

            AppPrefs.editor.putString("measurement_system", optString(jsonObject, "measurement_system"));

            AppPrefs.editor.commit();
        }
    }

    @Override
    public void failure(final RetrofitError error) {

    }

    /**
     * A field that the response leaves out or sends as null is stored as null, which removes the
     * key, so its readers fall back to their defaults.
     */
    private static String optString(JsonObject json, String key) {
        return json.get(key) instanceof JsonPrimitive ? json.get(key).getAsString() : null;
    }
}
