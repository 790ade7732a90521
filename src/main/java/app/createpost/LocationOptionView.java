/*
 * A selectable location card: the constructor inflates the card layout, starts it unselected and
 * makes a tap toggle the selection. setSelected changes the background, icons and text colour only
 * while editable is true, but it sends an analytics event on every call. setEditable(false)
 * freezes the current choice. Place id, name and type are plain fields that the caller fills in
 * and reads back.
 */
package app.createpost;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class LocationOptionView extends LinearLayout implements View.OnClickListener {
    public View root;
    public View layout;
    public TextView locationText;
    public ImageView selectedIcon;
    public ImageView unselectedIcon;
    public boolean selected;
    /**
     * This is initialised before the constructor body runs, so the setSelected(false) call in the
     * constructor does apply the unselected look.
     */
    public boolean editable = true;
    public String placeType;
    public String placeId;
    public String placeName;

    public LocationOptionView(Context context) {
        super(context);
        root = LayoutInflater.from(context).inflate(R.layout.cardview_add_location, this);
        layout = root.findViewById(R.id.location_layout);
        locationText = (TextView) root.findViewById(R.id.location_text);
        selectedIcon = (ImageView) root.findViewById(R.id.location_selected);
        unselectedIcon = (ImageView) root.findViewById(R.id.location_unselected);

        setSelected(false);

        root.setOnClickListener(this);
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setEditable(boolean value) {
        editable = value;

        // Locking a selected card swaps in the unchangeable icon. Unlocking does not restore the
        // normal icon, but the next setSelected(true) on an editable card sets it again.
        if (!editable && selected) {
            selectedIcon.setImageResource(R.drawable.selected_location_circle_unchangable);
        }
    }
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Unlike setPlaceName, this also updates the visible text.
     */
    public void setLocation(String location) {
        placeName = location;
        locationText.setText(location);
    }

    public void setPlaceType(String type) {
        placeType = type;
    }

    @Override
    public void setSelected(boolean isSelected) {
        // While the card is not editable, the flag and the look stay unchanged, but the event
        // below is still sent.
        if (editable) {
            selected = isSelected;

            if (isSelected) {
                layout.setBackgroundResource(R.drawable.invited_people_card_going_bg);
                selectedIcon.setVisibility(View.VISIBLE);
                selectedIcon.setImageResource(R.drawable.selected_location_circle);
                unselectedIcon.setVisibility(View.GONE);
                locationText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                layout.setBackgroundResource(R.drawable.invited_people_card_bg);
                selectedIcon.setVisibility(View.GONE);
                unselectedIcon.setVisibility(View.VISIBLE);
                locationText.setTextColor(Color.parseColor("#666666"));
            }
        }

        // Report the selection as an analytics event
        Tracker tracker = ((FenrozaApp) getContext().getApplicationContext()).getTracker();
        HitBuilder<EventBuilder> builder = new EventBuilder();

        // &ec and &ea are the Google Analytics keys for event category and action. With placeType
        // still null the action reads SELECT_null, because string concatenation writes a null as
        // that text.
        builder.set("&ec", "CREATE_POST");
        builder.set("&ea", "SELECT_" + placeType);
        tracker.send(builder.build());
    }

    public void setVisible(boolean visible) {
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // This toggles from the stored flag, so on a locked card a tap changes nothing visible but
        // still reports an event.
        setSelected(!selected);
    }
}
