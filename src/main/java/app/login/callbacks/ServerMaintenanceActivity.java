/*
 * Shows a fixed server-maintenance screen. It inflates its layout, fills the message view with a
 * set text, makes the header bold and sends a SHOWN analytics event.
 */
package app.login.callbacks;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconTextView;

import app.base.HomeActivity;

public class ServerMaintenanceActivity extends HomeActivity {
    public EmojiconTextView messageView;
    public TextView headerView10;

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_server_maintenance);

        headerView10 = (TextView) findViewById(R.id.tv_header);
        messageView = (EmojiconTextView) findViewById(R.id.tv_message);

        String text = "We're working hard to restore all services as quickly as possible. Please check back in sometime \uD83D\uDE4F";
        messageView.setText(text);
        headerView10.setTypeface(headerView10.getTypeface(), Typeface.BOLD);

        FenrozaApp.sendEvent("SERVER MAINTENANCE ACTIVITY", "SHOWN");
    }
}
