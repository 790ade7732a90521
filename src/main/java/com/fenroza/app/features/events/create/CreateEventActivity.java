/*
 * Drives a form screen that either creates a new event or edits an existing one, depending on the
 * editEvent extra. onCreate wires every view, attaches helper listeners that are constructed with
 * this activity and work on its public fields, and fills the form either with defaults or with the
 * Event passed in the extras. onClick opens the time, date and duration pickers, the photo menu,
 * the interest popup and the map picker, and submits the form through ApiClient's createEvent or
 * editEvent. onActivityResult takes the theme, location, gallery and cropper results and writes
 * them back into the shared state: the two calendars, durationMillis, privacy, themeId,
 * customPosterPath, the coordinates and isUploadingPhoto. validateAndUpdateButton reads that state
 * to decide whether the create button is enabled.
 */
package com.fenroza.app.features.events.create;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.ImageCropperActivity;
import com.fenroza.app.custom.widgets.LocationAutoCompleteTextView;
import com.fenroza.app.datamodel.Event;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.features.events.details.EventDetailActivity;
import com.fenroza.app.features.posts.create.CreatePostPopup;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.image.ImageLoader;
import app.events.create.listeners.ImageLoadListener;
import app.session.UserPrefs;
import util.text.StringUtils;
import app.ui.grid.DatePickerDialog;
import app.ui.grid.DurationPickerDialog;
import app.ui.grid.TimePickerDialog;
import app.events.create.listeners.ActivityChooserListener;
import app.events.create.listeners.ActivityCloseDialog;
import app.events.create.listeners.ActivityCreateCallback;
import app.events.create.listeners.ActivityEventListener;
import app.events.create.listeners.ActivityHolderListener;
import app.events.create.listeners.ActivityPickerListener;
import app.events.create.listeners.ActivityTitleWatcher;
import app.events.create.listeners.ActivityUpdateCallback;
import app.events.create.listeners.DescriptionWatcher;
import app.events.create.listeners.ImageDismissListener;
import app.events.create.listeners.ImageUploadCallback;
import app.events.create.listeners.InterestPopup;
import app.events.create.listeners.LayoutChangeListener;
import app.events.create.listeners.LocationTextWatcher;
import app.events.create.listeners.OnlineToggleClickListener;
import app.events.create.listeners.PhotoMenuItemClickListener;
import app.events.create.listeners.PlaceSearchHelper;
import app.events.create.listeners.PrivacySpinnerListener;
import app.events.create.listeners.AutocompleteTextWatcher;
import app.events.create.listeners.SuggestionClickListener;
import app.events.create.listeners.ThemeImageCallback;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Fields are public so that the listener and callback classes, each given this activity, can read
 * and update the form state directly.
 */
public class CreateEventActivity extends HomeActivity implements View.OnClickListener{
    /**
     * Request codes for the theme and map screens; onActivityResult also uses the literal codes 71
     * and 73, and it tests themeRequestCode first, so neither field may take either of those
     * values.
     */
    public int themeRequestCode = 42;
    public int locationRequestCode = 43;
    public EditText activityTitleInput;
    public EditText descriptionInput;
    public LocationAutoCompleteTextView locationInput;
    public ImageView onlineCheckBox;
    public ImageView pickLocationButton;
    public Button createButton;
    public TextView startDayText;
    public TextView startTimeText;
    public TextView durationText;
    public TextView interestCategoryText;
    public Calendar startCalendar;
    public Calendar endCalendar;
    public long durationMillis;
    public RelativeLayout privacyLayout;
    public Spinner inviteTypeSpinner;
    /**
     * Replaced by INVITE for non-students and by the event's own privacy when editing; it is sent
     * unchanged to createEvent or editEvent.
     */
    public String privacy = "COLLEGE_STUDENT";
    public boolean hasPrivacyChoice;
    public ImageView posterImage;

