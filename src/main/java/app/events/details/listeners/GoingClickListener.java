/*
 * Handles a tap on the Going RSVP button of the event detail screen. A tap while Going is already
 * selected does nothing. Otherwise Going is selected and styled as accepted, the invite hint is
 * hidden, and the Can't Go button is cleared back to its default look. applyRsvp is then called
 * with true. NotGoingClickListener mirrors this for the other button, and each clears the other
 * when selecting itself.
 */
package app.events.details.listeners;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventDetailActivity;

public class GoingClickListener implements View.OnClickListener {
    public final EventDetailActivity activity;
    public final View inviteHint;
    public final View goingContainer;
    public final View cantGoContainer;
    public final TextView goingLabel;
    public final Resources resources;
    public final ImageView goingIcon;
    public final TextView cantGoLabel;
    public final ImageView cantGoIcon;
    public GoingClickListener(EventDetailActivity activity, View goingContainer, View inviteHint,
                           View cantGoContainer, TextView goingLabel, Resources resources,
                           ImageView goingIcon, TextView cantGoLabel, ImageView cantGoIcon) {
        this.activity = activity;
        this.inviteHint = inviteHint;
        this.goingContainer = goingContainer;
        this.cantGoContainer = cantGoContainer;
        this.goingLabel = goingLabel;
        this.resources = resources;
        this.goingIcon = goingIcon;
        this.cantGoLabel = cantGoLabel;
        this.cantGoIcon = cantGoIcon;
    }
    @Override
    public void onClick(View view) {
        boolean isSelected = !goingContainer.isSelected();
        // Tapping Going again never turns it off. After this guard isSelected is always true, so
        // each conditional below takes its first branch.
        if (!isSelected) return;
        goingContainer.setSelected(isSelected);
        inviteHint.setVisibility(isSelected || cantGoContainer.isSelected() ? View.GONE : View.VISIBLE);
        goingContainer.setBackgroundResource(isSelected ? R.drawable.event_invite_accepted_bg : R.drawable.event_invite_pending_bg);
        goingLabel.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#4a434e"));
        goingLabel.setText(isSelected ? "Going" : resources.getString(R.string.event_going));
        goingIcon.setImageResource(isSelected ? R.drawable.event_invite_button_accepted : R.drawable.event_invite_button_pending);
        // Deselecting Can't Go here keeps the two RSVP buttons from both showing as selected.
        if (isSelected) {
            cantGoContainer.setSelected(false);
            cantGoContainer.setBackgroundResource(R.drawable.event_invite_cant_go_bg);
            cantGoLabel.setTextColor((Color.parseColor("#4a434e")));
            cantGoIcon.setImageResource(R.drawable.event_invite_button_reject_default);
        }
        // Reached only after a real change of selection, so repeated taps on Going reach applyRsvp
        // once.
        EventDetailActivity.applyRsvp(activity, true);
    }
}
