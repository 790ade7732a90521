/*
 * Click listener that flips the online-event check box, switches the location controls to match
 * the new state, and then asks the activity to revalidate its submit button.
 */
package app.events.create.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

public class OnlineToggleClickListener implements View.OnClickListener {
    public final CreateEventActivity activity;

    public OnlineToggleClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of the current selection; choosing online disables both the
        // location picker button and the location input.
        boolean isSelected = !activity.onlineCheckBox.isSelected();
        activity.pickLocationButton.setEnabled(!isSelected);
        activity.onlineCheckBox.setSelected(isSelected);
        activity.onlineCheckBox.setImageResource(
                isSelected ? R.drawable.account_notification_checkbox_checked : R.drawable.account_notification_checkbox);
        CreateEventActivity.getLocationInput(activity).setEnabled(!isSelected);
        if (isSelected) {
            // The typed address is saved before the online label replaces it, so clearing the box
            // restores it in the else branch.
            activity.locationAddress = CreateEventActivity.getLocationInput(activity).getText().toString();
            CreateEventActivity.getLocationInput(activity).setText(R.string.online_event);
        } else {
            CreateEventActivity.getLocationInput(activity).setText(activity.locationAddress);
            CreateEventActivity.getLocationInput(activity).requestFocus();
        }
        activity.validateAndUpdateButton();
    }
}