    public String eventId;                     // if we are editing
    public String interestId;
    public String posterUrl;
    /**
     * Sent as is when no theme result has arrived; a theme result or the edited event's themeId
     * replaces it.
     */
    public String themeId = "";
    public String customPosterPath;
    /**
     * Submitted as the location field; the location result in onActivityResult writes the chosen
     * place only into locationInput's text, not into this field.
     */
    public String locationAddress = "";
    public boolean hasPosterImage;
    /**
     * Default coordinates; on submit they are turned into strings with Double.toString, so an
     * unpicked place is sent as "0.0".
     */
    public double placeLatitude = 0.0;
    public double placeLongitude = 0.0;
    public ProgressBar progressBar;
    public ScrollView scrollView3;
    public boolean isEditing = false;
    /**
     * Forwarded to EventDetailActivity under the keyNewEvent extra.
     */
    public boolean isNewEvent=false;

    /**
     * One listener instance is shared by the edit-mode poster load and the theme-result poster
     * load.
     */
    public ImageLoadListener posterLoadCallback = new ImageLoadListener(this);
    /**
     * Set when a cropped photo upload starts; while it is true, validateAndUpdateButton keeps the
     * create button disabled.
     */
    public boolean isUploadingPhoto = false;

    public void loadInterestDetails() {
        // Does nothing without an interest; otherwise ThemeImageCallback receives the themes
        // fetched for interestId.
        if (this.interestId != null) {
            ApiClient.apiService.getThemes(this.interestId, new ThemeImageCallback(this));
        }
    }

    /**
     * Created in onCreate with a blank message so it can be reused.
     */
    public Toast toast;
    /**
     * constructor
     */
    public CreateEventActivity() {
        super();

        // initialize duration
        int index = 2;
        // The default duration is entry 2 of DURATIONS_MS, the same index the duration dialog
        // selects for a two-hour value. Because it is set in the constructor, durationText can
        // show it before any picker is opened.
        durationMillis = (index < DurationPickerDialog.DURATIONS_MS.length) ?
                DurationPickerDialog.DURATIONS_MS[index] : DurationPickerDialog.DURATIONS_MS[2];
    }

