package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.LoaderActivity;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoaderIgnoringCallback implements Callback {
    public LoaderIgnoringCallback(LoaderActivity loaderActivity) {
    }

    @Override // retrofit.Callback
    public void success(Object o, Response response) {
        v jsonResponse = (v) o;
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError error) {
    }
}
