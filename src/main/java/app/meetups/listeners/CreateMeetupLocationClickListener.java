/*
 * Opens the location picker from the create-meetup screen with startActivityForResult, so its
 * result comes back to the activity under request code 80.
 */
package app.meetups.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.model.PostCategory;

public class CreateMeetupLocationClickListener implements View.OnClickListener {
    private final CreateMeetupActivity activity;

    public CreateMeetupLocationClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LocationPickerActivity
                .class);
        // The location_type extra is a boolean, the result of comparing
        // PostCategory.LOOKING_TO_MEET with the Integer 12.
        intent.putExtra("location_type",
                PostCategory.LOOKING_TO_MEET.equals(Integer.valueOf
                        (12)));
        activity.startActivityForResult(intent, 80);
    }
}
