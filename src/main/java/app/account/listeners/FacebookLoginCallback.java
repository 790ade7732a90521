package app.account.listeners;

import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.VerifyAccountActivity;

import app.api.ApiClient;

/**
 * Handles the Facebook login result on the verify-account screen. On success it logs an event,
 * flags the activity as processing and sends the current Facebook token and user id to the API.
 * The reply goes to a VerifyAccountCallback built around this object. Cancel and error each log
 * their own event and show a long toast, with the exception message in the error case.
 */
public class FacebookLoginCallback implements FacebookCallback {

    public final VerifyAccountActivity activity;

    public FacebookLoginCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_SUCCESS");
        // Set before the API request goes out, so the activity is already marked as processing
        // while connectFacebook is pending.
        VerifyAccountActivity.setLoginProcessing(activity, true);

        // The result argument is unused; the user id and token are taken from
        // AccessToken.getCurrentAccessToken() instead.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Assumes a current access token exists after a successful login; a null token would throw
        // here.
        String userId = accessToken.getUserId().toString();
        String token = accessToken.getToken().toString();

        ApiClient.apiService.connectFacebook(token, userId, new VerifyAccountCallback(this));
    }

    @Override
    public void onCancel() {
        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_CANCELED");

        Toast.makeText(activity, "Canceled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(FacebookException e) {
        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_ERROR");

        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
