/*
 * Yes/no dialog shared by deleting and leaving a meetup, chosen by isDelete. Yes logs Deleted
 * Meetup or Left Meetup and calls triggerDeleteMeetup or triggerLeaveMeetup on the details
 * activity. No only logs the matching cancellation event.
 */
package app.meetups.listeners;

import android.content.Context;

import app.dialog.AppUtils;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.popup.YesNoDialog;

public class MeetupDeleteLeaveDialog extends YesNoDialog {
    public final MeetupDetailsActivity activity;
    /**
     * Fixed at construction, so one dialog instance never switches between delete and leave.
     */
    public final boolean isDelete;

    public MeetupDeleteLeaveDialog(MeetupDetailsActivity activity, Context context, boolean isDelete) {
        super(context);
        this.activity = activity;
        this.isDelete = isDelete;
    }

    @Override
    public void onYes() {
        if (isDelete) {
            AppUtils.logEvent("Deleted Meetup");
            MeetupDetailsActivity.triggerDeleteMeetup(activity);
        } else {
            AppUtils.logEvent("Left Meetup");
            MeetupDetailsActivity.triggerLeaveMeetup(activity);
        }
    }

    @Override
    public void onNo() {
        if (isDelete) {
            AppUtils.logEvent("Cancelled Delete Meetup");
        } else {
            AppUtils.logEvent("Cancelled Leave Meetup");
        }
    }
}
