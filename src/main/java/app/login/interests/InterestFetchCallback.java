/*
 * Retrofit callback for the saved-interests request of PreferenceSelectionActivity. On a response
 * whose status is true, it stores the returned list as the saved interests and then rebuilds the
 * lists.
 */
package app.login.interests;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

import app.model2.BaseResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * InterestFetchCallback - Passes the loaded list to setSavedInterests and refreshes the lists.
 */
public class InterestFetchCallback implements Callback {

    public final PreferenceSelectionActivity activity;

    public InterestFetchCallback(PreferenceSelectionActivity preferenceSelectionActivity) {
        activity = preferenceSelectionActivity;
    }

    @Override
    public void success(Object o, Response response) {
        BaseResponse baseResponse = (BaseResponse) o;
        // A false status changes nothing, so the lists keep whatever they showed before.
        if (baseResponse.getStatus()) {
            PreferenceSelectionActivity.setSavedInterests(activity, (List) baseResponse.getData());
            // This runs after setSavedInterests, so the refresh uses the newly loaded list.
            PreferenceSelectionActivity.doRefreshLists(activity);
        }
    }

    /**
     * Failures are ignored, and the screen keeps its previous lists.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
