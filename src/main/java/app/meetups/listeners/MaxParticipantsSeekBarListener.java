/*
 * Reacts to the max-participants range bar by storing its upper value on the create-meetup
 * activity. It then shows that value in the text view and re-evaluates the submit buttons.
 */
package app.meetups.listeners;

import android.text.TextUtils;

import app.dialog.AppUtils;

import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class MaxParticipantsSeekBarListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
    private final CreateMeetupActivity activity;

    public MaxParticipantsSeekBarListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Number
            minValue, Number maxValue) {
        // Both casts throw ClassCastException if the seek bar reports values that are not Integer.
        Integer rangeTemp = (Integer) minValue;
        Integer rangeTemp2 = (Integer) maxValue;
        // TextUtils.isEmpty is true for a null or empty postId, and only then is the edit tracked.
        if (TextUtils.isEmpty(activity.postId)) {
            AppUtils.trackEvent("Edited Max Participants");
        }

        activity.maxParticipants = rangeTemp2;
        activity.currentMaxParticipantsText.setText(String.valueOf(activity.maxParticipants));
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }
}
