/*
 * Handles a tap on the "can't go" box of an event's RSVP buttons. A tap has effect only when the
 * box is not already selected. It selects the box, hides the divider, and switches the box to its
 * selected background, text color and icon. It then resets the going box to its pending look and
 * records the choice through EventMetaActivity.updateRsvp with false. The views are the ones
 * looked up in bindRsvpButtons, so this listener and GoingButtonListener change the same widgets.
 */
package app.events.details.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

public class CantGoButtonListener implements View.OnClickListener {
    public final EventMetaActivity activity;
    public final View cantGoBox;
    public final ImageView cantGoIcon;
    public final TextView cantGoText;
    public final View divider;
    public final View goingBox;
    public final ImageView goingIcon;
    public final TextView goingText;

    public CantGoButtonListener(EventMetaActivity activity, View cantGoBox, View divider, View goingBox, TextView cantGoText, ImageView cantGoIcon, TextView goingText, ImageView goingIcon) {
        this.activity = activity;
        this.cantGoBox = cantGoBox;
        this.divider = divider;
        this.goingBox = goingBox;
        this.cantGoText = cantGoText;
        this.cantGoIcon = cantGoIcon;
        this.goingText = goingText;
        this.goingIcon = goingIcon;
    }

    @Override
    public void onClick(View view) {
        // isSelected is the state the box would move to. Tapping an already selected box gives
        // false and nothing happens, so a choice can only be switched to the other box here, never
        // cleared.
        boolean isSelected = !this.cantGoBox.isSelected();
        if (isSelected) {
            boolean showDivider;
            this.cantGoBox.setSelected(isSelected);
            if (isSelected || this.goingBox.isSelected()) {
                showDivider = false;
            } else {
                showDivider = true;
            }
            this.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            this.cantGoBox.setBackgroundResource(isSelected ? R.drawable.event_invite_cant_go_selected_bg : R.drawable.event_invite_cant_go_bg);
            this.cantGoText.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#4a434e"));
            this.cantGoIcon.setImageResource(isSelected ? R.drawable.event_invite_button_rejected : R.drawable.event_invite_button_reject_default);
            if (isSelected) {
                this.goingBox.setSelected(false);
                this.goingBox.setBackgroundResource(R.drawable.event_invite_pending_bg);
                this.goingText.setTextColor(Color.parseColor(isSelected ? "#4a434e" : "#ffffff"));
                this.goingIcon.setImageResource(R.drawable.event_invite_button_pending);
            }
            EventMetaActivity.updateRsvp(this.activity, false);
        }
    }
}
