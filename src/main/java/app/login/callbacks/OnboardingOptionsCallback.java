package app.login.callbacks;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.google.gson.Gson;

import java.util.List;

import app.model.TopicCache;
import app.model2.BaseResponse;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the people-to-meet options that onboarding offers in TopicCache.topicCategories, where the
 * preference picker (onboarding and force update) and the people filter read them. A refused or
 * failed request leaves the cache as it was.
 */
public class OnboardingOptionsCallback implements Callback<BaseResponse<List<PeopleToMeet>>> {

    @Override
    public void success(BaseResponse<List<PeopleToMeet>> options, Response response) {
        if (options.getStatus()) {
            TopicCache.topicCategories = new Gson().toJsonTree(options.getData()).getAsJsonArray();
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
