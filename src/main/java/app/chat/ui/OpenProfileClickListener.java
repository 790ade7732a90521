/*
 * On a click, opens the profile of the other user in the chat, passing that user's id as the
 * "argUserID" extra, and then closes the chat screen.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class OpenProfileClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public OpenProfileClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        // Profile
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("argUserID", ChatActivity.accessOtherUserId(activity));
        activity.startActivity(intent);
        // The chat activity finishes right after starting the profile screen.
        activity.finish();
    }
}
