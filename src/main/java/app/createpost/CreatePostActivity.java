/*
 * Drives the screen for writing or editing a post. onCreate finds the views, bindImageViews wires
 * the image and location controls, and initializeFromIntent reads intent extras or shared text or
 * images. It then loads an existing post, loads a topic, or prepares a place recommendation. Text
 * changes run through updateCharacterCount, which sets the submit button's enabled state; the
 * uploading flag set by uploadSelectedImage keeps it disabled. Location chips live in
 * locationsList, built by showLocations from a reverse-geocode response or added by
 * findOrAddLocation after a search, with areaLocation, cityLocation and countryLocation pointing
 * at the chips of those types.
 */
package app.createpost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.posts.create.CreatePostPopup;

import app.api.ApiClient;
import app.api.SearchApi;
import app.api.model.LocatedMessage;
import app.base.HomeActivity;
import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.model.PostCategory;
import app.session.UserPrefs;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreatePostActivity extends HomeActivity {

    /**
     * Read once when the class loads, defaulting to 10 characters, so a later change to the
     * preference does not reach this value while the class stays loaded.
     */
    public static final int minCharacterLimit = UserPrefs.prefs.getInt("KEY_MIN_CHARACTER_LIMIT_POST", 10);
    /**
     * Maximum post length taken from the signed-in user's info map; updateCharacterCount counts
     * down from it.
     */
    public int characterLimit = (Integer) UserPrefs.getUserInfoMap().get("character_limit_post");
    public View imageUploadContainer;
    public View metaDataView;
    public View imageUploadButton;
    public ImageView thumbnailImage;
    public LinearLayout locationsList;
    public HorizontalScrollView locationsScrollView;
    public View locationSearch;
    public TextView locationSearchLabel;
    public View enableLocation;
    public boolean meetMode = false;
    public TextView addLocationText;
    public LocationOptionView areaLocation;
    public LocationOptionView cityLocation;
    public LocationOptionView countryLocation;
    public String topicId;
    public String postType;
    public EditText postEditText;
    public TextView postTypeText;
    public Button submitButton;
    public TextView characterLimitText;
    public String hashTag;
    public String presetText;
    public View doneProgressBar;
    public String shareType;
    public PopupMenu postTypeMenu;
    public ImageView customImage;
    /**
     * Last stored coordinates, 0 when none were stored; reverseGeocodeLocation treats the pair 0,0
     * as having no location.
     */
    public Double latitude = (double) UserPrefs.prefs.getFloat("latitude", 0);
    public Double longitude = (double) UserPrefs.prefs.getFloat("longitude", 0);
    /**
     * Empty by default so length checks work; a non-empty value from the intent takes priority
     * over the per-type hint chosen in updatePostTypeLabels.
     */
    public String postHintText = "";
    public String imageUrlText = "";

    public String postId;

    //dialog variables
    public CreatePostPopup createPostPopup;

    public ScrollView scrollView;
    public String pendingTitle;
    public String pendingBody;
    public String pendingTag;
    public String pendingHint;
    public String pendingSubtitle;
    public String pendingNote;

    public Uri imageUri;
    /**
     * While true, updateCharacterCount keeps the submit button disabled whatever the text.
     */
    public boolean uploading;
    public Place businessPlace = null;

    /**
     * Needs enableLocation and locationSearch already found, which onCreate does before calling
     * this. The upload button starts visible and the thumbnail hidden until an image is chosen.
     */
    public void bindImageViews() {
        imageUploadContainer = findViewById(R.id.upload_image_container);
        customImage = (ImageView) findViewById(R.id.post_custom_image);
        thumbnailImage = (ImageView) findViewById(R.id.upload_image_thumbnail);
        imageUploadButton = findViewById(R.id.image_upload_button);
        imageUploadButton.setVisibility(View.VISIBLE);
        thumbnailImage.setVisibility(View.GONE);
        imageUploadButton.setOnClickListener(new SearchResetClickListener(this));
        findViewById(R.id.remove_image).setOnClickListener(new ClearImageClickListener(this));
        enableLocation.setOnClickListener(new EnableLocationClickListener(this));
        locationSearch.setOnClickListener(new SearchLocationClickListener(this));
    }

    /**
     * With location permission, the prompt is hidden and checkLocationPermission(false) runs.
     * Without it, the prompt is shown and the stored coordinates are still reverse geocoded so
     * chips can appear.
     */
    public final void updateLocationPrompt() {
        if (AppUtils.isLocationPermissionGranted(this)) {
            enableLocation.setVisibility(View.GONE);
            checkLocationPermission(false);
        } else {
            enableLocation.setVisibility(View.VISIBLE);
            reverseGeocodeLocation();
        }
    }

    /**
     * Extras are copied only when present, so when onNewIntent calls this again a missing extra
     * keeps the value from the earlier intent.
     */
    public void initializeFromIntent() {
        float density = getResources().getDisplayMetrics().density;
        String userId = UserPrefs.getUserInfoMap().get("id").toString();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("argPostId") != null) {
                postId = extras.getString("argPostId");
            }
            if (extras.getString("argTopicId") != null) {
                topicId = extras.getString("argTopicId");
            }
            if (extras.getString("argPostType") != null) {
                postType = extras.getString("argPostType");
            }
            if (extras.getString("argHashTag") != null) {
                hashTag = extras.getString("argHashTag");
            }
            if (extras.getString("argPostHint") != null) {
                postHintText = extras.getString("argPostHint");
            }
            if (extras.getString("argPostText") != null) {
                presetText = extras.getString("argPostText");
            }
            if (extras.getString("argPostImage") != null) {
                imageUrlText = extras.getString("argPostImage");
            }
            if (extras.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null) {
                businessPlace = extras.getParcelable("ARG_BUSINESS_PLACE_OBJ");
            }
            // Meet posts depend on location, so permission is checked as soon as the type is
            // known.
            if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                checkLocationPermission(true);
            }
        }

        findViewById(R.id.status_bar_header).setVisibility(View.GONE);

        metaDataView = findViewById(R.id.create_post_meta_data);

        postEditText = (EditText) findViewById(R.id.activity_create_post_edit_text);
        characterLimitText = (TextView) findViewById(R.id.activity_create_post_character_limit);
        submitButton = (Button) findViewById(R.id.activity_create_post_button);

        // Submit starts disabled and half transparent until updateCharacterCount finds the text
        // acceptable.
        submitButton.setTransformationMethod(null);
        submitButton.setAlpha(0.5f);
        submitButton.setEnabled(false);
        doneProgressBar = findViewById(R.id.done_progress_bar);
        characterLimitText.setText(Integer.toString(characterLimit));
        postEditText.addTextChangedListener(new PostTextWatcher(this));
        postEditText.setOnClickListener(new SoftInputClickListener(this));

        ImageView postTopicImage = (ImageView) findViewById(R.id.activity_create_post_topic_image);
        postTopicImage.setOnClickListener(new ChangeTopicClickListener(this));

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Handles content shared from other apps; the text and image types are checked
        // independently of each other.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (text == null) {
                    text = "";
                }
                // Shared text becomes the preset text with the caret at its end, and the count is
                // recomputed at once so the button reflects it.
                presetText = text;
                postEditText.setText(text);
                postEditText.setSelection(text.length());
                shareType = PostCategory.SHARE;
                updateCharacterCount();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                findViewById(R.id.activity_create_post).post(new RefreshLayoutRunnable(this));
            }
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // A shared URI whose file resolves inside this app's own data directory is
                // dropped, so only files from outside it reach the upload.
                if (imageUri != null && isInAppDataDir(imageUri)) {
                    imageUri = null;
                }
                if (imageUri != null) {
                    shareType = PostCategory.SHARE;
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    uploadSelectedImage();
                    findViewById(R.id.activity_create_post).post(new RefreshLayoutTask(this));
                }
            }
        }

        // Two leading spaces and the caret at 0 let the user type in front of the tag, e.g. "
        // #food".
        String hashtagString = intent.getStringExtra("includeHashTag");
        if (hashtagString != null && hashtagString.length() > 0) {
            postEditText.setText("  " + hashtagString);
            postEditText.setSelection(0);
            postEditText.setCursorVisible(true);
        }

        if (postHintText.length() > 0) {
            postEditText.setHint(postHintText);
        }

        setupPostTypeMenu();
        setupSubmitButton();
        TextView titleText = (TextView) findViewById(R.id.headerTextView);
        titleText.setText(R.string.title_activity_create_post);

        // argPostId means editing: the title changes and the post is fetched. Otherwise a topic id
        // loads the topic and prepares labels, text and the location prompt; updatePostTypeLabels
        // calls equals on postType, so this path expects argPostType to be set.
        if (postId != null && postId.length() > 0) {
            titleText.setText("Edit Post");
            fetchPost();
        } else if (topicId != null && topicId.length() > 0) {
            fetchTopic();
            updatePostTypeLabels();
            prefillPostText();
            updateLocationPrompt();
        }

        // Runs last, so the recommendation text replaces any text set above. The place's chip is
        // selected and locked, and its image, if it has one, is shown as the post image.
        if (businessPlace != null) {
            String sharePrefix = getString(R.string.create_post_recommend_place_default);
            String shareText = sharePrefix + " " + businessPlace.getName();
            postEditText.setText(shareText);
            postEditText.setSelection(postEditText.getText().length());
            LocationOptionView placeView = findOrAddLocation(businessPlace.getGoogle_id(), businessPlace.getName(), businessPlace.getType());
            placeView.setSelected(true);
            placeView.setEditable(false);
            if (businessPlace.getImage().length() > 0) {
                imageUrlText = businessPlace.getImage();
                ImageLoader.loadUrl(this, imageUrlText, customImage);
                ImageLoader.loadUrl(this, imageUrlText, thumbnailImage);

                imageUploadContainer.setVisibility(View.VISIBLE);

                imageUploadButton.setVisibility(View.GONE);
                thumbnailImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The hashtag is put in front of whatever the field already holds, then presetText is combined
     * with the result, so the tag leads the text.
     */
    public void prefillPostText() {
        if (hashTag != null && hashTag.length() > 0 && postEditText != null) {
            String currentText = postEditText.getText().toString();
            postEditText.setText(hashTag + currentText);
        }

        if (presetText != null && presetText.length() > 0 && postEditText != null) {
            String currentText = postEditText.getText().toString();
            postEditText.setText(util.text.StringUtils.newBuilder(currentText).append(presetText).toString());
        }

        // A preset image URL from the intent is shown as the post image.
        if (imageUrlText != null && imageUrlText.length() > 0) {
            showPostImage();
        }
    }


    public void setupSubmitButton() {
        // PostSubmitter handles the click; the back button is wired right after.
        submitButton.setOnClickListener(new PostSubmitter(this));
        setupBackButton();
    }

    public final void fetchTopic() {
        // Topic details arrive asynchronously in TopicImageCallback.
        ApiClient.apiService.getTopicDetail(topicId, new TopicImageCallback(this));
    }

    // Shows the back drop and opens the create-post popup above the footer
    public static void showCreatePostPopup(CreatePostActivity activity) {
        activity.hideKeyboard();
        activity.findViewById(R.id.activity_create_post_back_drop).setVisibility(View.VISIBLE);
        View footer = activity.findViewById(R.id.create_post_footer);
        // Stored in the field so onNewIntent can dismiss it when a new intent arrives.
        activity.createPostPopup = new CreatePostTopicPopup(activity);
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Share intents open the popup in "SHARE_POST" mode instead of passing the current topic
        // id.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            activity.createPostPopup.mode = "SHARE_POST";
        } else {
            activity.createPostPopup.setTopicId(activity.topicId);
        }
        activity.createPostPopup.show(footer, activity);
    }

    public final void showPostImage() {
        // Parsing the URL into imageUri lets later code treat a remote image like a picked one;
        // the large preview is shown while the upload button and small thumbnail are hidden.
        if (imageUrlText != null && imageUrlText.length() > 0) {
            imageUri = Uri.parse(imageUrlText);
            ImageLoader.loadUrl(this, imageUrlText, customImage);
            ImageLoader.loadUrl(this, imageUrlText, thumbnailImage);

            imageUploadContainer.setVisibility(View.VISIBLE);

            imageUploadButton.setVisibility(View.GONE);
            thumbnailImage.setVisibility(View.GONE);
        }
    }

    public final void uploadSelectedImage() {
        boolean waitingForPermission = false;
        // On API 23 and above, if read-storage permission is missing and AppUtils reports that the
        // URI needs it, permission is requested with code 0 and this call does nothing more.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean needsPermissions = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            if (needsPermissions && AppUtils.needsStoragePermission(this, imageUri)) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                waitingForPermission = true;
            }
        }
        if (!waitingForPermission) {
            // Previews load before the file path is checked, so the preview appears even when the
            // upload cannot start.
            ImageLoader.loadUri(this, imageUri, customImage);
            ImageLoader.loadUri(this, imageUri, thumbnailImage);

            imageUploadContainer.setVisibility(View.VISIBLE);

            String filePath = AppUtils.getFilePath(this, imageUri);
            // A URI with no resolvable file path cannot be uploaded; only a toast is shown and
            // uploading keeps its earlier value.
            if (filePath == null) {
                Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            } else {
                // Set before updateCharacterCount so the button turns disabled as the upload
                // starts; the progress bar is shown at the same moment.
                uploading = true;
                updateCharacterCount();
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                ApiClient.apiService.uploadImage(
                        "POST",
                        filePath,
                        new PhotoUploadCallback(this)
                );
            }
        }
    }

    /**
     * postType must be non-null because equals is called on it; a type matching none of the
     * branches leaves the type text and default hint empty.
     */
    public void updatePostTypeLabels() {
        String postTypeStr = "";
        String postEditTextHint = "";
        String addLocationLabel = getString(R.string.create_post_add_location);
        String locationSearchLabelCaption = getString(R.string.create_post_search_location);

        if (postType.equals(PostCategory.QUESTION)) {
            postTypeStr = getString(R.string.ask_recommendation);
            postEditTextHint = getString(R.string.ask_recommendation_hint);
        } else if (postType.equals(PostCategory.RECOMMEND)) {
            postTypeStr = getString(R.string.recommend_something);
            postEditTextHint = getString(R.string.recommend_something_hint);
        } else if (postType.equals(PostCategory.SHARE)) {
            postTypeStr = getString(R.string.share_opinion);
            postEditTextHint = getString(R.string.share_opinion_hint);
        } else if (postType.equals(PostCategory.DISCUSS)) {
            postTypeStr = getString(R.string.start_discussion);
            postEditTextHint = getString(R.string.start_discussion_hint);
        } else if (postType.equals(PostCategory.LOOKING_TO_MEET)) {
            postTypeStr = getString(R.string.looking_to_meet);
            postEditTextHint = getString(R.string.looking_to_meet_hint);
            addLocationLabel = getString(R.string.create_post_meet_location);
            locationSearchLabelCaption = getString(R.string.create_post_change_location);
        }
        // Meet mode hides every chip, then shows only the area chip, locked and selected. The city
        // stays selected but hidden and the country is deselected, so area and city remain the
        // selected locations.
        if (postType.equals(PostCategory.LOOKING_TO_MEET)) {
            for (int i = 0; i < locationsList.getChildCount(); i++) {
                LocationOptionView placeView = ((LocationOptionView) locationsList.getChildAt(i));
                placeView.setVisible(false);
                placeView.setSelected(false);
            }

            if (areaLocation != null) {
                areaLocation.setVisible(true);
                areaLocation.setSelected(true);
                areaLocation.setEditable(false);
            }
            if (cityLocation != null) {
                cityLocation.setVisible(false);
                cityLocation.setSelected(true);
                cityLocation.setEditable(false);
            }
            if (countryLocation != null) {
                countryLocation.setVisible(false);
                countryLocation.setSelected(false);
                countryLocation.setEditable(false);
            }
        } else {
            // Other types show all chips; area and country become editable and selected, while the
            // city stays selected and fixed.
            for (int i = 0; i < locationsList.getChildCount(); i++) {
                LocationOptionView placeView = ((LocationOptionView) locationsList.getChildAt(i));
                placeView.setVisible(true);
            }
            if (areaLocation != null) {
                areaLocation.setEditable(true);
                areaLocation.setSelected(true);
            }
            if (cityLocation != null) {
                cityLocation.setSelected(true);
                cityLocation.setEditable(false);
            }
            if (countryLocation != null) {
                countryLocation.setEditable(true);
                countryLocation.setSelected(true);
            }
        }

        postTypeText.setText(postTypeStr);
        // A hint supplied by the intent wins over the type's default hint.
        if (postHintText.length() == 0) {
            postEditText.setHint(postEditTextHint);
        }
        addLocationText.setText(addLocationLabel);
        locationSearchLabel.setText(locationSearchLabelCaption);
    }

    public void setupPostTypeMenu() {
        View postTypeButton = findViewById(R.id.view_post_type);
        // The themed wrapper styles the popup menu; picks go to PostTypeMenuListener, and the type
        // button opens it through ShowDialogClickListener.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
        postTypeMenu = new PopupMenu(wrapper, postTypeButton);
        postTypeMenu.inflate(R.menu.menu_post_type);
        postTypeMenu.setOnMenuItemClickListener(new PostTypeMenuListener(this));
        postTypeButton.setOnClickListener(new ShowDialogClickListener(this));
    }

    public final void updateCharacterCount() {
        boolean allowed = true;
        String text = postEditText.getText().toString();
        Pattern urlPattern = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = urlPattern.matcher(text);
        int textLength = text.length();
        int urlLength = 0;
        boolean hasUrl = matcher.find();
        if (hasUrl) {
            urlLength = matcher.end() - matcher.start();
            textLength -= urlLength;
        }
        int remaining = characterLimit - textLength;
        characterLimitText.setText(Integer.toString(remaining));
        boolean aboveMin = textLength >= minCharacterLimit;
        // Disallowed when under the minimum without a URL, or empty without a URL (remaining
        // equals the limit); that branch leaves the counter color as it was. Negative remaining
        // turns the counter red and disables submit, otherwise it is grey.
        if ((!aboveMin && !hasUrl) || (remaining == characterLimit && !hasUrl)) {
            allowed = false;
        } else if (remaining >= 0) {
            characterLimitText.setTextColor(Color.parseColor("#ff888888"));
        } else {
            characterLimitText.setTextColor(Color.RED);
            allowed = false;
        }
        // An upload in progress overrides every other outcome.
        if (uploading) {
            allowed = false;
        }
        submitButton.animate().alpha(allowed ? 1 : 0.5f);
        submitButton.setSelected(allowed);
        submitButton.setEnabled(allowed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a canceled search or picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // result of the location search
            if (requestCode == 80) {
                String placeId = data.getStringExtra("PLACE_ID");
                String description = data.getStringExtra("LOCATION_DESC");
                // Only the text before the first comma is used: "Berlin, Germany" gives "Berlin".
                // With no comma, or a comma at index 0, the result is ignored.
                int cityEnd = description.indexOf(",");

                if ((cityEnd) > 0) {
                    String name = description.substring(0, cityEnd);
                    // In meet mode the search replaces the single area chip in place, or creates
                    // one if none exists. Otherwise a search chip is added, or an existing chip
                    // with the same place id is reused.
                    if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                        if (areaLocation != null) {
                            areaLocation.setPlaceId(placeId);
                            areaLocation.setLocation(name);
                            areaLocation.setSelected(true);
                        } else {
                            areaLocation = findOrAddLocation(placeId, name, "AREA");
                            areaLocation.setSelected(true);
                        }
                    } else {
                        LocationOptionView option = findOrAddLocation(placeId, name, "SEARCH_AREA");
                        option.setSelected(true);
                    }
                }
            }
            // picked image
            if (requestCode == 71) {
                // A picked image is resolved to a URI and uploaded right away.
                imageUri = AppUtils.getImageUri(this, data);
                uploadSelectedImage();
            }
        }
    }

    // Replaces the location chips with the "locations" of the response
    public final void showLocations(com.google.gson.JsonObject response) {
        // Each chip starts selected. The AREA, CITY and COUNTRY chips are stored in their fields,
        // which are only overwritten, so a type missing from the response leaves the earlier chip
        // in its field though it was removed from the list. The city chip is fixed, and hidden in
        // meet mode.
        com.google.gson.JsonArray locations = (com.google.gson.JsonArray) response.get("locations");
        locationsList.removeAllViews();
        for (int i = 0; i < locations.size(); i++) {
            com.google.gson.JsonObject location = (com.google.gson.JsonObject) locations.get(i);
            String name = ((com.google.gson.JsonPrimitive) location.get("name")).getAsString();
            String googleId = ((com.google.gson.JsonPrimitive) location.get("google_id")).getAsString();
            String placeType = ((com.google.gson.JsonPrimitive) location.get("type")).getAsString();
            LocationOptionView option = new LocationOptionView(this);
            option.setPlaceId(googleId);
            option.setLocation(name);
            option.setPlaceType(placeType);
            option.setSelected(true);
            if ("AREA".equals(placeType)) {
                areaLocation = option;
            }
            if ("CITY".equals(placeType)) {
                option.setEditable(false);
                cityLocation = option;
                if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                    option.setVisible(false);
                }
            }
            if ("COUNTRY".equals(placeType)) {
                countryLocation = option;
            }
            locationsList.addView(option);
        }
    }

    public final LocationOptionView findOrAddLocation(String placeId, String name, String placeType) {
        // Matches existing chips by place id only; a match is returned unchanged even if its name
        // or type differ. New chips get no selection call here, so callers select them.
        for (int i = 0; i < locationsList.getChildCount(); i++) {
            LocationOptionView option = (LocationOptionView) locationsList.getChildAt(i);
            if (placeId.equals(option.getPlaceId())) {
                return option;
            }
        }
        LocationOptionView option = new LocationOptionView(this);
        option.setLocation(name);
        option.setPlaceId(placeId);
        option.setPlaceType(placeType);
        locationsList.addView(option);
        return option;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);

        // Views are found before bindImageViews, which wires listeners on enableLocation and
        // locationSearch. bindImageViews runs before initializeFromIntent, which shows previews in
        // the image views it finds.
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        locationsScrollView = (HorizontalScrollView) findViewById(R.id.locations_scroll_view);
        locationsList = (LinearLayout) findViewById(R.id.locations_list);
        locationSearch = findViewById(R.id.location_search);
        locationSearchLabel = (TextView) findViewById(R.id.textview_location_search_label);
        enableLocation = findViewById(R.id.enable_location);

        // Hidden until updateLocationPrompt decides whether permission is missing.
        enableLocation.setVisibility(View.GONE);
        addLocationText = (TextView) findViewById(R.id.textview_create_post_add_location);

        postTypeText = (TextView) findViewById(R.id.post_type_text);

        bindImageViews();
        initializeFromIntent();

        refreshHeader();
        View activityCreatePost = findViewById(R.id.activity_create_post);

        KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(this, activityCreatePost);
        // The listener watches layout changes of the root view; the gradient at the right of the
        // location row starts visible, and ScrollGradientListener reacts to horizontal scrolling.
        activityCreatePost.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        findViewById(R.id.location_right_gradient).setVisibility(View.VISIBLE);
        ScrollGradientListener scrollGradientListener = new ScrollGradientListener(this);
        locationsScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollGradientListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which initializeFromIntent and
        // showCreatePostPopup read; an open popup is dismissed first.
        setIntent(intent);
        if (createPostPopup != null) createPostPopup.popupWindow.dismiss();
        initializeFromIntent();
    }

    @com.squareup.otto.Subscribe
    public void readLatLngEvent(LocatedMessage result) {
        // Otto delivers LocatedMessage events here; new coordinates hide the prompt and trigger a
        // reverse geocode.
        latitude = result.location.latitude;
        longitude = result.location.longitude;
        enableLocation.setVisibility(View.GONE);
        reverseGeocodeLocation();
    }

    public final void reverseGeocodeLocation() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // The 0,0 pair is the default when no coordinates were stored, so nothing is looked up.
        if (Double.compare(latitude, 0) == 0
                && Double.compare(longitude, 0) == 0) {
            return;
        }
        String apiKey = UserPrefs.getGoogleApiKey();
        // Coordinates are sent as "lat,lng", e.g. 52.5 and 13.4 become "52.5,13.4";
        // PlaceSearchCallback receives the result.
        SearchApi.mapsService.reverseGeocode(apiKey, latitude + "," + longitude, new PlaceSearchCallback(this));
    }

    public void fetchPost() {
        // Loads the post being edited asynchronously into PostLoadCallback.
        ApiClient.apiService.getSinglePost(postId, new PostLoadCallback(this));
    }

    /**
     * Returns true when the file lies in this app's data directory. A URI with no file path
     * returns false and is kept; an IOException returns true, so the image is dropped.
     */
    private boolean isInAppDataDir(Uri uri) {
        String path = AppUtils.getFilePath(this, uri);
        if (path == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symbolic links before comparing.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(path).getCanonicalPath();
            // The separator check stops "/d/app2" from matching a data directory of "/d/app".
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }
}
