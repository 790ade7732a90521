/*
 * On a click, schedules focus on the chat's message input 100 ms later, using the input's own
 * message queue.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

public class FocusOnClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public FocusOnClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // postDelayed on the view runs the runnable on the UI thread once the delay has passed,
        // rather than requesting focus during the click itself.
        ChatActivity.accessMessageEditText(activity).postDelayed(new FocusInputRunnable(this), 100L);
    }
}
