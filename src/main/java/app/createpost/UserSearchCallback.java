/*
 * Retrofit callback for paged user searches while a recommendation post is being written. It drops
 * replies whose query q no longer matches the pending text, and turns each result into a User with
 * a Gson instance kept on the activity. It then either replaces or extends the mention list in
 * postEditText. Any failure dismisses the suggestion popup.
 */
package app.createpost;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserSearchCallback implements Callback {

    public final CreatePostRecoActivity activity;

    public UserSearchCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonObject jsonObject;
        JsonElement serverResponse = (JsonElement) o;
        jsonObject = serverResponse.getAsJsonObject();
        JsonArray responseList = (JsonArray) jsonObject.get("results");
        final String queryString = ((JsonPrimitive) jsonObject.get("q")).getAsString();
        final int pageIndex = ((JsonPrimitive) jsonObject.get("page")).getAsInt();
        ArrayList<User> userList = new ArrayList<>(responseList.size());

        // The Gson instance is created on first use and stored on the activity, so later replies
        // reuse it.
        if (CreatePostRecoActivity.getPendingRequest(activity) == null) {
            CreatePostRecoActivity.setPendingRequest(activity, new GsonBuilder().create());
        }
        User user;
        // Ignore results that belong to an outdated query
        if (queryString.equalsIgnoreCase(CreatePostRecoActivity.getPendingText(activity).toString())) {
            // An empty page after the first turns search tracking off; an empty first page falls
            // through and sets an empty list.
            if (responseList.size() == 0 && pageIndex > 1) {
                CreatePostRecoActivity.setShouldTrackSearch(activity, false);
            } else {
                for (int i = 0; i < responseList.size(); i++) {
                    JsonObject object = (JsonObject) responseList.get(i);
                    user = CreatePostRecoActivity.getPendingRequest(activity).fromJson(object, User.class);
                    userList.add(user);
                }
                // Page 1 replaces the shown users, while later pages append; for example, page 2
                // with three users adds them after the first page's entries.
                if (pageIndex == 1) {
                    activity.postEditText.setUsers(userList);
                } else {
                    activity.postEditText.addUsers(userList);
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.postEditText.dismissPopup();
    }
}
