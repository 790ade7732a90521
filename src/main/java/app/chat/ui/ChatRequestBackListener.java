/*
 * Click listener that closes the chat request list screen by finishing the activity it was given.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatRequestListActivty;

public class ChatRequestBackListener implements View.OnClickListener {

    public final ChatRequestListActivty activity;

    public ChatRequestBackListener(ChatRequestListActivty activty) {
        this.activity = activty;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
