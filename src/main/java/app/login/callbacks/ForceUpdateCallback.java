package app.login.callbacks;

import com.fenroza.app.features.login.ForceUpdateActivity;

import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForceUpdateCallback implements Callback<v> {

    public final ForceUpdateActivity activity;

    public ForceUpdateCallback(final ForceUpdateActivity activity) {

        this.activity = activity;
    }

    @Override
    public void success(final v jsonResponse, final Response response) {

        final x updateResponse = jsonResponse.f();
        this.activity.titleText.setText(((z) updateResponse.a.get("title")).h());
        this.activity.messageText.setText(((z) updateResponse.a.get("message")).h());
        this.activity.updateNowButton.setText(((z) updateResponse.a.get("action")).h());
    }

    @Override
    public void failure(final RetrofitError error) {

        // Do nothing
    }
}
