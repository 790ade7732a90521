/*
 * Click handler that sends the "CONNECT_FB" analytics event first and then calls
 * VerifyAccountActivity.connectFacebook on the screen it holds.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.VerifyAccountActivity;

public class ConnectFacebookClickListener implements View.OnClickListener {

    public final VerifyAccountActivity activity;

    public ConnectFacebookClickListener(VerifyAccountActivity verifyAccountActivity) {
        this.activity = verifyAccountActivity;
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB");
        VerifyAccountActivity.connectFacebook(this.activity);
    }
}
