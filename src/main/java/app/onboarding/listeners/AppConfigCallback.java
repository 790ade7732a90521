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

public class AppConfigCallback implements Callback {
    public AppConfigCallback(Activity activity) {
    }

    @Override
    public void success(Object arg, Response responseNR) {
        JsonElement response = (JsonElement) arg;
        JsonObject mauiResponse = response.getAsJsonObject();
        if (ApiClient.isSuccessResponse(response, responseNR)) {
            UserPrefs.editor.putString("KEY_MESSAGING_FEED_CREATED_POST_CARD", ((JsonPrimitive) mauiResponse.get("feed_create_post_card")).getAsString());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_HEADER", ((JsonPrimitive) mauiResponse.get("discover_tab_header")).getAsString());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_FILTER_SHOW_TO", ((JsonPrimitive) mauiResponse.get("discover_tab_filter_show_to")).getAsString());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_LOADING", ((JsonPrimitive) mauiResponse.get("discover_tab_loading")).getAsString());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_EMPTY_SCREEN", ((JsonPrimitive) mauiResponse.get("discover_tab_empty_screen")).getAsString());
            UserPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_FOOTER", ((JsonPrimitive) mauiResponse.get("friends_tab_footer")).getAsString());
            UserPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_HEADER", ((JsonPrimitive) mauiResponse.get("friends_tab_header")).getAsString());
            UserPrefs.editor.putString("KEY_MESSAGING_SUPPORT_EMAIL", ((JsonPrimitive) mauiResponse.get("support_email")).getAsString());
            UserPrefs.editor.putString("KEY_INTRO_WELCOME_TEXT", ((JsonPrimitive) mauiResponse.get("intro_welcome_text")).getAsString());
            UserPrefs.editor.putString("KEY_INTRO_WELCOME_MESSAGE", ((JsonPrimitive) mauiResponse.get("intro_welcome_message")).getAsString());
            UserPrefs.editor.putString("KEY_COMMUNITY_LOGO_IMAGE_URL", ((JsonPrimitive) mauiResponse.get("community_image")).getAsString());
            UserPrefs.editor.putString("KEY_COMMUNITY_PEOPLE_NAME", ((JsonPrimitive) mauiResponse.get("user_nomenclature")).getAsString());
            UserPrefs.editor.putString("meetup_tab_header", ((JsonPrimitive) mauiResponse.get("meetup_tab_header")).getAsString());
            UserPrefs.editor.putString("meetup_tab_footer", ((JsonPrimitive) mauiResponse.get("meetup_tab_footer")).getAsString());
            UserPrefs.editor.putString("interact_tab_header", ((JsonPrimitive) mauiResponse.get("interact_tab_header")).getAsString());
            UserPrefs.editor.putString("interact_tab_footer", ((JsonPrimitive) mauiResponse.get("interact_tab_footer")).getAsString());
            UserPrefs.editor.putString("area_screen_hint_text", ((JsonPrimitive) mauiResponse.get("area_screen_hint_text")).getAsString());
            UserPrefs.editor.putString("measurement_system", ((JsonPrimitive) mauiResponse.get("measurement_system")).getAsString());
            UserPrefs.editor.commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
