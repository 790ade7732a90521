/*
 * Retrofit callback for the verify-account request made from a FacebookLoginCallback; it acts on
 * that owner's VerifyAccountActivity. Both outcomes first clear the screen's processing flag. A
 * successful response logs events, stores KEY_IS_VERIFIED, shows a toast and closes the screen. An
 * unsuccessful one turns the "error" code into an event and a long toast.
 */
package app.account.listeners;

import android.widget.Toast;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.VerifyAccountActivity;

import app.api.ApiClient;
import app.session.UserPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerifyAccountCallback implements Callback {

    public final FacebookLoginCallback owner;

    public VerifyAccountCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement verifyAccountResponse = (JsonElement) o;
        // The flag is cleared before the success check, so the screen leaves its processing state
        // whatever the response says.
        VerifyAccountActivity.setLoginProcessing(this.owner.activity, false);
        boolean isSuccess = ApiClient.isSuccessResponse(verifyAccountResponse, response);
        if (isSuccess) {
            FenrozaApp.logFacebookEvent(this.owner.activity.getApplicationContext(), "Connect Facebook");
            FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_REGISTERED");
            // The flag is committed at once, so it is stored before the screen closes.
            UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", true).commit();
            FenrozaApp.showShortToast(this.owner.activity.getApplicationContext(), "Account verified successfully");
            VerifyAccountActivity.closeActivity(this.owner.activity);
        } else {
            String errorMsg;
            JsonObject jsonRoot = verifyAccountResponse.getAsJsonObject();
            // Only "you_need_more_friends" and "existing_account" produce feedback. Any other
            // error code shows no toast, sends no event, and leaves the screen open.
            if (jsonRoot.has("error")) {
                errorMsg = ((JsonPrimitive) jsonRoot.get("error")).getAsString();
                if ("you_need_more_friends".equals(errorMsg)) {
                    FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_NEED_FRIENDS");
                    // min_friends must be present or the read throws; its value goes into the
                    // message as text.
                    String minFriends = ((JsonPrimitive) jsonRoot.get("min_friends")).getAsString();
                    Toast.makeText(this.owner.activity.getApplicationContext(), "Account verification Failed. You have less than " + minFriends + " friends in facebook", Toast.LENGTH_LONG).show();
                } else if ("existing_account".equals(errorMsg)) {
                    FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_EXISTING_ACCOUNT");
                    Toast.makeText(this.owner.activity.getApplicationContext(), "A verified Brightloop account already exists for this FB account. Sign in using your Facebook account", Toast.LENGTH_LONG).show();
                }
            } else {
                // A body with no "error" field gets the generic event and the retry toast.
                FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_REG_FAILED");
                Toast.makeText(this.owner.activity.getApplicationContext(), "Something went wrong. Try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Network failures clear the processing flag and show the generic retry message.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
        VerifyAccountActivity.setLoginProcessing(this.owner.activity, false);
        Toast.makeText(this.owner.activity.getApplicationContext(), "Something went wrong. Try again!", Toast.LENGTH_LONG).show();
    }
}
