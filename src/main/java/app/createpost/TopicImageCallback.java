/*
 * Retrofit callback that takes the first topic of a topics response and loads its image into the
 * create-post topic image view; a failure is ignored, and the view keeps what it showed.
 */
package app.createpost;

import android.widget.ImageView;

import app.api.ApiClient;
import app.image.ImageLoader;
import com.fenroza.app.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicImageCallback implements Callback {

    public final CreatePostActivity activity;

    public TopicImageCallback(CreatePostActivity createPostActivity) {
        this.activity = createPostActivity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonObject jsonObject;
        JsonElement serverResponse = (JsonElement) o;
        jsonObject = serverResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(serverResponse, response)) {
            // Only the first entry of topics is read, and get(0) throws when the array is empty.
            JsonObject topic = ((JsonArray) jsonObject.get("topics")).get(0).getAsJsonObject();
            ImageView topicImageView = (ImageView) activity.findViewById(R.id.activity_create_post_topic_image);
            String topicName = ((JsonPrimitive) topic.get("topic")).getAsString();
            String topicImage = ((JsonPrimitive) topic.get("image")).getAsString();
            // The image field is read as a URL string and handed to ImageLoader together with the
            // activity as context and the target view.
            ImageLoader.loadUrl(activity, topicImage, topicImageView);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
