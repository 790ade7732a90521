/*
 * Handles a tap on the going box. Only a tap on an unselected box has effect. It selects the box,
 * hides the divider, and applies the accepted background, text color, "Going" label and icon. It
 * also returns the can't-go box to its default look, then calls EventMetaActivity.updateRsvp with
 * true.
 */
package app.events.details.listeners;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

public class GoingButtonListener implements View.OnClickListener {
    public final EventMetaActivity activity;
    public final View cantGoBox;
    public final ImageView cantGoIcon;
    public final TextView cantGoText;
    public final View divider;
    public final View goingBox;
    public final ImageView goingIcon;
    public final TextView goingText;
    public final Resources resources;

    public GoingButtonListener(EventMetaActivity activity, View goingBox, View divider, View cantGoBox, TextView goingText, Resources resources, ImageView goingIcon, TextView cantGoText, ImageView cantGoIcon) {
        this.activity = activity;
        this.goingBox = goingBox;
        this.divider = divider;
        this.cantGoBox = cantGoBox;
        this.goingText = goingText;
        this.resources = resources;
        this.goingIcon = goingIcon;
        this.cantGoText = cantGoText;
        this.cantGoIcon = cantGoIcon;
    }

    @Override
    public void onClick(View view) {
        // isSelected is the state after the tap. A tap on an already selected box yields false, so
        // going can only be changed by choosing the can't-go box.
        boolean isSelected = !this.goingBox.isSelected();
        if (isSelected) {
            boolean showDivider;
            this.goingBox.setSelected(isSelected);
            if (isSelected || this.cantGoBox.isSelected()) {
                showDivider = false;
            } else {
                showDivider = true;
            }
            this.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            this.goingBox.setBackgroundResource(isSelected ? R.drawable.event_invite_accepted_bg : R.drawable.event_invite_pending_bg);
            this.goingText.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#4a434e"));
            this.goingText.setText(isSelected ? "Going" : this.resources.getString(R.string.event_going));
            this.goingIcon.setImageResource(isSelected ? R.drawable.event_invite_button_accepted : R.drawable.event_invite_button_pending);
            if (isSelected) {
                // The can't-go box is reset before updateRsvp runs, so the two boxes never both
                // appear selected.
                this.cantGoBox.setSelected(false);
                this.cantGoBox.setBackgroundResource(R.drawable.event_invite_cant_go_bg);
                this.cantGoText.setTextColor(Color.parseColor("#4a434e"));
                this.cantGoIcon.setImageResource(R.drawable.event_invite_button_reject_default);
            }
            EventMetaActivity.updateRsvp(this.activity, true);
        }
    }
}
