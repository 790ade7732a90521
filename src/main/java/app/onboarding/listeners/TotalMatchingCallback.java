package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;

import app.api.ApiClient;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TotalMatchingCallback implements Callback {
    public final OnBoardingTopicsActivity activity;

    public TotalMatchingCallback(OnBoardingTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        v jsonResponse = (v)o;
        x json = jsonResponse.f();
        if(ApiClient.isSuccessResponse(jsonResponse, response)){
            String peopleCount = ((z)json.a.get("total_matching")).h();
            activity.peopleCountView.setText(peopleCount);
        }
    }


    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
