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
            AppPrefs.editor.putString("KEY_MESSAGING_FEED_CREATED_POST_CARD", ((JsonPrimitive) jsonObject.get("feed_create_post_card")).getAsString());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_HEADER", ((JsonPrimitive) jsonObject.get("discover_tab_header")).getAsString());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_FILTER_SHOW_TO", ((JsonPrimitive) jsonObject.get("discover_tab_filter_show_to")).getAsString());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_LOADING", ((JsonPrimitive) jsonObject.get("discover_tab_loading")).getAsString());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_EMPTY_SCREEN", ((JsonPrimitive) jsonObject.get("discover_tab_empty_screen")).getAsString());
            // Setting friends tab info
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_FOOTER", ((JsonPrimitive) jsonObject.get("friends_tab_footer")).getAsString());
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_HEADER", ((JsonPrimitive) jsonObject.get("friends_tab_header")).getAsString());
            AppPrefs.editor.putString("KEY_MESSAGING_SUPPORT_EMAIL", ((JsonPrimitive) jsonObject.get("support_email")).getAsString());
            // Setting welcome texts and messages
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_TEXT", ((JsonPrimitive) jsonObject.get("intro_welcome_text")).getAsString());
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_MESSAGE", ((JsonPrimitive) jsonObject.get("intro_welcome_message")).getAsString());
            //set community params
            AppPrefs.editor.putString("KEY_COMMUNITY_LOGO_IMAGE_URL", ((JsonPrimitive) jsonObject.get("community_image")).getAsString());
            AppPrefs.editor.putString("KEY_COMMUNITY_PEOPLE_NAME", ((JsonPrimitive) jsonObject.get("user_nomenclature")).getAsString());

            AppPrefs.editor.putString("meetup_tab_header", ((JsonPrimitive) jsonObject.get("meetup_tab_header")).getAsString());
            AppPrefs.editor.putString("meetup_tab_footer", ((JsonPrimitive) jsonObject.get("meetup_tab_footer")).getAsString());
            AppPrefs.editor.putString("interact_tab_header", ((JsonPrimitive) jsonObject.get("interact_tab_header")).getAsString());
            AppPrefs.editor.putString("interact_tab_footer", ((JsonPrimitive) jsonObject.get("interact_tab_footer")).getAsString());
            AppPrefs.editor.putString("area_screen_hint_text", ((JsonPrimitive) jsonObject.get("area_screen_hint_text")).getAsString());

            AppPrefs.editor.putString("measurement_system", ((JsonPrimitive) jsonObject.get("measurement_system")).getAsString());

            AppPrefs.editor.commit();
        }
    }

    @Override
    public void failure(final RetrofitError error) {

    }
}
