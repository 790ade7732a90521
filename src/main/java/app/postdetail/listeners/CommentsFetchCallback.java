/*
 * Retrofit callback that replaces the activity's mentioned-user list with User objects built from
 * the response's users array.
 */
package app.postdetail.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentsFetchCallback implements Callback<com.google.gson.JsonElement> {
    public final PostDetailActivity activity;

    public CommentsFetchCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        // Expects a JSON object that holds a users array; without one, users is null and size()
        // throws. Each success replaces the list rather than appending to it.
        com.google.gson.JsonArray users = (com.google.gson.JsonArray) jsonResponse.getAsJsonObject().get("users");
        PostDetailActivity.setMentionedUsers(activity, new ArrayList<User>(users.size()));
        for (com.google.gson.JsonElement userJSON : users) {
            User user = new User(userJSON.getAsJsonObject());
            PostDetailActivity.getMentionedUsers(activity).add(user);
        }
    }

    /**
     * Failures do nothing, so the activity keeps whatever list it already had.
     */
    @Override
    public void failure(RetrofitError error) {

    }
}
