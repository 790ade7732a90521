/*
 * Retrofit callback for the all-interests request of PreferenceSelectionActivity. On a response
 * whose status is true, it stores the returned list through setAllInterests and then rebuilds the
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
 * PeopleFetchCallback - Passes the loaded list to setAllInterests and refreshes the lists.
 */
public class PeopleFetchCallback implements Callback {

    public final PreferenceSelectionActivity activity;

    public PeopleFetchCallback(PreferenceSelectionActivity preferenceSelectionActivity) {
        activity = preferenceSelectionActivity;
    }

    @Override
    public void success(Object o, Response response) {
        BaseResponse baseResponse = (BaseResponse) o;
        // A false status changes nothing, and the previous lists stay in place.
        if (baseResponse.getStatus()) {
            PreferenceSelectionActivity.setAllInterests(activity, (List) baseResponse.getData());
            // Runs after the new list is stored, so the refresh shows it.
            PreferenceSelectionActivity.doRefreshLists(activity);
        }
    }

    /**
     * Failures are ignored, and nothing on screen changes.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
