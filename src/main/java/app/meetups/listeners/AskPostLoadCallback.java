package app.meetups.listeners;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

import app.api.ApiClient;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AskPostLoadCallback implements Callback {
	public final AskRecomendationActivity activity;

	public AskPostLoadCallback(AskRecomendationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object result, Response response) {
		v o = (v) result;
		x val = o.f();
		if (ApiClient.isSuccessResponse(o, response)) {
			// Only the first entry of "posts" is applied, and only after the success check passes.
			x data = ((s) val.a.get("posts")).get(0).f();
			AskRecomendationActivity.applyPostData(activity, data);
		}
	}

	@Override
	public void failure(RetrofitError error) {
	}
}
