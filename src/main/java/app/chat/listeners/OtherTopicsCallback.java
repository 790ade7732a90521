package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.model.TopicCache;
import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtherTopicsCallback implements Callback  {

    public OtherTopicsCallback(TabScreenActivity activity) {

    }

    @Override
    public void success(Object response, Response response2) {
        BasePagedModel r = (BasePagedModel) response;
        // Other topics are replaced only when the status is true. A false status or a failure
        // keeps the previous list.
        if (r.getStatus()) {
            TopicCache.otherTopics = (List) r.getData();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
