/*
 * Each click on the view it is attached to shows a short toast with the cant_edit string resource,
 * using the stored create-meetup activity as the context.
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupCantEditClickListener implements View.OnClickListener {
    private final CreateMeetupActivity activity;

    public CreateMeetupCantEditClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, R.string.cant_edit, Toast.LENGTH_SHORT)
                .show();
    }
}
