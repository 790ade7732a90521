/*
 * Records the id of the meetup the user has joined, taken from a MessageResponse whose data is a
 * Meetup. A missing response or missing data stores an empty id, and a failed request leaves the
 * stored id unchanged.
 */
package app.base;

import app.model2.BaseResponse;
import app.model2.Meetup;
import app.model2.MessageResponse;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserIdCallback implements Callback {

    public UserIdCallback(HomeActivity home) {
    }

    @Override
    public void success(Object object, Response response) {

        BaseResponse responseObject = (MessageResponse) object;

        if (null != responseObject && null != responseObject.getData()) {
            UserPrefs.setJoinedMeetupId(((Meetup) responseObject.getData()).getId());
        } else {
            UserPrefs.setJoinedMeetupId("");
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }

}
