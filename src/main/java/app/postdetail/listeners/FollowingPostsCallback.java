package app.postdetail.listeners;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;

import app.api.ApiClient;
import app.model.PostCategory;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the post behind the followers list and sets the screen title and count from it.
 */
public class FollowingPostsCallback implements Callback<v> {
    public final ListUserFollowingPostActivity activity;

    public FollowingPostsCallback(ListUserFollowingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(v response, Response raw) {
        v resObj = response;
        // Loading state is cleared on every response, successful or not.
        activity.isLoading = false;
        ListUserFollowingPostActivity.getLoadingPage(activity).hide();
        x object = resObj.f();
        if (ApiClient.isSuccessResponse(resObj, raw)) {
            s postData = (s) object.a.get("posts");
            // Only the first returned post decides the title and the count.
            v postItem = postData.get(0);
            x postObj = postItem.f();

            String postType = ((z) postObj.a.get("type")).h();
            if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                ListUserFollowingPostActivity.getTitleText(activity).setText(R.string.post_followers_meetup_title);
            } else {
                ListUserFollowingPostActivity.getTitleText(activity).setText(R.string.post_following_title);
            }

            // The count shown is the post's "num_likes", kept in offset, e.g. 12 shows "(12)".
            activity.offset = ((z) postObj.a.get("num_likes")).q();

            activity.followingCountText.setText("(" + activity.offset.toString() + ")");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Failure also clears the loading flag, and shows the error state instead of hiding the
        // loading page.
        activity.isLoading = false;
        ListUserFollowingPostActivity.getLoadingPage(activity).showError();
    }
}
