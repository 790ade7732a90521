/*
 * Stores the daily chat-request limit the settings fragment holds once the server confirms the
 * change. It logs an analytics event only when that limit differs from the saved one. A failed
 * call changes nothing.
 */
package app.account.listeners;

import app.dialog.AppUtils;
import app.session.AppPrefs;

import com.fenroza.app.features.account.UserAccountSettingFragment;

import com.google.gson.JsonElement;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that stores the updated maximum chat requests per day
 */
public class ChatRequestLimitCallback implements Callback<JsonElement> {
    public final UserAccountSettingFragment fragment;

    public ChatRequestLimitCallback(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // The saved limit defaults to 10 when absent, so the first change to 15 logs the event
        // while keeping 10 does not. The check must run before the put below overwrites the saved
        // value.
        if (AppPrefs.preferences.getInt("KEY_MAX_CHAT_REQUESTS_COUNT_PER_DAY", 10) != fragment.maxChatRequests) {
            HashMap<String, String> map = new HashMap<>();
            map.put("num_requests", String.valueOf(fragment.maxChatRequests));
            AppUtils.logEventWithParams("Change_Max_Request", map);
        }
        AppPrefs.editor.putInt("KEY_MAX_CHAT_REQUESTS_COUNT_PER_DAY", fragment.maxChatRequests);
        AppPrefs.editor.commit();
    }

    @Override
    public void failure(RetrofitError error) {
    }

}
