/*
 * Receives the open or closed state of the chat input. It hides the given view only when the input
 * is closed and the message box is empty; in every other case the view is shown.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

import app.base.HomeActivity;

public class ChatInputStateListener implements HomeActivity.ResultCallback {
    public final ChatActivity activity;
    public final View view;

    public ChatInputStateListener(ChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResult(boolean open) {
        if(!open && ChatActivity.accessMessageEditText(activity).getText().length()==0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
