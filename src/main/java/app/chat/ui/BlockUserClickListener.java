/*
 * Click handler for the block-user control. It opens the activity's delete dialog only after the
 * other user's data has loaded; earlier taps do nothing.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

public class BlockUserClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public BlockUserClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(ChatActivity.accessUserObserver(activity)!=null) {
            ChatActivity.accessShowDeleteDialog(activity);
        }
    }
}
