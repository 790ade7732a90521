/*
 * Receives the Facebook login result for FbPermissionDialogFragment. On success it shows the
 * loader and sends the token and user id to the backend, and FbPostAccessCallback finishes the
 * flow from there. Cancel logs an event, shows a toast and closes the dialog; an error logs an
 * event and shows a toast but leaves the dialog open.
 */
package app.popup;

import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.fenroza.app.application.FenrozaApp;

import app.api.ApiClient;

public class FbLoginCallback implements FacebookCallback {

    public final FbPermissionDialogFragment fragment;

    public FbLoginCallback(FbPermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object loginResult) {
        FbPermissionDialogFragment.setLoading(fragment, true);

        // Reads the token the SDK holds as current rather than reading the result object, so it
        // depends on the SDK having stored the token on success.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        String userId = accessToken.getUserId().toString();
        String token = accessToken.getToken().toString();
        ApiClient.apiService.connectFacebook(token, userId, new FbPostAccessCallback(this));
    }

    @Override
    public void onCancel() {
        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_CANCELED");
        Toast.makeText(fragment.getContext(), "Login Canceled", Toast.LENGTH_LONG).show();
        fragment.dismiss();
    }

    @Override
    public void onError(FacebookException error) {
        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_ERROR");
        Toast.makeText(fragment.getContext(), "Some error occurred", Toast.LENGTH_LONG).show();
    }
}
