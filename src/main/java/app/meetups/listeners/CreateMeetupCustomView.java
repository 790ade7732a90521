package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupCustomView extends DateTimePickerDialog {

    public final CreateMeetupActivity activity;

    public CreateMeetupCustomView(CreateMeetupActivity activity, Context
            context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void resetSelection() {

    }
}
