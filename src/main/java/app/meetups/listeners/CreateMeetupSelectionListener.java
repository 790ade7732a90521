/*
 * Attaches a CreateMeetupActivity to an ActivitySelectionLayout as its selection listener, keeping
 * the activity in a final field set once in the constructor.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.posts.create.ActivitySelectionLayout;

public class CreateMeetupSelectionListener implements ActivitySelectionLayout.ActivitySelectionListener {

    public final CreateMeetupActivity activity;

    public CreateMeetupSelectionListener(CreateMeetupActivity activity) {
        this.activity = activity;

    }
}
