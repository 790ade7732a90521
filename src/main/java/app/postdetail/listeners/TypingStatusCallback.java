/*
 * Fills the comment box's user suggestions from a paged user search answer holding results, the
 * query q and page. Results count only while q still equals, ignoring case, the activity's last
 * comment text, so answers to older text are dropped. Page 1 replaces the list, later pages
 * append, and an empty later page turns tracking off. A failure dismisses the suggestion popup.
 */
package app.postdetail.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TypingStatusCallback implements Callback {
    public final PostDetailActivity activity;

    public TypingStatusCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.commentEditText.dismissPopup();
    }

    @Override
    public void success(Object o, Response response) {
        // The callback is raw, so the body is cast; an answer missing results, q or page ends in a
        // NullPointerException below.
        JsonElement jsonResponse = (JsonElement) o;
        JsonObject object = jsonResponse.getAsJsonObject();
        JsonArray users = (JsonArray) object.get("results");
        String query = ((JsonPrimitive) object.get("q")).getAsString();
        int page = ((JsonPrimitive) object.get("page")).getAsInt();

        ArrayList<User> userList = new ArrayList<User>(users.size());
        Gson gson = new GsonBuilder().create();
        // ignore results for a query that no longer matches the typed text
        if (query.equalsIgnoreCase(PostDetailActivity.getLastCommentText(activity).toString())) {
            // Example: page 3 with no users turns tracking off, while an empty page 1 takes the
            // else branch and clears the list through setUsers.
            if (users.size() == 0 && page > 1) {
                PostDetailActivity.setTrackingEnabled(activity, false);
            } else {

                for (int i = 0; i < users.size(); i++) {
                    JsonObject user = (JsonObject) users.get(i);
                    userList.add(gson.fromJson(user, User.class));
                }
                if (page == 1) {
                    activity.commentEditText.setUsers(userList);
                } else {
                    activity.commentEditText.addUsers(userList);
                }
            }
        }

    }
}
