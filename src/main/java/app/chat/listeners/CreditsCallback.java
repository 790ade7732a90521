package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Copies eight credit values from the response onto the shared UserPrefs editor.
 */
public class CreditsCallback implements Callback{

    public CreditsCallback(TabScreenActivity activity) {

    }

    @Override
    public void success(Object response, Response response2) {
        v r = (v) response;
        if (ApiClient.isSuccessResponse(r, response2)) {
            x userObj = r.f();

            // All eight keys must be present. A missing key leaves null, and the call on it throws
            // NullPointerException.
            int sign_up = ((z) userObj.a.get("sign_up")).d();
            int active_user = ((z) userObj.a.get("active_user")).d();
            int daily_active = ((z) userObj.a.get("daily_active")).d();
            int like = ((z) userObj.a.get("like")).d();
            int invite_friend = ((z) userObj.a.get("invite_friend")).d();
            int chat_request = ((z) userObj.a.get("chat_request")).d();
            int create_meetup = ((z) userObj.a.get("create_meetup")).d();
            int join_meetup = ((z) userObj.a.get("join_meetup")).d();

            // Key names must match wherever these credits are read, including their spelling.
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
