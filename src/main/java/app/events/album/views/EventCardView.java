/*
 * Renders one event card from a JSON object and routes taps on it to other screens. The
 * constructor inflates the layout, looks up the child views and registers this view as their click
 * listener. The caller must assign eventData before any tap, because onClick reads the creator and
 * event ids from it. A tap on the host row or host picture opens the creator's profile. A tap on
 * the card body opens the event details, and a tap on the attendees row opens the followers list.
 */
package app.events.album.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.UserPrefs;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Event;
import com.fenroza.app.features.events.details.EventDetailActivity;
import com.fenroza.app.features.events.details.EventFollowersListActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class EventCardView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by the caller after construction. While it is null, any registered tap throws in
     * onClick.
     */
    public JsonObject eventData;
    public Context context;
    public TextView interestLabel;
    public TextView interestCountLabel;
    public TextView titleView;
    public TextView locationView;
    public ImageView locationIcon;
    public ImageView imageView;
    public TextView dateView;
    public TextView timeView;
    public TextView typeView;
    public TextView hostNameView;
    public TextView hostMatchView;
    public ImageView hostPicView;
    public TextView attendeesCountView;
    public boolean expanded = false;
    public LinearLayout hostDetailsLayout;
    public LinearLayout layout;
    public LinearLayout actionLayout;
    public View themeLayout;
    public View metadataLayout;
    /**
     * Runs when the constructor starts, after super. UserPrefs must already hold an "id" entry, or
     * building a card throws from toString.
     */
    public String currentUserId = UserPrefs.getUserInfoMap().get("id").toString();
    public TextView actionView;

    /**
     * setExpanded is stored in expanded. The field views are filled in by the caller, not here.
     */
    public EventCardView(Context context, boolean setExpanded) {
        super(context);
        this.context = context;
        this.expanded = setExpanded;
        LayoutInflater.from(context).inflate(R.layout.cardview_event, this);

        interestLabel = (TextView) findViewById(R.id.event_interest);
        interestCountLabel = (TextView) findViewById(R.id.event_interest_2);
        titleView = (TextView) findViewById(R.id.event_title);
        locationView = (TextView) findViewById(R.id.event_location);
        locationIcon = (ImageView) findViewById(R.id.event_location_icon);
        imageView = (ImageView) findViewById(R.id.event_image);
        dateView = (TextView) findViewById(R.id.event_date);
        timeView = (TextView) findViewById(R.id.event_time);
        typeView = (TextView) findViewById(R.id.event_type);
        hostNameView = (TextView) findViewById(R.id.event_host_name);
        hostMatchView = (TextView) findViewById(R.id.event_host_match);
        hostPicView = (ImageView) findViewById(R.id.event_host_pic);
        attendeesCountView = (TextView) findViewById(R.id.event_attendees_count);
        hostDetailsLayout = (LinearLayout) findViewById(R.id.event_host_details);
        LinearLayout attendeesDetailsLayout = (LinearLayout) findViewById(R.id.event_attendees);
        layout = (LinearLayout) findViewById(R.id.event_layout);
        actionView = (TextView) findViewById(R.id.event_action);
        actionLayout = (LinearLayout) findViewById(R.id.event_action_layout);
        themeLayout = findViewById(R.id.event_theme_layout);
        metadataLayout = findViewById(R.id.event_metadata_layout);
        hostDetailsLayout.setOnClickListener(this);
        layout.setOnClickListener(this);
        hostPicView.setOnClickListener(this);
        // The attendees row is looked up only to register its click. Its id selects the followers
        // case in onClick.
        View attendeesDetails = findViewById(R.id.event_attendees_details);
        attendeesDetails.setOnClickListener(this);
        View layout = findViewById(R.id.event_layout);
        layout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Computed on every click, even for the attendees row. Every event therefore needs
        // "created_by" to be a JsonObject with an "id" JsonPrimitive, or any click throws.
        String authorId = ((JsonPrimitive) ((JsonObject) eventData.get("created_by")).get("id")).getAsString();
        switch (v.getId()) {
            case R.id.event_host_details:
            case R.id.event_host_pic:
                intent = new Intent(context, UserProfileActivity.class);
                // "argUserID" is the same key that AlbumSlideView and InvitedPersonView use when
                // they open UserProfileActivity.
                intent.putExtra("argUserID", authorId);
                context.startActivity(intent);
                break;
            case R.id.event_layout:
                String eventAuthorId = ((JsonPrimitive) ((JsonObject) eventData.get("created_by")).get("id")).getAsString();
                intent = new Intent(context, EventDetailActivity.class);
                // The event "id" entry must also be a JsonPrimitive. The "event_id" key is shared with the
                // followers screen below.
                intent.putExtra("event_id", ((JsonPrimitive) eventData.get("id")).getAsString());
                // The details screen receives the creator's id alongside the event id.
                intent.putExtra("eventAuthorId", eventAuthorId);
                context.startActivity(intent);
                break;
            case R.id.event_attendees_details:
                intent = new Intent(context, EventFollowersListActivity.class);
                // The typed model is built from the same JSON. Passing it through putExtra only
                // compiles if Event is Serializable or Parcelable.
                Event eventObj = new Event(eventData);

                intent.putExtra("event_id", ((JsonPrimitive) eventData.get("id")).getAsString());
                intent.putExtra("eventModel", eventObj);
                // Passes a "redirect" flag set to true, which only the followers screen receives.
                intent.putExtra("redirect", true);

                context.startActivity(intent);
                break;
        }
    }
}
