/*
 * Handles the result of a post submission made by a PostSubmitter. A network failure clears
 * meetMode on the submitter's screen. A success response returns RESULT_OK to the caller and
 * closes the screen, and any other response shows the cannot_post toast.
 */
package app.createpost;

import android.app.Activity;
import android.widget.Toast;

import com.fenroza.app.R;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreatePostFailureCallback implements Callback {

  public final PostSubmitter owner;
  public final Activity      activity;

  public CreatePostFailureCallback(PostSubmitter owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void failure(RetrofitError error) {
    // Only meetMode is reset; no message is shown for a network failure.
    this.owner.screen.meetMode = false;
  }

  @Override
  public void success(Object o, Response response) {
    JsonElement result = (JsonElement)o;

    if (ApiClient.isSuccessResponse(result, response)) {
      // The result is set before finish() so the calling screen receives RESULT_OK.
      this.owner.screen.setResult(Activity.RESULT_OK);
      this.owner.screen.finish();
    } else {
      // The screen stays open so the user can try again.
      Toast.makeText(this.activity,
                     this.owner.screen.getResources().getString(R.string.cannot_post),
                     Toast.LENGTH_SHORT)
          .show();
    }
  }
}
