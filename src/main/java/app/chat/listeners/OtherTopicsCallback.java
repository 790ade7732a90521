/*
 * Retrofit callback that, when a paged response's status flag is true, replaces the shared
 * other-topics list in TopicCache with the response data. Failures and false statuses leave the
 * cache as it was.
 */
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
    public void success(Object o, Response response) {
        BasePagedModel result = (BasePagedModel) o;
        if (result.getStatus()) {
            TopicCache.otherTopics = (List) result.getData();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
