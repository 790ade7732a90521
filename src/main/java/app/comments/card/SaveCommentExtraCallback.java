/*
 * On success it closes CreateCommentActivity with RESULT_OK and an intent whose "edited" extra is
 * true; on failure it calls setSubmitting(activity, false).
 */
package app.comments.card;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.app.features.comments.CreateCommentActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveCommentExtraCallback implements Callback {
    public final CreateCommentActivity activity;

    public SaveCommentExtraCallback(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CreateCommentActivity.setSubmitting(activity, false);
    }

    @Override
    public void success(Object body, Response response){
        JsonElement resp = (JsonElement)body;
        // The "edited" extra lets the caller tell this result from a plain RESULT_OK; it is set
        // before finish() so it is delivered.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("edited", true));
        activity.finish();
    }
}