    /**
     * called when activity is first created
     *
     * @param savedInstanceState last saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        Bundle intentExtras = getIntent().getExtras();

        // getExtras is dereferenced without a check, so the activity must be started with extras;
        // a missing editEvent flag means create mode.
        isEditing = intentExtras.getBoolean("editEvent", false);

        interestCategoryText = findViewById(R.id.create_event_interest_category);

        posterImage = findViewById(R.id.c_event_theme_poster);
        scrollView3 = findViewById(R.id.scroll_view);
        TextView headerTextView = findViewById(R.id.headerTextView);
        headerTextView.setText(isEditing ? R.string.title_edit_activity : R.string.create_event);

        // time and day of event
        startTimeText = findViewById(R.id.c_event_start_time);
        startDayText = findViewById(R.id.c_event_start_day);
        durationText = findViewById(R.id.c_event_duration);
        // Shows the constructor's default; edit mode overwrites both the value and this text
        // further down.
        durationText.setText(AppUtils.formatDuration(durationMillis));
        toast=Toast.makeText(this, " ", Toast.LENGTH_SHORT);
        if (!isEditing) {
            // In create mode the interest comes from the extras, while edit mode takes it from the
            // event's topic.
            interestId = intentExtras.getString("interestId");
            interestCategoryText.setText(getIntent().getStringExtra("interestName"));


            // Rounds the start up to the next quarter hour, leaving the current seconds in place.
            // Examples: 10:07 gives 10:15, 10:15 stays 10:15, 10:00 gives 10:15, 10:31 gives
            // 10:45.
            startCalendar = Calendar.getInstance();
            int minutes = startCalendar.get(Calendar.MINUTE);
            if (minutes <= 15) {
                minutes = 15;
            } else if (minutes <= 30) {
                minutes = 30;
            } else if (minutes <= 45) {
                minutes = 45;
            } else {
                // Past minute 45, the hour is advanced first and the minute then set to 0, so
                // 10:50 becomes 11:00, and 23:50 rolls into the next day at 00:00 because
                // Calendar.add carries the hour over.
                minutes = 60;
                startCalendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            if (minutes == 60)
                minutes = 0;
            startCalendar.set(Calendar.MINUTE, minutes);
            endCalendar = Calendar.getInstance();
            startDayText.setText(DateUtils.formatDateTime(this, startCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE));
            startTimeText.setText(DateUtils.formatDateTime(this, startCalendar.getTimeInMillis(),  DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_CAP_AMPM));
            // The end time is derived as start plus the default duration, so the two calendars
            // stay consistent before any picker is used.
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis() + durationMillis);


            String interestColor = intentExtras.getString("interestColor");
            // interestColor is expected to be hex digits without the leading '#'; Color.parseColor
            // throws IllegalArgumentException on a malformed value, and a missing extra would
            // become "#null".
            ColorDrawable mDrawable = new ColorDrawable(Color.parseColor("#" + interestColor));
            // View.setBackground exists only from API 16, so older devices keep the default
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                findViewById(R.id.event_interest_edit_action).setBackground(mDrawable);
            }
        }

        Resources resources = getResources();

        activityTitleInput = findViewById(R.id.c_event_edit_what_activity);
        // The character limit comes from resources, is shown in the label, and is handed to the
        // watcher together with that label.
        int titleMax = resources.getInteger(R.integer.c_event_title_char_limit);
        TextView activityTitleTextView = findViewById(R.id.c_event_what_activity_title);
        activityTitleTextView.setText(StringUtils.newBuilder("WHAT'S THE ACTIVITY (").append(Integer.toString(titleMax)).append(")").toString());
        activityTitleInput.addTextChangedListener(new ActivityTitleWatcher(this, titleMax, activityTitleTextView));

        descriptionInput = findViewById(R.id.c_event_edit_description);
        int descriptionMax = resources.getInteger(R.integer.c_event_description_char_limit);
        TextView descTextView = findViewById(R.id.description_title);
        descTextView.setText(StringUtils.newBuilder("DESCRIPTION (").append(Integer.toString(descriptionMax)).append(")").toString());
        descriptionInput.addTextChangedListener(new DescriptionWatcher(this, descriptionMax, descTextView));

        locationInput = findViewById(R.id.event_location_edit);
        // locationInput gets two watchers, this one and the autocomplete watcher added through
        // places.locationView, which points to the same view.
        locationInput.addTextChangedListener(new LocationTextWatcher(this));
        // location
        PlaceSearchHelper places = new PlaceSearchHelper();
        ActivityEventListener placeListener = new ActivityEventListener(this);
        places.context = this;
        places.locationView = locationInput;
        places.callback = placeListener;
        places.locationView.addTextChangedListener(new AutocompleteTextWatcher(places));
        places.locationView.setOnItemClickListener(new SuggestionClickListener(places));

        pickLocationButton=findViewById(R.id.pick_location);
        pickLocationButton.setOnClickListener(this);

        // location and online event
        onlineCheckBox = findViewById(R.id.online_event_checkBox);
        // Starts unchecked; edit mode checks it when the event is online.
        onlineCheckBox.setSelected(false);
        OnlineToggleClickListener onlineToggleListener = new OnlineToggleClickListener(this);
        onlineCheckBox.setOnClickListener(onlineToggleListener);

        // The checkbox and its surrounding row share one listener, so tapping either toggles the
        // same state.
        findViewById(R.id.online_event).setOnClickListener(onlineToggleListener);

        // creation button
        createButton = findViewById(R.id.event_create_done);
        // Clearing the transformation method shows the button text as written instead of
        // transformed to all caps.
        createButton.setTransformationMethod(null);
        createButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The button starts disabled; only validateAndUpdateButton or setCreateButtonEnabled turn
        // it on.
        AppUtils.setButtonEnabled(createButton, false);

        // onClick Listeners
        startTimeText.setOnClickListener(this);
        startDayText.setOnClickListener(this);
        durationText.setOnClickListener(this);
        findViewById(R.id.footer_back_button).setOnClickListener(this);
        findViewById(R.id.c_event_edit_photo).setOnClickListener(this);
        findViewById(R.id.event_interest_edit_action).setOnClickListener(this);

        // privacy spinner
        privacyLayout = findViewById(R.id.event_privacy_layout);
        inviteTypeSpinner = findViewById(R.id.c_event_spinner_invite_type);
        if (UserPrefs.isStudent()) {
            privacyLayout.setVisibility(View.VISIBLE);
            // Position 0 is College and position 1 is Invitees; edit mode selects position 1 for
            // INVITE events.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_event_privacy_spinner, R.id.visibility, Arrays.asList("College", "Invitees"));
            adapter.setDropDownViewResource(R.layout.view_post_details_visibility_spinner_item);
            inviteTypeSpinner.setAdapter(adapter);
            hasPrivacyChoice = false;
            // if we're editing, freeze choice at current privacy
            if (!isEditing) {
                inviteTypeSpinner.setOnItemSelectedListener(new PrivacySpinnerListener(this));
            }
        } else {
            privacyLayout.setVisibility(View.GONE);
            // Non-students get no choice, so every event they create or edit is sent as INVITE
            // unless edit mode overrides it with the event's privacy.
            privacy = "INVITE";
        }

        // load infomation from bundle if we're editing
        if (isEditing) {
            Event eventModel = intentExtras.getParcelable("eventModel");
            startCalendar = AppUtils.parseCalendar(eventModel.startTime);
            endCalendar = AppUtils.parseCalendar(eventModel.endTime);
            // In edit mode the duration is derived from the stored times; for example, 14:00 to
            // 16:30 gives 9,000,000 ms.
            durationMillis = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
            // show duration
            durationText.setText(AppUtils.formatDuration(durationMillis));
            eventId = eventModel.id;
            // eventModel and its topic are dereferenced without checks, so the parcel must carry
            // both.
            interestId = eventModel.topic.id;

            ColorDrawable mDrawable = new ColorDrawable(Color.parseColor(StringUtils.newBuilder("#").append(eventModel.topic.colorCode).toString()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                findViewById(R.id.event_interest_edit_action).setBackground(mDrawable);
            }
            interestCategoryText.setText(eventModel.topic.title);

            activityTitleInput.setText(eventModel.title);
            descriptionInput.setText(eventModel.description);
            // For online events the location text is replaced right after with the online label.
            locationInput.setText(eventModel.location);
            startDayText.setText(AppUtils.formatDay(eventModel.startTime));
            startTimeText.setText(AppUtils.formatTime(eventModel.startTime));
            if (eventModel.isOnline) {
                onlineCheckBox.setSelected(true);
                onlineCheckBox.setImageResource(R.drawable.account_notification_checkbox_checked);
                locationInput.setText(getString(R.string.online_event));
            }
            posterUrl = eventModel.posterUrl;
            privacy = eventModel.privacy;
            themeId = eventModel.themeId;
            if (UserPrefs.isStudent()) {
                // Any privacy other than INVITE leaves the spinner at College; the spinner is then
                // disabled so the privacy of an existing event cannot change.
                if ("INVITE".equals(privacy)) {
                    inviteTypeSpinner.setSelection(1, true);
                }
                inviteTypeSpinner.setEnabled(false);
            }
            // The poster container and gradient are shown only for a non-empty URL, so events
            // without a poster keep them hidden.
            if ((posterUrl != null) && (posterUrl.length() > 0)) {
                findViewById(R.id.theme_poster_container).setVisibility(View.VISIBLE);
                findViewById(R.id.image_gradient).setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithCallback(this, posterUrl, posterImage, posterLoadCallback);
            }
        }

        // watch layout changes of the root view
        View contentView = findViewById(R.id.activityRoot);
        // LayoutChangeListener observes every global layout pass of the root view.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this,contentView));
    }

    /**
     * onClick handler for this activity
     *
     * @param view view that was clicked
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.c_event_start_time: {
                // The time picker opens at the current start hour and minute;
                // ActivityPickerListener receives the chosen value.
                TimePickerDialog timeDialog = new TimePickerDialog(CreateEventActivity.this, new ActivityPickerListener(this));
                timeDialog.picker.setHour(startCalendar.get(Calendar.HOUR_OF_DAY));
                timeDialog.picker.setMinute(startCalendar.get(Calendar.MINUTE));
                timeDialog.show();
                break;
            }

            case R.id.c_event_start_day:
                DatePickerDialog dialog = new DatePickerDialog(this, new ActivityHolderListener(this))
                        ;
                // Calendar.MONTH is zero-based, and the value is passed to the picker in that
                // form.
                dialog.picker.setDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;

            case R.id.c_event_duration: {
                DurationPickerDialog durationDialog = new DurationPickerDialog(this, new ActivityChooserListener(this));
                // The chained assignment gives both the dialog's durationMs and the local copy the
                // current duration.
                long duration = durationDialog.durationMs = durationMillis;
                // select the entry matching the current duration
                int minutes = (int) (duration / 60000L);
                if (minutes == 30) {
                    durationDialog.index = 0;
                } else {
                    int hours = minutes / 60;
                    if (hours == 1) {
                        durationDialog.index = 1;
                    } else if (hours == 2) {
                        durationDialog.index = 2;
                    } else if (hours == 3) {
                        durationDialog.index = 3;
                    } else if (hours == 4) {
                        durationDialog.index = 4;
                    } else if (hours == 6) {
                        durationDialog.index = 5;
                    } else if (hours == 8) {
                        durationDialog.index = 6;
                    } else if (hours == 12) {
                        durationDialog.index = 7;
                    }
                }
                // The wheel, the stored label and the title are all set from the same index so
                // that they agree.
                durationDialog.picker.setValue(durationDialog.index);
                durationDialog.label = DurationPickerDialog.DURATION_LABELS[durationDialog.index];
                durationDialog.titleView.setText(DurationPickerDialog.DURATION_LABELS[durationDialog.index]);
                durationDialog.show();
                break;
            }
            case R.id.pick_location:

                // The chosen place comes back in onActivityResult under locationRequestCode.
                Intent launchMap = new Intent(this, LocationPickerActivity.class);
                startActivityForResult(launchMap,locationRequestCode);
                break;

            case R.id.c_event_edit_photo: {
                // The popup is themed through a ContextThemeWrapper with MenuStyle; the camera
                // icon turns pink while the menu is shown, and the dismiss listener receives the
                // same view.
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MenuStyle);
                PopupMenu popupMenu = new PopupMenu(ctw, view);
                popupMenu.inflate(R.menu.menu_event_photo_edit_options);

                final ImageView photoView = findViewById(R.id.c_event_edit_photo);
                photoView.setImageResource(R.drawable.camera_icon_pink);

                popupMenu.setOnMenuItemClickListener(new PhotoMenuItemClickListener(this));
                popupMenu.setOnDismissListener(new ImageDismissListener(this,
                        photoView));
                popupMenu.show();
                break;
            }

            case R.id.event_interest_edit_action: {
                // Shows the backdrop and hides the keyboard before the interest popup opens; the
                // popup starts in edit mode with the current interestId.
                findViewById(R.id.activity_create_event_back_drop).setVisibility(View.VISIBLE);
                hideKeyboard();
                CreatePostPopup cp = new InterestPopup(this);
                cp.setEditMode(interestId);
                cp.show(view, this);
                break;
            }


            case R.id.event_create_done:

                // get the information from the views
                String title = activityTitleInput.getText().toString();
                // The description tolerates null text; the title is read directly.
                String description = (descriptionInput.getText() != null) ? descriptionInput.getText().toString() : "";
                // The calendars are formatted as they are when the button is tapped; latitude and
                // longitude are sent as strings.
                String start_time = AppUtils.formatCalendar(startCalendar);
                String end_time = AppUtils.formatCalendar(endCalendar);
                String location = locationAddress;
                String latitude = Double.toString(placeLatitude);
                String longitude = Double.toString(placeLongitude);
                String topicId = interestId;

                // show progress bar
                progressBar.setVisibility(View.VISIBLE);
                createButton.setVisibility(View.INVISIBLE);
                AppUtils.setButtonEnabled(createButton, false);

                // Create mode and edit mode call different API methods with different callbacks;
                // only editEvent receives eventId.
                if (!isEditing) {
                    // use the API service to create an event with information
                    ApiClient.apiService.createEvent(privacy, title, description, topicId,
                            themeId, start_time, end_time, location, latitude, longitude,  customPosterPath, new ActivityCreateCallback(this));
                } else {
                    // modify the event with information
                    ApiClient.apiService.editEvent(eventId, privacy, title, description, topicId,
                            themeId, start_time, end_time, location, latitude, longitude,  customPosterPath, new ActivityUpdateCallback(this));
                }
                break;
            case R.id.footer_back_button: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation through ActivityCloseDialog instead of closing the
        // screen; the activity is passed as both arguments.
        ActivityCloseDialog dialog = new ActivityCloseDialog(this, this);
        dialog.icon.setImageResource(R.drawable.dialog_delete_confirmation);
        String titleText = this.getString(R.string.c_event_unsaved_popup_title);
        dialog.titleText.setText(titleText);
        String messageText = this.getString(R.string.c_event_unsaved_popup_message);
        dialog.messageText.setText(messageText);
        dialog.yesText.setText("Yes");
        dialog.noText.setText("No");

        dialog.show();
    }

    /**
     * Validates the fields to see if the create/modify button should be enabled or not
     *
     */
    public final boolean validateAndUpdateButton() {
        // enable only when the fields have been set right
        if ((activityTitleInput.getText() != null && activityTitleInput.getText().length() != 0) && startCalendar.getTimeInMillis() >= System.currentTimeMillis() && endCalendar.getTimeInMillis() > startCalendar.getTimeInMillis()) {
            // Reached only when the title is non-empty, the start is not in the past, and the end
            // is strictly after the start; for example, a start and end both at 10:15 fail. A
            // running photo upload still forces the button off, and the return value always
            // matches the button's new state.
            if (!isUploadingPhoto) {
                AppUtils.setButtonEnabled(createButton, true);
                return true;
            } else {
                AppUtils.setButtonEnabled(createButton, false);
                return false;
            }

        }
        else{
            // Any failed field condition disables the button and returns false.
            AppUtils.setButtonEnabled(createButton, false);
            return false;}
    }

