/*
 * Opens the chat with the user shown on the user-topic polls screen, reaching that activity
 * through the ImproveMatchDoneCallback that created this listener.
 */
package app.features.polls.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

public class OpenChatClickListener implements View.OnClickListener {
    public final ImproveMatchDoneCallback parent;

    public OpenChatClickListener(ImproveMatchDoneCallback improveMatchDoneCallback) {
        parent = improveMatchDoneCallback;

    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(parent.activity.getBaseContext(), ChatActivity.class);
        intent.putExtra("argUserID", parent.activity.userId);
        parent.activity.startActivity(intent);
        // Finishing after the start removes the polls screen from the back stack, so going back
        // from the chat does not return to it.
        parent.activity.finish();
    }
}
