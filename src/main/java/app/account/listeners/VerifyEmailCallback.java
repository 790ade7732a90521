package app.account.listeners;

import com.fenroza.app.features.account.VerifyEmailDialogFragment;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the reply to a verification-email request from VerifyEmailDialogFragment. A success
 * response reports the sent email back to the fragment. A non-success response or a transport
 * failure both show the domain-mismatch message.
 */
public class VerifyEmailCallback implements Callback {

    public final VerifyEmailDialogFragment fragment;
    public final String email;

    public VerifyEmailCallback(VerifyEmailDialogFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;

        // The loading state is cleared only on this path; failure() does not touch it.
        VerifyEmailDialogFragment.setLoading(fragment, false);
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            VerifyEmailDialogFragment.onVerificationEmailSent(fragment, email);
        } else {
            VerifyEmailDialogFragment.showDomainMismatch(fragment);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        VerifyEmailDialogFragment.showDomainMismatch(fragment);
    }
}
