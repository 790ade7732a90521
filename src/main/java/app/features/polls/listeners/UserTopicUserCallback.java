/*
 * Fills the user section of the user-topic polls screen from the first entry of the users array
 * once ApiClient.isSuccessResponse accepts the body. The user's first name and profile picture URL
 * are stored on the activity. The name goes into the title and into the formatted no_polls text,
 * and the avatar is loaded with ImageLoader and given a UserAvatarClickListener, which reaches the
 * activity through this callback.
 */
package app.features.polls.listeners;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.api.ApiClient;
import app.image.ImageLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserTopicUserCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public UserTopicUserCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;


        String text;
        JsonArray users = (JsonArray) result.get("users");
        // Only the first user is used; later entries are ignored.
        JsonObject user = users.get(0).getAsJsonObject();

        TextView tv = activity.findViewById(R.id.improve_match_user_title);
        text = ((JsonPrimitive) user.get("first_name")).getAsString();
        // userName is stored on the activity before the title and the empty-state text below read
        // it.
        activity.userName = text;
        tv.setText("Showing questions answered by " + activity.userName);

        activity.profilePictureUrl = ((JsonPrimitive) user.get("profile_picture")).getAsString();
        ImageView iv = (CircularImageView)activity.findViewById(R.id.improve_match_user_picture);
        iv.setOnClickListener(new UserAvatarClickListener(this));
        ImageLoader.loadUrl(activity, activity.profilePictureUrl, iv);

        TextView tv1 = (TextView)activity.findViewById(R.id.no_polls_textview);
        // getString with an argument formats the resource, putting the stored first name into its
        // placeholder.
        tv1.setText(activity.getString(R.string.improve_user_match_no_polls, activity.userName));
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
