/*
 * Retrofit callback that fills the force-update screen's title, message and button label from the
 * title, message and action fields of the response. A failed request leaves the views unchanged.
 */
package app.login.callbacks;

import com.fenroza.app.features.login.ForceUpdateActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForceUpdateCallback implements Callback<JsonElement> {

    public final ForceUpdateActivity activity;

    public ForceUpdateCallback(final ForceUpdateActivity activity) {

        this.activity = activity;
    }

    @Override
    public void success(final JsonElement jsonResponse, final Response response) {

        final JsonObject updateResponse = jsonResponse.getAsJsonObject();
        // Each field is cast to JsonPrimitive, so a missing field gives null and fails on
        // getAsString, and a non-primitive value fails the cast.
        this.activity.titleText.setText(((JsonPrimitive) updateResponse.get("title")).getAsString());
        this.activity.messageText.setText(((JsonPrimitive) updateResponse.get("message")).getAsString());
        this.activity.updateNowButton.setText(((JsonPrimitive) updateResponse.get("action")).getAsString());
    }

    @Override
    public void failure(final RetrofitError error) {

        // Do nothing
    }
}
