/*
 * Drives the screen for writing or editing a recommendation post. The user picks a community
 * topic, may search for a media card or a link preview, attaches a photo or a location, writes
 * text with mentions, and submits. onCreate binds views and then runs setupClickListeners,
 * initViews and configureMentionPopup in that order before wiring the topic layout; initViews also
 * reads launch extras and share intents. Listener and callback classes in app.createpost read and
 * write the activity's fields through the static accessors and call back into methods such as
 * showMcpResults, showBingImageResults and setSelectedLocation. updatePostButtonState and
 * isPostValid derive readiness from the same shared fields, and submitPost sends an edit or a
 * create request built from them.
 */
package com.fenroza.app.features.posts.create;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.MonitoringEditText;
import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.events.create.AddressService;
import com.fenroza.app.features.mcp.SelectedSearchResultView;
import com.google.android.gms.maps.model.LatLng;

import app.base.HomeActivity;
import app.mention.text.MentionSpanInfo;
import app.mcp.AutoSuggestAdapter;
import app.mcp.BingImageAdapter;
import app.mcp.ContentCategory;
import app.mcp.MCPResultAdapter;
import app.mcp.SearchProvider;
import app.createpost.ActivityTabClickListener;
import app.createpost.CameraPermissionClickListener;
import app.createpost.CharCounterWatcher;
import app.createpost.CheckboxClickListener;
import app.createpost.CityClickListener;
import app.createpost.ClipboardPasteListener;
import app.createpost.PostLinkPasteListener;
import app.createpost.CreatePostPermissions;
import app.createpost.CreatePostRecoBackHandler;
import app.createpost.DescriptionFocusListener;
import app.createpost.EnterKeyListener;
import app.createpost.HidePanelClickListener;
import app.createpost.ImageSearchResultListener;
import app.createpost.ImageUploadCallback;
import app.createpost.LocationOptionView;
import app.createpost.LocationPickerClickListener;
import app.createpost.LocationTextWatcher;
import app.createpost.MediaPickerListener;
import app.createpost.McpResultItemClickListener;
import app.createpost.MentionTextListener;
import app.createpost.NoopToggleListener;
import app.createpost.PostCreateCallback;
import app.createpost.PostEditCallback;
import app.createpost.RecoRefreshRunnable;
import app.createpost.RecoScrollListener;
import app.createpost.RecoSearchCallback;
import app.createpost.RecoSuggestionCallback;
import app.createpost.RecoUpdateRunnable;
import app.createpost.RemoveResultClickListener;
import app.createpost.ScrapedLinkCallback;
import app.createpost.ScrollToEditorRunnable;
import app.createpost.SearchEditorActionListener;
import app.createpost.TitleTextWatcher;
import app.createpost.TopicPickListener;
import app.createpost.UserSearchCallback;
import app.api.ApiClient;
import app.api.SearchApi;
import app.popup.FbPermissionDialogFragment;
import app.session.UserPrefs;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Implements View.OnClickListener for the remove-location button registered in onCreate, and
 * OnSharedPreferenceChangeListener so that a post waiting on Facebook access can be sent once the
 * access preference changes.
 */
