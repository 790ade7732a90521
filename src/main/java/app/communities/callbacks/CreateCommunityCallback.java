package app.communities.callbacks;

import android.app.Activity;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CreateCommunityActivity;

import app.api.ApiClient;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Same flow as CreateCommunityAnalyticsCallback, but with no tracking and no update to the joined
 * list. The details screen opens from the raw "id" field.
 */
public class CreateCommunityCallback implements Callback<v> {
    public final CreateCommunityActivity activity;

    public CreateCommunityCallback(CreateCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CreateCommunityActivity.getProgressView(activity).hide();
    }

    @Override
    public void success(v jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            final x payload = jsonResponse.f();
            if (payload.a.containsKey("community")) {
                final x createdCommunity = payload.a.get("community").f();
                // A missing id still finishes the screen with RESULT_OK, without opening the
                // details screen.
                if (createdCommunity.a.containsKey("id")) {
                    CommunityDetailsActivity.startWithId(activity, createdCommunity.a.get("id").h());
                }
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            CreateCommunityActivity.getProgressView(activity).hide();
        }
    }
}
