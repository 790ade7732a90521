/*
 * Retrofit callback for profile requests whose results go unused. The constructor ignores the
 * activity, and success and failure both do nothing.
 */
package app.features.userprofile.handlers;

import com.fenroza.app.features.userprofile.UserProfileActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileNoOpCallback implements Callback {


    public ProfileNoOpCallback(UserProfileActivity activity) {
    }

    @Override
    public void success(Object o, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
