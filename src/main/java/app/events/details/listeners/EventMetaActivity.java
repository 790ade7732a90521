/*
 * Base screen for an event's meta details; subclasses supply the card adapter and the count label.
 * onCreate reads "event_id" from the intent and finishes when it is absent; otherwise it requests
 * the event. EventMetaLoadCallback then stores the event and calls bindEvent, which fills the
 * header and looks up the shared view fields. bindRsvpButtons wires either the host's invite
 * button or the going/can't-go boxes. The listeners on those boxes report back through updateRsvp,
 * which adjusts the going count, sends the RSVP request and keeps going and rsvpStatus in step.
 */
package app.events.details.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.viewholder.InviteCardView;
import com.fenroza.app.datamodel.Event;
import com.fenroza.app.features.events.details.EventDetailActivity;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.dialog.AppUtils;
import app.popup.EventSharePopup;
import app.session.UserPrefs;
import app.ui.grid.HeaderFooterAdapter;

public abstract class EventMetaActivity extends HomeActivity implements View.OnClickListener {
    /**
     * Set by EventMetaLoadCallback before bindEvent runs. The methods that read it assume it is
     * non-null.
     */
    public Event event;
    public String eventId;
    public int index = 0;
    /**
     * goingCountText, metaFooter and recyclerView are assigned in bindEvent and stay null until
     * the event has loaded.
     */
    public TextView goingCountText;
    /**
     * Mirrors rsvpStatus == GOING. updateRsvp compares a new choice against it to skip repeats.
     */
    public boolean going;
    public String hostId;
    public View inviteCard;
    public View metaFooter;
    /**
     * Chooses whether tapping the meta header starts EventDetailActivity or only finishes this
     * screen.
     */
    public boolean openDetailOnBack;
    public RecyclerView recyclerView;
    public EventDetailActivity.RsvpStatus rsvpStatus = EventDetailActivity.RsvpStatus.PENDING;

    /**
     * Applies an RSVP choice. It runs only when the choice differs from the current one or nothing
     * has been chosen yet. The going count rises by one for going and falls by one for not going,
     * except that declining from PENDING leaves it unchanged. For example, PENDING to going turns
     * 10 into 11, GOING to not going turns 11 into 10, and PENDING to not going keeps 10. The
     * request is tagged "LINK" or "APP" according to hasDeepLink; then both fields are updated and
     * a toast is shown.
     */
    public static void updateRsvp(EventMetaActivity activity, boolean going) {
        if (going != activity.going || activity.rsvpStatus == EventDetailActivity.RsvpStatus.PENDING) {
            if (activity.rsvpStatus != EventDetailActivity.RsvpStatus.PENDING || going) {
                activity.event.goingCount = going ? activity.event.goingCount + 1 : activity.event.goingCount - 1;
                activity.goingCountText.setText(Integer.toString(activity.event.goingCount) + activity.getCountLabel());
            }
            String sendBy = activity.hasDeepLink ? "LINK" : "APP";
            if (going) {
                ApiClient.apiService.goingToEvent(activity.eventId, sendBy, new SilentCallbackTwo(activity));
            } else {
                ApiClient.apiService.notGoingToEvent(activity.eventId, new SilentCallbackOne(activity));
            }
            activity.going = going;
            activity.rsvpStatus = going ? EventDetailActivity.RsvpStatus.GOING : EventDetailActivity.RsvpStatus.NOT_GOING;
            FenrozaApp.showShortToast(activity, activity.getString(going ? R.string.toast_rsvp_selected : R.string.toast_rsvp_canceled));
        }
    }

    public abstract String getCountLabel();

    public abstract HeaderFooterAdapter getCardContainer();

    /**
     * Builds a yellow invite card with the event invite header, description and action texts; its
     * action tap goes to an ActionClickListener bound to this activity.
     */
    public View createInviteCard() {
        InviteCardView card = new InviteCardView(this);
        card.setColorScheme(InviteCardView.ColorScheme.YELLOW);
        card.setHeaderText(R.string.event_invite_header);
        card.setDescriptionText(R.string.event_invite_description);
        card.setActionText(R.string.event_invite_action);
        card.setActionClickListener(new ActionClickListener(this));
        return card;
    }

