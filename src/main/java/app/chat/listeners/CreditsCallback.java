/*
 * Retrofit callback that copies per-action credit amounts from a successful response into the user
 * preferences editor. It reads eight integer fields from the top-level JSON object and writes each
 * one under its own preference key. Failures are ignored.
 */
package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreditsCallback implements Callback{

    public CreditsCallback(TabScreenActivity activity) {

    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject userObj = jsonResponse.getAsJsonObject();

            // Each field is cast to JsonPrimitive before it is read, so a missing field makes get
            // return null and the read throw. Because every read happens before the first write,
            // none of the values below is written in that case.
            int sign_up = ((JsonPrimitive) userObj.get("sign_up")).getAsInt();
            int active_user = ((JsonPrimitive) userObj.get("active_user")).getAsInt();
            int daily_active = ((JsonPrimitive) userObj.get("daily_active")).getAsInt();
            int like = ((JsonPrimitive) userObj.get("like")).getAsInt();
            int invite_friend = ((JsonPrimitive) userObj.get("invite_friend")).getAsInt();
            int chat_request = ((JsonPrimitive) userObj.get("chat_request")).getAsInt();
            int create_meetup = ((JsonPrimitive) userObj.get("create_meetup")).getAsInt();
            int join_meetup = ((JsonPrimitive) userObj.get("join_meetup")).getAsInt();

            // Keys pair one-to-one with the response fields, for example sign_up goes to
            // KEY_SIGN_UP_CREDITS; these exact key spellings must match wherever the values are
            // read back.
            UserPrefs.editor.putInt("KEY_SIGN_UP_CREDITS", sign_up);
            UserPrefs.editor.putInt("KEY_ACTIVE_USER_CREDITS", active_user);
            UserPrefs.editor.putInt("KEY_DAILY_ACTIVE_CREDITS", daily_active);
            UserPrefs.editor.putInt("KEY_LIKE_CREDITS", like);
            UserPrefs.editor.putInt("KEY_INVITE_FREIND_CREDITS", invite_friend);
            UserPrefs.editor.putInt("KEY_CHAT_REQUEST_CREDIT", chat_request);
            UserPrefs.editor.putInt("KEY_CREATE_MEETUP_CREDITS", create_meetup);
            UserPrefs.editor.putInt("KEY_JOIN_MEETUP_CREDITS", join_meetup);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
