/*
 * Extends DateTimePickerDialog with a reference to a CreateMeetupActivity; resetSelection is
 * overridden with an empty body, so calling it on this dialog changes nothing.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class MeetupStartTimePickerDialog extends DateTimePickerDialog {

    public final CreateMeetupActivity activity;

    public MeetupStartTimePickerDialog(CreateMeetupActivity activity, Context
            context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void resetSelection() {

    }
}
