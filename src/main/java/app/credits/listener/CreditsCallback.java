package app.credits.listener;

import com.fenroza.app.features.credits.CreditsActivity;

import app.api.ApiClient;
import app.session.UserPrefs;

import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Saves both credit counts, then shows them on the credits screen. Only responses accepted by
 * isSuccessResponse are used, and failures are ignored.
 */
public class CreditsCallback implements Callback {
    public final CreditsActivity activity;

    public CreditsCallback(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        v jsonResponse = (v) o;

        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            x jsonObject = jsonResponse.f();

            int totalCredits = ((z) jsonObject.a.get("credits")).d();
            int remainingCredits = ((z) jsonObject.a.get("remaining_credits")).d();

            UserPrefs.editor.putInt("KEY_TOTAL_CREDITS", totalCredits);
            UserPrefs.editor.putInt("KEY_REMAINING_CREDITS", remainingCredits);
            // commit() writes synchronously before the views update, so the stored values match
            // what is shown.
            UserPrefs.editor.commit();

            // The ""+ turns the ints into text. setText(int) would read the number as a resource
            // id.
            CreditsActivity.getTotalCredits(activity).setText(""+totalCredits);
            CreditsActivity.getRemainingCredits(activity).setText(""+remainingCredits);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
