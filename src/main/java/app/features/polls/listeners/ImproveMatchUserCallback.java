/*
 * Fills the improve-match header with the other user's details. On a success response, success
 * reads the first user in the users array and stores first_name and profile_picture on the
 * activity. It shows the name in the title and gives the picture URL to ImageLoader for the
 * circular avatar. failure does nothing.
 */
package app.features.polls.listeners;

import android.widget.TextView;

import app.api.ApiClient;
import app.image.ImageLoader;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImproveMatchUserCallback implements Callback<JsonElement> {

    public final PollsToImproveMatchActivity activity;

    public ImproveMatchUserCallback(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject result = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Only the first user is used, so the users array must be non-empty. Both first_name
            // and profile_picture are read as JSON primitives.
            JsonObject user = ((JsonArray) result.get("users")).get(0).getAsJsonObject();
            TextView improveTitle = (TextView) activity.findViewById(R.id.improve_match_user_title);
            activity.userName = ((JsonPrimitive) user.get("first_name")).getAsString();
            improveTitle.setText("Improve match with " + activity.userName);
            activity.userPictureUrl = ((JsonPrimitive) user.get("profile_picture")).getAsString();
            CircularImageView imageView = (CircularImageView) activity.findViewById(R.id.improve_match_user_picture);
            ImageLoader.loadUrl(activity, activity.userPictureUrl, imageView);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
