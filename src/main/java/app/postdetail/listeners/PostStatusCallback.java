package app.postdetail.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer to a change of the post's status. Once the server confirms it, message is shown when
 * showMessage is set; a failure leaves the screen as it is.
 */
public class PostStatusCallback implements Callback<JsonElement> {

    public final PostDetailActivity activity;
    public final boolean showMessage;
    public final String message;

    public PostStatusCallback(PostDetailActivity activity, boolean showMessage, String message) {
        this.activity = activity;
        this.showMessage = showMessage;
        this.message = message;
    }

    @Override
    public void success(JsonElement response, Response raw) {
        if (ApiClient.isSuccessResponse(response, raw) && showMessage && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
