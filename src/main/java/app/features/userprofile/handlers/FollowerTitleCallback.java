/*
 * Fills in the header of the follower list from a user lookup: the title built around the quoted
 * full name, and the follower count. It reads only the first entry of the response's users array.
 * Nothing happens on an unsuccessful response or a failure.
 */
package app.features.userprofile.handlers;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ListUserFollowerActivity;

import app.api.ApiClient;

import util.text.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowerTitleCallback implements Callback {
    public final ListUserFollowerActivity activity;

    public FollowerTitleCallback(ListUserFollowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        com.google.gson.JsonElement jsonResponse = (com.google.gson.JsonElement) o;
        com.google.gson.JsonObject jsonObject = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            com.google.gson.JsonObject user = ((com.google.gson.JsonArray) jsonObject.get("users")).get(0).getAsJsonObject();
            // For example, first_name Ana and last_name Ruiz give 'Ana Ruiz', with the quotes
            // included. That text is passed as the format argument of user_follower_title.
            StringBuilder name = StringUtils.newBuilder("'").append(((com.google.gson.JsonPrimitive) user.get("first_name")).getAsString())
                    .append(" ").append(((com.google.gson.JsonPrimitive) user.get("last_name")).getAsString()).append("'");
            String title = activity.getString(R.string.user_follower_title, name);
            this.activity.titleView.setText(title);
            // The count is stored on the activity as followerTotal and also shown as text in
            // countView.
            this.activity.followerTotal = ((com.google.gson.JsonPrimitive) user.get("number_of_followers")).getAsLong();
            this.activity.countView.setText(activity.followerTotal.toString());
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
