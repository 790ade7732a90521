package app.postdetail.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentsFetchCallback implements Callback<f.i.b.v> {
    public final PostDetailActivity activity;

    public CommentsFetchCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(f.i.b.v jsonResponse, Response response) {
        f.i.b.s users = (f.i.b.s) jsonResponse.f().a.get("users");
        // Replaces the mentioned-user list with a new one sized to this response, then fills it in
        // response order.
        PostDetailActivity.setMentionedUsers(activity, new ArrayList<User>(users.size()));
        for (f.i.b.v userJSON : users) {
            User user = new User(userJSON.f());
            PostDetailActivity.getMentionedUsers(activity).add(user);
        }
    }

    /**
     * On failure the previous mentioned-user list stays as it was.
     */
    @Override
    public void failure(RetrofitError error) {

    }
}
