package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.api.ApiClient;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkplaceDesignationCallback implements Callback {
    public final CollectWorkplaceActivity activity;

    public WorkplaceDesignationCallback(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        v jsonResponse = (v)o;
        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            x responseObject = jsonResponse.f();
            s designationList = (s)responseObject.a.get("designation");
            CollectWorkplaceActivity.setSuggestionResults(activity, designationList);
            CollectWorkplaceActivity.SuggestionAdapter.setResults(CollectWorkplaceActivity.getJobFunctionAdapter(activity), CollectWorkplaceActivity.getSuggestionResults(activity), false);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
