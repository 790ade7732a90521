package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectNameActivity;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NameSaveCallback implements Callback {
    public final CollectNameActivity activity;

    public NameSaveCallback(CollectNameActivity owner) {
        this.activity = owner;
    }

    @Override // retrofit.Callback
    public void success(Object response, Response response1) {
        v jsonResponse = (v) response;
        CollectNameActivity.setLoadingFor(this.activity, false);
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError retrofitError) {
        CollectNameActivity.setLoadingFor(this.activity, false);
    }
}
