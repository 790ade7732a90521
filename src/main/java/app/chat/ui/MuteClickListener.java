/*
 * Toggles the mute state of a summary row's room. It flips the local flag, tells the row listener,
 * sends the new state over the app's chat socket as a "mute_meetup" event, and then redraws the
 * mute icon.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import app.session.UserPrefs;

import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class MuteClickListener implements View.OnClickListener {
    public final MessageSummaryView summary;
    public final MessageSummaryView.ItemListener listener;

    public MuteClickListener(MessageSummaryView summary, MessageSummaryView.ItemListener listener) {
        this.summary = summary;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Computed before the flip, so it holds the new state. A room that is not muted gives true
        // here and is sent as is_muted 1.
        Boolean muteAction = !MessageSummaryView.getRoom(summary).isMuted();
        // The flag is flipped locally before the server is told, and no acknowledgement is
        // awaited.
        MessageSummaryView.getRoom(summary).setMuted(!MessageSummaryView.getRoom(summary).isMuted());
        // The listener is optional. Rows built without one skip the selection reset.
        if (listener != null) {
            listener.onSelectionReset(summary.position, summary.selected, MessageSummaryView.getPartnerUserId(summary));
        }
        // The socket comes from the application object, so this view's context must belong to a
        // FenrozaApp.
        Socket chatSocket = ((FenrozaApp) this.summary.getContext().getApplicationContext()).getChatSocket();
        try {
            JSONObject muteData = new JSONObject();
            muteData.put("room_id", MessageSummaryView.getRoom(summary).getRoomId());
            muteData.put("user_id", UserPrefs.getUserId());
            muteData.put("is_muted", muteAction ? 1 : 0);
            chatSocket.emit("mute_meetup", muteData);
        } catch (JSONException e) {
        }
        // The icon is redrawn from the local flag whether or not the emit happened.
        MessageSummaryView.refreshMuteIcon(summary);
    }
}
