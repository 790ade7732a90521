/*
 * Runs the form for creating a new meetup or editing an existing one, and sends the result to the
 * server. onCreate binds the views, then initViews reads the intent extras and shared preferences,
 * wires up the listener classes and, when a post id is present, loads the existing meetup so that
 * bindMeetup can copy its JSON into the fields and views. Shared fields such as postActivity,
 * peopleToMeet, latLng, businessPlace, privacy, endTimeMinutes, isUploadingImage and isSubmitting
 * drive two methods: updateSubmitButtons sets the look of both submit buttons, and submitMeetup
 * picks between editMeetup and createMeetup. Image and location picks come back through
 * onActivityResult, and reverse-geocoding results come back through AddressReceiver.
 */
package com.fenroza.app.features.meetups;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;
import com.fenroza.app.datamodel.ActivityDepricated;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.SuggestionToMeet;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.events.create.AddressService;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.app.features.posts.create.ActivitySelectionLayout;
import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.squareup.otto.Subscribe;

import app.base.BaseActivity;
import app.api.ApiClient;
import app.api.model.LocatedMessage;
import app.model.PostCategory;
import app.model2.Meetup;
import app.model2.PostActivity;
import app.meetups.listeners.ApartmentLocationTextWatcher;
import app.meetups.listeners.CreateMeetupBackClickListener;
import app.meetups.listeners.EditMeetupLoadCallback;
import app.meetups.listeners.CreateMeetupSubmitCallback;
import app.meetups.listeners.CreateMeetupCantEditClickListener;
import app.meetups.listeners.CreateMeetupClickListener;
import app.meetups.listeners.MeetupStartTimePickerDialog;
import app.meetups.listeners.CreateMeetupEditCallback;
import app.meetups.listeners.CreateMeetupFadeListener;
import app.meetups.listeners.CreateMeetupFooterVisibilityListener;
import app.meetups.listeners.CreateMeetupLocationClickListener;
import app.meetups.listeners.CreateMeetupPickerListener;
import app.meetups.listeners.CreateMeetupRefreshRunnable;
import app.meetups.listeners.CreateMeetupReloadRunnable;
import app.meetups.listeners.CreateMeetupSelectionListener;
import app.meetups.listeners.CreateMeetupSoftInputListener;
import app.meetups.listeners.CreateMeetupSubmitClickListener;
import app.meetups.listeners.CreateMeetupTextWatcher;
import app.meetups.listeners.CreateMeetupTransitionListener;
import app.meetups.listeners.DateTimePickerDialog;
import app.meetups.listeners.DeleteMeetupClickListener;
import app.meetups.listeners.LocationTextWatcher;
import app.meetups.listeners.MaxParticipantsSeekBarListener;
import app.meetups.listeners.MeetupDeleteEventCallback;
import app.meetups.listeners.PhotoUploadCallback;
import app.meetups.listeners.CreateMeetupExitDialog;
import app.session.AppPrefs;
import app.session.UserPrefs;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateMeetupActivity extends BaseActivity {
    /**
     * Request code for the image picker; onActivityResult resolves the returned image and starts
     * uploadImage straight away.
     */
    private static final int IMAGE_PICKER_REQUEST = 71;
    /**
     * Request code for the location picker; its result carries a pickType extra that
     * onActivityResult uses to choose between raw coordinates and a business place.
     */
    private static final int LOCATION_PICKER_REQUEST = 80;

    /**
     * Maximum number of characters allowed in meetup's title.
     */
    public int titleCharLimit;

    /**
     * Holds meetup object for this activity.
     */
    public Meetup meetup;

    /**
     * The delete icon in the header. initViews shows it only in edit mode, and bindMeetup then
     * keeps it visible only when exactly one person is going.
     */
    public ImageView deleteImage;

    /**
     * Title field. initViews sets it to bold, but submitMeetup never reads it and always sends an
     * empty title.
     */
    public EditText titleEdit;
    /**
     * Date & time picker for start time.
     */
    public DateTimePickerDialog dateTimePicker;

    /**
     * Opens this screen. A non-empty postId makes initViews switch to edit mode and load that
     * meetup. The boolean is copied into isEditFromDetail only when it is true.
     */
    @SuppressLint("SetTextI18n")
    public static void start(Context context, String postId, boolean isEditFromDetail) {
        Intent starter = new Intent(context, CreateMeetupActivity.class);
        starter.putExtra("argPostId", postId);
        starter.putExtra("argMeetupEditFromDetailScreen", isEditFromDetail);
        context.startActivity(starter);
    }

    /**
     * Coordinates of selected location for the meetup.
     */
    public LatLng latLng;

    /**
     * ImageView to display map thumbnail.
     */
    public ImageView thumbnail;

    /**
     * Label for the chosen place. onActivityResult sets it from a location pick, and bindMeetup
     * sets it from the meetup's business or area name.
     */
    public TextView locationAddress;

    /**
     * Location of meetup.
     */
    public EditText locationEdit;

    /**
     * Set by bindMeetup while it scans users_going. For a female user, the who-can-join popup
     * offers "Women only" only while this is false.
     */
    public boolean hasMaleParticipant;

    /**
     * Mirror of hasMaleParticipant. For a male user, the popup offers "Men only" only while no
     * non-male participant is going.
     */
    public boolean hasFemaleParticipant;

    /**
     * Max allowed participants in a meetup.
     */
    public RangeSeekBar<Integer> participantsSeekBar;

    /**
     * Shows the selected maximum participant count. bindMeetup writes maxParticipants into it.
     */
    public TextView currentMaxParticipantsText;

    /**
     * Shows the duration of the meetup.
     */
    public TextView endTimeEdit;

    /**
     * Read-only field showing the chosen privacy label ("All", "Men only" or "Women only"). The
     * privacy field holds the matching API value.
     */
    public TextView whoCanJoinEdit;

    /**
     * Submit buttons of the form.
     */
    public Button submitButton, submitButton2;

    /**
     * Holds whether a meetup submission is in progress or not.
     */
    public boolean isSubmitting = false;

    /**
     * Progress bars shown in place of the submit buttons while submitting.
     */
    public ProgressBar progressBar, progressBar2;

    /**
     * Starts as true. onBackPressed checks it together with a chosen postActivity to decide
     * whether a back press only closes the activity list.
     */
    public boolean isActivityPickerOpen = true;

    /**
     * Dim overlay behind the bottom-sheet activity picker. Tapping it hides the picker, and
     * setBackdropVisible fades it in or out.
     */
    public View backdrop;

    /**
     * Holds a reference to the list popup being shown/to be shown.
     */
    public ListPopupWindow listPopup;

    /**
     * Adapter for values in picker of list popup.
     */
    public class OptionsAdapter extends BaseAdapter {
        /**
         * Row labels shown in the popup. The type is either "END_TIME" or "WHO_CAN_JOIN" and
         * decides which field a tapped row updates.
         */
        public List<String> options;
        public String type;

        /**
         * Keeps the caller's list as it is. Each of the two click handlers in initViews builds a
         * fresh adapter every time its popup opens.
         */
        public OptionsAdapter(List<String> objects, String objectType) {
            options = objects;
            type = objectType;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int i) {
            return options.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, which fits hasStableIds returning false.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when the list passes one back. The cast assumes that the
            // recycled view came from this adapter, which holds while the popup only ever gets
            // OptionsAdapter instances.
            OptionRowView rowView;
            if (view == null) {
                rowView = new OptionRowView(CreateMeetupActivity.this);
            } else {
                rowView = (OptionRowView) view;
            }
            rowView.value = options.get(i);
            rowView.label.setText(rowView.value);
            return rowView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Each row inflates generic_list_cardview into itself and handles its own click, so a
         * selection is processed here rather than through an item-click listener on the popup.
         */
        class OptionRowView extends LinearLayout implements View.OnClickListener {
            public View rowView;
            public TextView label;
            public String value;

            public OptionRowView(Context context) {
                super(context);
                rowView = LayoutInflater.from(context).inflate(R.layout.generic_list_cardview, this);
                label = (TextView) rowView.findViewById(R.id.text);
                rowView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Parses the duration from the label's first word. "30 min" ends with "min",
                // giving 30. "2 hours" gives 2 × 60 = 120. "1 hour" gives 60. The labels must keep
                // the number as the first space-separated token.
                if (type.equals("END_TIME")) {
                    endTimeEdit.setText(value);
                    String debug = "object.charAt(0) - " + value.charAt(0);
                    if (value.endsWith("min")) {
                        endTimeMinutes = Integer.valueOf(value.split(" ")[0]);
                    } else {
                        int hours = Integer.valueOf(value.split(" ")[0]);
                        endTimeMinutes = hours * 60;
                    }
                } else if (type.equals("WHO_CAN_JOIN")) {
                    whoCanJoinEdit.setText(value);

                    // Logs an analytics event with the chosen label before mapping it to the API
                    // value.
                    HashMap<String, String> editPrivacyAttributes = new HashMap<>();
                    editPrivacyAttributes.put("Privacy", value);
                    AppUtils.logEventWithAttributes("Edited Meetup Privacy", editPrivacyAttributes);

                    // Maps the visible label to the value sent to the server. A label not listed
                    // here leaves privacy unchanged.
                    if (value.equals("All")) {
                        privacy = "ALL";
                    } else if (value.equals("Men only")) {
                        privacy = "MEN_ONLY";
                    } else if (value.equals("Women only")) {
                        privacy = "WOMEN_ONLY";
                    }
                }
                // Closes the shared popup after either kind of choice, then refreshes the submit
                // button styling.
                if (listPopup != null && listPopup.isShowing()) {
                    listPopup.dismiss();
                }
                updateSubmitButtons();
            }
        }
    }

    /**
     * Filled from the meetup JSON in bindMeetup. Like privacy and endTimeMinutes, it is passed
     * only to editMeetup, not to createMeetup.
     */
    public int maxParticipants;
    public String privacy;
    /**
     * Duration in minutes. It stays 0 until a duration row is tapped.
     */
    public int endTimeMinutes = 0;

    /**
     * Business place picked for this meetup.
     */
    public GooglePlaceData businessPlace = null;

    /**
     * Calendar object for this meetup's start time.
     */
    public Calendar startTime;

    public EditText descriptionEdit;

    /**
     * True only when the starting intent's "argMeetupEditFromDetailScreen" extra was true.
     */
    public boolean isEditFromDetail;
    /**
     * Prefill values taken from intent extras. imageUrl starts empty, so prefillFromExtras and
     * bindMeetup leave imageUri alone unless a non-empty URL is supplied.
     */
    public String hashTag, postText, imageUrl = "";
    /**
     * Topic sub-selection view. initViews locks its drop-down, and setTopicLayoutVisible fades it
     * in and out.
     */
    public TopicSubSelectionLayout topicSubSelectionLayout;

    /**
     * Checked first among the topic states in onBackPressed. It decides between closing the topic
     * layout and showing its preference view.
     */
    public boolean isTopicPickerOpen = false;
    public boolean isTopicLayoutOpen;
    public Topic topic;
    public String postId;
    public TextView endTimeLabel;
    public TextView whoCanJoinLabel;
    /**
     * Injected by ButterKnife.bind in onCreate, so the bind call must run before initViews reads
     * this view.
     */
    @BindView(R.id.tv_meetup_location_charlimit)
    public TextView tvMeetupLocationCharLimit;
    /**
     * Last known coordinates of the device, used when no location is picked.
     */
    public Double lastLatitude = (double) UserPrefs.prefs.getFloat("latitude", 0);
    /**
     * Coordinates are stored in preferences as floats and widened here, with 0 when nothing is
     * stored. readLatLngEvent replaces both values, and submitMeetup uses them whenever latLng is
     * null.
     */
    public Double lastLongitude = (double) UserPrefs.prefs.getFloat("longitude", 0);
    /**
     * Read while the activity is constructed. The user info map must already hold an Integer under
     * this key, or the unboxing cast fails.
     */
    public int charLimit = (int) UserPrefs.getUserInfoMap().get("character_limit_post");
    /**
     * Counter under the title. initViews sets it to the full titleCharLimit.
     */
    public TextView titleCharCount;
    /**
     * Shows the characters left in the description. updateSubmitButtons recomputes it.
     */
    public TextView charLimitText;
    /**
     * Shows the chosen activity's name. bindMeetup fills it from the meetup's activity object.
     */
    public TextView selectedToMeetText;

    /**
     * User IDs for people-to-meet.
     */
    public List<String> peopleToMeet = new ArrayList<>();

    /**
     * Post activity associated with this meetup.
     */
    public PostActivity postActivity;

    /**
     * Activity list view. In edit mode initViews hides its list and loadMeetupForEdit disables
     * selection. onBackPressed closes its list when a postActivity is set.
     */
    public ActivitySelectionLayout activitySelectionLayout;
    /**
     * Set to true by loadMeetupForEdit and passed to the activity selection layout, so an existing
     * meetup keeps its activity.
     */
    public boolean isSelectionDisabled;

    /**
     * Image associated with the meetup.
     */
    public Uri imageUri;
    /**
     * True from the moment uploadImage starts a request. While it is true, updateSubmitButtons
     * shows the grey style and submitMeetup returns at once.
     */
    public boolean isUploadingImage;

    /*
     * Accessors used by the listeners of this screen.
     */
    public static ActivitySelectionLayout getActivitySelectionLayout(CreateMeetupActivity activity) {
        return activity.activitySelectionLayout;
    }

    /**
     * All three keyboard helpers do the same thing: they call hideKeyboard on the given activity.
     */
    public static void hideKeyboardOf(CreateMeetupActivity activity) {
        activity.hideKeyboard();
    }

    public static void closeKeyboardOf(CreateMeetupActivity activity) {
        activity.hideKeyboard();
    }

    public static void dismissKeyboardOf(CreateMeetupActivity activity) {
        activity.hideKeyboard();
    }

    public static void submitMeetupOf(CreateMeetupActivity activity) {
        activity.submitMeetup();
    }

    public static Calendar getStartTime(CreateMeetupActivity activity) {
        return activity.startTime;
    }

    public static TextView getLocationAddress(CreateMeetupActivity activity) {
        return activity.locationAddress;
    }

    public static ListPopupWindow getListPopup(CreateMeetupActivity activity) {
        return activity.listPopup;
    }

    public static TopicSubSelectionLayout getTopicSubSelectionLayout(CreateMeetupActivity activity) {
        return activity.topicSubSelectionLayout;
    }

    public static void updateSubmitButtonsOf(CreateMeetupActivity activity) {
        activity.updateSubmitButtons();
    }

    public static Meetup getMeetup(CreateMeetupActivity activity) {
        return activity.meetup;
    }

    /**
     * Sends a delete request for the stored post id. The callback keeps this activity so it can
     * act on the response.
     */
    public static void deleteMeetup(CreateMeetupActivity activity) {
        String postId = activity.postId;
        if (postId == null || postId.length() != 0) {
            ApiClient.apiService.deleteMeetup(activity.postId, new MeetupDeleteEventCallback(activity));
        }
    }

    public static List getPeopleToMeet(CreateMeetupActivity activity) {
        return activity.peopleToMeet;
    }

    /**
     * This and the following setters return the value they store, so a caller can assign and use
     * it in one expression.
     */
    public static boolean setActivityPickerOpen(CreateMeetupActivity activity, boolean open) {
        activity.isActivityPickerOpen = open;
        return open;
    }

    public static void formatStartDateOf(CreateMeetupActivity activity, Calendar calendar) {
        activity.formatStartDate(calendar);
    }

    public static boolean setSubmitting(CreateMeetupActivity activity, boolean submitting) {
        activity.isSubmitting = submitting;
        return submitting;
    }

    public static Calendar setStartTime(CreateMeetupActivity activity, Calendar calendar) {
        activity.startTime = calendar;
        return calendar;
    }

    public static boolean setTopicLayoutOpen(CreateMeetupActivity activity, boolean open) {
        activity.isTopicLayoutOpen = open;
        return open;
    }

    /**
     * Lets the load callback push the fetched meetup JSON into the form.
     */
    public static void bindMeetupOf(CreateMeetupActivity activity, JsonObject meetupObject) {
        activity.bindMeetup(meetupObject);
    }

    public static Meetup setMeetup(CreateMeetupActivity activity, Meetup meetup) {
        activity.meetup = meetup;
        return meetup;
    }

    public static PostActivity setPostActivity(CreateMeetupActivity activity, PostActivity postActivity) {
        activity.postActivity = postActivity;
        return postActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind, and the bind must
        // happen before initViews uses the bound views. The footer listener waits until the root
        // layout has been measured.
        super.onCreate(savedInstanceState);
        FenrozaApp.logFacebookEvent(getApplicationContext(), "Start Meetup");
        setContentView(R.layout.activity_create_meetup);
        ButterKnife.bind(this);

        TextView likeToMeetTitleText = (TextView) findViewById(R.id.like_to_meet_title);
        likeToMeetTitleText.setTypeface(likeToMeetTitleText.getTypeface(), Typeface.BOLD);
        selectedToMeetText = (TextView) findViewById(R.id.selected_to_meet);
        selectedToMeetText.setTypeface(selectedToMeetText.getTypeface(), Typeface.BOLD);
        initViews();
        waitForLayout(findViewById(R.id.activity_create_meetup), new CreateMeetupFooterVisibilityListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initViews();
    }

    @Subscribe
    public void readLatLngEvent(LocatedMessage message) {
        lastLatitude = message.location.latitude;
        lastLongitude = message.location.longitude;
    }

    /**
     * Used only for new meetups whose topic has a non-empty id. The hashtag goes in front and the
     * shared text goes at the end: with an empty description, hashTag "#run " and postText
     * "Anyone?" give "#run Anyone?". imageUrl is only parsed into imageUri; no upload starts here.
     */
    public void prefillFromExtras() {
        if (hashTag != null) {
            if (hashTag.length() > 0) {
                if (descriptionEdit != null) {
                    String desc = descriptionEdit.getText().toString();
                    desc = hashTag + desc;
                    descriptionEdit.setText(desc);
                }
            }
        }
        if (postText != null) {
            if (postText.length() > 0) {
                if (descriptionEdit != null) {
                    String desc = descriptionEdit.getText().toString();
                    desc = desc + postText;
                    descriptionEdit.setText(desc);
                }
            }
        }
        if (imageUrl != null) {
            if (imageUrl.length() > 0) {
                if (imageUrl != null && imageUrl.length() > 0) {
                    imageUri = Uri.parse(imageUrl);
                }
            }
        }
    }

    public final void uploadImage() {
        // On API 23 and above, without read-storage permission and when AppUtils says the URI
        // needs it, this asks for the permission with request code 0 and skips the upload.
        // Otherwise it resolves a file path: a null path shows an error toast, and any other path
        // starts the upload.
        boolean requestingPermission = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.needsStoragePermission(this, imageUri)) {
                    requestingPermission = true;
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            }
        }

        if (!requestingPermission) {
            String filePath = AppUtils.getPathFromUri(this, imageUri);
            if (filePath == null) {
                FenrozaApp.showToastResource(this, R.string.photo_upload_error_msg);
            } else {
                // Setting the flag before refreshing the buttons keeps them grey for the whole
                // upload. PhotoUploadCallback receives the response.
                isUploadingImage = true;

                updateSubmitButtons();
                ApiClient.apiService.uploadImage("POST", filePath, new PhotoUploadCallback(this));
            }
        }
    }

    /**
     * Runs from both onCreate and onNewIntent, so every listener is attached again on each new
     * intent. It sets up the views first, then handles shared content, then chooses edit or create
     * mode, and finally configures the participants and location inputs.
     */
    @SuppressLint("NewApi")
    public void initViews() {
        TextView messageTextView = (TextView) findViewById(R.id.header_details);
        messageTextView.setTypeface(messageTextView.getTypeface(), Typeface.BOLD);

        String userId = UserPrefs.getUserInfoMap().get("id").toString();
        Bundle extras = getIntent().getExtras();

        // Each extra overwrites its field only when it is present. checkLocationPermission runs
        // only when the intent carries extras.
        if (extras != null) {
            if (extras.getString("argPostId") != null) {
                postId = extras.getString("argPostId");
            }
            if (extras.getBoolean("argMeetupEditFromDetailScreen")) {
                isEditFromDetail = extras.getBoolean("argMeetupEditFromDetailScreen", false);
            }
            if (extras.getParcelable("keyPostTopic") != null) {
                topic = extras.getParcelable("keyPostTopic");
            }
            if (extras.getString("argHashTag") != null) {
                hashTag = extras.getString("argHashTag");
            }
            if (extras.getString("argPostText") != null) {
                postText = extras.getString("argPostText");
            }
            if (extras.getString("argPostImage") != null) {
                imageUrl = extras.getString("argPostImage");
            }
            if (extras.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null) {
                businessPlace = extras.getParcelable("ARG_BUSINESS_PLACE_OBJ");
            }
            checkLocationPermission(true);
        }

        View statusBarHeader = findViewById(R.id.status_bar_header);
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeader.setVisibility(View.GONE);
        } else {
            statusBarHeader.setVisibility(View.GONE);
        }

        deleteImage = (ImageView) findViewById(R.id.imageview_delete_chat);
        deleteImage.setOnClickListener(new DeleteMeetupClickListener(this));

        findViewById(R.id.header_back_button).setOnClickListener(new CreateMeetupBackClickListener(this));
        titleEdit = (EditText) findViewById(R.id.create_post_title);
        titleEdit.setTypeface(titleEdit.getTypeface(), Typeface.BOLD);
        descriptionEdit = (EditText) findViewById(R.id.activity_create_post_edit_text);
        titleCharCount = (TextView) findViewById(R.id.create_post_title_charCount);
        charLimitText = (TextView) findViewById(R.id.activity_create_post_character_limit);
        descriptionEdit.setHint(R.string.looking_to_meet_hint);
        endTimeLabel = (TextView) findViewById(R.id.tv_end_time);
        endTimeEdit = (TextView) findViewById(R.id.edittext_end_time);
        endTimeLabel.setTypeface(endTimeLabel.getTypeface(), Typeface.BOLD);
        // With no key listener the field cannot be typed into; taps on the surrounding row open
        // the duration popup instead.
        endTimeEdit.setKeyListener(null);
        // Opens the duration choices. One ListPopupWindow is created lazily and shared with the
        // who-can-join row. Each open swaps in a new adapter and anchor.
        findViewById(R.id.layout_end_time).setOnClickListener((view) -> {
            AppUtils.logEvent("Edited Meetup Duration");
            List<String> objects = Arrays.asList("30 min", "1 hour", "2 hours", "3 hours"
                    , "4 hours", "5 hours", "6 hours");
            OptionsAdapter optionsAdapter = new OptionsAdapter(objects, "END_TIME");
            if (listPopup == null) {
                int backgroundFrom = R.color.white;
                ColorDrawable colorDrawable = new ColorDrawable(ResourcesCompat.getColor(getResources(), backgroundFrom, null));

                listPopup = new ListPopupWindow(CreateMeetupActivity.this);
                listPopup.setBackgroundDrawable(colorDrawable);
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        // The popup window is private; reach it to set its elevation
                        Field field = listPopup.getClass().getDeclaredField("mPopup");
                        field.setAccessible(true);
                        PopupWindow window = (PopupWindow) field.get(listPopup);
                        if (window != null) {
                            window.setElevation(AppUtils.dpToPx(getResources(), 2));
                        }

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }
            View layoutEndTime = findViewById(R.id.layout_end_time);
            listPopup.setAnchorView(layoutEndTime);
            listPopup.setAdapter(optionsAdapter);
            // show is skipped when the popup is already visible; in that case the new adapter and
            // anchor replace its contents in place.
            if (!listPopup.isShowing()) {
                listPopup.show();
            }
        });

        whoCanJoinLabel = (TextView) findViewById(R.id.tv_who_can_join);
        whoCanJoinLabel.setTypeface(endTimeLabel.getTypeface(), Typeface.BOLD);
        whoCanJoinEdit = (TextView) findViewById(R.id.edittext_who_can_join);
        whoCanJoinEdit.setKeyListener(null);
        endTimeEdit.setKeyListener(null);
        // Offers gender-limited privacy only when nobody of the other gender is going. A female
        // user with no male participant gets "All" and "Women only". A male user with no female
        // participant gets "All" and "Men only". Any other case, including an empty or unknown
        // gender, gets only "All".
        findViewById(R.id.layout_who_can_join).setOnClickListener((view) -> {
            String gender = UserPrefs.prefs.getString("gender", "");
            List<String> objects;
            if (gender.equals("female") && !hasMaleParticipant) {
                objects = Arrays.asList("All", "Women only");
            } else if (gender.equals("male") && !hasFemaleParticipant) {
                objects = Arrays.asList("All", "Men only");
            } else {
                objects = Arrays.asList("All");
            }
            OptionsAdapter optionsAdapter = new OptionsAdapter(objects, "WHO_CAN_JOIN");

            if (listPopup == null) {
                int backgroundFrom = R.color.white;
                ColorDrawable colorDrawable = new ColorDrawable(ResourcesCompat.getColor(getResources(), backgroundFrom, null));

                listPopup = new ListPopupWindow(CreateMeetupActivity.this);
                listPopup.setBackgroundDrawable(colorDrawable);
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        // The popup window is private; reach it to set its elevation
                        Field field = listPopup.getClass().getDeclaredField("mPopup");
                        field.setAccessible(true);
                        PopupWindow window = (PopupWindow) field.get(listPopup);
                        if (window != null) {
                            window.setElevation(AppUtils.dpToPx(getResources(), 2));
                        }

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }
            View layoutWhoCanJoin = findViewById(R.id.layout_who_can_join);
            listPopup.setAnchorView(layoutWhoCanJoin);
            listPopup.setAdapter(optionsAdapter);
            if (!listPopup.isShowing()) {
                listPopup.show();
            }
        });

        // Both submit buttons start at half opacity and stay that way until updateSubmitButtons
        // finds the form valid. setTransformationMethod(null) keeps their labels from being
        // transformed, for example into all caps.
        submitButton = (Button) findViewById(R.id.activity_create_post_button);
        submitButton.setTransformationMethod(null);
        submitButton.setAlpha(0.5f);
        progressBar = (ProgressBar) findViewById(R.id.done_progress_bar);
        AppUtils.styleProgressBar(this, progressBar);

        submitButton2 = (Button) findViewById(R.id.activity_create_post_button2);
        submitButton2.setTransformationMethod(null);
        submitButton2.setAlpha(0.5f);
        progressBar2 = (ProgressBar) findViewById(R.id.done_progress_bar2);
        AppUtils.styleProgressBar(this, progressBar2);

        // The title counter starts at the full limit from resources.
        titleCharLimit = getResources().getInteger(R.integer.meetup_title_char_limit);
        titleCharCount.setText(String.valueOf(titleCharLimit));
        charLimitText.setText(Integer.toString(charLimit));
        // The length filter caps the description at charLimit. The text watcher is what keeps the
        // remaining-character counter up to date.
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLimit)});
        descriptionEdit.addTextChangedListener(new CreateMeetupTextWatcher(this));
        descriptionEdit.setOnClickListener(new CreateMeetupSoftInputListener(this));

        activitySelectionLayout = (ActivitySelectionLayout) findViewById(R.id.activity_selection_layout);
        activitySelectionLayout.setActivitySelectionListener(new CreateMeetupSelectionListener(this));
        topicSubSelectionLayout = (TopicSubSelectionLayout) findViewById(R.id.topic_sub_selection_layout);
        topicSubSelectionLayout.lockDropDown();

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                postText = intent.getStringExtra(Intent.EXTRA_TEXT);
                descriptionEdit.setText(postText);
                descriptionEdit.setSelection(postText.length());
                updateSubmitButtons();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                findViewById(R.id.activity_create_post).post(new CreateMeetupRefreshRunnable(this));
            } else if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    uploadImage();
                    findViewById(R.id.activity_create_post).post(new CreateMeetupReloadRunnable(this));
                }
            }
        }

        // An "includeHashTag" extra replaces the whole description, including any shared text,
        // with two spaces followed by the tag. The cursor is placed at 0 so the user types in
        // front of the tag.
        String hashtag = intent.getStringExtra("includeHashTag");
        if (hashtag != null) {
            if (hashtag.length() > 0) {
                descriptionEdit.setText("  " + hashtag);
                descriptionEdit.setSelection(0);
                descriptionEdit.setCursorVisible(true);
            }
        }
        // The two submit buttons get different listener classes.
        submitButton.setOnClickListener(new CreateMeetupClickListener(this));
        submitButton2.setOnClickListener(new CreateMeetupSubmitClickListener(this));

        TextView titleTextView = (TextView) findViewById(R.id.title_textview);
        titleTextView.setText(R.string.title_create_meetup);

        thumbnail = (ImageView) findViewById(R.id.location_thumbnail);
        locationAddress = (TextView) findViewById(R.id.location_address);
        findViewById(R.id.location_layout).setOnClickListener(new CreateMeetupLocationClickListener(this));

        // A non-empty postId means edit mode: the activity list is hidden, the header and buttons
        // change to edit wording, the delete icon is shown and the existing meetup is requested.
        if (postId != null && postId.length() > 0) {
            activitySelectionLayout.setListVisible(false);
            titleTextView.setText("Edit activity");
            deleteImage.setVisibility(View.VISIBLE);
            loadMeetupForEdit();
            new CreateMeetupCantEditClickListener(this);
            submitButton.setText("Save");
            submitButton2.setText("Save");
        } else {
            // Create mode hides the delete icon. Prefill happens only when a topic with a
            // non-empty id arrived in the extras.
            deleteImage.setVisibility(View.GONE);
            if (topic != null) {
                if (topic.id.length() > 0) {
                    prefillFromExtras();
                }

            }
        }
        // bindMeetup uses this picker and the participants seek bar, which are both set up below,
        // so binding has to happen after initViews has finished.
        dateTimePicker = new MeetupStartTimePickerDialog(this, this);

        participantsSeekBar = (RangeSeekBar) findViewById(R.id.participants_range_seekbar);
        TextView maxParticipantsText = (TextView) findViewById(R.id.tv_max_participants);
        maxParticipantsText.setTypeface(maxParticipantsText.getTypeface(), Typeface.BOLD);
        currentMaxParticipantsText = (TextView) findViewById(R.id.tv_current_max_participants);
        participantsSeekBar.setNotifyWhileDragging(true);
        // The default range is 2 to 10 participants. bindMeetup raises the lower bound to the
        // number of people already going.
        participantsSeekBar.setRangeValues(2, 10);
        participantsSeekBar.setOnRangeSeekBarChangeListener(new MaxParticipantsSeekBarListener(this));
        TextView tvLocation = (TextView) findViewById(R.id.tv_location);
        tvLocation.setTypeface(tvLocation.getTypeface(), Typeface.BOLD);
        locationEdit = (EditText) findViewById(R.id.et_location);
        // When the "is_apartment" preference is set, the location is entered as free text capped
        // at 40 characters and the map container is hidden. Otherwise the map container is shown.
        // In both modes the LocationTextWatcher is attached; the apartment mode also gets
        // ApartmentLocationTextWatcher.
        if (UserPrefs.prefs.getBoolean("is_apartment", false)) {
            locationEdit.setVisibility(View.VISIBLE);
            tvMeetupLocationCharLimit.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            findViewById(R.id.location_container).setVisibility(View.GONE);
            locationEdit.addTextChangedListener(new ApartmentLocationTextWatcher(this));
            InputFilter[] locationEditFilterArray = new InputFilter[1];
            locationEditFilterArray[0] = new InputFilter.LengthFilter(40);
            locationEdit.setFilters(locationEditFilterArray);

        } else {
            locationEdit.setVisibility(View.GONE);
            tvMeetupLocationCharLimit.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            findViewById(R.id.location_container).setVisibility(View.VISIBLE);

        }
        locationEdit.addTextChangedListener(new LocationTextWatcher(this));

        // The bottom-sheet activity picker. Tapping the activity container shows it, tapping the
        // backdrop hides it, and its callback gets both this activity and the picker.
        final BottomSheetActivityPicker activityPicker = (BottomSheetActivityPicker) findViewById(R.id.activities_popup_root);
        activityPicker.setActivityCallback(new CreateMeetupPickerListener(this, activityPicker));

        backdrop = findViewById(R.id.backdrop);
        backdrop.setOnClickListener((v) -> {
            activityPicker.hide();
        });

        findViewById(R.id.activity_container).setOnClickListener((v) -> {
            activityPicker.show();
        });
    }

    /**
     * Update visual state of submit button.
     */
    public final void updateSubmitButtons() {
        // Recomputes the counter and the validity styling. Only the first link found is left out
        // of the count: with charLimit 500 and 60 characters that include one 23-character URL,
        // the length is 37 and the counter shows 463. The form counts as valid when no upload or
        // submit is running, an activity is chosen, peopleToMeet is not empty and the location
        // rule holds.
        int textLength = 0;
        String text = descriptionEdit.getText().toString();
        // Matches links whose scheme is http, https, ftp or file. The last character class leaves
        // out '.', ',', ';', ':', '!' and '?', so punctuation right after a link is not counted as
        // part of the URL.
        Pattern p = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);

        // The first link in the text does not count towards the character limit
        textLength = text.length();
        if (m.find()) {
            int urlLength = m.end() - m.start();
            textLength = textLength - urlLength;
        }

        int pendingCharacters = charLimit - textLength;
        charLimitText.setText(Integer.toString(pendingCharacters));

        // An apartment location needs 4 to 40 characters, so "Gym" (3 characters) is invalid. When
        // is_apartment is off, the location always passes.
        int locationTextLength = locationEdit.getText().length();
        boolean isLocationValid = locationTextLength > 3 &&
                locationTextLength <= 40;

        boolean isLocationEnabled = UserPrefs.prefs.getBoolean("is_apartment", false);
        if (!isLocationEnabled) isLocationValid = true;

        final boolean isValid = !isUploadingImage && !isSubmitting && postActivity != null
                && !peopleToMeet.isEmpty() && isLocationValid;
        // Only the opacity and background change here; the buttons are never disabled.
        // submitMeetup therefore repeats its own checks.
        submitButton.animate().alpha(isValid ? 1f : 0.5f);
        submitButton.setBackgroundResource(isValid ? R.drawable.curved_edge_pink_2dp : R.drawable.curved_edge_gray_c4c4c4_2dp);

        submitButton2.animate().alpha(isValid ? 1f : 0.5f);
        submitButton2.setBackgroundResource(isValid ? R.drawable.curved_edge_pink_2dp : R.drawable.curved_edge_gray_c4c4c4_2dp);
    }

    /**
     * Animate topic sub-selection layout so that it can hidden/appear in a fading manner.
     *
     * @param visible Visibility of topic sub-selection layout.
     */
    public final void setTopicLayoutVisible(final boolean visible) {
        // Fades the topic layout from 0 to 1 when showing it and from 1 to 0 when hiding it, over
        // 250 ms. The transition listener receives the target visibility.
        final ObjectAnimator alphaAnimator =
                ObjectAnimator.ofFloat(topicSubSelectionLayout, "alpha", visible ? 0 : 1, visible ? 1 : 0);
        alphaAnimator.setDuration(250);
        alphaAnimator.addListener(new CreateMeetupTransitionListener(this, visible));
        alphaAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. An image result is resolved and uploaded at
        // once.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_PICKER_REQUEST: {
                    imageUri = AppUtils.getImageUri(this, data);
                    uploadImage();
                    break;
                }
                case LOCATION_PICKER_REQUEST: {
                    if (data != null) {
                        double latitude = 0, longitude = 0;
                        Bundle extras = data.getExtras();

                        if (extras != null) {
                            // pickType 1 carries raw coordinates and an address, and it clears
                            // businessPlace. pickType 0 carries a place_data parcel that becomes
                            // businessPlace and supplies the coordinates and the "name, vicinity"
                            // label. Any other pickType leaves both coordinates at 0.
                            if (extras.containsKey("pickType")) {
                                int pickType = extras.getInt("pickType");
                                switch (pickType) {
                                    case 1: {
                                        latitude = extras.getDouble("lat");
                                        longitude = extras.getDouble("lng");
                                        locationAddress.setText(extras.getString("address"));
                                        businessPlace = null;
                                        break;
                                    }
                                    case 0: {
                                        if (extras.getParcelable("place_data") != null) {
                                            businessPlace = extras.getParcelable("place_data");
                                            latitude = businessPlace.latitude;
                                            longitude = businessPlace.longitude;
                                            locationAddress.setText(businessPlace.name + ", " + businessPlace.vicinity);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // A coordinate of exactly 0 on either axis counts as no location. In that
                        // case the thumbnail stays hidden and latLng keeps its earlier value.
                        if (latitude != 0 && longitude != 0) {
                            final View thumbnailContainer = findViewById(R.id.location_thumbnail_continer);
                            thumbnailContainer.setVisibility(View.VISIBLE);
                            View editLocation = findViewById(R.id.edit_location);
                            editLocation.setVisibility(View.VISIBLE);
                            locationAddress.setTextColor(Color.parseColor("#888888"));

                            AppUtils.loadMapThumbnail(latitude, longitude, thumbnail);
                            latLng = new LatLng(latitude, longitude);
                            updateSubmitButtons();
                        }
                    }
                    // The event is logged and the buttons refreshed even when no usable location
                    // came back.
                    AppUtils.logEvent("Edited Meetup Location");
                    updateSubmitButtons();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isActivityPickerOpen && postActivity != null) {
            activitySelectionLayout.setListVisible(false);
        } else if (isTopicPickerOpen) {
            if (topic != null || topicSubSelectionLayout.isPreferenceViewVisible()) {
                setTopicLayoutVisible(false);
            } else {
                topicSubSelectionLayout.showPreferenceView();
            }

        } else if (isTopicLayoutOpen) {
            setTopicLayoutVisible(false);
        } else {
            // The dialog's icon, title, message and button texts are set before it is shown.
            CreateMeetupExitDialog dialog = new CreateMeetupExitDialog(this, this);
            dialog.icon.setImageResource(R.drawable.dialog_delete_confirmation);
            dialog.titleText.setText(R.string.c_event_unsaved_popup_title);
            dialog.messageText.setText(R.string.c_event_unsaved_popup_message);
            dialog.yesText.setText("Yes");
            dialog.noText.setText("No");
            dialog.show();
        }
    }

    /**
     * Submit the meetup creation/update request.
     */
    public final void submitMeetup() {
        boolean diplayFeedbackPopup = AppPrefs.prefs.getBoolean("KEY_IS_POPUP_SHOWN", false);
        int meetups_count = UserPrefs.prefs.getInt("num_meetups", 0);
        // Repeated taps while a request or an upload is running do nothing.
        if (isSubmitting || isUploadingImage) {
            return;
        }
        boolean allowSubmit = true;
        String text = descriptionEdit.getText().toString();

        // This check uses the full text length, including links, unlike the counter in
        // updateSubmitButtons.
        if (text.length() > charLimit) {
            allowSubmit = false;
            // While the keyboard shows, a plain centred Toast is shown instead of the app's toast helper.
            if (keyboardVisible) {
                Toast toast = Toast.makeText(CreateMeetupActivity.this, "Only  " + charLimit + " characters are allowed in details...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                FenrozaApp.showShortToast(CreateMeetupActivity.this, "Only  " + charLimit + " characters are allowed in details...");
            }
        } else {
            // A chosen topic is required. With a topic and the apartment mode on, the free-text
            // location must also be 4 to 40 characters. Each failure shows a toast, centred while
            // the keyboard is visible.
            if (topic != null) {
                boolean isLocationEnabled = UserPrefs.prefs.getBoolean("is_apartment", false);
                if (isLocationEnabled) {

                    int locationTextLength = locationEdit.getText().length();
                    boolean isLocationValid = locationTextLength > 3 && locationTextLength <= 40;
                    allowSubmit = isLocationValid;
                    if (!isLocationValid) {
                        if (keyboardVisible) {
                            Toast toast = Toast.makeText(CreateMeetupActivity.this, "Please add a location for this activity\u2026", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            FenrozaApp.showShortToast(CreateMeetupActivity.this, "Please add a location for the meetup\u2026");
                        }
                    }
                }
            } else {
                allowSubmit = false;
                if (keyboardVisible) {
                    Toast toast = Toast.makeText(CreateMeetupActivity.this, "Please chose people who should join the meetup...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    FenrozaApp.showShortToast(CreateMeetupActivity.this, "Please chose people who should join the meetup...");
                }
            }
        }

        // A missing postActivity blocks the request without any toast. Because a null topic
        // already set allowSubmit to false, topic.id below is safe to read.
        if (allowSubmit && postActivity != null) {

            AppUtils.logEvent("Updated Meetup Succesfully");
            // The flag goes up before the buttons are swapped for progress bars, and nothing in
            // this method clears it again.
            isSubmitting = true;
            progressBar.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.INVISIBLE);

            progressBar2.setVisibility(View.VISIBLE);
            submitButton2.setVisibility(View.INVISIBLE);

            updateSubmitButtons();

            final String postDescription = descriptionEdit.getText().toString();
            // The title is always sent empty. The location text is sent as typed.
            final String postTitle = "";
            final String locationText = locationEdit.getText().toString();

            // Use the picked location, else the last known one.
            String latitude, longitude;
            // Uses the picked coordinates when there are any; otherwise the last known ones, which
            // are 0.0 when no position was ever stored.
            if (latLng != null) {
                latitude = String.valueOf(latLng.latitude);
                longitude = String.valueOf(latLng.longitude);
            } else {
                latitude = String.valueOf(lastLatitude);
                longitude = String.valueOf(lastLongitude);
            }
            // Holds at most one entry, for example "abc123:BUSINESS:Cafe" for a business place. It
            // stays empty when no business was picked.
            List<String> locations = new ArrayList<>();
            if (businessPlace != null) {
                locations.add(businessPlace.placeId + ":BUSINESS:" + businessPlace.name);
            }

            String time = "";
            // The time stays empty when no start time has been chosen.
            if (startTime != null) {
                time = AppUtils.formatDateTime(startTime);
            }
            // Despite its name, this holds the activity's id converted to a string.
            final String activityName = String.valueOf(postActivity.getId());
            // A non-empty postId sends editMeetup, which also carries end minutes, privacy,
            // maximum participants and the location text. A null or empty id sends createMeetup
            // without those values.
            if (postId != null) {
                if (postId.length() > 0) {
                    ApiClient.apiService.editMeetup(postId, postTitle, postDescription, topic.id, activityName,
                            PostCategory.LOOKING_TO_MEET, latitude, longitude, locations, time,
                            endTimeMinutes, privacy, maxParticipants, locationText, peopleToMeet, new CreateMeetupEditCallback(this));
                } else {
                    ApiClient.apiService.createMeetup(postTitle, postDescription, topic.id, activityName, PostCategory.LOOKING_TO_MEET,
                            latitude, longitude, locations,
                            time, peopleToMeet,
                            new CreateMeetupSubmitCallback(CreateMeetupActivity.this));
                }
            } else {
                ApiClient.apiService.createMeetup(postTitle, postDescription, topic.id, activityName, PostCategory.LOOKING_TO_MEET,
                        latitude, longitude, locations,
                        time, peopleToMeet,
                        new CreateMeetupSubmitCallback(CreateMeetupActivity.this));
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void loadMeetupForEdit() {
        View searchContainer = findViewById(R.id.like_to_meet_container);
        searchContainer.setVisibility(View.VISIBLE);

        View detailsContainer = findViewById(R.id.details_container);
        detailsContainer.setVisibility(View.VISIBLE);

        isSelectionDisabled = true;
        activitySelectionLayout.setSelectionDisabled(isSelectionDisabled);

        ApiClient.apiService.getSingleMeetupInfo(postId, new EditMeetupLoadCallback(this));
    }

    public void setBackdropVisible(final boolean visible) {
        // Returns early when the backdrop is already in the requested state. An INVISIBLE backdrop
        // is not short-circuited. Otherwise it fades over 400 ms and hands the target visibility
        // to the fade listener.
        if (visible && backdrop.getVisibility() == View.VISIBLE) return;
        if (!visible && backdrop.getVisibility() == View.GONE) return;
        final ObjectAnimator alphaAnimator =
                ObjectAnimator.ofFloat(backdrop, "alpha", visible ? 0 : 1, visible ? 1 : 0);
        alphaAnimator.setDuration(400);
        alphaAnimator.addListener(new CreateMeetupFadeListener(this, visible));
        alphaAnimator.start();
    }

    /**
     * Copies the server's meetup JSON into the form. It expects the keys text, topic,
     * activity.name, people_to_meet, image, lat, long, start_time, end_time, privacy,
     * max_participants, address, num_going and users_going to be present. The primitive fields
     * must not be JSON null, because each one is cast to JsonPrimitive. post_activity is applied
     * only when it is an object.
     */
    public final void bindMeetup(JsonObject meetupObject) {
        String text = ((JsonPrimitive) meetupObject.get("text")).getAsString();
        postText = text;
        if (postText != null) {
            descriptionEdit.setText(postText);
            descriptionEdit.setSelection(postText.length());
        }
        JsonObject postActivityObject = meetupObject.get("post_activity") instanceof JsonObject
                ? (JsonObject) meetupObject.get("post_activity") : null;
        if (postActivityObject != null && !((Object) postActivityObject instanceof JsonNull)) {
            ActivityDepricated activity = new ActivityDepricated(postActivityObject);
            this.postActivity = activity.convertToMeetupActivity();
            activitySelectionLayout.setActivity(activity);
        }

        JsonObject topicObject = (JsonObject) meetupObject.get("topic");
        topic = new Topic(topicObject);

        JsonObject activityObject = (JsonObject) meetupObject.get("activity");
        String activityName = ((JsonPrimitive) activityObject.get("name")).getAsString();
        selectedToMeetText.setText(activityName);

        // peopleToMeet is cleared and refilled with each suggestion's id in array order; both
        // branches give the same result for an array of one.
        JsonArray people_to_meet = (JsonArray) meetupObject.get("people_to_meet");
        int peopleSize = people_to_meet.size();
        peopleToMeet.clear();
        if (peopleSize > 0) {
            if (peopleSize > 1) {
                for (int i = 0; i < peopleSize; i++) {
                    JsonObject suggestionObject = (JsonObject) people_to_meet.get(i);
                    SuggestionToMeet suggestionToMeet = new SuggestionToMeet(suggestionObject);
                    peopleToMeet.add(suggestionToMeet.id);
                }
            } else {
                JsonObject suggestionObject = (JsonObject) people_to_meet.get(0);
                SuggestionToMeet suggestionToMeet = new SuggestionToMeet(suggestionObject);
                peopleToMeet.add(suggestionToMeet.id);
            }
        }

        // A non-empty image URL only sets imageUri; nothing is uploaded.
        String image = ((JsonPrimitive) meetupObject.get("image")).getAsString();
        if (image != null && !image.isEmpty()) {
            imageUrl = image;

            if (imageUrl != null && imageUrl.length() > 0) {
                imageUri = Uri.parse(imageUrl);
            }
        }

        double latitude = ((JsonPrimitive) meetupObject.get("lat")).getAsDouble();
        double longitude = ((JsonPrimitive) meetupObject.get("long")).getAsDouble();
        boolean isKashmir = AppUtils.isInKashmir();
        // Coordinates are shown only when both are non-zero and AppUtils.isInKashmir() returns
        // false. This block reads meetup.getLocations(), so the meetup field must be set before
        // bindMeetup runs.
        if (latitude != 0 && longitude != 0 && !isKashmir) {
            final View thumbnailContainer = findViewById(R.id.location_thumbnail_continer);
            thumbnailContainer.setVisibility(View.VISIBLE);
            View editLocation = findViewById(R.id.edit_location);
            editLocation.setVisibility(View.VISIBLE);
            locationAddress.setTextColor(Color.parseColor("#888888"));

            AppUtils.loadMapThumbnail(latitude, longitude, thumbnail);
            latLng = new LatLng(latitude, longitude);

            String business = "";
            String area = "";
            List<Place> locations = meetup.getLocations();
            for (Place location : locations) {
                if ("AREA".equals(location.getType())) {
                    area = location.getName();
                }
                if ("CITY".equals(location.getType())) {
                    location.getName();
                }
                if ("BUSINESS".equals(location.getType())) {
                    business = location.getName();
                }
            }
            // A business name is preferred over the area name
            String cityAreaText = business;
            if (cityAreaText.length() <= 0) {
                cityAreaText = area;
            }

            locationAddress.setText(cityAreaText);

            // Starts reverse geocoding of the coordinates. The result comes back through
            // AddressReceiver on a Handler created on this thread.
            Location lLocation = new Location("gps");
            lLocation.setLatitude(latitude);
            lLocation.setLongitude(longitude);

            Intent intent = new Intent(this, AddressService.class);
            intent.putExtra("com.fenroza.app.RECEIVER", new AddressReceiver(new Handler()));
            intent.putExtra("com.fenroza.app.LOCATION_DATA_EXTRA", lLocation);
            AddressService.enqueueGeocode(this, intent);
        }

        String startTimeString = ((JsonPrimitive) meetupObject.get("start_time")).getAsString();
        // The parsed start time is shared with formatStartDate and with the picker, so both show
        // the stored value.
        startTime = AppUtils.parseDateTime(startTimeString);
        formatStartDate(startTime);
        dateTimePicker.updateFromCalendar(startTime);

        String endTimeString = ((JsonPrimitive) meetupObject.get("end_time")).getAsString();
        // The duration is in seconds and is split into whole hours and leftover minutes: 5400
        // gives "1 hours 30 minutes". endTimeMinutes is not changed here.
        int duration = AppUtils.parseDuration(endTimeString);
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;

        endTimeEdit.setText(hours + " hours " + minutes + " minutes");

        String privacyString = ((JsonPrimitive) meetupObject.get("privacy")).getAsString();
        // Maps the server value to a label. Any value not listed falls back to "ALL", and the
        // label then reads "ALL" instead of "All".
        if (privacyString.equals("ALL")) {
            whoCanJoinEdit.setText("All");
            privacy = "ALL";
        } else if (privacyString.equals("MEN_ONLY")) {
            whoCanJoinEdit.setText("Men only");
            privacy = "MEN_ONLY";
        } else if (privacyString.equals("WOMEN_ONLY")) {
            whoCanJoinEdit.setText("Women only");
            privacy = "WOMEN_ONLY";
        } else {
            whoCanJoinEdit.setText("ALL");
            privacy = "ALL";
        }

        // Moves the seek bar's maximum thumb to the stored value and shows it.
        maxParticipants = ((JsonPrimitive) meetupObject.get("max_participants")).getAsInt();
        participantsSeekBar.setSelectedMaxValue(maxParticipants);
        currentMaxParticipantsText.setText(Integer.toString(maxParticipants));

        String addressString = ((JsonPrimitive) meetupObject.get("address")).getAsString();
        locationEdit.setText(addressString);

        int peopleGoing = ((JsonPrimitive) meetupObject.get("num_going")).getAsInt();
        // The delete icon stays visible only when exactly one person is going. The seek bar's
        // lower bound becomes the number going, but never less than 2: 5 going gives 5 to 10, and
        // 1 going gives 2 to 10.
        deleteImage.setVisibility(peopleGoing != 1 ? View.GONE : View.VISIBLE);
        peopleGoing = Math.max(peopleGoing, 2);
        participantsSeekBar.setRangeValues(peopleGoing, 10);

        currentMaxParticipantsText.setText(String.valueOf(maxParticipants));

        JsonArray peopleGoingArray = (JsonArray) meetupObject.get("users_going");

        // The raw casts let the array be iterated as JsonObject elements. Any gender other than
        // "male" sets hasFemaleParticipant.
        for (JsonObject suggestionObject : (Iterable<JsonObject>) (Iterable) peopleGoingArray) {

            String gender = ((JsonPrimitive) suggestionObject.get("gender")).getAsString();
            if (gender.equals("male")) {
                hasMaleParticipant = true;
            } else {
                hasFemaleParticipant = true;
            }
        }
    }

    /**
     * Decides whether the start date is today or tomorrow by comparing year, month and day.
     * Tomorrow is found by adding one day, so it rolls over month and year ends; on December 31, a
     * start on January 1 of the next year counts as tomorrow.
     */
    @SuppressLint("SimpleDateFormat")
    public final void formatStartDate(Calendar startTime) {
        boolean isTodayMeetup;
        boolean isTomorrowMeetup;

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        int tomorrowYear = tomorrow.get(Calendar.YEAR);
        int tomorrowMonth = tomorrow.get(Calendar.MONTH);
        int tomorrowDay = tomorrow.get(Calendar.DAY_OF_MONTH);

        int startTimeYear = startTime.get(Calendar.YEAR);
        int startTimeMonth = startTime.get(Calendar.MONTH);
        int startTimeDay = startTime.get(Calendar.DAY_OF_MONTH);

        isTodayMeetup = year == startTimeYear && month == startTimeMonth && day == startTimeDay;
        isTomorrowMeetup = tomorrowYear == startTimeYear && tomorrowMonth == startTimeMonth
                && tomorrowDay == startTimeDay;

        if (!isTodayMeetup && !isTomorrowMeetup) {
            new SimpleDateFormat("MMM d, yyyy").format(startTime.getTime());
        }
    }

    /**
     * Receives the geocoding result. Only result code 0 is handled; it reads the address and city
     * from the bundle and sets the location label back to grey.
     */
    private class AddressReceiver extends ResultReceiver {

        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 0) {
                String address = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
                String city = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");

                locationAddress.setTextColor(Color.parseColor("#888888"));

            }
        }
    }
}
