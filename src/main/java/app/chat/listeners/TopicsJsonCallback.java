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

public class TopicsJsonCallback implements Callback {
    public TopicsJsonCallback(TabScreenActivity activity) {
    }

    @Override
    public void success(Object response, Response response2) {
        v r = (v) response;
        if (ApiClient.isSuccessResponse(r, response2)) {
            // On success, caches the topics and persists their JSON. commit writes synchronously.
            // A failure leaves both the cache and the stored value unchanged.
            TopicCache.profile = (s) r.f().a.get("topics");
            p gson = new p();
            String jsonStr = gson.a(TopicCache.profile);
            UserPrefs.editor.putString("KEY_CREATE_POST_TOPICS_JSON", jsonStr).commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
