/*
 * Click handler that sends the "CONNECT_FB_CHAT_REQ" analytics event and then starts the Facebook
 * connect flow on its VerifyAccountActivity. Only the event label sets it apart from the plain
 * connect handler.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.VerifyAccountActivity;

public class ConnectFacebookChatClickListener implements View.OnClickListener {
    public final VerifyAccountActivity activity;

    public ConnectFacebookChatClickListener(VerifyAccountActivity verifyAccountActivity) {
        this.activity = verifyAccountActivity;
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "CONNECT_FB_CHAT_REQ");
        VerifyAccountActivity.connectFacebook(this.activity);
    }
}
