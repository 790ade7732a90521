/*
 * Yes/no dialog that confirms deleting a meetup: yes calls CreateMeetupActivity.deleteMeetup on
 * the owning listener's activity, and no does nothing.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.popup.YesNoDialog;

public class DeleteConfirmDialog extends YesNoDialog {
    public final DeleteMeetupClickListener owner;

    public DeleteConfirmDialog(DeleteMeetupClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onYes() {
        CreateMeetupActivity.deleteMeetup(owner.activity);
    }

    @Override
    public void onNo() {

    }
}
