/*
 * Retrofit callback that copies display strings and settings from a config JSON response into
 * shared preferences. When ApiClient.isSuccessResponse accepts the response, success reads each
 * field with AppConfigCallback.optString. It stages each value on the shared AppPrefs.editor under
 * a preference key, then writes them all with one commit. A rejected response or a failed request
 * stores nothing. The constructor keeps no reference to the activity it receives, so the callback
 * holds no state between calls.
 */
package app.login.callbacks;

import app.api.ApiClient;
import app.onboarding.listeners.AppConfigCallback;
import app.session.AppPrefs;

import com.fenroza.app.features.login.CollectReferralCodeActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfigLoadCallback implements Callback<JsonElement> {

    public ConfigLoadCallback(final CollectReferralCodeActivity activity) {


    }

    @Override
    public void success(final JsonElement jsonResponse, final Response response) {

        // The body is read as an object before the success check, so a body that is not a JSON
        // object makes getAsJsonObject throw here instead of being skipped.
        final JsonObject jsonObject = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

            // Setting discover tab messages
            AppPrefs.editor.putString("KEY_MESSAGING_FEED_CREATED_POST_CARD", AppConfigCallback.optString(jsonObject, "feed_create_post_card"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_HEADER", AppConfigCallback.optString(jsonObject, "discover_tab_header"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_FILTER_SHOW_TO", AppConfigCallback.optString(jsonObject, "discover_tab_filter_show_to"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_LOADING", AppConfigCallback.optString(jsonObject, "discover_tab_loading"));
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_EMPTY_SCREEN", AppConfigCallback.optString(jsonObject, "discover_tab_empty_screen"));
            // Setting friends tab info
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_FOOTER", AppConfigCallback.optString(jsonObject, "friends_tab_footer"));
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_HEADER", AppConfigCallback.optString(jsonObject, "friends_tab_header"));
            AppPrefs.editor.putString("KEY_MESSAGING_SUPPORT_EMAIL", AppConfigCallback.optString(jsonObject, "support_email"));
            // Setting welcome texts and messages
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_TEXT", AppConfigCallback.optString(jsonObject, "intro_welcome_text"));
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_MESSAGE", AppConfigCallback.optString(jsonObject, "intro_welcome_message"));
            //set community params
            AppPrefs.editor.putString("KEY_COMMUNITY_LOGO_IMAGE_URL", AppConfigCallback.optString(jsonObject, "community_image"));
            AppPrefs.editor.putString("KEY_COMMUNITY_PEOPLE_NAME", AppConfigCallback.optString(jsonObject, "user_nomenclature"));

            // From here on the preference key is the same as the JSON field name, unlike the KEY_
            // prefixed entries above, so code that reads these values must use the raw field
            // names.
            AppPrefs.editor.putString("meetup_tab_header", AppConfigCallback.optString(jsonObject, "meetup_tab_header"));
            AppPrefs.editor.putString("meetup_tab_footer", AppConfigCallback.optString(jsonObject, "meetup_tab_footer"));
            AppPrefs.editor.putString("interact_tab_header", AppConfigCallback.optString(jsonObject, "interact_tab_header"));
            AppPrefs.editor.putString("interact_tab_footer", AppConfigCallback.optString(jsonObject, "interact_tab_footer"));
            AppPrefs.editor.putString("area_screen_hint_text", AppConfigCallback.optString(jsonObject, "area_screen_hint_text"));

            AppPrefs.editor.putString("measurement_system", AppConfigCallback.optString(jsonObject, "measurement_system"));

            // The puts above are only staged on the editor; commit writes them synchronously in
            // one step.
            AppPrefs.editor.commit();
        }
    }

    @Override
    public void failure(final RetrofitError error) {

    }
}