    public void showInvitePopup() {
        // The shadow view dims the screen behind the share popup.
        View shadow = findViewById(R.id.shadow);
        shadow.setVisibility(View.VISIBLE);
        EventSharePopup popup = new SectionProgressHider(this, this.metaFooter, this, this.event, shadow);
        PopupWindow popupWindow = popup.popupWindow;
        View anchorView = popup.anchorView;
        // With Gravity.BOTTOM, the y value below is measured up from the screen bottom: an anchor
        // 120 px high with an offset of 20 places the popup 140 px up.
        int bottomOffset = popup.popupOffset;
        // Lifted above the anchor view
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, anchorView.getHeight() + bottomOffset);
    }

    /**
     * Copies the loaded event into the header views and looks up the view fields that updateRsvp,
     * setInviteCardShown and showInvitePopup read, so it must run before any of them.
     */
    public void bindEvent() {
        String location;
        this.inviteCard = AppUtils.getInviteBanner(this);
        this.hostId = this.event.host.id;
        // valueOf needs the event's rsvpStatus string to match a RsvpStatus constant name exactly;
        // otherwise it throws IllegalArgumentException.
        this.rsvpStatus = EventDetailActivity.RsvpStatus.valueOf(this.event.rsvpStatus);
        this.going = this.rsvpStatus == EventDetailActivity.RsvpStatus.GOING;
        TextView eventTitle = (TextView) findViewById(R.id.event_title);
        TextView eventLocation = (TextView) findViewById(R.id.event_location);
        location = this.event.location;
        // Locations longer than 32 characters are cut to 32 plus "...", so a 40-character location
        // becomes 35 characters. Line breaks are replaced with spaces only after the cut.
        if (location.length() > 32) {
            location = location.substring(0, 32) + "...";
        }
        String eventLocationText = location.replace("\n", " ").replace("\r", " ");
        // Online events show the online string instead of the address. The distance suffix below
        // is still appended when privacy is "ALL".
        if (this.event.isOnline) {
            eventLocationText = getResources().getString(R.string.online_event);
        }
        if ("ALL".equals(this.event.privacy)) {
            eventLocationText = eventLocationText + " (" + this.event.distance + " Km)";
        }
        eventTitle.setText(this.event.title);
        eventLocation.setText(eventLocationText);
        this.goingCountText = (TextView) findViewById(R.id.meta_count_text);
        this.metaFooter = findViewById(R.id.event_meta_detail_footer);
        this.recyclerView = (RecyclerView) findViewById(R.id.list_view);
        findViewById(R.id.footer_back_button).setOnClickListener(new BackClickListener(this));
        TextView eventDay = (TextView) findViewById(R.id.event_day);
        TextView eventTime = (TextView) findViewById(R.id.event_time);
        String startDate = this.event.startTime;
        String endDate = this.event.endTime;
        eventDay.setText(AppUtils.formatDateRange(startDate, endDate));
        eventTime.setText(AppUtils.formatTime(startDate));
        findViewById(R.id.meta_header).setOnClickListener(this);
    }

    /**
     * Hides the comment input and shows one of two layouts. The host sees only the pink invite
     * button. Everyone else sees the gray invite button and the attend boxes, set to match
     * rsvpStatus; a PENDING status leaves both boxes unselected in their default look.
     */
    public void bindRsvpButtons() {
        findViewById(R.id.comment_edit_text_holder).setVisibility(View.GONE);
        View grayButton = findViewById(R.id.invite_friends_button_gray);
        View pinkButton = findViewById(R.id.invite_friends_button_pink);
        View attendButton = findViewById(R.id.event_attend_button);
        if (UserPrefs.isCurrentUser(this.event.host.id)) {
            pinkButton.setVisibility(View.VISIBLE);
            grayButton.setVisibility(View.GONE);
            attendButton.setVisibility(View.GONE);
            pinkButton.setOnClickListener(this);
            return;
        }
        grayButton.setVisibility(View.VISIBLE);
        grayButton.setOnClickListener(this);
        pinkButton.setVisibility(View.GONE);
        attendButton.setVisibility(View.VISIBLE);
        View goingBox = findViewById(R.id.event_going_box_button);
        goingBox.setSelected(false);
        TextView goingText = (TextView) findViewById(R.id.event_going_text);
        View cantGoBox = findViewById(R.id.event_cant_go_box_button);
        cantGoBox.setSelected(false);
        TextView cantGoText = (TextView) findViewById(R.id.event_cant_go_text);
        ImageView goingIcon = (ImageView) findViewById(R.id.event_going_icon);
        ImageView cantGoIcon = (ImageView) findViewById(R.id.event_cant_go_icon);
        View divider = findViewById(R.id.button_divider);
        Resources resources = getResources();
        if (this.rsvpStatus == EventDetailActivity.RsvpStatus.GOING) {
            divider.setVisibility(View.GONE);
            goingBox.setSelected(true);
            cantGoBox.setSelected(false);
            goingBox.setBackgroundResource(R.drawable.event_invite_accepted_bg);
            goingText.setTextColor(Color.parseColor("#ffffff"));
            goingText.setText("Going");
            goingIcon.setImageResource(R.drawable.event_invite_button_accepted);
        } else if (this.rsvpStatus == EventDetailActivity.RsvpStatus.NOT_GOING) {
            divider.setVisibility(View.GONE);
            goingBox.setSelected(false);
            cantGoBox.setSelected(true);
            cantGoIcon.setImageResource(R.drawable.event_invite_button_rejected);
            cantGoBox.setBackgroundResource(R.drawable.event_invite_cant_go_selected_bg);
            cantGoText.setTextColor(Color.parseColor("#ffffff"));
        } else if (this.rsvpStatus == EventDetailActivity.RsvpStatus.PENDING) {
            goingBox.setSelected(false);
            cantGoBox.setSelected(false);
        }
        // Expired events keep their status display, but the boxes get no listeners. Instead the
        // dimmed attend button shows the expired toast.
        if (this.event.isExpired) {
            attendButton.setSelected(false);
            attendButton.setAlpha(0.5f);
            attendButton.setOnClickListener(new ExpiredMetaClickListener(this));
            return;
        }
        // Both listeners receive the same views, so each can reset the other box when its own is
        // chosen.
        goingBox.setOnClickListener(new GoingButtonListener(this, goingBox, divider, cantGoBox, goingText, resources, goingIcon, cantGoText, cantGoIcon));
        cantGoBox.setOnClickListener(new CantGoButtonListener(this, cantGoBox, divider, goingBox, cantGoText, cantGoIcon, goingText, goingIcon));
    }

    /**
     * Adds or removes the banner stored by bindEvent as an adapter footer.
     */
    public void setInviteCardShown(boolean show) {
        if (show) {
            getCardContainer().addFooter(this.inviteCard);
        } else {
            getCardContainer().removeFooter(this.inviteCard);
        }
    }

    public void setProgressVisible(boolean visible) {
        findViewById(R.id.progress_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both invite buttons open the share popup. The header either starts EventDetailActivity for
     * this event id or finishes the screen, and the transition animation is turned off in both
     * cases.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_friends_button_gray:
                showInvitePopup();
                return;
            case R.id.invite_friends_button_pink:
                showInvitePopup();
                return;
            case R.id.meta_header:
                if (this.openDetailOnBack) {
                    startActivity(new Intent(this, EventDetailActivity.class).putExtra("event_id", this.eventId));
                } else {
                    finish();
                }
                overridePendingTransition(0, 0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_meta_details);
        Bundle extras = getIntent().getExtras();
        // eventId stays null when there are no extras or the key is missing, and the screen then
        // closes at once.
        if (extras != null && extras.containsKey("event_id")) {
            this.eventId = extras.getString("event_id");
        }
        if (this.eventId == null) {
            finish();
        } else {
            // Views are bound only when EventMetaLoadCallback receives the event.
            ApiClient.apiService.getSingleEvent(this.eventId, new EventMetaLoadCallback(this));
        }
    }
}
