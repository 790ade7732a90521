package app.login.interests;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

import app.api.ApiClient;
import app.session.UserPrefs;

import com.google.gson.JsonElement;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * InterestSaveCallback - On a successful response, restores the next button and reloads the interests.
 */
public class InterestSaveCallback implements Callback {

    public final PreferenceSelectionActivity activity;
    public final List selectedList;

    public InterestSaveCallback(PreferenceSelectionActivity preferenceSelectionActivity, List list) {
        activity = preferenceSelectionActivity;
        selectedList = list;
    }

    /**
     * Only a success response marks the user logged in and restores the next button. A response
     * that is not a success leaves the button and the loading state untouched.
     */
    @Override
    public void success(Object o, Response response) {
        if (ApiClient.isSuccessResponse((JsonElement) o, response)) {
            UserPrefs.setLoggedIn(true);
            // The button uses the size of the list that was saved, and the interests are then
            // fetched again.
            restoreNextButton();
            PreferenceSelectionActivity.doFetchInterests(activity);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        restoreNextButton();
    }

    /** Ends the loading state and shows the next button for the size of the list that was saved. */
    private void restoreNextButton() {
        Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.curved_edge_next_pink_2dp,
                null);
        activity.lytNextButton.setBackground(drawable);
        PreferenceSelectionActivity.doSetLoading(activity, false, false);

        activity.txtNextButton.setVisibility(View.VISIBLE);
        activity.imgNextAction.setVisibility(View.VISIBLE);
        PreferenceSelectionActivity.doUpdateNextButton(activity, selectedList.size());
    }
}
