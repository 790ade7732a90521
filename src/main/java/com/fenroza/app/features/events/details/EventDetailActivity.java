/*
 * Shows the details of one event. onCreate takes the event id from a deep-link query or from an
 * intent extra and requests the event. bindEvent, which onEventLoaded also calls, fills the
 * header, RSVP buttons, host, description and footer actions from the returned JSON. Clicks come
 * in through onClick and the imported listener classes, which reach back through the public fields
 * and the static wrappers further down. Screens started from here report back through
 * onActivityResult, keyed by 52, 53 and 72, and picked photos are queued in pendingPhotoUris and
 * shown after the album photos while they upload.
 */
package com.fenroza.app.features.events.details;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.HorizontalListView;
import com.fenroza.app.datamodel.Event;
import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.create.CreateEventActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.base.BaseSidePaneActivity;
import app.api.ApiClient;
import app.dialog.AppUtils;
import app.events.album.views.InvitedPersonView;
import app.events.details.listeners.AlbumItemClickListener;
import app.events.details.listeners.AlbumPhotoAddCallback;
import app.events.details.listeners.DeleteEventCallback;
import app.events.details.listeners.DialogConfirmClickListener;
import app.events.details.listeners.DialogDismissClickListener;
import app.events.details.listeners.EventDetailCallback;
import app.events.details.listeners.EventDetailClickListener;
import app.events.details.listeners.EventHeaderScrollListener;
import app.events.details.listeners.EventImagesCallback;
import app.events.details.listeners.EventMenuItemClickListener;
import app.events.details.listeners.ExpiredEventClickListener;
import app.events.details.listeners.FollowCallback;
import app.events.details.listeners.FollowResponseCallback;
import app.events.details.listeners.GoingClickListener;
import app.events.details.listeners.HostProfileClickListener;
import app.events.details.listeners.EventHeaderProgressHider;
import app.events.details.listeners.InvitedPeopleCallback;
import app.events.details.listeners.MenuDismissListener;
import app.events.details.listeners.NotGoingClickListener;
import app.events.details.listeners.ImageLoadListener;
import app.events.details.listeners.UnfollowCallback;
import app.events.details.listeners.UnfollowResponseCallback;
import app.image.ImageLoader;
import app.model.InviteAudience;
import app.popup.EventSharePopup;
import app.session.AppPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.picasso.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Serves as the click listener for its own header menu, invite buttons, host row, photo add button
 * and footer actions; onClick dispatches on the view id.
 */
public class EventDetailActivity extends BaseSidePaneActivity implements View.OnClickListener {

	/**
	 * Read from the "modified" intent extra in onCreate; defaults to false when the extra is
	 * absent.
	 */
	public boolean modified;
	/**
	 * When true, bindEvent copies the loaded event's privacy into AppPrefs under
	 * KEY_FEED_EVENT_SWITCH.
	 */
	public boolean newEvent;

	/**
	 * Set once in onCreate and used as the key for every API call made here; when no id is found,
	 * the activity finishes before reaching the rest of onCreate.
	 */
	public String eventId;
	/**
	 * Stays null until bindEvent runs, so code paths reached before then, such as openHostProfile,
	 * must check for null.
	 */
	public Event event;
	/**
	 * True when AppPrefs says the host id belongs to the current user; this picks the menu
	 * resource, the pink or gray invite button and the "(You)" host label.
	 */
	public boolean isUserCreated;

	/**
	 * Local copy of the viewer's answer, seeded from the event in bindEvent and changed by
	 * applyRsvp, which also writes it back into event.rsvpStatus.
	 */
	public RsvpStatus rsvpStatus = RsvpStatus.PENDING;
	/**
	 * Shown in attendeesCountView; applyRsvp adjusts it locally before the server request is made.
	 */
	public int goingCount = 0;
	public boolean isGoing = false;
	/**
	 * Copied from the event in bindEvent; the comment screen's result updates the view and
	 * event.commentsCount, but not this field.
	 */
	public int commentsCount = 0;

	public TextView attendeesCountView;
	public TextView commentsCountView;

	/**
	 * Horizontal strip of album photos; it gets its PhotoGridAdapter lazily in addUploadedPhoto
	 * and its item click listener in bindEvent.
	 */
	public HorizontalListView photoListView;

	/**
	 * Only read and written through the static getPhotoCount and setPhotoCount wrappers.
	 */
	public int photoCount = 0;
	/**
	 * URI strings of local picks, with ImageLoader.stripSizeSuffix applied, that are shown with a
	 * progress bar after every album photo.
	 */
	public List<String> pendingPhotoUris = new ArrayList<String>();
	/**
	 * Album entries shown first in the photo strip, before any pending uploads; PhotoGridAdapter
	 * reads each one's uri.
	 */
	public ArrayList<EventAlbumPhoto> albumPhotos = new ArrayList<EventAlbumPhoto>();

	/**
	 * Callback passed along when the poster image is loaded
	 */
	public Callback posterLoadListener = new ImageLoadListener(this);
	/**
	 * Footer bar, handed to the share popup built in showInvitePopup.
	 */
	public View footerView;

