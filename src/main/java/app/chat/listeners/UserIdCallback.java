/*
 * Retrofit callback that records which meetup the user has joined: when the response carries data
 * it stores that meetup's id, and otherwise it stores an empty string.
 */
package app.chat.listeners;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.model2.BaseResponse;
import app.model2.MessageResponse;
import app.model2.Meetup;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserIdCallback implements Callback {
    public UserIdCallback(TabScreenActivity activity) {
    }

    @Override
    public void success(Object o, Response response) {
        // The cast to MessageResponse comes before the null check, but a null body still casts
        // without error and reaches the else branch.
        BaseResponse result = (MessageResponse) o;
        if (result != null && result.getData() != null) {
            UserPrefs.setJoinedMeetupId(((Meetup) result.getData()).getId());
        } else {
            UserPrefs.setJoinedMeetupId("");
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
