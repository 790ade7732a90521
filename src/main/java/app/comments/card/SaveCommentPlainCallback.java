/*
 * On success it closes CreateCommentActivity with RESULT_OK and no data, as SaveCommentCallback
 * does; on failure it calls setSubmitting(activity, false).
 */
package app.comments.card;

import android.app.Activity;

import com.fenroza.app.features.comments.CreateCommentActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveCommentPlainCallback implements Callback {
    public final CreateCommentActivity activity;

    public SaveCommentPlainCallback(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CreateCommentActivity.setSubmitting(activity, false);
    }

    @Override
    public void success(Object body, Response response){
        JsonElement resp = (JsonElement)body;
        // The result is set before finish() so that the launching screen receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