	/**
	 * Resolves eventId, binds the header and count views, and then requests the event.
	 * attendeesCountView, commentsCountView and photoListView must be set before bindEvent uses
	 * them.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);

		// A deep link carrying an e_id query parameter takes priority over the event_id extra.
		if (getIntent().getData() != null && getIntent().getData().getQueryParameter("e_id") != null) {
			eventId = getIntent().getData().getQueryParameter("e_id");
		} else if (getIntent().getStringExtra("event_id") != null) {
			eventId = getIntent().getStringExtra("event_id");
		} else {
			finish();
			return;
		}

		// selectedTab is inherited from BaseSidePaneActivity.
		setupViews(selectedTab);

		((TextView)findViewById(R.id.headerTextView)).setText(R.string.title_activity_details);
		attendeesCountView = (TextView) findViewById(R.id.event_attendees_count);
		commentsCountView = (TextView) findViewById(R.id.event_comments_count);

		modified = getIntent().getBooleanExtra("modified", false);
		newEvent = getIntent().getBooleanExtra("keyNewEvent", false);
		footerView = findViewById(R.id.event_detail_footer);

		// Asks the server for this event; EventDetailCallback is given this activity to report
		// back to.
		ApiClient.apiService.getSingleEvent(eventId, new EventDetailCallback(this));

		photoListView = (HorizontalListView) findViewById(R.id.photo_list_view);

		refreshHeader();
		setupFooterHamburger();
	}

	/**
	 * Dispatches on the clicked view id. The host row and the reminder action use event without a
	 * null check, so they rely on bindEvent having run; it is bindEvent that attaches their
	 * listeners.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.host_info:
				openHostProfile();
				break;
			case R.id.invite_friends_button_pink:
			case R.id.invite_friends_button_gray:
				showInvitePopup();
				break;
			case R.id.header_menu:
				ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
				PopupMenu popup = new PopupMenu(contextThemeWrapper, v);

				// The host gets a different menu resource from guests; both resources must contain
				// the mute and unmute items, because findItem results are used without null
				// checks.
				popup.inflate(isUserCreated? R.menu.menu_event_detail_user_created : R.menu.menu_event_detail);
				final ImageView menuIconView = (ImageView) findViewById(R.id.header_menu_icon);
				// Shows the menu icon as selected; MenuDismissListener is given the same icon view
				// when the popup closes.
				menuIconView.setImageResource(R.drawable.header_menu_selected);

				Menu menu = popup.getMenu();
				// At most one of mute and unmute is shown, and only when the viewer is going: mute
				// when the event is followed, unmute when it is not.
				MenuItem muteMenuItem = menu.findItem(R.id.menu_action_mute_event);
				MenuItem unmuteMenuItem = menu.findItem(R.id.menu_action_unmute_event);
				unmuteMenuItem.setVisible(false);
				muteMenuItem.setVisible(false);

				if (isGoing) {
					if (event.isFollowing) {
						muteMenuItem.setVisible(true);
					} else {
						unmuteMenuItem.setVisible(true);
					}
				}

				EventMenuItemClickListener menuItemClickListener = new EventMenuItemClickListener(this);
				popup.setOnMenuItemClickListener(menuItemClickListener);
				popup.setOnDismissListener(new MenuDismissListener(this, menuIconView));
				popup.show();
				break;
			case R.id.event_photo_add_more:
				// Asks for several images through a chooser; if building or starting it throws,
				// AppUtils.getImagePickerIntent is used instead. Both paths use request code 72,
				// which onActivityResult handles.
				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), 72);
				} catch (Exception e) {
					startActivityForResult(AppUtils.getImagePickerIntent(this), 72);
				}
				break;
			case R.id.map_action:
				// Opens a geo URI of the form geo:lat,lng?q=location; if no app can handle it, the
				// exception is swallowed and nothing happens.
				try {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse("geo:" + event.lat + "," + event.lng + "?q=" + event.location)));
				} catch(ActivityNotFoundException e) {
					// no app available to show the location
				}
				break;
			case R.id.reminder_action:
				// Opens a calendar entry editor prefilled with the event. Begin and end time are
				// both the parsed start time, the timezone is the device default, and
				// Long.parseLong needs event.id to be numeric or it throws NumberFormatException.
				Intent calendarIntent = new Intent(Intent.ACTION_EDIT);
				calendarIntent.setType("vnd.android.cursor.item/event");
				calendarIntent.putExtra("beginTime", AppUtils.parseCalendar(event.startTime));
				calendarIntent.putExtra("allDay", true);
				calendarIntent.putExtra("endTime", AppUtils.parseCalendar(event.startTime));
				calendarIntent.putExtra("title", event.title);
				// Online events get no location in the calendar entry.
				if (!event.isOnline) {
					calendarIntent.putExtra("eventLocation", event.location);
				}
				calendarIntent.putExtra("description", event.description);
				calendarIntent.putExtra("hasAlarm", 1);
				calendarIntent.putExtra("allDay", 0);
				calendarIntent.putExtra("eventTimezone", TimeZone.getDefault().getID());
				calendarIntent.putExtra("event_id", Long.parseLong(event.id));
				calendarIntent.putExtra("method", 1);
				calendarIntent.putExtra("minutes", 15);
				startActivity(calendarIntent);
				break;
			default: break;
		}
	}

	/**
	 * Handles three request codes: 52 brings back the comment count, participation flag and number
	 * of open polls; 53 is the edit screen opened by openEditEvent, whose OK result closes this
	 * screen; 72 is the photo picker.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 52 && resultCode == RESULT_OK) {
			// Defaults to 0 when the extra is missing; the other two fields fall back to their
			// current values instead.
			int latestCommentCount = data.getIntExtra("comment_count", 0);
			commentsCountView.setText(Integer.toString(latestCommentCount));
			event.commentsCount = latestCommentCount;
			event.canParticipate = data.getBooleanExtra("can_participate",event.canParticipate);
			event.pollsLeftToAnswer = data.getIntExtra("polls_left_to_answer",event.pollsLeftToAnswer);
		}
		if(requestCode == 53 && resultCode == RESULT_OK ) {
			finish();
		}

		// Needs data to be non-null on an OK result, since getClipData is called on it directly.
		if (resultCode == RESULT_OK && requestCode == 72) {
			if(data.getClipData() != null){
				ClipData clipData = data.getClipData();
				// A multi-select result arrives as ClipData and a single pick as getData(). Each
				// URI whose path resolves is queued as pending before addUploadedPhoto, so the
				// adapter count already includes it when it is notified.
				for(int i = 0; i < clipData.getItemCount(); i++) {
					Uri uri = clipData.getItemAt(i).getUri();
					// A null path is not queued, but is still passed to addUploadedPhoto, which
					// shows the upload error toast and returns.
					String path = AppUtils.getPathFromUri(this,uri);
					if (path != null) {
						pendingPhotoUris.add(ImageLoader.stripSizeSuffix(uri.toString()));
					}
					addUploadedPhoto(path);
				}
			} else if(data.getData() != null){
				Uri uri = data.getData();
				String path = AppUtils.getPathFromUri(this,uri);
				if (path != null) {
					pendingPhotoUris.add(ImageLoader.stripSizeSuffix(uri.toString()));
				}
				addUploadedPhoto(path);
			}
		}
	}

	/**
	 * Requests page 1 of this event's album; EventImagesCallback receives the result.
	 */
	public final void loadEvent(){
		ApiClient.apiService.getEventAlbum(eventId, 1, new EventImagesCallback(EventDetailActivity.this));
	}

