/*
 * Retrofit callback that, when a response's status flag is true, replaces the shared
 * followed-topics list in TopicCache with the response data. Failures and false statuses leave the
 * cache as it was.
 */
package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.model.TopicCache;
import app.model2.BaseResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActiveListCallback implements Callback {
    public ActiveListCallback(TabScreenActivity tabScreenActivity) {
    }

    @Override
    public void success(Object o, Response response) {
        BaseResponse result = (BaseResponse) o;
        if (result.getStatus()) {
            TopicCache.followedTopics = (List) result.getData();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
