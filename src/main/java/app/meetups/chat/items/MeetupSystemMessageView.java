/*
 * Shows a meetup system message in the same card as the holder class, and makes the whole card
 * tappable. A tap always logs an analytics event. It then opens the current user's own account tab
 * when the message's sender is the signed-in user, or that sender's profile otherwise. The caller
 * must assign the public message field, because taps do nothing else while it is null.
 */
package app.meetups.chat.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.model2.LiveChatMessage;
import app.session.UserPrefs;

public class MeetupSystemMessageView extends RelativeLayout {

    public RelativeLayout rootLayout;
    public TextView titleView;
    public LiveChatMessage message;

    public MeetupSystemMessageView(final Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.meetup_system_message_card, this);
        rootLayout = (RelativeLayout)view.findViewById(R.id.root_view);
        titleView = (TextView) findViewById(R.id.system_msg_title);
        rootLayout.setOnClickListener(v -> {
            AppUtils.logEvent("System_Message_Click");
            if (message != null) {
                String userId = message.getFromUserId();
                // An empty sender ID means the message has no user to open, so the tap only logs
                // the event.
                if (!userId.isEmpty()) {
                    if (UserPrefs.isCurrentUser(userId)) {
                        UserAccountTabScreen.openTab(getContext());
                    } else {
                        UserProfileActivity.start(getContext(), userId);
                    }
                }
            }
        });
    }
}
