/*
 * Loads followed communities into the topic sub-selection layout. When the response status is
 * true, the list is stored in the shared TopicCache, item id 0 is selected and the adapter is
 * built from the cached list. A false status or a failure leaves everything unchanged.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;

import app.model.TopicCache;
import app.model2.BaseResponse;
import app.model2.Community;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicSubSelectionCallback implements Callback<BaseResponse<List<Community>>> {
    public final TopicSubSelectionLayout layout;

    public TopicSubSelectionCallback(TopicSubSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void success(BaseResponse<List<Community>> preferencesResponse, Response response) {
        if (preferencesResponse.getStatus()) {
            TopicCache.followedTopics = (List) preferencesResponse.getData();
            layout.selectItemById(0);
            layout.setPreferenceAdapter(TopicCache.followedTopics);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
