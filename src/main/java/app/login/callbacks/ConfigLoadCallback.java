package app.login.callbacks;

import app.api.ApiClient;
import app.session.AppPrefs;

import com.fenroza.app.features.login.CollectReferralCodeActivity;

import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfigLoadCallback implements Callback<v> {

    public ConfigLoadCallback(final CollectReferralCodeActivity activity) {


    }

    @Override
    public void success(final v jsonResponse, final Response response) {

        final x jsonObject = jsonResponse.f();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

            // Setting discover tab messages
            AppPrefs.editor.putString("KEY_MESSAGING_FEED_CREATED_POST_CARD", ((z) jsonObject.a.get("feed_create_post_card")).h());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_HEADER", ((z) jsonObject.a.get("discover_tab_header")).h());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_FILTER_SHOW_TO", ((z) jsonObject.a.get("discover_tab_filter_show_to")).h());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_LOADING", ((z) jsonObject.a.get("discover_tab_loading")).h());
            AppPrefs.editor.putString("KEY_MESSAGING_DISCOVER_TAB_EMPTY_SCREEN", ((z) jsonObject.a.get("discover_tab_empty_screen")).h());
            // Setting friends tab info
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_FOOTER", ((z) jsonObject.a.get("friends_tab_footer")).h());
            AppPrefs.editor.putString("KEY_MESSAGING_FRIENDS_TAB_HEADER", ((z) jsonObject.a.get("friends_tab_header")).h());
            AppPrefs.editor.putString("KEY_MESSAGING_SUPPORT_EMAIL", ((z) jsonObject.a.get("support_email")).h());
            // Setting welcome texts and messages
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_TEXT", ((z) jsonObject.a.get("intro_welcome_text")).h());
            AppPrefs.editor.putString("KEY_INTRO_WELCOME_MESSAGE", ((z) jsonObject.a.get("intro_welcome_message")).h());
            //set community params
            AppPrefs.editor.putString("KEY_COMMUNITY_LOGO_IMAGE_URL", ((z) jsonObject.a.get("community_image")).h());
            AppPrefs.editor.putString("KEY_COMMUNITY_PEOPLE_NAME", ((z) jsonObject.a.get("user_nomenclature")).h());

            AppPrefs.editor.putString("meetup_tab_header", ((z) jsonObject.a.get("meetup_tab_header")).h());
            AppPrefs.editor.putString("meetup_tab_footer", ((z) jsonObject.a.get("meetup_tab_footer")).h());
            AppPrefs.editor.putString("interact_tab_header", ((z) jsonObject.a.get("interact_tab_header")).h());
            AppPrefs.editor.putString("interact_tab_footer", ((z) jsonObject.a.get("interact_tab_footer")).h());
            AppPrefs.editor.putString("area_screen_hint_text", ((z) jsonObject.a.get("area_screen_hint_text")).h());

            AppPrefs.editor.putString("measurement_system", ((z) jsonObject.a.get("measurement_system")).h());

            AppPrefs.editor.commit();
        }
    }

    @Override
    public void failure(final RetrofitError error) {

    }
}
