/*
 * Holds the create-meetup screen and the bottom-sheet activity picker in public final fields. Both
 * are set once in the constructor, so code holding this callback can reach either one.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;

public class CreateMeetupPickerListener implements BottomSheetActivityPicker.ActivitySelectionCallback {

    public final CreateMeetupActivity activity;
    public final BottomSheetActivityPicker picker;

    public CreateMeetupPickerListener(CreateMeetupActivity
                                              activity, BottomSheetActivityPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

}
