/*
 * Socket listener for removals from a live meetup room. On the UI thread it reads 'room_id' and
 * 'remove_user_id' and ignores other rooms. When the current user is the one removed, it posts
 * CountedFlag(true) on the app event bus and closes the screen.
 */
package app.meetups.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.api.model.CountedFlag;
import app.session.UserPrefs;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class RemovedFromRoomListener implements Emitter.Listener {
    public final LiveMeetupActivity activity;

    public RemovedFromRoomListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        this.activity.runOnUiThread(() -> {
            try {
                JSONObject data = (JSONObject) args[0];
                String rid = data.getString("room_id");
                if (!LiveMeetupActivity.getRoomId(activity).equals(rid)) {
                    return;
                }
                String uid = data.getString("remove_user_id");
                if (UserPrefs.isCurrentUser(uid)) {
                    // Posted before finishing, so subscribers hear of the removal as the screen
                    // closes.
                    FenrozaApp.eventBus.post(new CountedFlag(true));
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
