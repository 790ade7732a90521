/*
 * Inflates the meetup system-message card into itself and keeps its root and title views in public
 * fields for the caller to fill; the message field is only stored, and nothing here reads it.
 */
package app.meetups.chat.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroza.app.R;

import app.model2.FirebaseChatMessage;

public class MeetupSystemMessageHolder extends RelativeLayout {

    public RelativeLayout rootLayout;
    public FirebaseChatMessage message;
    public TextView titleView;

    public MeetupSystemMessageHolder(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.meetup_system_message_card, this);
        rootLayout = (RelativeLayout)view.findViewById(R.id.root_view);
        titleView = (TextView) findViewById(R.id.system_msg_title);
    }
}
