/*
 * Shows a "Referral code submitted" toast when the referral request reaches its success handler. A
 * failure shows nothing.
 */
package app.account.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.UserAccountSettingFragment;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReferralCodeCallback implements Callback<JsonElement> {
    public final UserAccountSettingFragment fragment;

    public ReferralCodeCallback(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // Runs for any reply Retrofit treats as success; the response body is not inspected.
        FenrozaApp.showShortToast(fragment.getContext(), "Referral code submitted");
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
