package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.api.ApiClient;
import app.model.TopicCache;
import app.session.UserPrefs;
import f.i.b.p;
import f.i.b.s;
import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PeopleToMeetCallback implements Callback {
    public PeopleToMeetCallback(TabScreenActivity activity) {
    }

    @Override
    public void success(Object response, Response response2) {
        v r = (v) response;
        if (ApiClient.isSuccessResponse(r, response2)) {
            // On success, caches the people-to-meet list and persists its JSON. commit writes
            // synchronously. A failure leaves both unchanged.
            TopicCache.profileCache = (s) r.f().a.get("people_to_meet");
            p gson = new p();
            String jsonStr = gson.a(TopicCache.profileCache);
            UserPrefs.editor.putString("KEY_MY_PREF_LIST_JSON", jsonStr).commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
