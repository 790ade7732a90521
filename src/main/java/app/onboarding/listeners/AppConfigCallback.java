package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.LoaderActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppConfigCallback implements Callback {
    public AppConfigCallback(LoaderActivity loaderActivity) {
    }

    @Override
    public void success(Object arg, Response responseNR) {
        v response = (v) arg;
        x mauiResponse = response.f();
        if (ApiClient.isSuccessResponse(response, responseNR)) {
            UserPrefs.editor.putString("KEY_MESSAGING_FEED_CREATED_POST_CARD", ((z) mauiResponse.a.get("feed_create_post_card")).h());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_HEADER", ((z) mauiResponse.a.get("discover_tab_header")).h());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_FILTER_SHOW_TO", ((z) mauiResponse.a.get("discover_tab_filter_show_to")).h());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_LOADING", ((z) mauiResponse.a.get("discover_tab_loading")).h());
            UserPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_EMPTY_SCREEN", ((z) mauiResponse.a.get("discover_tab_empty_screen")).h());
            UserPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_FOOTER", ((z) mauiResponse.a.get("friends_tab_footer")).h());
            UserPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_HEADER", ((z) mauiResponse.a.get("friends_tab_header")).h());
            UserPrefs.editor.putString("KEY_MESSAGING_SUPPORT_EMAIL", ((z) mauiResponse.a.get("support_email")).h());
            UserPrefs.editor.putString("KEY_INTRO_WELCOME_TEXT", ((z) mauiResponse.a.get("intro_welcome_text")).h());
            UserPrefs.editor.putString("KEY_INTRO_WELCOME_MESSAGE", ((z) mauiResponse.a.get("intro_welcome_message")).h());
            UserPrefs.editor.putString("KEY_COMMUNITY_LOGO_IMAGE_URL", ((z) mauiResponse.a.get("community_image")).h());
            UserPrefs.editor.putString("KEY_COMMUNITY_PEOPLE_NAME", ((z) mauiResponse.a.get("user_nomenclature")).h());
            UserPrefs.editor.putString("meetup_tab_header", ((z) mauiResponse.a.get("meetup_tab_header")).h());
            UserPrefs.editor.putString("meetup_tab_footer", ((z) mauiResponse.a.get("meetup_tab_footer")).h());
            UserPrefs.editor.putString("interact_tab_header", ((z) mauiResponse.a.get("interact_tab_header")).h());
            UserPrefs.editor.putString("interact_tab_footer", ((z) mauiResponse.a.get("interact_tab_footer")).h());
            UserPrefs.editor.putString("area_screen_hint_text", ((z) mauiResponse.a.get("area_screen_hint_text")).h());
            UserPrefs.editor.putString("measurement_system", ((z) mauiResponse.a.get("measurement_system")).h());
            UserPrefs.editor.commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
