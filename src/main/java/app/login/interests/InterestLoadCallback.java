/*
 * Retrofit callback that, on a response whose status is true, puts the returned topic list into
 * the static TopicCache.otherTopics field, where any code can read it.
 */
package app.login.interests;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

import app.model.TopicCache;
import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * InterestLoadCallback - Stores the loaded topic list in TopicCache.
 */
public class InterestLoadCallback implements Callback {

    /**
     * The activity is accepted but not kept.
     */
    public InterestLoadCallback(PreferenceSelectionActivity activity) {   }

    @Override
    public void success(Object o, Response response) {
        BasePagedModel basePagedModel = (BasePagedModel) o;
        // A false status leaves the cached list as it was.
        if (basePagedModel.getStatus()) {
            TopicCache.otherTopics = (List) basePagedModel.getData();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
