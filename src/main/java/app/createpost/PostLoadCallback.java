/*
 * Fills the create-post screen from an existing post. From the first entry of "posts" it copies
 * the text and type, refreshes the type labels and fills the editor. It then stores the topic id,
 * loads the topic image, shows the post image when there is one, and finally hands the post JSON
 * to showLocations. Failures and non-success responses leave the screen as it was.
 */
package app.createpost;

import android.widget.ImageView;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.image.ImageLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostLoadCallback implements Callback {

  public final CreatePostActivity activity;

  public PostLoadCallback(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object o, Response response) {

    JsonElement jsonResponse = (JsonElement)o;
    JsonObject responseObj = jsonResponse.getAsJsonObject();
    if (ApiClient.isSuccessResponse(jsonResponse, response)) {
      JsonArray posts = (JsonArray)responseObj.get("posts");
      // At least one post is expected, and only the first is used.
      JsonObject post = posts.get(0).getAsJsonObject();

      this.activity.presetText = ((JsonPrimitive)post.get("text")).getAsString();
      this.activity.postType = ((JsonPrimitive)post.get("type")).getAsString();
      // The labels are updated as soon as the type is known, before the editor is filled.
      this.activity.updatePostTypeLabels();

      // Blank text falls back to the preview link. For example, text "  " with a preview link puts
      // the link in the editor.
      if (this.activity.presetText == null || this.activity.presetText.trim().equals("")) {
        String previewLink = ((JsonPrimitive)post.get("preview_link")).getAsString();
        this.activity.postEditText.setText(previewLink);
      } else {
        this.activity.postEditText.setText(this.activity.presetText);
        // The cursor is placed after the last character, so typing continues at the end.
        this.activity.postEditText.setSelection(this.activity.presetText.length());
      }
      JsonObject topic = (JsonObject)post.get("topic");
      this.activity.topicId = ((JsonPrimitive)topic.get("id")).getAsString();
      ((JsonPrimitive)topic.get("topic")).getAsString();
      String url = ((JsonPrimitive)topic.get("image")).getAsString();

      ImageView iv = (ImageView)this.activity.findViewById(R.id.activity_create_post_topic_image);
      // The topic image is loaded into its view through ImageLoader.
      ImageLoader.loadUrl(this.activity, url, iv);
      // The url variable is reused for the post's own image. An empty string counts as no image,
      // so showPostImage is not called.
      url = ((JsonPrimitive)post.get("image")).getAsString();
      if ((url != null) && (!url.isEmpty())) {
        this.activity.imageUrlText = url;

        this.activity.showPostImage();
      }
      // Locations are applied last, from the same post object.
      this.activity.showLocations(post);
    }
  }

  @Override
  public void failure(RetrofitError error) {
  }
}
