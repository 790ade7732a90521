/*
 * Retrofit callback that fills the post text on the create-comment screen. On a success response
 * it takes the first entry of the posts array and renders its urlized_text as spanned markup. It
 * then makes the links in that text tappable. Failures leave the view unchanged.
 */
package app.comments.card;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.comments.CreateCommentActivity;

import app.api.ApiClient;
import app.dialog.AppUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostTextLoadCallback implements Callback {
    public final CreateCommentActivity activity;

    public PostTextLoadCallback(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @Override
    public void success(Object body, Response response){
        JsonElement resp = (JsonElement)body;
        // getAsJsonObject throws if the body is not a JSON object, before the success check runs.
        JsonObject json = resp.getAsJsonObject();
        // The text view changes only when ApiClient.isSuccessResponse accepts both the body and
        // the HTTP response.
        if (ApiClient.isSuccessResponse(resp, response)) {
            JsonArray array = (JsonArray) json.get("posts");
            // Only the first post is used, and an empty posts array throws here.
            JsonObject obj = array.get(0).getAsJsonObject();
            String content = ((JsonPrimitive) obj.get("urlized_text")).getAsString();
            TextView textView = (TextView) this.activity.findViewById(R.id.activity_post_create_comment_post_text);
            textView.setText(AppUtils.toSpanned(content));
            // Make URLs clickable
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
