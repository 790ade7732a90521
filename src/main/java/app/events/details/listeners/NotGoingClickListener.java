/*
 * Handles a tap on the Can't Go RSVP button. A tap while Can't Go is already selected does
 * nothing. Otherwise it is selected and styled as rejected, the going hint is hidden, and the
 * Going button is cleared back to its pending look. applyRsvp is then called with false.
 */
package app.events.details.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventDetailActivity;

public class NotGoingClickListener implements View.OnClickListener {
    public final EventDetailActivity activity;
    public final View goingHint;
    public final View cantGoContainer;
    public final View goingContainer;
    public final TextView cantGoLabel;
    public final ImageView cantGoIcon;
    public final TextView goingLabel;
    public final ImageView goingIcon;
    public NotGoingClickListener(EventDetailActivity activity, View cantGoContainer, View goingHint,
                              View goingContainer, TextView cantGoLabel, ImageView cantGoIcon,
                              TextView goingLabel, ImageView goingIcon) {
        this.activity = activity;
        this.goingHint = goingHint;
        this.cantGoContainer = cantGoContainer;
        this.goingContainer = goingContainer;
        this.cantGoLabel = cantGoLabel;
        this.cantGoIcon = cantGoIcon;
        this.goingLabel = goingLabel;
        this.goingIcon = goingIcon;
    }
    @Override
    public void onClick(View view) {
        boolean isSelected = !cantGoContainer.isSelected();
        // A second tap never clears Can't Go. After this guard isSelected is always true, so each
        // conditional below takes its first branch.
        if (!isSelected) return;
        cantGoContainer.setSelected(isSelected);
        // The hint is hidden whenever either option is selected.
        goingHint.setVisibility(isSelected || goingContainer.isSelected() ? View.GONE : View.VISIBLE);
        cantGoContainer.setBackgroundResource(isSelected ? R.drawable.event_invite_cant_go_selected_bg : R.drawable.event_invite_cant_go_bg);
        cantGoLabel.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#4a434e"));
        cantGoIcon.setImageResource(isSelected ? R.drawable.event_invite_button_rejected : R.drawable.event_invite_button_reject_default);
        if (isSelected) {
            goingContainer.setSelected(false);
            goingContainer.setBackgroundResource(R.drawable.event_invite_pending_bg);
            goingLabel.setTextColor(Color.parseColor(isSelected ? "#4a434e" : "#ffffff"));
            goingIcon.setImageResource(R.drawable.event_invite_button_pending);
        }
        // Reached only after a real change of selection, so repeated taps on Can't Go reach
        // applyRsvp once.
        EventDetailActivity.applyRsvp(activity, false);
    }
}
