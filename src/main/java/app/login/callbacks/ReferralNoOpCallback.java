/*
 * Retrofit callback that takes an activity but keeps no reference to it and does nothing on
 * success or failure, for requests whose reply is not used.
 */
package app.login.callbacks;

import android.app.Activity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReferralNoOpCallback implements Callback<JsonElement> {

    public ReferralNoOpCallback(final Activity activity) {


    }

    @Override
    public void success(final JsonElement referralHint, final Response response) {


    }

    @Override
    public void failure(final RetrofitError error) {


    }
}
