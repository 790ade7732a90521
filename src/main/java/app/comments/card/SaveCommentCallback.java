/*
 * On success it closes CreateCommentActivity with RESULT_OK and no data; on failure it calls
 * setSubmitting(activity, false) and leaves the screen open.
 */
package app.comments.card;

import android.app.Activity;

import com.fenroza.app.features.comments.CreateCommentActivity;

import com.google.gson.JsonElement;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveCommentCallback implements retrofit.Callback {
    public final CreateCommentActivity activity;

    public SaveCommentCallback(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CreateCommentActivity.setSubmitting(activity, false);
    }

    @Override
    public void success(Object body, Response response){
        JsonElement resp = (JsonElement)body;
        // The result must be set before finish() for the launching screen to receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