public class CreatePostRecoActivity extends HomeActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public LinearLayout visibleToContainer;

    public AutoSuggestAdapter searchAdapter;
    public ListView autoSuggestList;
    public ObservableRecyclerView resultsRecyclerView;
    /**
     * Text sent by fetchAutoSuggestions to the autocomplete service; the listener classes write it
     * through setSearchQuery.
     */
    public String searchQuery;
    public SearchProvider mediaSearcher;
    /**
     * Card chosen from a media search or a scraped preview. When non-null it alone makes a post
     * valid, and submitPost copies its url, thumbNail, source, id and title into the request.
     * searchByQuery clears it before each new preview fetch.
     */
    public MCPResultItemData selectedResult;
    public SelectedSearchResultView selectedResultView;
    public View autoSuggestContainer;
    public View searchProgress;
    public View resultsContainer;
    public View clearSearchButton;
    public MonitoringEditText searchEditText;
    public View searchContainer;
    public MentionEditText postEditText;
    public TextView characterLimitText, titleCharLimitText;
    public Uri imageUri;
    public ArrayList<String> selectedImageUrls = new ArrayList<>();
    /**
     * postImageUrl starts as an empty string, so the length and TextUtils.isEmpty checks need no
     * null test; a non-empty value alone makes the post valid and is sent as the post image. A
     * non-empty postId switches the screen to edit mode.
     */
    public String hashTag, sharedText, postImageUrl = "", pendingPlaceId, postId;
    /**
     * Sent with create requests only; stays empty unless the ARG_ENTRY_POINT extra is present.
     */
    public String entryPoint = "";
    /**
     * isImageShare is set when an image arrives through a share intent; it makes the first
     * selectTopic call only record the topic and return.
     */
    public boolean isImageShare, hasPendingFlag, isAnimating;
    public HeaderFragment headerFragment;
    public LatLng selectedLatLng;
    public TextView locationAddressText;
    public ImageView locationThumbnail;
    public View locationContainer;
    public float density;
    public Intent lastResultIntent;
    public Gson suggestionResponse;

    public TextView addLocationText;
    public ScrollView scrollView5;

    /**
     * Read from resources in onCreate before initViews runs. initViews uses titleCharLimit + 5 as
     * the maximum length of both the search field and the selected result title, so a limit of 60
     * allows 65 characters there.
     */
    public int titleCharLimit;
    public View imageUploadButton;
    /**
     * isUploading blocks submitPost and keeps the post button dimmed while an image upload is in
     * flight; postToFacebook mirrors the share checkbox.
     */
    public boolean isUploading, postToFacebook = false, isSending = false;

    public TopicSubSelectionLayout topicSelectionLayout;
    public PostVisibilityCardView cityVisibilityCard, everyoneVisibilityCard;
    /**
     * searchedTopic is the topic that was active when searchMedia last ran. selectTopic compares
     * it with the newly chosen topic to decide whether the current results still belong to it.
     */
    public Topic selectedTopic, searchedTopic;
    /**
     * Plain text received through a share intent. Each selectTopic call runs searchByQuery on it
     * while it is non-empty.
     */
    public String incomingText = "";
    public boolean shouldTrackSearch = true;
    public TextView tapToSelectCardText;

    /**
     * While true, onBackPressed first tries to close or prepare the topic picker instead of
     * leaving the screen.
     */
    public boolean isOnTopicSelection = true;
    /**
     * Sent as is with every post. The default "-1" is logged as "Everywhere" in the creation
     * event, and any other value is logged as "City".
     */
    public String visibility = "-1";
    /**
     * Fallback coordinates, read as floats from preferences with 0.0 when the keys are absent.
     * submitPost sends them when the user has picked no location.
     */
    public Double storedLatitude = Double.valueOf(Double.valueOf(UserPrefs.prefs.getFloat("latitude", 0.0f)));
    public Double storedLongitude = Double.valueOf(Double.valueOf(UserPrefs.prefs.getFloat("longitude", 0.0f)));
    /**
     * Set from the argPeopleToMeetId extra and passed to selectItemById in onCreate; 0 means no
     * preselected item.
     */
    public int peopleToMeetId = 0;

    /**
     * Static accessors for the listener and callback classes in app.createpost. Each setter returns
     * the value it stored.
     */
    public static View getAutoSuggestContainer(CreatePostRecoActivity activity) {
        return activity.autoSuggestContainer;
    }

    public static ListView getAutoSuggestList(CreatePostRecoActivity activity) {
        return activity.autoSuggestList;
    }

    public static AutoSuggestAdapter getSearchAdapter(CreatePostRecoActivity activity) {
        return activity.searchAdapter;
    }

    public static AutoSuggestAdapter setSearchAdapter(CreatePostRecoActivity activity, AutoSuggestAdapter searchAdapter) {
        activity.searchAdapter = searchAdapter;
        return searchAdapter;
    }

    public static PostVisibilityCardView getCityVisibilityCard(CreatePostRecoActivity activity) {
        return activity.cityVisibilityCard;
    }

    public static PostVisibilityCardView getEveryoneVisibilityCard(CreatePostRecoActivity activity) {
        return activity.everyoneVisibilityCard;
    }

    public static String setPostVisibility(CreatePostRecoActivity activity, String visibility) {
        activity.visibility = visibility;
        return visibility;
    }

    public static View getImageUploadButton(CreatePostRecoActivity activity) {
        return activity.imageUploadButton;
    }

    public static Gson getPendingRequest(CreatePostRecoActivity activity) {
        return activity.suggestionResponse;
    }

    public static Gson setPendingRequest(CreatePostRecoActivity activity, Gson gson) {
        activity.suggestionResponse = gson;
        return gson;
    }

    public static CharSequence getPendingText(CreatePostRecoActivity activity) {
        return activity.pendingText;
    }

    public static CharSequence setPendingText(CreatePostRecoActivity activity, CharSequence pendingText) {
        activity.pendingText = pendingText;
        return pendingText;
    }

    public static boolean setShouldTrackSearch(CreatePostRecoActivity activity, boolean shouldTrackSearch) {
        activity.shouldTrackSearch = shouldTrackSearch;
        return shouldTrackSearch;
    }

    /**
     * Forwards the page and query to searchMentions, so no request is sent while
     * shouldShowSuggestions is false.
     */
    public static void trackSearchEvent(CreatePostRecoActivity activity, int page, CharSequence query) {
        activity.searchMentions(page, query);
    }

    public static View getResultsContainer(CreatePostRecoActivity activity) {
        return activity.resultsContainer;
    }

    public static ObservableRecyclerView getResultsRecyclerView(CreatePostRecoActivity activity) {
        return activity.resultsRecyclerView;
    }

    public static ScrollView getScrollView(CreatePostRecoActivity activity) {
        return activity.scrollView5;
    }

    public static View getSearchContainer(CreatePostRecoActivity activity) {
        return activity.searchContainer;
    }

    public static MonitoringEditText getSearchEditText(CreatePostRecoActivity activity) {
        return activity.searchEditText;
    }

    public static String getSearchQuery(CreatePostRecoActivity activity) {
        return activity.searchQuery;
    }

    public static String setSearchQuery(CreatePostRecoActivity activity, String searchQuery) {
        activity.searchQuery = searchQuery;
        return searchQuery;
    }

    public static ArrayList<String> getSelectedImageUrls(CreatePostRecoActivity activity) {
        return activity.selectedImageUrls;
    }

    public static MCPResultItemData getSelectedResult(CreatePostRecoActivity activity) {
        return activity.selectedResult;
    }

    public static MCPResultItemData setSelectedResult(CreatePostRecoActivity activity, MCPResultItemData selectedResult) {
        activity.selectedResult = selectedResult;
        return selectedResult;
    }

    public static SelectedSearchResultView getSelectedResultView(CreatePostRecoActivity activity) {
        return activity.selectedResultView;
    }

    public static int getTitleCharLimit(CreatePostRecoActivity activity) {
        return activity.titleCharLimit;
    }

    public static boolean isPostToFacebook(CreatePostRecoActivity activity) {
        return activity.postToFacebook;
    }

    public static boolean setPostToFacebook(CreatePostRecoActivity activity, boolean postToFacebook) {
        activity.postToFacebook = postToFacebook;
        return postToFacebook;
    }

    /**
     * The topic list stays open while the user is on topic selection, which onBackPressed reads.
     */
    public static boolean setTopicListExpanded(CreatePostRecoActivity activity, boolean expanded) {
        activity.isOnTopicSelection = expanded;
        return expanded;
    }

    public static void onTopicListExpanded(CreatePostRecoActivity activity) {
        activity.hideKeyboard();
    }

    public static void applySelectedTopic(CreatePostRecoActivity activity, Topic topic) {
        activity.selectTopic(topic);
    }

    public static void resetTopicSelection(CreatePostRecoActivity activity) {
        activity.expandTopicSelection();
    }

    public static void forwardShowSearchResults(CreatePostRecoActivity activity, boolean smoothScroll) {
        activity.showSearchResults(smoothScroll);
    }

    public static void refreshPostButtons(CreatePostRecoActivity activity) {
        activity.updatePostButtonState();
    }

    public static void reloadSearchResults(CreatePostRecoActivity activity) {
        activity.fetchAutoSuggestions();
    }

    public static void searchByQueryFor(CreatePostRecoActivity activity, String query) {
        activity.searchByQuery(query);
    }

    public static void searchWithinTopicFor(CreatePostRecoActivity activity, String query) {
        activity.searchMedia(query);
    }

    public static void setSearchProgressVisible(CreatePostRecoActivity activity, boolean visible) {
        activity.showSearchProgress(visible);
    }

    public static void setSelectedLocationFor(CreatePostRecoActivity activity, double lat, double lng) {
        activity.setSelectedLocation(lat, lng);
    }

    public static void showBingImageResultsFor(CreatePostRecoActivity activity, List<BingImageData> list) {
        activity.showBingImageResults(list);
    }

    public static void showMcpResultsFor(CreatePostRecoActivity activity, List<MCPResultItemData> list) {
        activity.showMcpResults(list);
    }

    public void openImagePicker() {
        AppUtils.pickImage(this);
    }

    /**
     * Held for the listener classes, which read and write it through getPendingText and
     * setPendingText.
     */
    public CharSequence pendingText;
    /**
     * Gates searchMentions; while false, typing a mention fetches no user list.
     */
    public boolean shouldShowSuggestions = true;


    /**
     * Merges launch extras into a new post. The hashtag goes before the current text and the
     * shared text after it, so "#tips", empty text and "great spot" end as "#tipsgreat spot" with
     * no separator added.
     */
    public void prefillSharedContent() {
        if (hashTag != null && hashTag.length() > 0 && postEditText != null) {
            String currentText = postEditText.getText().toString();
            String newText = hashTag + currentText;
            postEditText.setText(newText);
        }

        if (sharedText != null && sharedText.length() > 0 && postEditText != null) {
            String currentText = postEditText.getText().toString();
            String newText = currentText + sharedText;
            postEditText.setText(newText);
        }

        // A preset image URL becomes the image URI, and the upload button is hidden because an
        // image is already attached.
        if (postImageUrl != null && postImageUrl.length() > 0) {
            if (postImageUrl != null && postImageUrl.length() > 0) {
                imageUri = Uri.parse(postImageUrl);
                imageUploadButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Set from the ARG_BUSINESS_PLACE_OBJ extra; when present, initViews pre-fills the post text
     * and a location option from it and may take its image as postImageUrl.
     */
    public Place businessPlace = null;

    public boolean isDirty = false;
    /**
     * Sent as is with both create and edit requests.
     */
    public List<String> selectedTopicIds = new ArrayList<>();
    /**
     * Evaluated when the activity object is constructed, before onCreate. The cast unboxes the
     * stored value, so the user data must hold an Integer under character_limit_post or
     * construction fails.
     */
    public int characterLimit = (int) UserPrefs.getUserData().get("character_limit_post");

    /**
     * Shows imageUri in the selected result view and uploads it. On Android M and above the upload
     * is skipped when a storage permission request had to be issued; the answer arrives in
     * onRequestPermissionsResult and is handled by CreatePostPermissions.
     */
    public final void uploadSelectedPhoto() {
        boolean needsPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(android.Manifest.permission.
                    READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The permission is requested only when AppUtils reports this URI needs storage
                // access, so a missing permission alone does not block every upload.
                if (AppUtils.needsStoragePermission(this, imageUri)) {
                    needsPermission = true;
                    String permissions[] = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(permissions, 0);
                }
            }
        }

        // Reached below Android M, when the permission is held, or when this URI does not need it.
        if (!needsPermission) {
            imageUploadButton.setVisibility(View.GONE);
            selectedResultView.bindLargeImage(imageUri, searchEditText.getText().toString());

            // Opens the selected result panel without the delayed scroll, so the image preview
            // shows at once.
            showSearchResults(false);

            // A URI that cannot be resolved to a file path ends with a toast; the preview stays
            // bound but nothing is uploaded and isUploading is not set.
            String imagePath = AppUtils.getImagePath(this, imageUri);
            if (imagePath == null) {
                Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            } else {
                // isUploading is set before the button refresh so the button dims, and submitPost
                // returns early until the flag changes.
                isUploading = true;
                updatePostButtonState();
                ApiClient.apiService.uploadImage("POST", imagePath, new ImageUploadCallback(this));
            }
        }
    }



    public void setRecommendHint() {
        postEditText.setHint(R.string.recommend_something_hint);
    }

    /**
     * Must run after onCreate binds tapToSelectCardText and before initViews, which may hide
     * imageUploadButton again for a preset or business image. One listener instance serves both
     * the upload button and the card hint text.
     */
    public void setupClickListeners() {
        imageUploadButton = findViewById(R.id.image_upload_button);
        imageUploadButton.setVisibility(View.VISIBLE);
        CameraPermissionClickListener tapListener = new CameraPermissionClickListener(this);
        imageUploadButton.setOnClickListener(tapListener);
        tapToSelectCardText.setOnClickListener(tapListener);
        findViewById(R.id.location_layout).setOnClickListener(new LocationPickerClickListener(this));
    }

    /**
     * Anchors the mention popup list to the popup anchor view.
     */
    public final void configureMentionPopup() {

        final ListPopupWindow listPopupWindow = postEditText.getPopupWindow();
        postEditText.setMaxMentionsDisplayInList(3);
        listPopupWindow.setAnchorView(findViewById(R.id.popup_anchor));
    }

    /**
     * Binds the editor, search and result views, reads the launch extras and any share intent, and
     * pre-fills the post for edit, business-place and hashtag launches. onCreate calls it once and
     * onNewIntent calls it again after replacing the intent.
     */
    public void initViews() {
        ((TextView) findViewById(R.id.header_details)).setTypeface(((TextView) findViewById(R.id.header_details)).getTypeface(), Typeface.BOLD);

        ((TextView) findViewById(R.id.topic_selection_header)).setTypeface(((TextView) findViewById(R.id.topic_selection_header)).getTypeface(), Typeface.BOLD);

        density = getResources().getDisplayMetrics().density;

        String userId = UserPrefs.getUserData().get("id").toString();

        // Each string extra overrides its field only when present, so missing extras keep the
        // defaults, such as the empty postImageUrl.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.getString("ARG_ENTRY_POINT") != null) {
                entryPoint = extras.getString("ARG_ENTRY_POINT");

            }

            if (extras.getString("argPostId") != null) {
                postId = extras.getString("argPostId");
            }

            if (extras.getString("argHashTag") != null) {
                hashTag = extras.getString("argHashTag");

            }

            if (extras.getString("argPostText") != null) {
                sharedText = extras.getString("argPostText");
            }

            if (extras.getString("argPostImage") != null) {
                postImageUrl = extras.getString("argPostImage");

            }


            if (extras.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null) {
                businessPlace = extras.getParcelable("ARG_BUSINESS_PLACE_OBJ");
            }


            // getInt returns 0 for a missing key, so an absent extra and an explicit 0 both leave
            // peopleToMeetId at 0.
            if (extras.getInt("argPeopleToMeetId") != 0) {
                peopleToMeetId = extras.getInt("argPeopleToMeetId");
            }
        }


        findViewById(R.id.status_bar_header).setVisibility(View.GONE);

        searchContainer = findViewById(R.id.search_container);

        selectedResultView = (SelectedSearchResultView) findViewById(R.id.selected_result);
        // Uses the titleCharLimit read in onCreate, which is why onCreate must set it before
        // calling initViews.
        selectedResultView.setTitlemaxLength(titleCharLimit + 5);

        autoSuggestContainer = findViewById(R.id.linearlayout_autosuggest);
        searchProgress = findViewById(R.id.search_progress);
        autoSuggestList = (ListView) findViewById(R.id.listview_auto_suggest);
        resultsContainer = findViewById(R.id.linearlayout_results);

        resultsRecyclerView = (ObservableRecyclerView) findViewById(R.id.listview_search_results);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultsRecyclerView.setLayoutManager(manager);
        resultsRecyclerView.setNestedScrollingEnabled(false);


        searchEditText = (MonitoringEditText) findViewById(R.id.edittext_search);

        // The same titleCharLimit + 5 cap as the selected result title, so a title typed into the
        // search box is not cut shorter there.
        InputFilter[] filtersArray = new InputFilter[1];
        filtersArray[0] = new InputFilter.LengthFilter(titleCharLimit + 5);
        searchEditText.setFilters(filtersArray);
        // Paste actions in the search box go to ClipboardPasteListener.
        searchEditText.setTextContextMenuItemListener(new ClipboardPasteListener(this));

        postEditText = (MentionEditText) findViewById(R.id.activity_create_post_edit_text);
        postEditText.setMentionDetectCallback(new MentionTextListener(this));
        postEditText.setOnListScrollListener(new RecoScrollListener(this));

        postEditText.setOnFocusChangeListener((v, hasFocus) -> {

            ImageView img_highlight = (ImageView) findViewById(R.id.imageview_title_highlight);
            if (hasFocus) {
                img_highlight.setVisibility(View.VISIBLE);
            } else {
                img_highlight.setVisibility(View.GONE);
            }
        });
        postEditText.setOnFocusChangeListener(new DescriptionFocusListener(this));
        postEditText.setTextContextMenuItemListener(new PostLinkPasteListener(this));

        characterLimitText = (TextView) findViewById(R.id.activity_create_post_character_limit);

        titleCharLimitText = (TextView) findViewById(R.id.create_post_title_character_limit);
        // Starts the counter at the full limit; updatePostButtonState and isPostValid later
        // rewrite it as characterLimit minus the current length.
        characterLimitText.setText(Integer.toString(characterLimit));

        // The header's post controls start dimmed until updatePostButtonState finds the post
        // ready.
        headerFragment.createPostText.setAlpha(0.5f);
        headerFragment.createPostImage.setAlpha(0.5f);

        selectedResultView.addTextWatcher(new CharCounterWatcher(this));


        titleCharLimitText.setText(String.valueOf(titleCharLimit));
        // Caps the body at characterLimit characters, which is the value the counter subtracts
        // from.
        postEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLimit)});
        postEditText.addTextChangedListener(new LocationTextWatcher(this));


        ((TextView) findViewById(R.id.headerTextView)).setText(R.string.title_post_recommendation);
        // A non-empty postId means editing: the stored post is fetched through RecoSearchCallback
        // and the header reads "Edit Post" and "Save".
        if (postId != null && postId.length() > 0) {
            loadExistingPost();
            ((TextView) findViewById(R.id.headerTextView)).setText("Edit Post");
            headerFragment.createPostText.setText("Save");
        } else {
            // A new post is pre-filled from the extras only when a topic with a non-empty id is
            // already selected.
            if (selectedTopic != null && selectedTopic.id.length() > 0) {
                setRecommendHint();
                prefillSharedContent();
            }
        }

        // Pre-fills the text as the default place phrase, a space and the place name, with the
        // cursor at the end, and builds a location option that is marked selected and not
        // editable.
        if (businessPlace != null) {
            String postCategoryDefaultPlaceText = getString(R.string.create_post_recommend_place_default);
            String selectedPlaceText = postCategoryDefaultPlaceText + " " + businessPlace.getName();

            postEditText.setText(selectedPlaceText);
            postEditText.setSelection(postEditText.getText().length());

            LocationOptionView localLocationOptionView = new LocationOptionView(this);
            String selectedLocationPlaceId = businessPlace.getGoogle_id();
            String shortAddress = businessPlace.getName();
            String placeType = businessPlace.getType();
            localLocationOptionView.setLocation(shortAddress);
            localLocationOptionView.setPlaceId(selectedLocationPlaceId);

            localLocationOptionView.setPlaceType(placeType);
            localLocationOptionView.setSelected(true);
            localLocationOptionView.setEditable(false);


            // getImage must be non-null here; a non-empty image becomes the post image and hides
            // the upload button.
            if (businessPlace.getImage().length() > 0) {
                postImageUrl = businessPlace.getImage();
                imageUploadButton.setVisibility(View.GONE);
            }

        }
        selectedResultView.setOnRemoveClickListener(new RemoveResultClickListener(this));

        // Media search results are delivered to MediaPickerListener, which feeds them back into
        // the activity.
        mediaSearcher = new SearchProvider(new MediaPickerListener(this));

        clearSearchButton = findViewById(R.id.clear_search_result_action);

        // Clears the search box before its text watcher is added below, so the reset does not
        // reach TitleTextWatcher.
        searchEditText.setText("");

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnKeyListener(new EnterKeyListener(this));

        searchEditText.addTextChangedListener(new TitleTextWatcher(this));

        clearSearchButton.setOnClickListener(new HidePanelClickListener(this));

        // Handles a share from another app: plain text waits for a topic before it is searched,
        // and an image is uploaded at once.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {


                // Only stored here; the preview fetch happens in selectTopic once the user chooses
                // a topic.
                incomingText = intent.getStringExtra(Intent.EXTRA_TEXT);

                updatePostButtonState();


                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // Posting to the root view defers RecoRefreshRunnable until the view has been laid
                // out.
                findViewById(R.id.activity_create_post).post(new RecoRefreshRunnable(this));


            } else if (type.startsWith("image/")) {

                isImageShare = true;

                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // Uploads the shared image right away and then posts RecoUpdateRunnable to run
                    // after layout.
                    uploadSelectedPhoto();

                    findViewById(R.id.activity_create_post).post(new RecoUpdateRunnable(this));
                }


            }
        }

        // The tag is prefixed with two spaces and the cursor is placed at 0, so the user types
        // before the tag.
        String includeHashTag = intent.getStringExtra("includeHashTag");
        if (includeHashTag != null && includeHashTag.length() > 0) {
            postEditText.setText("  " + includeHashTag);
            postEditText.setSelection(0);
            postEditText.setCursorVisible(true);
        }

        // The header's post button routes every tap through submitPost and its guards.
        headerFragment.showPostButton(v -> {
            submitPost();
        });

    }

    /**
     * Sends the post. It returns early while a send or an upload is in flight or when isPostValid
     * fails, and defers the send when Facebook posting is chosen without granted access.
     */
    public final void submitPost() {
        if (isSending || isUploading) {
            return;
        }

        // isPostValid rejects a null selectedTopic, which both API calls below dereference for its
        // id.
        boolean isPostValid = isPostValid();
        if (!isPostValid) {
            return;
        }

        // Swaps the header's post controls for a progress indicator while the request runs.
        headerFragment.createPostText.setVisibility(View.GONE);
        headerFragment.createPostImage.setVisibility(View.GONE);
        headerFragment.createPostProgress.setVisibility(View.VISIBLE);


        // When the user chose to post to Facebook without granted access, the permission dialog is
        // shown and the send is deferred. The header leaves its progress state so the post can be retried.
        // onSharedPreferenceChanged calls submitPost again once the access key changes to granted.
        if (postToFacebook && !UserPrefs.hasFbPostAccess()) {
            FragmentManager fm = getSupportFragmentManager();
            FbPermissionDialogFragment dialog = new FbPermissionDialogFragment();
            dialog.show(fm, null);
            headerFragment.createPostText.setVisibility(View.VISIBLE);
            headerFragment.createPostImage.setVisibility(View.VISIBLE);
            headerFragment.createPostProgress.setVisibility(View.GONE);
            return;
        }

        // The body text is sent whole; mentions travel separately as JSON.
        String description = postEditText.getText().toString();

        String communityName = UserPrefs.getCommunityName();

        HashMap<String, String> keyValueMap = new HashMap<>();
        String url = "";
        String thumbnail = "";
        String uniqueId = "";
        String interest = "";
        String title = "";

        // With no selected card, url, thumbnail, source, id and title all go out as empty strings.
        // For a Books card the description is also sent as book_author.
        if (selectedResult != null) {
            if (selectedResult.interest.equals("Books")) {
                keyValueMap.put("book_author", selectedResult.description.toString());
            }
            url = selectedResult.url;
            thumbnail = selectedResult.thumbNail;
            uniqueId = selectedResult.source;
            interest = selectedResult.id;
            title = selectedResult.title;

        }

        // A location picked on this screen wins; otherwise the stored preference coordinates are
        // sent, which become "0.0" when none are stored.
        String selectedLatitude = selectedLatLng != null ? String.valueOf(selectedLatLng.latitude) : String.valueOf(storedLatitude);
        String selectedLongitude = selectedLatLng != null ? String.valueOf(selectedLatLng.longitude) : String.valueOf(storedLongitude);

        // Gson serializes the mention span list into the JSON string sent with the post.
        List<MentionSpanInfo> mentionSpanInfoList = postEditText.getMentions();
        String mentionsJson = new GsonBuilder().create().toJson(mentionSpanInfoList);


        // Edits go to editPostRecommendation without community name, Facebook flag or entry point,
        // and log no creation event.
        if (postId != null && postId.length() > 0) {


            ApiClient.apiService.editPostRecommendation(postId, "", description, mentionsJson, selectedTopic.id, url, thumbnail, title, uniqueId, interest, postImageUrl, selectedLatitude, selectedLongitude, visibility, keyValueMap, selectedTopicIds, new PostEditCallback(this));
        } else {
            // Logs the creation event with the visibility bucket before the create request is
            // sent.
            HashMap<String, String> params = new HashMap<>();
            params.put("Visibility", visibility.equals("-1") ? "Everywhere" : "City");
            AppUtils.logEvent("CREATED POST", params);

            ApiClient.apiService.createPostRecommendation("", description, mentionsJson, selectedTopic.id, url, thumbnail, title, uniqueId, interest, postImageUrl, selectedLatitude, selectedLongitude, visibility, keyValueMap, selectedTopicIds, communityName, postToFacebook, entryPoint, new PostCreateCallback(this));
        }

    }

    /**
     * Refreshes the character counter and dims or lights the post button. For example, a limit of
     * 500 with 20 typed characters shows 480 and counts as content; empty text with no card and no
     * image stays dimmed at 0.5 alpha.
     */
    public final void updatePostButtonState() {
        int charLength = postEditText.getText().length();
        int charsLeft = (characterLimit - charLength);
        characterLimitText.setText(Integer.toString(charsLeft));

        // Any one of these is enough: text within the limit, a selected card, or a post image URL.
        boolean isValid = (charLength > 0 && charsLeft >= 0) || selectedResult != null || !TextUtils.isEmpty(postImageUrl);
        if (isUploading) {
            isValid = false;
        }

        // topicSelectionLayout is null until onCreate binds it after initViews, and initViews
        // paths such as a shared text or image reach this method earlier, so the null test lets
        // them run. Unlike isPostValid, this does not require selectedTopic and shows no toast.
        if (topicSelectionLayout != null && !topicSelectionLayout.itemSelected)
            isValid = false;

        // Animates the alpha rather than disabling the views, so taps still reach submitPost,
        // which runs its own checks.
        headerFragment.createPostText.animate().alpha(isValid ? 1.0f : 0.5f);
        headerFragment.createPostImage.animate().alpha(isValid ? 1.0f : 0.5f);
    }

    /**
     * Records the chosen topic and reconciles the search panel with it: results from another topic
     * are hidden, and a card that belongs to this topic is shown again.
     */
    public final void selectTopic(Topic topic) {
        if (topic == null) {
            return;
        }

        // During an image share the first topic is only stored, leaving the uploaded image preview
        // in place.
        if (selectedTopic == null && isImageShare) {
            selectedTopic = topic;
            return;
        }

        selectedTopic = topic;

        // A topic other than the last searched one hides the results; the search text is cleared
        // only for new posts, so an edited post keeps its title.
        if (!selectedTopic.equals(searchedTopic)) {
            resultsContainer.setVisibility(View.GONE);
            if (postId == null || postId.length() <= 0) {
                searchEditText.setText("");
            }

        } else if (selectedResult != null && selectedResult.interest.equals(selectedTopic.uniqueId)) {
            // Same topic as the last search and the chosen card's interest matches the topic's
            // uniqueId: the panel reopens with a delayed scroll and the card is bound again.
            showSearchResults(true);
            selectedResultView.bindResultItem(selectedResult);
        } else {
            // Same topic as the last search but no matching card: the earlier result list is shown
            // again.
            resultsContainer.setVisibility(View.VISIBLE);
        }

        // Any shared text is fetched as a link preview under the new topic on every topic change.
        if (incomingText.length() > 0) {
            searchByQuery(incomingText);
        }
    }

    /**
     * Shows image search results in a three-column grid. An empty list hides the results container
     * and changes the hint text to the no-results message.
     */
    public final void showBingImageResults(List<BingImageData> images) {

        if (images.size() > 0) {
            tapToSelectCardText.setText(R.string.upload_or_select_card);
            resultsContainer.setVisibility(View.VISIBLE);
        } else {
            tapToSelectCardText.setText(R.string.list_header_no_results);
            resultsContainer.setVisibility(View.GONE);
        }


        // An existing image adapter is reused and only its list replaced; any other adapter,
        // including none, is swapped for a new grid adapter with a fresh layout manager.
        RecyclerView.Adapter adapter = resultsRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof BingImageAdapter) {
            BingImageAdapter bingImageAdapter = ((BingImageAdapter) adapter);
            bingImageAdapter.images = images;
            bingImageAdapter.notifyDataSetChanged();
        } else {
            BingImageAdapter bingImageAdapter = new BingImageAdapter(this, images);
            bingImageAdapter.listener = new ImageSearchResultListener(this);
            findViewById(R.id.search_result_gradient).setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            resultsRecyclerView.setLayoutManager(manager);
            resultsRecyclerView.setHasFixedSize(true);
            resultsRecyclerView.setAdapter(bingImageAdapter);
        }

        // Returns to the top so a new result set is not shown scrolled.
        resultsRecyclerView.smoothScrollToPosition(0);

        // Results replace the suggestion list, so it is hidden.
        autoSuggestContainer.setVisibility(View.GONE);
    }

    /**
     * Shows media card results in a vertical list, reusing an existing card adapter or replacing
     * any other adapter. An empty list hides the container and shows the no-results hint.
     */
    public final void showMcpResults(List<MCPResultItemData> mcpDataList) {

        if (mcpDataList.size() > 0) {
            tapToSelectCardText.setText(R.string.upload_or_select_card);
            resultsContainer.setVisibility(View.VISIBLE);
        } else {
            tapToSelectCardText.setText(R.string.list_header_no_results);
            resultsContainer.setVisibility(View.GONE);
        }

        RecyclerView.Adapter adapter = resultsRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof MCPResultAdapter) {
            MCPResultAdapter mcpAdapter = ((MCPResultAdapter) adapter);
            mcpAdapter.items = mcpDataList;
            mcpAdapter.notifyDataSetChanged();

        } else {
            MCPResultAdapter mcpAdapter = new MCPResultAdapter(this, mcpDataList);
            mcpAdapter.itemClickListener = new McpResultItemClickListener(this);

            // The gradient shown for the image grid is hidden for the card list.
            findViewById(R.id.search_result_gradient).setVisibility(View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            resultsRecyclerView.setLayoutManager(manager);

            resultsRecyclerView.setAdapter(mcpAdapter);

        }

        resultsRecyclerView.smoothScrollToPosition(0);

        autoSuggestContainer.setVisibility(View.GONE);

        // Refreshes the counter and button state after the list changes.
        updatePostButtonState();

    }


    /**
     * Applies a location from coordinates: stores it, shows the map thumbnail and starts a reverse
     * geocode whose address AddressReceiver writes into the address text. Coordinates where either
     * value is 0 are ignored and leave the current location unchanged.
     */
    public final void setSelectedLocation(double lat, double lng) {
        if (lat != 0 && lng != 0) {
            selectedLatLng = new LatLng(lat, lng);

            AppUtils.loadMapThumbnail(lat, lng, locationThumbnail);
            locationContainer.setVisibility(View.VISIBLE);
            addLocationText.setText(R.string.location);
            addLocationText.setTextColor(Color.parseColor("#888888"));

            Location location = new Location("gps");
            location.setLatitude(lat);
            location.setLongitude(lng);

            // The receiver is built with a Handler created on the calling thread, so the address
            // callback runs on that thread's looper.
            Intent intent = new Intent(this, AddressService.class);
            intent.putExtra("com.fenroza.app.RECEIVER", new AddressReceiver(new Handler()));
            intent.putExtra("com.fenroza.app.LOCATION_DATA_EXTRA", location);
            AddressService.enqueueGeocode(this, intent);
        }
    }

    /**
     * Fetches a link preview for the query. The previous card is dropped first and the panel shows
     * a loading state with the query until ScrapedLinkCallback delivers the result; an empty or
     * null query does nothing.
     */
    public final void searchByQuery(String query) {

        if (TextUtils.isEmpty(query)) {
            return;
        }

        selectedResult = null;
        showSearchResults(false);
        selectedResultView.showLoading(query);
        ApiClient.apiService.fetchPreview(query, new ScrapedLinkCallback(this));
    }

    // Searches media cards for the selected topic; queries shorter than 3 characters are ignored.
    public final void searchMedia(String query) {
        // The query is trimmed first, so " ab " counts as 2 characters and is ignored, while "abc"
        // proceeds. A null query would fail here.
        if (query.trim().length() < 3) {
            return;
        }
        if (selectedTopic == null) {
            return;
        }
        // Recorded so a later selectTopic can tell whether the results belong to the newly chosen
        // topic.
        searchedTopic = selectedTopic;

        // Sends an analytics event with category MCP and action MCP_SEARCH before searching.
        Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
        HitBuilder<EventBuilder> event = new EventBuilder();
        event.set("&ec", "MCP");
        event.set("&ea", "MCP_SEARCH");
        tracker.send(event.build());

        // Empties the suggestion adapter so stale suggestions do not reappear when its list is
        // shown again.
        if (searchAdapter != null) {
            JsonArray emptySuggestions = new JsonArray();
            searchAdapter.query = "";
            searchAdapter.results = emptySuggestions;
            searchAdapter.notifyDataSetChanged();
        }

        autoSuggestContainer.setVisibility(View.GONE);
        resultsContainer.setVisibility(View.GONE);
        // Writes the query into the search box and then turns off search tracking.
        searchEditText.setText(query);
        shouldTrackSearch = false;
        hideKeyboard();

        // Topics whose uniqueId is Music, Movies or Books get their matching category; every other
        // topic falls back to the BING image search.
        switch (selectedTopic.uniqueId) {
            case "Music":
                mediaSearcher.search(query, ContentCategory.MUSIC);
                break;
            case "Movies":
                mediaSearcher.search(query, ContentCategory.MOVIE);
                break;
            case "Books":
                mediaSearcher.search(query, ContentCategory.BOOKS);
                break;
            default:
                mediaSearcher.search(query, ContentCategory.BING);
                break;
        }

        // The progress view stays visible until showSearchProgress(false) is called.
        searchProgress.setVisibility(View.VISIBLE);
        updatePostButtonState();
    }

    /**
     * Updates the adapter's query before the request, then asks the autocomplete service for
     * suggestions on searchQuery; RecoSuggestionCallback handles the reply.
     */
    public void fetchAutoSuggestions() {
        if (searchAdapter != null) {
            searchAdapter.setQuery(searchQuery);
            searchAdapter.notifyDataSetChanged();
        }
        SearchApi.getAutocompleteService().searchFirefox(searchQuery, new RecoSuggestionCallback(this));
    }

    /**
     * Hides the keyboard before opening the topic list.
     */
    public void expandTopicSelection() {
        hideKeyboard();
        topicSelectionLayout.setExpanded(true);
    }

    /**
     * Toggles the search spinner and refreshes the post button state in the same step.
     */
    public void showSearchProgress(boolean show) {
        searchProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        updatePostButtonState();
    }

    /**
     * Requests users matching the typed mention for the given page; UserSearchCallback receives
     * the list.
     */
    public void searchMentions(int page, CharSequence query) {
        if (shouldShowSuggestions) {
            ApiClient.apiService.getUsersForMentions(null, page, "ON_CREATE_POST", query, new UserSearchCallback(this));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initViews();
        configureMentionPopup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        this.lastResultIntent = data;
        switch (requestCode) {
            // Request codes 42 and 71 both resolve an image URI from the result and upload it.
            case 42:
            case 71:
                imageUri = AppUtils.getImageUri(this, lastResultIntent);
                uploadSelectedPhoto();

                break;

            // Request code 80 carries a picked location, whose pickType selects how the extras are
            // read.
            case 80: {
                if (data != null) {

                    Bundle bundle = data.getExtras();
                    double lat = 0, lng = 0;
                    // pickType 0 reads a parcelable place_data and shows its name and vicinity;
                    // pickType 1 reads raw lat, lng and address extras. Any other value leaves
                    // both coordinates at 0.
                    int pickType = bundle.getInt("pickType");
                    switch (pickType) {

                        case 0:
                            GooglePlaceData placeData = bundle.getParcelable("place_data");
                            lat = placeData.latitude;
                            lng = placeData.longitude;

                            locationAddressText.setText(placeData.name + ", " + placeData.vicinity);
                            break;
                        case 1:
                            lat = bundle.getDouble("lat", 0);
                            lng = bundle.getDouble("lng", 0);
                            String address = bundle.getString("address");
                            locationAddressText.setText(address);
                            break;
                    }

                    // As in setSelectedLocation, coordinates with either value 0 change nothing,
                    // though the address text may already have been updated above.
                    if (lat != 0 && lng != 0) {
                        AppUtils.loadMapThumbnail(lat, lng, locationThumbnail);
                        locationContainer.setVisibility(View.VISIBLE);
                        addLocationText.setText(R.string.location);
                        addLocationText.setTextColor(Color.parseColor("#888888"));

                        selectedLatLng = new LatLng(lat, lng);
                    }
                }

                // The button state is refreshed even when data is null.
                updatePostButtonState();
            }
            break;
        }
    }

    /**
     * Receives the reverse geocode result from AddressService and shows the address in the
     * location row.
     */
    private class AddressReceiver extends ResultReceiver {

        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Only resultCode 0 is handled; any other code leaves the address text unchanged.
            if (resultCode == 0) {
                String addressOutput = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");

                resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");

                // Line breaks in the address become spaces so it stays on a single line of text.
                locationAddressText.setText(addressOutput.replace("\n", " ").replace("\r", " "));
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.remove_location:
                locationContainer.setVisibility(View.GONE);
                addLocationText.setText(R.string.tag_location);
                addLocationText.setTextColor(Color.parseColor("#00b7d8"));
                selectedLatLng = null;
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs a Facebook app event named Start Share each time the screen is created.
        FenrozaApp.logFacebookEvent(getApplicationContext(), "Start Share");
        setContentView(R.layout.activity_recommand_post);

        ButterKnife.bind(this);
        headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        headerFragment.showBackArrow();

        titleCharLimit = getResources().getInteger(R.integer.post_title_char_limit);


        locationThumbnail = (ImageView) findViewById(R.id.location_thumbnail);
        locationAddressText = (TextView) findViewById(R.id.location_address);

        locationContainer = findViewById(R.id.location_container);
        findViewById(R.id.remove_location).setOnClickListener(this);



        cityVisibilityCard = (PostVisibilityCardView) findViewById(R.id.post_visibility_city);
        everyoneVisibilityCard = (PostVisibilityCardView) findViewById(R.id.post_visibility_everyone);
        everyoneVisibilityCard.setText("Everywhere");


        // The city card shows the stored city name when a location is known, and "My city"
        // otherwise.
        if (UserPrefs.hasLocation()) {
            cityVisibilityCard.setText(UserPrefs.prefs.getString("KEY_CITY_NAME", "My city"));
        } else {
            cityVisibilityCard.setText("My city");
        }


        // Everywhere is chosen at start, matching the default visibility of "-1".
        everyoneVisibilityCard.setChosen(true);
        cityVisibilityCard.setChosen(false);

        everyoneVisibilityCard.setOnClickListener(new ActivityTabClickListener(this));
        cityVisibilityCard.setOnClickListener(new CityClickListener(this));


        ((TextView) findViewById(R.id.search_title)).setTypeface(((TextView) findViewById(R.id.search_title)).getTypeface(), Typeface.BOLD);

        addLocationText = (TextView) findViewById(R.id.textview_create_post_add_location);
        addLocationText.setTypeface(addLocationText.getTypeface(), Typeface.BOLD);

        scrollView5 = (ScrollView) findViewById(R.id.scroll_view);

        tapToSelectCardText = (TextView) findViewById(R.id.textview_tap_select_card);

        // The order matters: setupClickListeners binds imageUploadButton, which initViews may
        // hide, and configureMentionPopup needs postEditText bound by initViews.
        setupClickListeners();
        initViews();
        configureMentionPopup();
        showKeyboard(postEditText);

        // Bound only after initViews, which is why updatePostButtonState tests it for null.
        topicSelectionLayout = (TopicSubSelectionLayout) findViewById(R.id.topic_sub_selection_layout);

        topicSelectionLayout.setOnTopicSelectedListener(new TopicPickListener(this));
        // Preselects the item given by argPeopleToMeetId and starts with the topic list collapsed.
        topicSelectionLayout.selectItemById(peopleToMeetId);
        topicSelectionLayout.setExpanded(false);


        // NoopToggleListener is handed to waitForLayout for the root view.
        waitForLayout(findViewById(R.id.activity_create_post), new NoopToggleListener(this));

        // The Facebook share row appears only when the show_fb_post_option preference is true. The
        // checkbox starts ticked only when posting access is already granted; otherwise
        // postToFacebook starts false.
        if (UserPrefs.prefs.getBoolean("show_fb_post_option", false)) {
            LinearLayout layout = (LinearLayout) (findViewById(R.id.share_to_fb_layout));
            layout.setVisibility(View.VISIBLE);

            final ImageView checkbox = (ImageView) findViewById(R.id.checkbox_post_to_fb);
            layout.setOnClickListener(new CheckboxClickListener(this, checkbox));

            if (UserPrefs.hasFbPostAccess()) {
                this.postToFacebook = true;
                checkbox.setImageResource(R.drawable.checkbox_selected);
            } else {
                this.postToFacebook = false;
                checkbox.setImageResource(R.drawable.checkbox_unselected);
            }
        } else {
            findViewById(R.id.share_to_fb_layout).setVisibility(View.GONE);
            this.postToFacebook = false;
        }
    }

    /**
     * Fetches the post being edited; RecoSearchCallback handles the reply.
     */
    public void loadExistingPost() {

        ApiClient.apiService.getSinglePost(postId, new RecoSearchCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CreatePostPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Continues a permission flow that paused to explain itself to the user.
     */
    public void runAction(PermissionRequest token) {
        token.proceed();
    }

    /**
     * Denied image permissions only show a message; the photo is not uploaded.
     */
    public void handleImagePermissions(int requestCode, @NonNull List<String> deniedPermissions) {
        AppUtils.showPermissionDeniedMessage(this);
    }


    @Override
    public void onBackPressed() {


        if (isOnTopicSelection) {

            if (selectedTopic == null) {
                if (!topicSelectionLayout.isPreferenceViewVisible()) {
                    topicSelectionLayout.showPreferenceView();
                    return;
                }

            } else {
                // With a topic chosen, back only collapses the topic list.
                topicSelectionLayout.setExpanded(false);
                return;

            }

        }

        // isPostValid also updates the counter and may show the community toast as a side effect.
        boolean isTitleValid = isPostValid();
        if (isTitleValid) {
            final CreatePostRecoBackHandler customDialog = new CreatePostRecoBackHandler(this, this);

            customDialog.icon.setImageResource(R.drawable.dialog_delete_confirmation);
            customDialog.titleText.setText(R.string.c_event_unsaved_popup_title);
            customDialog.messageText.setText(R.string.c_post_recoo_unsaved_popup_message);
            customDialog.yesText.setText("Yes");
            customDialog.noText.setText("No");
            customDialog.show();
        } else {
            // A post with nothing to save closes without asking.
            super.onBackPressed();
        }
    }

    /**
     * Stricter than updatePostButtonState: it also requires a selected topic and a picked
     * community, and shows a toast when none is picked. It rewrites the character counter as a
     * side effect.
     */
    public final boolean isPostValid() {

        int charLength = postEditText.getText().length();
        int charsLeft = (characterLimit - charLength);
        characterLimitText.setText(Integer.toString(charsLeft));
        boolean isValidPost = (charLength > 0 && charsLeft >= 0) || selectedResult != null || !TextUtils.isEmpty(postImageUrl);
        if (isUploading) {
            isValidPost = false;
        }


        if (selectedTopic == null) {
            isValidPost = false;
        }

        // Unlike updatePostButtonState, this reads topicSelectionLayout without a null test, so it
        // must not run before onCreate binds the layout.
        if (!topicSelectionLayout.itemSelected) {
            FenrozaApp.showShortToast(this, "Pick a community to post");
            isValidPost = false;
        }
        return isValidPost;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals("KEY_GRANTED_FB_POST_ACCESS")) {

            if (UserPrefs.hasFbPostAccess()) {
                submitPost();

            } else {
                this.postToFacebook = false;
                ((ImageView) findViewById(R.id.checkbox_post_to_fb)).setImageResource(R.drawable.checkbox_unselected);
            }

        }

    }

    /**
     * The listener registered in onResume for one stored community name is removed here.
     * Removing a listener that is not registered has no effect.
     */
    @Override
    public void onPause() {
        if (UserPrefs.prefs.getString("KEY_COMMUNITY_NAME", "").equals("Nestaway")) {
            UserPrefs.prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onPause();
    }

    /**
     * Reveals the selected result view and focuses its editor, or the post editor when it takes no
     * focus. With smoothScroll, ScrollToEditorRunnable runs 500 ms later, once the view has had
     * time to lay out.
     */
    public final void showSearchResults(final boolean smoothScroll) {

        selectedResultView.setVisibility(View.VISIBLE);
        if (!selectedResultView.focusEditText()) {
            postEditText.requestFocus();
        }
        updatePostButtonState();


        if (smoothScroll) {
            new Handler().postDelayed(new ScrollToEditorRunnable(this), 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (UserPrefs.prefs.getString("KEY_COMMUNITY_NAME", "").equals("Nestaway")) {
            UserPrefs.prefs.registerOnSharedPreferenceChangeListener(this);
        }

    }

}
