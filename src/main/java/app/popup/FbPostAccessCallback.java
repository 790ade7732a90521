/*
 * Handles the backend's reply to the Facebook token upload. A PASS status stores true under
 * KEY_GRANTED_FB_POST_ACCESS, and a FAIL status shows the server's error as a toast and stores
 * false. Any other status, or no status at all, leaves the flag unchanged. A network failure shows
 * its message as a toast, and both the success and failure paths end by hiding the loader and
 * dismissing the fragment.
 */
package app.popup;

import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class FbPostAccessCallback implements Callback {

    public final FbLoginCallback loginCallback;

    public FbPostAccessCallback(FbLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // The response must be a JSON object; any other shape throws here.
        JsonObject jsonObject = jsonResponse.getAsJsonObject();

        if (jsonObject.has("status")) {
            String status = ((JsonPrimitive) jsonObject.get("status")).getAsString();
            if (status.equals("PASS")) {
                // commit writes synchronously, so the flag is saved before the dialog closes
                // below.
                UserPrefs.editor.putBoolean("KEY_GRANTED_FB_POST_ACCESS", true);
                UserPrefs.editor.commit();
            } else if (status.equals("FAIL")) {
                String error = ((JsonPrimitive) jsonObject.get("error")).getAsString();
                Toast.makeText(loginCallback.fragment.getContext(), error, Toast.LENGTH_SHORT).show();
                UserPrefs.editor.putBoolean("KEY_GRANTED_FB_POST_ACCESS", false);
                UserPrefs.editor.commit();
            }
        }


        FbPermissionDialogFragment.setLoading(loginCallback.fragment, false);
        loginCallback.fragment.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(loginCallback.fragment.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        FbPermissionDialogFragment.setLoading(loginCallback.fragment, false);
        loginCallback.fragment.dismiss();
    }
}
