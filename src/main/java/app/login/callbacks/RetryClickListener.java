/*
 * Retry button handler for the no-connection screen. When ApiClient reports a network, the
 * activity finishes with RESULT_OK so its caller can carry on; otherwise the screen stays open and
 * shows a short no-network toast.
 */
package app.login.callbacks;

import android.app.Activity;
import android.view.View;

import app.api.ApiClient;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.NoConnectionActivity;

public class RetryClickListener implements View.OnClickListener {

    public final NoConnectionActivity activity;

    public RetryClickListener(final NoConnectionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        if (ApiClient.isNetworkAvailable(this.activity.getApplicationContext())) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else
            FenrozaApp.showShortToast(this.activity.getApplicationContext(), "No Network connection.");
    }
}
