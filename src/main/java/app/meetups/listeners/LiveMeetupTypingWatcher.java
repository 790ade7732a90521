/*
 * Sends typing signals for the live meetup chat. Before each edit it builds a JSON payload with
 * the room id and the current user's id, first name and picture, and emits it as "typing" on the
 * activity's socket. When an edit leaves the chat box empty, the activity is asked to emit a stop
 * signal.
 */
package app.meetups.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.crashlytics.android.core.CrashlyticsCore;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.session.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMeetupTypingWatcher implements TextWatcher {

    public final LiveMeetupActivity activity;

    public LiveMeetupTypingWatcher(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", LiveMeetupActivity.getRoomId(activity));
            jsonObject.put("from_user_id", AppPrefs.getUserId());
            jsonObject.put("from_user_name", AppPrefs.getUserFirstName());
            jsonObject.put("from_user_image", AppPrefs.getProfilePicture());
            // With no socket the payload is built and then dropped; nothing is queued.
            if (LiveMeetupActivity.getSocket(activity) != null) {
                LiveMeetupActivity.getSocket(activity).emit("typing", jsonObject);
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the activity's chatEditText rather than s to check for emptiness.
        if (activity.chatEditText.getText().length() == 0) {
            LiveMeetupActivity.emitStopTyping(activity);
        }
    }

}