	/**
	 * Builds the Event from JSON and fills the whole screen with it. It needs the host, topic,
	 * start and end times to be present, because they are read without null checks.
	 */
	public final void bindEvent(JsonObject jsonObject) {
		event = new Event(jsonObject);
		// Must be computed before the invite-button and host-label branches below, both of which
		// read it.
		isUserCreated = AppPrefs.isCurrentUser(event.host.id);

		// Only done for a freshly created event, marked by the keyNewEvent extra.
		if (newEvent) {
			AppPrefs.editor.putString("KEY_FEED_EVENT_SWITCH", event.privacy);
			AppPrefs.editor.commit();
		}

		View headerMenu = findViewById(R.id.header_menu);
		headerMenu.setVisibility(View.VISIBLE);
		headerMenu.setOnClickListener(this);

		// Enum.valueOf throws IllegalArgumentException unless the string is exactly GOING,
		// NOT_GOING or PENDING.
		rsvpStatus = RsvpStatus.valueOf(event.rsvpStatus);
		isGoing = (rsvpStatus == RsvpStatus.GOING);


		// setup invite button
		if (isUserCreated) {
			View button_pink = findViewById(R.id.invite_friends_button_pink);
			button_pink.setVisibility(View.VISIBLE);
			button_pink.setOnClickListener(this);

			findViewById(R.id.invite_friends_button_gray).setVisibility(View.GONE);
		} else {
			// Guests see the gray invite button and the going and can't-go buttons; the host sees
			// only the pink invite button.
			boolean isExpired = event.isExpired;
			View button_gray = findViewById(R.id.invite_friends_button_gray);
			button_gray.setVisibility(View.VISIBLE);
			button_gray.setOnClickListener(this);

			findViewById(R.id.invite_friends_button_pink).setVisibility(View.GONE);

			View attendButton = findViewById(R.id.event_attend_button);
			attendButton.setVisibility(View.VISIBLE);

			final View acceptButton = findViewById(R.id.event_going_box_button);
			acceptButton.setSelected(false);

			final TextView acceptTextView = (TextView) findViewById(R.id.event_going_text);

			final View rejectButton = findViewById(R.id.event_cant_go_box_button);
			rejectButton.setSelected(false);

			final TextView rejectTextView = (TextView) findViewById(R.id.event_cant_go_text);

			final ImageView acceptIcon = (ImageView) findViewById(R.id.event_going_icon);
			final ImageView rejectIcon = (ImageView) findViewById(R.id.event_cant_go_icon);

			final View divider = findViewById(R.id.button_divider);

			final Resources resources = this.getResources();
			// Paints the chosen answer in white on its selected background, shows the other button
			// as unselected and hides the divider between them; PENDING leaves backgrounds and
			// divider as the layout defines them.
			if (rsvpStatus == RsvpStatus.GOING) {
				divider.setVisibility(View.GONE);

				acceptButton.setSelected(true);
				acceptButton.setBackgroundResource(R.drawable.event_invite_accepted_bg);
				acceptTextView.setTextColor(Color.parseColor("#ffffff"));
				acceptTextView.setText("Going");
				acceptIcon.setImageResource(R.drawable.event_invite_button_accepted);

				rejectButton.setSelected(false);
				rejectButton.setBackgroundResource(R.drawable.event_invite_cant_go_bg);
				rejectTextView.setTextColor(Color.parseColor("#4a434e"));
				rejectIcon.setImageResource(R.drawable.event_invite_button_reject_default);
			}
			else if (rsvpStatus == RsvpStatus.NOT_GOING) {
				divider.setVisibility(View.GONE);

				rejectButton.setSelected(true);
				rejectIcon.setImageResource(R.drawable.event_invite_button_rejected);
				rejectButton.setBackgroundResource(R.drawable.event_invite_cant_go_selected_bg);
				rejectTextView.setTextColor(Color.parseColor("#ffffff"));

				acceptButton.setSelected(false);
				acceptButton.setBackgroundResource(R.drawable.event_invite_pending_bg);
				acceptTextView.setTextColor(Color.parseColor("#4a434e"));
				acceptIcon.setImageResource(R.drawable.event_invite_button_pending);
			}
			else if (rsvpStatus == RsvpStatus.PENDING) {
				acceptButton.setSelected(false);
				rejectButton.setSelected(false);
			}

			// An expired event fades the attend bar to half opacity and routes its clicks to
			// ExpiredEventClickListener. The going and can't-go buttons then get no listeners.
			if (isExpired) {
				attendButton.setSelected(false);
				attendButton.setAlpha(0.5f);
				attendButton.setOnClickListener(new ExpiredEventClickListener(this));
			} else {
				// Each listener is given both buttons, their texts and icons and the divider, so
				// it can repaint the pair when the answer changes.
				GoingClickListener goingClickListener = new GoingClickListener(this, acceptButton, divider, rejectButton,
						acceptTextView, resources, acceptIcon, rejectTextView, rejectIcon);
				acceptButton.setOnClickListener(goingClickListener);

				NotGoingClickListener notGoingClickListener = new NotGoingClickListener(this, rejectButton, divider,
						acceptButton, rejectTextView, rejectIcon, acceptTextView, acceptIcon);
				rejectButton.setOnClickListener(notGoingClickListener);
			}
		}

		// Only invite-only events fetch the invited users list.
		if ("INVITE".equalsIgnoreCase(event.privacy)) {
			ApiClient.apiService.getUsersInvitedToEvent(eventId, new InvitedPeopleCallback(this));
		}

		TextView nameView = (TextView) findViewById(R.id.event_name);
		nameView.setText(event.title);
		TextView locationView = (TextView) findViewById(R.id.event_location);
		String privacy = event.privacy;
		String location = event.location;
		// Online events show a fixed string instead of an address. For ALL privacy the distance is
		// appended as " (d Km)" before line breaks are flattened, so "Main St\nHall" becomes "Main
		// St Hall (d Km)".
		if (event.isOnline) {
			location = getResources().getString(R.string.online_event);
		}
		if ("ALL".equals(privacy)) {
			location += " (" + event.distance + " Km)";
		}
		location = location.replace("\n", " ");
		location = location.replace("\r", " ");
		locationView.setText(location);

		goingCount = event.goingCount;
		attendeesCountView.setText(Integer.toString(goingCount));
		commentsCount = event.commentsCount;
		commentsCountView.setText(Integer.toString(commentsCount));

		// Duration is end minus start in milliseconds; for a 2-hour event it is 7,200,000, which
		// AppUtils.formatDuration turns into text.
		String startTime = event.startTime;
		String endTime = event.endTime;
		TextView dateView = (TextView) findViewById(R.id.event_day);
		TextView timeView = (TextView) findViewById(R.id.event_time);
		Calendar startCal = AppUtils.parseCalendar(startTime);
		Calendar endCal = AppUtils.parseCalendar(endTime);
		long duration = endCal.getTimeInMillis() - startCal.getTimeInMillis();

		TextView durationTextView = (TextView) findViewById(R.id.event_duration);
		String dur = AppUtils.formatDuration(duration);
		durationTextView.setText(dur);
		String date = AppUtils.formatEventDay(startTime, endTime);
		dateView.setText(date);
		// When formatEventDay returns exactly "Ended", the day is drawn in red and the time row
		// uses formatEndedTime instead of the start time.
		if ("Ended".equals(date)) {
			dateView.setTextColor(Color.parseColor("#ff2d55"));
			timeView.setText(AppUtils.formatEndedTime(startTime));
		} else {
			String time = AppUtils.formatStartTime(startTime);
			timeView.setText(time);
		}

		TextView tagsView = (TextView) findViewById(R.id.event_category);
		// Color.parseColor needs colorCode to be 6 or 8 hex digits without a leading '#', or it
		// throws IllegalArgumentException.
		String colorHexCode = "#" + event.topic.colorCode;
		ColorDrawable bgShape = new ColorDrawable(Color.parseColor(colorHexCode));
		tagsView.setBackground(bgShape);

		final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
		final View blueShadeView = findViewById(R.id.blue_alpha_overlay);
		final View headerContainer = findViewById(R.id.event_detail_header_container);
		final View headerSticky = findViewById(R.id.event_detail_sticky_header);

		final String posterUrl = event.posterUrl;
		final ImageView posterView = (ImageView) findViewById(R.id.event_detail_poster);
		// A non-blank poster enables the scroll-driven header effect and the poster container;
		// without one, the blue overlay is made fully opaque.
		if(posterUrl != null && posterUrl.trim().length() > 0) {
			scrollView.getViewTreeObserver().addOnScrollChangedListener(new EventHeaderScrollListener(this, scrollView, headerContainer, headerSticky, blueShadeView));

			ImageLoader.loadUrlWithCallback(this, posterUrl, posterView, posterLoadListener);
			findViewById(R.id.poster_image_container).setVisibility(View.VISIBLE);
		} else {
			blueShadeView.setAlpha(1.0f);
		}

		tagsView.setText(event.topic.title);
		findViewById(R.id.host_info).setOnClickListener(this);
		CircularImageView profileView = (CircularImageView) findViewById(R.id.event_detail_host_profile_picture);
		ImageLoader.loadUrl(this, event.host.profilePicture, profileView);

		// Concatenated with a space, so a missing name part shows up as "null" in the label.
		final String hostName = event.host.firstName + " " + event.host.lastName;
		profileView.setOnClickListener(new HostProfileClickListener(this));

		TextView hostNameTextView = (TextView) findViewById(R.id.event_detail_host_name);
		TextView hostMatchTextView = (TextView) findViewById(R.id.event_detail_host_match);
		if (isUserCreated) {
			hostNameTextView.setText(hostName + "(You)");
			hostMatchTextView.setVisibility(View.INVISIBLE);
		} else {
			hostNameTextView.setText(hostName);
			// Truncates by casting to int: a match of 0.876 becomes 87.6, then 87, so the label
			// reads "87% similar to you".
			hostMatchTextView.setText(Integer.toString((int) (event.percentageMatchInTopic * 100.0f)) + "% similar to you");
		}

		TextView privacyTypeTextView = (TextView) findViewById(R.id.event_invite_type);
		String privacyType = event.privacy;
		// Maps the three InviteAudience values to their strings; any other privacy value shows an
		// empty label.
		String eventPrivacyType = InviteAudience.ALL.equals(privacyType) ? getResources().getString(R.string.event_privacy_open_to_all) : InviteAudience.INVITE.equals(privacyType) ? getResources().getString(R.string.event_privacy_invite_only) : InviteAudience.COLLEGE_STUDENT.equals(privacyType) ? getResources().getString(R.string.event_privacy_college_only) : "";
		privacyTypeTextView.setText(eventPrivacyType);

		String description = event.description;
		// The description container is made visible only for a non-empty description.
		if(description != null && description.length() > 0) {
			findViewById(R.id.event_description_container).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.event_description)).setText(description);
		}

		TextView eventDateTextView = (TextView) findViewById(R.id.event_when);
		Date startDate = AppUtils.parseDate(event.startTime);
		// Formats the start as abbreviated month, two-digit day, year, then 12-hour time with
		// AM/PM, using the default locale and time zone.
		String when = new SimpleDateFormat("MMM dd',' yyyy 'at' hh:mm a").format(startDate);
		eventDateTextView.setText(when);

		final EventDetailClickListener clickListener = new EventDetailClickListener(this);

		findViewById(R.id.going_box_container).setOnClickListener(clickListener);
		findViewById(R.id.comments_box_container).setOnClickListener(clickListener);
		findViewById(R.id.join_discussion).setOnClickListener(clickListener);

		findViewById(R.id.event_photo_add_more).setOnClickListener(this);

		photoListView.setOnItemClickListener(new AlbumItemClickListener(this));

		ImageView footerActionImage = (ImageView) findViewById(R.id.reminder_icon);
		footerActionImage.setImageResource(R.drawable.reminder_icon);
		((TextView)findViewById(R.id.remind_text)).setText(R.string.action_remind);
		findViewById(R.id.reminder_action).setOnClickListener(this);

		ImageView footerActionLocationImage = (ImageView) findViewById(R.id.location_icon);
		TextView actionLocationText = (TextView) findViewById(R.id.map_text);
		// The map footer action gets a click listener only for events with a physical location;
		// online events show a different icon and text, and the button does nothing.
		if(!event.isOnline){
			footerActionLocationImage.setImageResource(R.drawable.event_detail_location_icon);
			findViewById(R.id.map_action).setOnClickListener(this);
			actionLocationText.setText(R.string.action_map);
		} else {
			footerActionLocationImage.setImageResource(R.drawable.online_event_icon);
			actionLocationText.setText(R.string.action_online);
		}
	}

	/**
	 * Shows a two-button confirm dialog; both listeners get the dialog so they can close it.
	 */
	public final void showDeleteDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_comment_delete);

		TextView tv = (TextView) dialog.findViewById(R.id.p_comment_delete_popup_message);
		TextView title = (TextView) dialog.findViewById(R.id.p_comment_delete_popup_title);
		title.setText("Delete Activity");
		tv.setText("Are you sure you want to delete\n this activity?");

		dialog.findViewById(R.id.btnYes).setOnClickListener(new DialogConfirmClickListener(this, dialog));
		dialog.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Shows the shadow overlay, then opens the share popup at the bottom of the window.
	 */
	public final void showInvitePopup() {
		View shadowView = findViewById(R.id.shadow);
		shadowView.setVisibility(View.VISIBLE);
		// EventHeaderProgressHider is used as the EventSharePopup, and this activity is passed
		// both as context and as a second argument.
		EventSharePopup eventSharePopup = new EventHeaderProgressHider(this, footerView, this, event, shadowView);
		// The y offset is the anchor's height plus popupOffset, which puts the popup above the
		// anchor view.
		eventSharePopup.popupWindow.showAtLocation(eventSharePopup.anchorView, Gravity.BOTTOM, 0, eventSharePopup.anchorView.getHeight() + eventSharePopup.popupOffset);
	}

	/**
	 * Sends an unfollow request for this event; the result goes to UnfollowResponseCallback.
	 */
	public final void leaveEvent() {
		ApiClient.apiService.unfollowEvent(eventId, new UnfollowResponseCallback(EventDetailActivity.this));
	}

	/**
	 * Sends a followEvent request; the result goes to FollowResponseCallback.
	 */
	public final void cancelEvent() {
		ApiClient.apiService.followEvent(eventId, new FollowResponseCallback(EventDetailActivity.this));
	}

	/**
	 * Does nothing until an event is bound; otherwise opens the host's profile by user id.
	 */
	public final void openHostProfile() {
		if (event != null) {
			Intent profileIntent = new Intent(this, UserProfileActivity.class);
			profileIntent.putExtra("argUserID", event.host.id);
			startActivity(profileIntent);
		}
	}

	/**
	 * Static wrappers that forward to instance methods or expose fields, so code given only an
	 * instance can drive the screen.
	 */
	public static void reloadPhotos(EventDetailActivity instance) {
		instance.loadEvent();
	}

	public static void requestCancelEvent(EventDetailActivity instance) {
		instance.cancelEvent();
	}

	/**
	 * Skips the request when no id is known; DeleteEventCallback receives the result.
	 */
	public static void deleteEvent(EventDetailActivity instance) {
		if (instance.eventId != null) {
			ApiClient.apiService.deleteEvent(instance.eventId, new DeleteEventCallback(instance));
		}
	}

	public static HorizontalListView getPhotoListView(EventDetailActivity instance) {
		return instance.photoListView;
	}

	public static int getPhotoCount(EventDetailActivity instance) {
		return instance.photoCount;
	}

	// Hides the spinner shown while the event loads, when the layout has one.
	public static void hideLoading(EventDetailActivity instance) {
		View progressView = instance.findViewById(R.id.progress_bar);
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	public static void showHostProfile(EventDetailActivity instance) {
		instance.openHostProfile();
	}

	/**
	 * Passes the whole Event as the eventModel extra and uses request code 53, so an OK result
	 * from the editor closes this screen.
	 */
	public static void openEditEvent(EventDetailActivity instance) {
		if (instance.eventId != null) {
			Intent editEventIntent = new Intent(instance, CreateEventActivity.class);
			editEventIntent.putExtra("editEvent", true);
			editEventIntent.putExtra("eventModel", instance.event);
			instance.startActivityForResult(editEventIntent, 53);
		}
	}

	public static void requestDeleteConfirmation(EventDetailActivity instance) {
		instance.showDeleteDialog();
	}

	public static void requestInvitePopup(EventDetailActivity instance) {
		instance.showInvitePopup();
	}

	public static void requestLeaveEvent(EventDetailActivity instance) {
		instance.leaveEvent();
	}

	/**
	 * Forwards loaded JSON to bindEvent.
	 */
	public static void onEventLoaded(EventDetailActivity instance, JsonObject jsonObject) {
		instance.bindEvent(jsonObject);
	}

	/**
	 * Applies a going or not-going choice locally, then sends it to the server and shows a toast.
	 */
	public static void applyRsvp(EventDetailActivity instance, boolean going) {
		// Repeating the current answer does nothing; from PENDING every choice goes through.
		if (going == instance.isGoing && instance.rsvpStatus != RsvpStatus.PENDING){
			return;
		}

		// PENDING to going adds 1, GOING to not-going subtracts 1, and PENDING to not-going leaves
		// the count as it is. With 10 going, a pending viewer choosing going gives 11.
		if(instance.rsvpStatus != RsvpStatus.PENDING || going){
			// A not-going answer to a pending invite leaves the count unchanged
			instance.goingCount += (going? 1 : -1);
			instance.attendeesCountView.setText(Integer.toString(instance.goingCount));
		}

		// hasDeepLink is inherited; the server is told whether the RSVP came from a link or from
		// the app.
		String source = instance.hasDeepLink? "LINK" : "APP";

		// Local state and the event model are updated before the request is sent, so the screen
		// shows the new answer even while the call is pending.
		instance.isGoing = going;
		instance.rsvpStatus = (going? RsvpStatus.GOING : RsvpStatus.NOT_GOING);
		instance.event.rsvpStatus = instance.rsvpStatus.value;
		instance.event.goingCount = instance.goingCount;

		// Not going calls notGoingToEvent without a source; going calls goingToEvent with the
		// source.
		if(!going){
			ApiClient.apiService.notGoingToEvent(instance.eventId, new UnfollowCallback(instance));
		}
		else {
			ApiClient.apiService.goingToEvent(instance.eventId, source, new FollowCallback(instance));
		}

		FenrozaApp.showShortToast(instance, instance.getString(going? R.string.toast_rsvp_selected : R.string.toast_rsvp_canceled));
	}

	/**
	 * Stores the count and returns the stored value.
	 */
	public static int setPhotoCount(EventDetailActivity instance, int photoCount) {
		instance.photoCount = photoCount;
		return instance.photoCount;
	}

	/**
	 * Sets the grid's height so that it shows every item without scrolling itself. It measures
	 * each item at the grid's width but counts only items at even positions, so each pair of items
	 * adds one height. Spacing is added once per pair, with integer division.
	 */
	public static void fitGridViewHeight(GridView gridView) {
		BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		View view = null;
		// Width is wrapped as an UNSPECIFIED measure spec; the same spec also becomes the first
		// item's layout width.
		int widthInPixels = gridView.getWidth();
		widthInPixels = View.MeasureSpec.makeMeasureSpec(widthInPixels, View.MeasureSpec.UNSPECIFIED);
		// The view returned on each pass is handed back as convertView on the next, so one view
		// may be reused for the measuring.
		for (int i = 0; i < adapter.getCount(); i++) {
			view = adapter.getView(i, view, gridView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(widthInPixels,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(widthInPixels, View.MeasureSpec.UNSPECIFIED);
			if (i%2 == 0) {
				totalHeight += view.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		int verticalSpacingInPixels = gridView.getVerticalSpacing();
		int itemMarginsCount = adapter.getCount()-1;
		// Example: 5 items each 100 px tall and 10 px spacing give 100+100+100 plus 10*4/2, for a
		// height of 320.
		params.height = totalHeight + verticalSpacingInPixels*itemMarginsCount/2;
		gridView.setLayoutParams(params);
	}

	/**
	 * Shows the photo strip, refreshes or creates its adapter, and starts the upload. A null path,
	 * as when a URI could not be resolved, only shows an error toast.
	 */
	public final void addUploadedPhoto(final String photoPath) {
		if(photoPath == null) {
			Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
			return;
		}

		// The strip is made visible on the first upload.
		if(photoListView.getVisibility() != View.VISIBLE) {
			photoListView.setVisibility(View.VISIBLE);
		}

		// The adapter reads pendingPhotoUris directly, so callers must queue the new URI before
		// this refresh for it to appear.
		if (photoListView.getAdapter() != null) {
			((PhotoGridAdapter)photoListView.getAdapter()).notifyDataSetChanged();
		} else {
			photoListView.setAdapter(new PhotoGridAdapter());
			((PhotoGridAdapter)photoListView.getAdapter()).notifyDataSetChanged();
		}

		// Scrolls to the position equal to the number of child views currently attached.
		photoListView.setSelection(photoListView.getChildCount());

		// Uploads the file at photoPath; AlbumPhotoAddCallback receives the result.
		ApiClient.apiService.addEventImage(eventId, photoPath, new AlbumPhotoAddCallback(this));
	}

	/**
	 * One cell of the photo strip: an image, plus a spinner that is shown while the photo uploads.
	 */
	private class PhotoThumbnailView extends FrameLayout {
		public ImageView photoView;
		public ProgressBar uploadProgress;

		public PhotoThumbnailView(Context context) {
			super(context);
			LayoutInflater.from(context)
					.inflate(R.layout.cardview_event_detail_photo_thumbnail, this);

			photoView = (ImageView) findViewById(R.id.photo);
			uploadProgress = (ProgressBar) findViewById(R.id.upload_progressbar);
		}

		/**
		 * Clears the image first, so a recycled cell does not keep showing its previous photo.
		 */
		public void bindPhoto(String photoUrl, boolean isUploading) {
			photoView.setImageResource(android.R.color.transparent);

			// An uploaded photo loads from its URL with no spinner; an uploading one shows only a
			// gray-tinted spinner and no image.
			if(!isUploading) {
				uploadProgress.setVisibility(View.GONE);
				ImageLoader.loadUrl(EventDetailActivity.this, photoUrl, photoView);
			}
			else {
				uploadProgress.setVisibility(View.VISIBLE);
				uploadProgress.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			}
		}
	}

	/**
	 * Server RSVP values; each constant's value is its own name, which is what bindEvent and
	 * InvitedPeopleAdapter pass to valueOf.
	 */
	public enum RsvpStatus {
		GOING("GOING"), NOT_GOING("NOT_GOING"), PENDING("PENDING");

		public String value;
		RsvpStatus(String value){
			this.value = value;
		}
	}

	/**
	 * Lists invited guests, given as the JSON array of guest objects.
	 */
	public class InvitedPeopleAdapter extends BaseAdapter {
		public JsonArray guests;
		public InvitedPeopleAdapter(JsonArray guests) {
			this.guests = guests;
		}

		@Override
		public int getCount() {
			return guests.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			InvitedPersonView itemView = null;
			// Reuses the recycled view if there is one, casting it to InvitedPersonView.
			if(view != null) {
				itemView = (InvitedPersonView) view;
			} else {
				itemView = new InvitedPersonView(EventDetailActivity.this);
			}

			// Each guest needs id, profile_picture, first_name, last_name and rsvp_status as JSON
			// primitives, and rsvp_status must name an RsvpStatus constant.
			JsonObject jsonObject = guests.get(position).getAsJsonObject();
			itemView.userId = ((JsonPrimitive) jsonObject.get("id")).getAsString();

			String profileUrl = ((JsonPrimitive)jsonObject.get("profile_picture")).getAsString();
			String name = ((JsonPrimitive)jsonObject.get("first_name")).getAsString();
			name += " " + ((JsonPrimitive)jsonObject.get("last_name")).getAsString();
			RsvpStatus rsvpStatus = RsvpStatus.valueOf(((JsonPrimitive)jsonObject.get("rsvp_status")).getAsString());
			// Sets the blank placeholder before loading, so a recycled card does not show the
			// previous guest's picture.
			itemView.picture.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
			ImageLoader.loadUrl(itemView.getContext(), profileUrl, itemView.picture);
			itemView.nameView.setText(name);
			// Colors each card by the guest's answer: white text on going or rejected backgrounds,
			// and dark or gray text on the default card for no response.
			switch(rsvpStatus) {
				case GOING:
					itemView.setBackgroundResource(R.drawable.invited_people_card_going_bg);
					itemView.rsvpStatusView.setTextColor(Color.parseColor("#ffffff"));
					itemView.nameView.setTextColor(Color.parseColor("#ffffff"));
					itemView.rsvpStatusView.setText("Going");
					break;
				case NOT_GOING:
					itemView.setBackgroundResource(R.drawable.invited_card_rejected_bg);
					itemView.rsvpStatusView.setTextColor(Color.parseColor("#ffffff"));
					itemView.nameView.setTextColor(Color.parseColor("#ffffff"));
					itemView.rsvpStatusView.setText("Not Going");
					break;
				case PENDING:
					itemView.setBackgroundResource(R.drawable.invited_people_card_bg);
					itemView.rsvpStatusView.setTextColor(Color.parseColor("#888888"));
					itemView.nameView.setTextColor(Color.parseColor("#4a434e"));
					itemView.rsvpStatusView.setText("Not responded");
					break;
			}
			return itemView;
		}
	}

	/**
	 * Feeds the photo strip: position 0 is an empty header, then album photos, then pending
	 * uploads.
	 */
	public class PhotoGridAdapter extends BaseAdapter {
		@Override public int getCount() {
			// Example: 2 album photos and 1 pending upload give a count of 4.
			return 1 + pendingPhotoUris.size() + albumPhotos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return 0;
		}

		/**
		 * Position 0 is the header view type and every other position is a photo.
		 */
		@Override
		public int getItemViewType(int position) {
			return (position == 0)? 0 : 1;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// The header is inflated again when there is no recycled view or when the recycled one
			// is a photo cell; any other recycled view is returned as it is.
			if(position == 0) {
				if(view == null || view instanceof PhotoThumbnailView) {
					return LayoutInflater.from(EventDetailActivity.this).inflate(R.layout.view_empty_header_photo_thumb_list, null);
				}
				else {
					return view;
				}
			}

			// Shifts past the header, so position 3 with 2 album photos gives photoPosition 2,
			// which is pending index 0.
			final int photoPosition = position - 1;
			PhotoThumbnailView photoThumbnailView = null;
			if(view != null && view instanceof PhotoThumbnailView) {
				photoThumbnailView = (PhotoThumbnailView) view;
			} else {
				photoThumbnailView = new PhotoThumbnailView(EventDetailActivity.this);
			}

			// Album photos fill the first indices; the remaining indices go to pendingPhotoUris
			// and are bound as uploading.
			if (photoPosition < albumPhotos.size()) {
				photoThumbnailView.bindPhoto(albumPhotos.get(photoPosition).uri, false);
			} else {
				photoThumbnailView.bindPhoto(pendingPhotoUris.get(photoPosition - albumPhotos.size()), true);
			}
			return photoThumbnailView;
		}
	}
}
