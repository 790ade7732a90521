package app.chat.ui;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * When the chat footer moves or grows (keyboard shown or hidden, input gaining lines), the last
 * message row is selected again so the newest message stays in view above the footer.
 */
public class ChatFooterLayoutListener implements View.OnLayoutChangeListener {
    public final ChatActivity activity;

    public ChatFooterLayoutListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The first layout (old values all 0) and layouts that leave the top edge in place change
        // nothing.
        if (oldBottom == 0 || top == oldTop) {
            return;
        }
        ListView messageList = ChatActivity.accessMessageListView(activity);
        ListAdapter adapter = messageList == null ? null : messageList.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            messageList.setSelection(adapter.getCount() - 1);
        }
    }
}
