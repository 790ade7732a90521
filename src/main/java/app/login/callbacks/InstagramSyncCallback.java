package app.login.callbacks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InstagramSyncCallback implements Callback<f.i.b.v> {
    public InstagramSyncCallback(InstagramTokenCallback callback) {
    }

    @Override
    public void success(f.i.b.v jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
