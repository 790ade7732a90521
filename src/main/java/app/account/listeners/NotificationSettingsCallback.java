/*
 * Retrofit callback that loads notification settings into the account-settings fragment. On a
 * successful response it passes the email, push and shake flags from the body, plus the locally
 * stored "show_age" flag, to the fragment, and only then sets up the shake switch.
 */
package app.account.listeners;

import com.fenroza.app.features.account.UserAccountSettingFragment;

import app.api.ApiClient;
import app.session.UserPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationSettingsCallback implements Callback {

    public final UserAccountSettingFragment fragment;

    public NotificationSettingsCallback(UserAccountSettingFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // The body is read as an object before the success check, so a body that is not an object
        // throws even on an unsuccessful response.
        JsonObject jsonRoot = jsonResponse.getAsJsonObject();
        boolean isSuccess = ApiClient.isSuccessResponse(jsonResponse, response);
        if (isSuccess) {
            boolean emailNotification = false;
            // email_notification is optional and defaults to false. push_notification and
            // shake_option must be present as primitives, or the read throws.
            if (jsonRoot.has("email_notification")) {
                emailNotification = ((JsonPrimitive) jsonRoot.get("email_notification")).getAsBoolean();
            }
            UserAccountSettingFragment.setEmailNotification(this.fragment, emailNotification);
            boolean pushNotification = ((JsonPrimitive) jsonRoot.get("push_notification")).getAsBoolean();
            UserAccountSettingFragment.setPushNotification(this.fragment, pushNotification);
            boolean shakeOption = ((JsonPrimitive) jsonRoot.get("shake_option")).getAsBoolean();
            UserAccountSettingFragment.setShakeSettings(this.fragment, shakeOption);
            // This flag comes from local prefs and defaults to true; it is not read from the
            // response.
            boolean showAge = UserPrefs.prefs.getBoolean("show_age", true);
            UserAccountSettingFragment.setHideAge(this.fragment, showAge);
            UserAccountSettingFragment.setupShakeSwitch(this.fragment);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
