/*
 * Click handler that routes a tap to the chat activity's back handling, so the control acts like
 * system back.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

public class ChatBackClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatBackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
