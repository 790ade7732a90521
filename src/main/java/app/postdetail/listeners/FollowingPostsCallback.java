/*
 * Handles the reply that fills the header of the following-posts list. On a success response it
 * hides the loading page, then reads the first post in "posts". The post's type picks the title:
 * meetup posts get their own title, all others the generic following title. The post's like count
 * is stored in activity.offset and shown as "(n)". Any other reply, or a transport failure, shows
 * the loading page's error state. Both paths clear isLoading first so another request can start.
 */
package app.postdetail.listeners;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;

import app.api.ApiClient;
import app.model.PostCategory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowingPostsCallback implements Callback<JsonElement> {
    public final ListUserFollowingPostActivity activity;

    public FollowingPostsCallback(ListUserFollowingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement response, Response raw) {
        activity.isLoading = false;
        JsonObject object = response.getAsJsonObject();
        if (ApiClient.isSuccessResponse(response, raw)) {
            ListUserFollowingPostActivity.getLoadingPage(activity).dismiss();
            JsonArray postData = (JsonArray) object.get("posts");
            // Expects at least one post; an empty array makes get(0) throw.
            JsonElement postItem = postData.get(0);
            JsonObject postObj = postItem.getAsJsonObject();

            String postType = ((JsonPrimitive) postObj.get("type")).getAsString();
            if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                ListUserFollowingPostActivity.getTitleText(activity).setText(R.string.post_followers_meetup_title);
            } else {
                ListUserFollowingPostActivity.getTitleText(activity).setText(R.string.post_following_title);
            }

            // The like count is kept as a Long object, so toString gives the plain number: 12 is
            // shown as "(12)".
            activity.offset = ((JsonPrimitive) postObj.get("num_likes")).getAsLong();

            activity.followingCountText.setText("(" + activity.offset.toString() + ")");
        } else {
            ListUserFollowingPostActivity.getLoadingPage(activity).showError();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.isLoading = false;
        ListUserFollowingPostActivity.getLoadingPage(activity).showError();
    }
}
