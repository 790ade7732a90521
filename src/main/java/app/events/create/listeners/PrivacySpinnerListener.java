/*
 * Spinner listener that maps the selected position to the activity's privacy value. When the
 * activity is creating rather than editing, it also shows a toast with the privacy edit message.
 */
package app.events.create.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

public class PrivacySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CreateEventActivity activity;

    public PrivacySpinnerListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            // For position 0 the toast also needs hasPrivacyChoice to be true already. That flag
            // is set only after the check, so a position-0 selection made while it is false shows
            // no toast.
            case 0:
                activity.privacy = "COLLEGE_STUDENT";
                if (!activity.isEditing && activity.hasPrivacyChoice) {
                    activity.toast.setText(R.string.c_event_privacy_edit_message);
                    activity.toast.show();
                }
                activity.hasPrivacyChoice = true;
                break;
            // Position 1 sets INVITE and shows the toast whenever the activity is not editing,
            // without reading or setting hasPrivacyChoice. Any other position changes nothing.
            case 1:
                activity.privacy = "INVITE";
                if (!activity.isEditing) {
                    activity.toast.setText(R.string.c_event_privacy_edit_message);
                    activity.toast.show();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