    /**
     * Sets the button state directly, without the checks in validateAndUpdateButton.
     */
    public void setCreateButtonEnabled(boolean enabled) {
        AppUtils.setButtonEnabled(createButton, enabled);
    }

    /**
     * Static accessor that returns the activity's scroll view.
     */
    public static ScrollView getScrollView(CreateEventActivity activity) {
        return activity.scrollView3;
    }

    /**
     * Static accessor that returns the activity's location input.
     */
    public static LocationAutoCompleteTextView getLocationInput(CreateEventActivity activity) {
        return activity.locationInput;
    }

    /**
     * Opens the details of the saved event and closes this screen
     *
     * @param savedEventId id of the saved event
     */
    public void openEventDetail(String savedEventId) {
        // Hides the progress bar shown on submit, then opens the detail screen for the saved id.
        progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("event_id", savedEventId);
        // The modified extra is added only when creating an event whose privacy is INVITE.
        if (privacy == "INVITE" && !isEditing) {
            intent.putExtra("modified", true);
        }
        intent.putExtra("keyNewEvent", isNewEvent);
        startActivity(intent);
        // Finishing the activity and then calling overridePendingTransition(0, 0) removes the
        // transition animation when switching to the detail screen.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check here, so the theme screen must return an intent.
        if (resultCode == RESULT_OK && requestCode == themeRequestCode ) {
            String photoUrl = data.getStringExtra("photoUrl");
            themeId = data.getStringExtra("theme_id");

            // Choosing a theme clears any cropped custom poster, so only the theme is submitted.
            customPosterPath=null;


            // The poster is reloaded only when the returned URL differs from the one already
            // shown.
            if (photoUrl != null && !photoUrl.equals(posterUrl)) {
                posterUrl = photoUrl;
                hasPosterImage = true;
                findViewById(R.id.theme_poster_container).setVisibility(View.VISIBLE);
                findViewById(R.id.image_gradient).setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithCallback(this, posterUrl, posterImage, posterLoadCallback);
            }
        }
        else if (resultCode == RESULT_OK && requestCode == locationRequestCode) {
            if (data != null) {
                Bundle extras=data.getExtras();
                // getInt returns 0 when the key is missing, which is handled as a picked
                // suggestion; pick types other than 0 and 1 are ignored.
                int pickType = extras.getInt("pickType");
                switch (pickType){
                    // place picked from the suggestions
                    case 0: {
                        GooglePlaceData googlePlaceData = extras.getParcelable("place_data");
                        placeLatitude = googlePlaceData.latitude;
                        placeLongitude = googlePlaceData.longitude;

                        // Shown as "name, vicinity"; only the coordinates are stored in fields.
                        locationInput.setText(googlePlaceData.name + ", " +googlePlaceData.vicinity);

                        break;
                    }
                    // location marked manually
                    case 1: {
                        placeLatitude = extras.getDouble("lat");
                        placeLongitude = extras.getDouble("lng");
                        locationInput.setText(extras.getString("address"));

                        break;
                    }
                }
            }
        }
        else if (resultCode == RESULT_OK && requestCode == 71) {
            // A gallery pick is sent to the cropper with a fixed 304:160 aspect ratio, and the
            // result comes back under request code 73.
            Intent intent = new Intent(this, ImageCropperActivity.class);
            intent.setData(AppUtils.getImageUriFromIntent(this, data));
            intent.putExtra("ar_fixed", true);
            intent.putExtra("ar_x", 304);
            intent.putExtra("ar_y", 160);
            startActivityForResult(intent, 73);
        }
        // called after cropping the photo
        else if (resultCode == RESULT_OK && requestCode == 73) {
            findViewById(R.id.theme_poster_container).setVisibility(View.VISIBLE);
            findViewById(R.id.image_gradient).setVisibility(View.VISIBLE);
            // The cropped image is previewed at once, before the upload starts.
            Uri imageUri = AppUtils.getImageUriFromIntent(this, data);
            ImageLoader.loadUri(this, imageUri, posterImage);
            String path = AppUtils.getImagePath(this, imageUri);

            // Without a local file path nothing is uploaded and only an error toast is shown.
            if (path == null) {
                Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            } else {

                // The flag is set before validateAndUpdateButton runs, so the check returns false
                // and the button stays off while the upload runs.
                isUploadingPhoto = true;
                findViewById(R.id.image_loader_progress_bar).setVisibility(View.VISIBLE);
                validateAndUpdateButton();
                AppUtils.setButtonEnabled(createButton, false);
                // Errors thrown while starting the upload, OutOfMemoryError included, are caught
                // and printed instead of crashing the activity.
                try {
                    ApiClient.apiService.uploadImage("POST", path, new ImageUploadCallback(this));
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
