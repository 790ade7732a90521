/*
 * Routes each item of the event detail popup menu to an action on EventDetailActivity. Share opens
 * the invite popup, and message host starts a chat with the host's id. The others show the host
 * profile, delete or edit the event, or call requestLeaveEvent for mute and requestCancelEvent for
 * unmute. Every branch, unknown items included, returns false.
 */
package app.events.details.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.events.details.EventDetailActivity;

public class EventMenuItemClickListener implements PopupMenu.OnMenuItemClickListener { 
    public final EventDetailActivity activity;
    public EventMenuItemClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_action_share_event:
                EventDetailActivity.requestInvitePopup(activity);
                // Returning false tells PopupMenu the click was not consumed.
                return false;
            case R.id.menu_action_message_host:
                // Without a loaded event there is no host id, so the message item does nothing.
                if (activity.event != null) {
                    Intent messageIntent = new Intent(activity, ChatActivity.class);
                    messageIntent.putExtra("argUserID", activity.event.host.id);
                    activity.startActivity(messageIntent);
                }
                return false;
            case R.id.menu_action_view_host_profile:
                EventDetailActivity.showHostProfile(activity);
                return false;
            case R.id.menu_action_delete_event:
                EventDetailActivity.deleteEvent(activity);
                return false;
            case R.id.menu_action_edit_event:
                EventDetailActivity.openEditEvent(activity);
                return false;
            case R.id.menu_action_mute_event:
                EventDetailActivity.requestLeaveEvent(activity);
                return false;
            case R.id.menu_action_unmute_event:
                EventDetailActivity.requestCancelEvent(activity);
                return false;
        }
        return false;
    }
}
