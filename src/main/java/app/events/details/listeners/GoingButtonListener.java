package app.events.details.listeners;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

/**
 * Click handler for the "Going" box. Selecting it clears the "Can't go" box and sends the RSVP as
 * going.
 */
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
        // Only a click that selects the box acts. A click on an already selected box does nothing,
        // so "Going" cannot be undone here.
        boolean isSelected = !this.goingBox.isSelected();
        if (isSelected) {
            boolean z2;
            this.goingBox.setSelected(isSelected);
            View view2 = this.divider;
            // isSelected is always true inside this block, so the divider always ends up hidden.
            if (isSelected || this.cantGoBox.isSelected()) {
                z2 = false;
            } else {
                z2 = true;
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            view2.setVisibility(z2 ? 0 : 8);
            this.goingBox.setBackgroundResource(isSelected ? R.drawable.event_invite_accepted_bg : R.drawable.event_invite_pending_bg);
            this.goingText.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#4a434e"));
            TextView textView = this.goingText;
            // The selected label is a fixed English string. The unselected label comes from
            // resources.
            String string = isSelected ? "Going" : this.resources.getString(R.string.event_going);
            textView.setText(string);
            this.goingIcon.setImageResource(isSelected ? R.drawable.event_invite_button_accepted : R.drawable.event_invite_button_pending);
            if (isSelected) {
                this.cantGoBox.setSelected(false);
                this.cantGoBox.setBackgroundResource(R.drawable.event_invite_cant_go_bg);
                this.cantGoText.setTextColor(Color.parseColor("#4a434e"));
                this.cantGoIcon.setImageResource(R.drawable.event_invite_button_reject_default);
            }
            // updateRsvp sends nothing when the stored state is already GOING.
            EventMetaActivity.updateRsvp(this.activity, true);
        }
    }
}
