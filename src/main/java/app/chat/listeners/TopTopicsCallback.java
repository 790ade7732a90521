package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.model.TopicCache;
import app.model2.BaseResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopTopicsCallback implements Callback {
    public TopTopicsCallback(TabScreenActivity tabScreenActivity) {

    }

    @Override
    public void success(Object response, Response response2) {
        BaseResponse r = (BaseResponse) response;
        // Top topics are replaced only when the status is true. A false status or a failure keeps
        // the previous list.
        if (r.getStatus()) {
            TopicCache.topTopics = (List) r.getData();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
