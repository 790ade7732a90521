/*
 * Gives the same result as SaveCommentExtraCallback: on success RESULT_OK with "edited" set to
 * true, then finish; on failure setSubmitting(activity, false).
 */
package app.comments.card;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.app.features.comments.CreateCommentActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveCommentIntentCallback implements Callback {
    public final CreateCommentActivity activity;

    public SaveCommentIntentCallback(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CreateCommentActivity.setSubmitting(activity, false);
    }

    @Override
    public void success(Object body, Response response){
        JsonElement resp = (JsonElement) body;
        // The result intent is built in steps; its only extra is "edited", set to true.
        Intent data = new Intent();
        data.putExtra("edited", true);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
