/*
 * Screen for writing or editing an ask-for-recommendation post with text, user mentions, an
 * optional image, a location, a tagged business place, a topic and a visibility choice. onCreate
 * binds views and then runs initViews, which reads the intent. When a post id is present it loads
 * that post, whose JSON applyPostData puts on screen; otherwise it prefills text and image from
 * the extras. Text edits, uploads and location picks all call updateSubmitButtons, which refreshes
 * the remaining-character count and turns the buttons on or off. The public static accessors let
 * the separate listener and callback classes read and change this shared state, and submitPost
 * sends either an edit or a create request with everything collected.
 */
package com.fenroza.app.features.meetups;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.datamodel.SuggestionToMeet;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.events.create.AddressService;
import com.fenroza.app.features.posts.create.PostVisibilityCardView;
import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;
import com.google.android.gms.maps.model.LatLng;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.mention.text.MentionSpanInfo;
import app.api.model.LocatedMessage;
import app.image.ImageLoader;
import app.model.PostCategory;
import app.session.Prefs;
import app.session.UserPrefs;
import app.meetups.listeners.AskActionClickListener;
import app.meetups.listeners.AskActivityCloseDialog;
import app.meetups.listeners.AskCityClickListener;
import app.meetups.listeners.AskNoCityClickListener;
import app.meetups.listeners.AskPostLoadCallback;
import app.meetups.listeners.AskRecomendationActionClickListener;
import app.meetups.listeners.AskRecomendationEditBlockedListener;
import app.meetups.listeners.AskRecomendationFocusListener;
import app.meetups.listeners.AskRecomendationLocationClickListener;
import app.meetups.listeners.AskRecomendationPostTask;
import app.meetups.listeners.AskRecomendationRefreshTask;
import app.meetups.listeners.AskRecomendationSendClickListener;
import app.meetups.listeners.AskRecomendationSoftInputListener;
import app.meetups.listeners.AskRecomendationTextWatcher;
import app.meetups.listeners.AskRecommendationMentionListener;
import app.meetups.listeners.AskRecommendationUploadCallback;
import app.meetups.listeners.ClearImageClickListener;
import app.meetups.listeners.CreatePostCallback;
import app.meetups.listeners.EditPostCallback;
import app.meetups.listeners.InputFocusFooterListener;
import app.meetups.listeners.UserSearchCallback;
import app.createpost.SuggestionEntry;
import app.createpost.TopicGroup;
import app.createpost.TopicSuggestionList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.otto.Subscribe;
import app.dialog.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AskRecomendationActivity extends BaseActivity implements View.OnClickListener {

    public ImageView postImage;

    /**
     * Sent as the category in both the create and the edit request; it stays "-1" unless
     * setCategoryId changes it.
     */
    public String categoryId = "-1";

    public Gson gson;

    public Button postButton;

    public ProgressBar postProgressBar;
    public Button postButtonSecondary;
    public ProgressBar postProgressBarSecondary;
    /**
     * Set to true when submitPost starts a request; while true, another submitPost returns at once
     * and updateSubmitButtons keeps the buttons off. setSubmitting is the way to reset it.
     */
    public boolean submitting = false;

    public TextView characterLimitText;

    public MentionEditText editText;

    /**
     * While true, the back key first works on the topic selector, and the discard dialog is
     * reached only after that.
     */
    public boolean confirmOnBack = true;

    public View uploadImageContainer;
    public View imageUploadButton;

    /**
     * Coordinates that were picked or loaded; null means no location, and submitPost then sends
     * "0" for both values.
     */
    public LatLng location;
    public TextView addLocationText;

    /**
     * Non-empty only in edit mode, taken from the argPostId extra; it changes the header, the
     * button labels and which request submitPost sends.
     */
    public String postId;
    public String hashTag;
    public String text;
    /**
     * Must be non-null before submitting: updateSubmitButtons keeps the buttons off without it,
     * and submitPost reads topic.id.
     */
    public Topic topic;
    public TopicSubSelectionLayout topicSubSelectionLayout;

    public TextView locationAddressText;
    public ImageView locationThumbnail;
    public View locationContainer;
    public Uri imageUri;
    /**
     * Business place taken from the ARG_BUSINESS_PLACE_OBJ extra; submitPost sends it as a single
     * "placeId:BUSINESS:name" entry.
     */
    public GooglePlaceData place = null;

    /**
     * Gate for requestMentionSuggestions; while false, no mention lookups are sent.
     */
    public boolean trackingEnabled = true;

    /**
     * Remote image URL sent with the post, where the empty string means no image; filled from the
     * argPostImage extra or from a loaded post.
     */
    public String imageUrl = "";
    /**
     * Limit for the post text, read from stored preferences with 200 as the fallback.
     */
    public int maxCharacters = UserPrefs.prefs.getInt("KEY_MAX_CHARACTER_LIMIT_ASK_RECO", 200);

    /**
     * Whether currently uploading a picture
     */
    public boolean uploading;


    public PostVisibilityCardView cityVisibilityCard;
    public PostVisibilityCardView everyoneVisibilityCard;

    public CharSequence pendingText;

    public LinearLayout lytPostVisiblityFilter;
    /**
     * Ids sent as the people to meet; applyPostData clears and rebuilds the list from a loaded
     * post.
     */
    public List<String> peopleToMeetIds = new ArrayList<>();

    public AskRecomendationActivity() {
        final Double lat = (double) UserPrefs.prefs.getFloat("latitude", 0);
        final Double lng = (double) UserPrefs.prefs.getFloat("longitude", 0);
    }

    // Static accessors used by the screen's listener and callback classes.
    public static Uri setImageUri(AskRecomendationActivity activity, Uri uri) {
        activity.imageUri = uri;
        return uri;
    }

    public static void runCheckAndSubmit(AskRecomendationActivity activity) {
        activity.checkAndSubmit();
    }

    public static void runSubmitPost(AskRecomendationActivity activity) {
        activity.submitPost();
    }

    public static PostVisibilityCardView getEveryoneVisibilityCard(AskRecomendationActivity activity) {
        return activity.everyoneVisibilityCard;
    }

    public static PostVisibilityCardView getCityVisibilityCard(AskRecomendationActivity activity) {
        return activity.cityVisibilityCard;
    }

    public static TextView getLocationAddressText(AskRecomendationActivity activity) {
        return activity.locationAddressText;
    }

    public static View getUploadImageContainer(AskRecomendationActivity activity) {
        return activity.uploadImageContainer;
    }

    public static void runUpdateSubmitButtons(AskRecomendationActivity activity) {
        activity.updateSubmitButtons();
    }

    public static CharSequence getPendingText(AskRecomendationActivity activity) {
        return activity.pendingText;
    }

    public static Gson getGson(AskRecomendationActivity activity) {
        return activity.gson;
    }

    public static void runHideKeyboard(AskRecomendationActivity activity) {
        activity.hideKeyboard();
    }

    public static ImageView getPostImage(AskRecomendationActivity activity) {
        return activity.postImage;
    }

    public static boolean setSubmitting(AskRecomendationActivity activity, boolean submitting) {
        activity.submitting = submitting;
        return submitting;
    }

    public static String setCategoryId(AskRecomendationActivity activity, String categoryId) {
        activity.categoryId = categoryId;
        return categoryId;
    }

    public static void runApplyPostData(AskRecomendationActivity activity, JsonObject postData) {
        activity.applyPostData(postData);
    }

    public static CharSequence setPendingText(AskRecomendationActivity activity, CharSequence pendingText) {
        activity.pendingText = pendingText;
        return pendingText;
    }

    public static boolean setTrackingEnabled(AskRecomendationActivity activity, boolean trackingEnabled) {
        activity.trackingEnabled = trackingEnabled;
        return trackingEnabled;
    }


    /**
     * Shows the details section and fetches the post by postId; the response goes to
     * AskPostLoadCallback, which is given this activity.
     */
    public void loadExistingPost() {
        findViewById(R.id.details_container).setVisibility(View.VISIBLE);
        ApiClient.apiService.getSinglePost(postId, new AskPostLoadCallback(AskRecomendationActivity.this));
    }

    /**
     * Puts hashTag in front of the editor text and appends text after it, then shows the image
     * preview when imageUrl is set. Example: editor "x", hashTag "#a" and text "b" give "#ax" and
     * then "#axb". initViews calls it only for a new post that arrived with a topic whose id is
     * non-empty.
     */
    public void prefillFromArgs() {


        if (hashTag != null && hashTag.length() > 0) {
            if (editText != null) {
                String currentText = editText.getText().toString();
                editText.setText(hashTag + currentText);

            }

        }


        if (text != null && text.length() > 0) {
            if (editText != null) {
                String currentText = editText.getText().toString();
                editText.setText(currentText + text);

            }

        }

        if (imageUrl != null && imageUrl.length() > 0) {
            loadImagePreview();
        }

    }

    /**
     * Receives the address for the coordinates sent to AddressService in applyPostData and shows
     * it on one line by turning CR and LF into spaces. Any result code other than 0 leaves the
     * address text as it was.
     */
    private class AddressReceiver extends ResultReceiver {

        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         */
        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 0)
            {

                String addressOutput = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
                locationAddressText.setText(addressOutput.replace("\n"," ").replace("\r"," "));
            }
        }
    }

    /**
     * Shows the local preview of imageUri and starts the upload. If read permission still has to
     * be requested, it returns without doing either. If no file path can be resolved, it shows an
     * error toast and does not upload. uploading is set before the request, so posting stays
     * blocked while it is true.
     */
    public final void uploadImage() {
        final boolean needsPermission = checkImageReadPermission();

        if (!needsPermission) {
            ImageLoader.loadUri(this, imageUri, postImage);

            uploadImageContainer.setVisibility(View.VISIBLE);

            String filePath = AppUtils.getFilePath(this, imageUri);

            if (filePath == null) {
                Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            } else {
                uploading = true;
                updateSubmitButtons();

                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

                ApiClient.apiService.uploadImage("POST", filePath, new AskRecommendationUploadCallback(this));

            }
        }
    }

    /**
     * Preview only, for an image that is already remote: it sets imageUri from imageUrl and shows
     * the picture, but uploads nothing.
     */
    public final void loadImagePreview() {
        if (imageUrl != null && imageUrl.length() > 0) {
            imageUri = Uri.parse(imageUrl);

            ImageLoader.loadUrl(this, imageUrl, postImage);

            uploadImageContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true, after asking for READ_EXTERNAL_STORAGE with request code 0, only on API 23 or
     * newer when the permission is missing and AppUtils reports that this URI needs it. In every
     * other case it returns false and the caller may read the image.
     */
    private boolean checkImageReadPermission() {
        boolean needPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        needPermission = needPermission && AppUtils.requiresReadPermission(this, imageUri);

        if (needPermission) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, 0);
            return true;
        }

        return false;
    }

    /**
     * onCreate runs this before initViews because the share path in initViews calls uploadImage,
     * which needs postImage and uploadImageContainer to be bound already.
     */
    public void bindImageViews() {
        uploadImageContainer = findViewById(R.id.upload_image_container);
        postImage = (ImageView) findViewById(R.id.post_custom_image);

        imageUploadButton = findViewById(R.id.image_upload_button);
        imageUploadButton.setVisibility(View.VISIBLE);
        imageUploadButton.setOnClickListener(new AskActionClickListener(this));

        findViewById(R.id.remove_image).setOnClickListener(new ClearImageClickListener(this));
    }


    /**
     * Limits the mention list to 3 rows and anchors the popup to the popup_anchor view instead of
     * the editor.
     */
    public final void setupMentionPopup() {
        final ListPopupWindow popup = editText.getPopupWindow();
        editText.setMaxMentionsDisplayInList(3);

        popup.setAnchorView(findViewById(R.id.popup_anchor));
    }

    /**
     * Reads the extras, wires the editor, buttons, location row and visibility cards, and picks
     * the mode: edit when postId is non-empty, prefill when a topic with an id arrived.
     * onNewIntent runs it again, so every listener is installed afresh each time.
     */
    public void initViews() {
        TextView headerDetails = findViewById(R.id.header_details);
        headerDetails.setTypeface(headerDetails.getTypeface(), Typeface.BOLD);

        final String userId = UserPrefs.getUserInfoMap().get("id").toString();

        Bundle bundle = getIntent().getExtras();

        // Each extra overwrites its field only when present, so a value from an earlier intent
        // survives a new intent that leaves that extra out.
        if (bundle != null) {
            {
                String id = bundle.getString("argPostId");
                if (id != null) postId = id;
            }

            {
                Object serializable = bundle.getParcelable("keyPostTopic");
                if (serializable != null) {
                    topic = ((Topic) serializable);
                }
            }



            {
                String hTag = bundle.getString("argHashTag");
                if (hTag != null) hashTag = hTag;
            }

            {
                String txt = bundle.getString("argPostText");
                if (txt != null) text = txt;
            }

            {
                String imgUrl = bundle.getString("argPostImage");
                if (imgUrl != null) {
                    imageUrl = imgUrl;

                }

            }

            {
                Object serializable = bundle.getParcelable("ARG_BUSINESS_PLACE_OBJ");
                if (serializable != null) {
                    place = ((GooglePlaceData) serializable);

                }
            }

        }


        findViewById(R.id.status_bar_header).setVisibility(View.GONE);

        editText = findViewById(R.id.activity_create_post_edit_text);
        editText.setMentionDetectCallback(new AskRecommendationMentionListener(this));
        editText.setOnFocusChangeListener(new AskRecomendationFocusListener(this));



        characterLimitText = findViewById(R.id.activity_create_post_character_limit);

        postButton = findViewById(R.id.activity_create_post_button);
        postButton.setTransformationMethod(null);
        // Both buttons start at half opacity; updateSubmitButtons sets their real state after each
        // change.
        postButton.setAlpha(0.5f);
        postProgressBar = findViewById(R.id.done_progress_bar);
        AppUtils.styleProgressBar(this, postProgressBar);

        postButtonSecondary = findViewById(R.id.activity_create_post_button2);
        postButtonSecondary.setTransformationMethod(null);
        postButtonSecondary.setAlpha(0.5f);
        postProgressBarSecondary = findViewById(R.id.done_progress_bar2);
        AppUtils.styleProgressBar(this, postProgressBarSecondary);


        characterLimitText.setText(Integer.toString(maxCharacters));
        editText.addTextChangedListener(new AskRecomendationTextWatcher(this));

        editText.setOnClickListener(new AskRecomendationSoftInputListener(this));

        topicSubSelectionLayout = findViewById(R.id.topic_sub_selection_layout);
        // The topic selector starts expanded only for a new post, not when editing.
        topicSubSelectionLayout.setExpanded(postId == null || postId.length() == 0);


        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {

                text = intent.getStringExtra(Intent.EXTRA_TEXT);
                editText.setText(text);
                editText.setSelection(text.length());
                updateSubmitButtons();

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                findViewById(R.id.activity_create_post).post(new AskRecomendationRefreshTask(this));


            } else if (type.startsWith("image/")) {

                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    uploadImage();


                    findViewById(R.id.activity_create_post).post(new AskRecomendationPostTask(this));


                }
            }
        }

        // An includeHashTag extra replaces the editor text with two spaces followed by the tag and
        // puts the cursor at 0, leaving room to type before the tag.
        String hashTag = intent.getStringExtra("includeHashTag");
        if (hashTag != null && hashTag.length() > 0) {
            editText.setText("  " + hashTag);
            editText.setSelection(0);
            editText.setCursorVisible(true);
        }

        postButton.setOnClickListener(new AskRecomendationSendClickListener(this));
        postButtonSecondary.setOnClickListener(new AskRecomendationActionClickListener(this));

        TextView header = findViewById(R.id.headerTextView);
        header.setText(R.string.title_ask_for_reco);

        locationContainer = findViewById(R.id.location_container);
        locationThumbnail = findViewById(R.id.location_thumbnail);
        locationAddressText = findViewById(R.id.location_address);

        addLocationText = findViewById(R.id.textview_create_post_add_location);
        addLocationText.setTypeface(addLocationText.getTypeface(), Typeface.BOLD);

        findViewById(R.id.remove_location).setOnClickListener(this);
        findViewById(R.id.location_layout).setOnClickListener(new AskRecomendationLocationClickListener(this));



        // Edit mode relabels the header and both buttons and loads the post. A new post with a
        // topic is prefilled from the extras instead.
        if (postId != null && postId.length() > 0) {
            header.setText("Edit Post");
            loadExistingPost();

            AskRecomendationEditBlockedListener listener = new AskRecomendationEditBlockedListener(this);

            postButton.setText("Save");
            postButtonSecondary.setText("Save");
        } else if (topic != null && topic.id.length() > 0) {

            prefillFromArgs();
        }

        TextView showTo = findViewById(R.id.textview_show_to);
        showTo.setTypeface(showTo.getTypeface(), Typeface.BOLD);

        cityVisibilityCard = findViewById(R.id.post_visibility_city);
        everyoneVisibilityCard = findViewById(R.id.post_visibility_everyone);
        everyoneVisibilityCard.setText("Everywhere");

        // The city card shows the stored city name only when the user has a location; otherwise,
        // and as the stored fallback, it shows "My city".
        if (UserPrefs.hasLocation()) {
            cityVisibilityCard.setText(UserPrefs.prefs.getString("KEY_CITY_NAME", "My city"));
        } else {
            cityVisibilityCard.setText("My city");
        }

        // Everyone is the default visibility; applyPostData switches it to the city card for a
        // loaded post whose privacy is not "ALL".
        everyoneVisibilityCard.setChosen(true);
        cityVisibilityCard.setChosen(false);

        everyoneVisibilityCard.setOnClickListener(new AskNoCityClickListener(this));
        cityVisibilityCard.setOnClickListener(new AskCityClickListener(this));

        // lytPostVisiblityFilter comes from the ButterKnife binding in onCreate, which therefore
        // has to run before this method.
        if (AppUtils.isVisibilityFilterHidden()) {
            lytPostVisiblityFilter.setVisibility(View.GONE);
        }


        setupMentionPopup();


    }

    /**
     * Counts the length with the first URL match taken out and shows limit minus that length,
     * which can be negative. Example: a limit of 200 and a 50-character text holding a
     * 30-character link give a length of 20 and show 180. The buttons are enabled only when
     * nothing is uploading or submitting, a topic is set, and the reduced length is between 1 and
     * the limit.
     */
    public final void updateSubmitButtons() {
        String text = editText.getText().toString();

        Pattern urlPattern = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = urlPattern.matcher(text);
        int length = text.length();
        // Only the first match is subtracted, so a second link counts in full.
        if (matcher.find()) {
            length -= (matcher.end() - matcher.start());
        }
        int remaining = maxCharacters - length;
        characterLimitText.setText(Integer.toString(remaining));

        boolean enabled = !uploading && !submitting && topic != null
                && length >= 1 && length <= maxCharacters;

        postButton.animate().alpha(enabled ? 1f : 0.5f);
        postButton.setBackgroundResource(enabled ? R.drawable.curved_edge_pink_2dp : R.drawable.curved_edge_gray_c4c4c4_2dp);

        postButtonSecondary.animate().alpha(enabled ? 1f : 0.5f);
        postButtonSecondary.setBackgroundResource(enabled ? R.drawable.curved_edge_pink_2dp : R.drawable.curved_edge_gray_c4c4c4_2dp);

    }

    /**
     * Only RESULT_OK results are handled. Request 71 carries a picked image, which is uploaded at
     * once. Request 80 carries a location pick: pickType 0 holds a GooglePlaceData, 1 holds raw
     * lat, lng and address, and any other type leaves both coordinates at 0.0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 71:
                    imageUri = AppUtils.getPickedImageUri(this, data);
                    uploadImage();
                    break;
                case 80:
                    // A location result without extras changes nothing and only refreshes the
                    // buttons.
                    if (data == null || data.getExtras() == null) {
                        updateSubmitButtons();
                        return;
                    }

                    double latitude = 0.0, longitude = 0.0;

                    Bundle extras = data.getExtras();
                    int pickType = extras.getInt("pickType");

                    switch (pickType) {
                        case 0:
                            GooglePlaceData place = extras.getParcelable("place_data");
                            latitude = place.latitude;
                            longitude = place.longitude;

                            locationAddressText.setText(place.name + ", " + place.vicinity);
                            break;
                        case 1:
                            latitude = extras.getDouble("lat");
                            longitude = extras.getDouble("lng");

                            String address = extras.getString("address");
                            locationAddressText.setText(address);
                            break;
                    }

                    // A value of exactly 0.0 on either axis counts as no location, so the
                    // thumbnail, location and label stay as they were, although the address text
                    // set above is still shown.
                    if (latitude != 0.0 && longitude != 0.0) {

                        AppUtils.loadMapThumbnail(latitude, longitude, locationThumbnail);

                        locationContainer.setVisibility(View.VISIBLE);

                        addLocationText.setText(R.string.location);
                        addLocationText.setTextColor(Color.parseColor("#888888"));

                        location = new LatLng(latitude, longitude);
                    }

                    updateSubmitButtons();

                    break;

                default:
                    break;
            }
        }
    }


    /**
     * While confirmOnBack is true and a topic is chosen, every back press only collapses the
     * selector. With no topic, back shows the preference view if it is hidden. The unsaved-changes
     * dialog appears only in the remaining cases.
     */
    @Override
    public void onBackPressed() {
        if (confirmOnBack) {
            if (topic != null) {
                topicSubSelectionLayout.setExpanded(false);
                return;
            } else if (!topicSubSelectionLayout.isPreferenceViewVisible()) {
                topicSubSelectionLayout.showPreferenceView();
                return;
            }
        }

        AskActivityCloseDialog confirmDialog = new AskActivityCloseDialog(this, AskRecomendationActivity.this);

        confirmDialog.icon.setImageResource(R.drawable.dialog_delete_confirmation);
        confirmDialog.titleText.setText(R.string.c_event_unsaved_popup_title);
        confirmDialog.messageText.setText(R.string.c_event_unsaved_popup_message);

        confirmDialog.yesText.setText("Yes");
        confirmDialog.noText.setText("No");
        confirmDialog.show();
    }

    /**
     * remove_location is the only view that uses this activity as its click listener. It hides the
     * location row, restores the add-location label and clears location, so the next submit sends
     * zero coordinates.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.remove_location) {
            locationContainer.setVisibility(View.GONE);
            addLocationText.setText(R.string.tag_location);
            addLocationText.setTextColor(Color.parseColor("#00b7d8"));

            location = null;

            updateSubmitButtons();
        }
    }

    /**
     * Order matters here. ButterKnife.bind has to run before initViews, which uses
     * lytPostVisiblityFilter, and bindImageViews has to run before the image share path inside
     * initViews. gson is created here for the getGson accessor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FenrozaApp.logFacebookEvent(getApplicationContext(), "Start Ask");
        setContentView(R.layout.activity_ask_reco);
        ButterKnife.bind(this);
        gson = new GsonBuilder().create();

        HeaderFragment headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        headerFragment.showBackArrow();

        TextView likeToMeetTitle = findViewById(R.id.like_to_meet_title);
        likeToMeetTitle.setTypeface(likeToMeetTitle.getTypeface(), Typeface.BOLD);

        bindImageViews();

        initViews();

        waitForLayout(findViewById(R.id.activity_ask_reco), new InputFocusFooterListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initViews reads the extras through getIntent(); without it
        // the old intent would be read again.
        setIntent(intent);
        initViews();

        setupMentionPopup();

    }

    @Subscribe
    public void readLatLngEvent(LocatedMessage event) {
        double lat = event.location.latitude;

        double lng = event.location.longitude;
    }

    /**
     * Returns at once while a submit or upload is running. Text longer than maxCharacters, counted
     * as the raw length with links included, is rejected with a toast. Otherwise it marks the
     * submit, swaps both buttons for spinners, and sends an edit when postId is set or a create
     * otherwise. topic must be non-null because topic.id is sent.
     */
    public final void submitPost() {
        if (submitting || uploading) return;

        boolean submitWasSuccess = true;
        final int textLength = editText.getText().toString().length();

        if (textLength > maxCharacters) {
            // While the keyboard shows, a centred plain Toast is shown instead of FenrozaApp.showShortToast.
            if (keyboardVisible) {
                Toast toast = Toast.makeText(this, "Only " + maxCharacters + " characters are allowed...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                FenrozaApp.showShortToast(this, "Only " + maxCharacters + " characters are allowed...");
            }

            submitWasSuccess = false;
        }

        if (!submitWasSuccess)
            return;

        // Set before the request is made, so a second tap returns at the top; the callbacks
        // receive this activity, and setSubmitting is the accessor that clears the flag.
        submitting = true;

        postProgressBar.setVisibility(View.VISIBLE);
        postButton.setVisibility(View.INVISIBLE);
        postProgressBarSecondary.setVisibility(View.VISIBLE);
        postButtonSecondary.setVisibility(View.INVISIBLE);
        updateSubmitButtons();


        final String text = editText.getText().toString();

        String latitude = "0";
        String longitude = "0";

        if (location != null) {
            latitude = String.valueOf(location.latitude);
            longitude = String.valueOf(location.longitude);
        }

        // Empty when no business place is tagged; otherwise it holds the single place entry.
        List<String> tagedBusinesList = new ArrayList<>();

        if (place != null) {
            String businessInfo = place.placeId + ":BUSINESS:" + place.name;

            tagedBusinesList.add(businessInfo);
        }

        List<MentionSpanInfo> mentions = editText.getMentions();


        if (postId != null && postId.length() > 0) {

            ApiClient.apiService.editAskRecommendation(postId, "", text, PostCategory.QUESTION, mentions,
                    imageUrl, latitude, longitude, tagedBusinesList,
                    categoryId, topic.id, peopleToMeetIds,new EditPostCallback(this));
        } else {

            ApiClient.apiService.createAskRecommendation("", text, PostCategory.QUESTION, mentions, imageUrl,
                    latitude, longitude, tagedBusinesList, categoryId, topic.id, peopleToMeetIds, new CreatePostCallback(this));
        }

    }

    public final void checkAndSubmit() {
        // The stored values are read but do not change the outcome; the post is always submitted.
        boolean checkTabShown = Prefs.preferences.getBoolean("KEY_IS_POPUP_SHOWN", false);

        AppUtils.isVisibilityFilterHidden();

        int postCount = UserPrefs.prefs.getInt("num_posts", 0);

        submitPost();
    }


    /**
     * Fills the screen from a loaded post's JSON: text with its mentions, topic, people to meet,
     * image, location and privacy. text, image and privacy are cast straight to JsonPrimitive, and
     * topic, user_mentions and people_to_meet to object or array types, so a JSON null or a
     * different type in any of these keys throws.
     */
    public final void applyPostData(JsonObject postData) {
        text = ((JsonPrimitive) postData.get("text")).getAsString();
        topicSubSelectionLayout.reset();
        if (text != null) {

            editText.setText(text);

            JsonArray mentions = (JsonArray) postData.get("user_mentions");
            Gson gson = new GsonBuilder().create();
            for (int mentionIndex = 0; mentionIndex < mentions.size(); mentionIndex++) {
                final JsonObject mention = (JsonObject) mentions.get(mentionIndex);
                MentionSpanInfo span = gson.fromJson(mention, MentionSpanInfo.class);
                // Each stored mention is applied to the text at its saved offset and length for
                // its user id.
                editText.applyMention(span.userId, span.offset, span.length);
            }

            editText.clearFocus();
            editText.setCursorVisible(false);
        }
        JsonObject topicObject = (JsonObject) postData.get("topic");

        Topic topicLocal = new Topic(topicObject);

        JsonArray people_to_meet = (JsonArray) postData.get("people_to_meet");
        final int size = people_to_meet.size();
        peopleToMeetIds.clear();
        List<SuggestionEntry> list = new ArrayList<>();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                SuggestionToMeet suggestionToMeet = new SuggestionToMeet((JsonObject) people_to_meet.get(i));
                list.add(new SuggestionEntry(topicLocal, suggestionToMeet));
                peopleToMeetIds.add(suggestionToMeet.id);
            }
        }


        // With more than one person, a header entry using TopicGroup.ALL_ID and ALL_LABEL is
        // created and a group entry over the whole list goes to the selector; with one person,
        // that single entry is used. Example: 3 people give 3 entries plus an appended group
        // entry, 4 in all.
        if (!list.isEmpty()) {
            if (size > 1) {

                SuggestionToMeet headerSuggestion = new SuggestionToMeet();
                headerSuggestion.id = TopicGroup.ALL_ID;
                headerSuggestion.name = TopicGroup.ALL_LABEL;
                headerSuggestion.isFollowing = false;

                list.add(new TopicSuggestionList(topicLocal, headerSuggestion, list));

                SuggestionEntry gridEntry = new TopicSuggestionList(topicLocal, headerSuggestion, list);
                topic = gridEntry.topic;

                topicSubSelectionLayout.setTopicSubItem(gridEntry);

            } else {
                topic = list.get(0).topic;

                topicSubSelectionLayout.setTopicSubItem(list.get(0));
            }

            topicSubSelectionLayout.setExpanded(false);
        }

        // Whatever the branch above assigned, topic ends up as the topic parsed from the post.
        topic = topicLocal;

        String imageStr = ((JsonPrimitive) postData.get("image")).getAsString();
        if (imageStr != null && !imageStr.isEmpty()) {

            imageUrl = imageStr;

            loadImagePreview();
        }


        JsonElement jsonLatitude = postData.get("lat");
        JsonElement jsonLongitude = postData.get("long");
        // Coordinates are read only when neither value is a JsonNull, and the zero rule for
        // coordinates applies after that.
        if (!(jsonLatitude instanceof JsonNull) && !(jsonLongitude instanceof JsonNull)) {
            double latitude = ((JsonPrimitive) postData.get("lat")).getAsDouble();
            double longitude = ((JsonPrimitive) postData.get("long")).getAsDouble();
            // A value of exactly 0.0 on either axis is treated as no location. For a real location
            // it shows the thumbnail and starts reverse geocoding, and the Handler is bound to the
            // calling thread's looper, where AddressReceiver then runs.
            if (latitude != 0.0 && longitude != 0.0) {
                location = new LatLng(latitude, longitude);
                AppUtils.loadMapThumbnail(latitude, longitude, locationThumbnail);

                locationContainer.setVisibility(View.VISIBLE);

                addLocationText.setText(R.string.location);
                addLocationText.setTextColor(Color.parseColor("#888888"));

                location = new LatLng(latitude, longitude);

                Location mLocation = new Location("gps");
                mLocation.setLatitude(latitude);
                mLocation.setLongitude(longitude);


                Intent addressServiceIntent = new Intent(this, AddressService.class);
                addressServiceIntent.putExtra("com.fenroza.app.RECEIVER", new AddressReceiver(new Handler()));
                addressServiceIntent.putExtra("com.fenroza.app.LOCATION_DATA_EXTRA", mLocation);
                AddressService.enqueueGeocode(this, addressServiceIntent);
            }
        }

        // Any privacy value other than "ALL" selects the city card.
        String postPrivacy = ((JsonPrimitive) postData.get("privacy")).getAsString();
        if ("ALL".equals(postPrivacy)) {
            everyoneVisibilityCard.setChosen(true);
            cityVisibilityCard.setChosen(false);
        } else {
            everyoneVisibilityCard.setChosen(false);
            cityVisibilityCard.setChosen(true);
        }

    }

    /**
     * Requests mention candidates for query on the given page when trackingEnabled is true, with
     * the results going to UserSearchCallback; when it is false, nothing is requested.
     */
    public static void requestMentionSuggestions(AskRecomendationActivity activity, int page, CharSequence query) {
        if (activity.trackingEnabled) {
            ApiClient.apiService.getUsersForMentions(null, page, "ON_CREATE_POST", query, new UserSearchCallback(activity));
        }
    }
}
