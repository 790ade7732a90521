/*
 * Runs the screen where a user picks a topic, finds content for it, optionally adds text or a
 * photo, and submits a post through mandatoryCreatePost before the tab screen opens. onCreate
 * binds the views and listeners, fetches the topics and can play a chained welcome fade-in.
 * Choosing a topic (onTopicSelected) sets the search hint and either restores earlier results or
 * resets them. search() sends queries to a SearchProvider, and showSearchResults or
 * showMediaResults later fill the shared resultsList. Almost all state sits in public fields that
 * the static helpers also read and write, and the visibility of the results, suggestion and loader
 * views decides whether posting is enabled.
 */
package com.fenroza.app.features.mcp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.squareup.otto.Subscribe;

import com.fenroza.app.R;
import app.api.ApiClient;
import app.api.SearchApi;
import com.fenroza.app.application.FenrozaApp;
import app.base.HomeActivity;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.datamodel.Topic;
import app.api.model.InvalidSessionEvent;
import com.fenroza.app.features.posts.create.TopicSelectionLayout;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import app.image.ImageLoader;
import app.mcp.AutoSuggestAdapter;
import app.mcp.BingImageAdapter;
import app.mcp.ContentCategory;
import app.mcp.MCPAutoCompleteCallback;
import app.mcp.CloseClickListener;
import app.mcp.DismissClickListener;
import app.mcp.FadeInAnimatorListener;
import app.mcp.ImageFadeInCallback;
import app.mcp.MCPClearSearchClickListener;
import app.mcp.MCPEditorActionListener;
import app.mcp.BackPressResetRunnable;
import app.mcp.MCPImageSelectionListener;
import app.mcp.MCPIntroAnimatorListener;
import app.mcp.MCPNoopCallback;
import app.mcp.MCPPostActionVisibilityListener;
import app.mcp.MCPPlaceholderListener;
import app.mcp.MCPPostTextWatcher;
import app.mcp.MCPRecommendedSelectionListener;
import app.mcp.MCPRemoveResultClickListener;
import app.mcp.MCPResponseCallback;
import app.mcp.MCPResultAdapter;
import app.mcp.MCPResultsCallback;
import app.mcp.MCPSaveCallback;
import app.mcp.MCPSearchEnterListener;
import app.mcp.MCPSearchKeyListener;
import app.mcp.MCPSearchTextWatcher;
import app.mcp.MCPShareCallback;
import app.mcp.MCPShareClickListener;
import app.mcp.MCPShareRetryCallback;
import app.mcp.ClearResultClickListener;
import app.mcp.McpStartClickListener;
import app.mcp.MediaThumbnailAdapter;
import app.mcp.MeetClickListener;
import app.mcp.MCPTopicsCallback;
import app.mcp.SearchProvider;
import app.mcp.SeeClickListener;
import app.mcp.ShareSomethingAnimatorListener;
import app.mcp.SkipButtonClickListener;
import app.mcp.SkipLinkClickListener;
import app.mcp.SlideAnimatorUpdateListener;
import app.mcp.ToggleAnimatorListener;
import app.mcp.TopicSelectionListener;
import app.mcp.ViewRevealAnimatorListener;
import app.session.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static helpers mirror nearly every field and private step, so code that holds only an
 * MCPActivity reference can read and change the same state the instance methods use. Changing a
 * field's meaning therefore affects both the instance methods and these helpers.
 */
public class MCPActivity
        extends HomeActivity {

    /**
     * Built last in onCreate with an MCPResultsCallback, and search() uses it for every query on a
     * selected topic, so it must exist before any search runs.
     */
    public SearchProvider searchProvider;
    /**
     * Set from the picker result in onActivityResult or through setPhotoUri, then read again by
     * onRequestPermissionsResult and onImageSelected to resolve the upload path.
     */
    public Uri photoUri;
    /**
     * Sent as the image argument of mandatoryCreatePost in both submit branches, so it stays null
     * unless setUploadedImageUrl has stored a value.
     */
    public String uploadedImageUrl;
    /**
     * Set true by uploadPhoto before the request starts, and submitPost ignores taps while it
     * stays true.
     */
    public boolean photoUploading;
    /**
     * Secondary skip link, shown only when a search returns an empty list and hidden again once a
     * topic is picked or results arrive.
     */
    public View skipSecondaryView;
    /**
     * Hidden for good when the KEY_SHOW_MCP_SKIP preference is false. Otherwise
     * updatePostActionState shows it only while posting is disabled and no list or loader is
     * visible.
     */
    public View skipView;
    public TopicSelectionLayout topicSelectionLayout;
    // Views
    public EditText searchInput;
    public View autoSuggestContainer;
    public View resultsContainer;
    public AutoSuggestAdapter autoSuggestAdapter;
    public View searchContainer;
    public MCPSelectedSearchResultView selectedResultView;
    public EditText postTextInput;
    public TextView charCountView;
    public ImageView clearSearchView;
    public View postActionView;
    public View postActionView2;
    public ImageView postActionIcon;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    // Variables
    public Topic selectedTopic;
    public Topic searchedTopic;
    /**
     * Read from the mcp_desc_char_limit integer resource in onCreate, and charCountView starts out
     * showing this number.
     */
    public int descCharLimit;
    /**
     * Cleared when the user switches to a topic other than searchedTopic. It is restored only if
     * its interest equals the topic title.
     */
    public MCPResultItemData selectedResult;
    /**
     * Written back into postTextInput when the user returns to the topic that was last searched.
     */
    public String savedPostText;
    /**
     * The delay and length in milliseconds for the welcome fades in animateWelcomeMessage2,
     * animateWelcomeMessage3 and animateShareSomething. The first message uses a fixed 1000 ms
     * delay instead.
     */
    public long animationDelay = 300;
    public long animationDuration = 500;
    public boolean introAnimating = false;
    /**
     * Zero means not yet measured. toggleIntro stores the intro view's height on its first run and
     * keeps it from then on.
     */
    public int introHeight;
    public boolean searchExpanded = false;
    public boolean suppressAutoSuggest = false;
    public boolean resultsShown = false;
    public boolean showIntro = true;
    /**
     * Set by the first back press, which also posts a BackPressResetRunnable for 3000 ms later. A
     * second press while this is still true closes the screen.
     */
    public boolean backPressedOnce = false;
    /**
     * Set true by search() and set false by showSearchResults, showMediaResults and the
     * photography branch of onTopicSelected.
     */
    public boolean searching = false;
    public boolean topicListOpen = false;
    public ArrayList<String> suggestions = new ArrayList<String>();
    public ObservableRecyclerView resultsList;
    public ListView autoSuggestList;
    /**
     * Sent as the analytics value each time onStop runs. submitPost replaces it with "SUBMITTED",
     * and setExitStatus or setTrackingState can overwrite it.
     */
    public String exitStatus = "ALICIA";
    /**
     * Progress dialog shown while a photo picked from the thumbnail grid uploads.
     */
    public ProgressDialog dialog;

    /**
     * Static bridge to showSelectedResult for callers outside the class.
     */
    public static void callShowSelectedResult(MCPActivity activity) {
        activity.showSelectedResult();
    }

    /**
     * Fades the third welcome message from alpha 0 to 1 after animationDelay over
     * animationDuration. Its click listener is attached before the fade starts, so the message can
     * be tapped as it appears.
     */
    public static void animateWelcomeMessage3(MCPActivity activity) {
        View view = activity.findViewById(R.id.welcome_msg_3);
        view.setOnClickListener(new MeetClickListener(activity));
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}).setDuration(activity.animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setStartDelay(activity.animationDelay);
        animator.addListener(new ViewRevealAnimatorListener(activity, view));
        animator.start();
    }

    /**
     * One McpStartClickListener instance is set on the share row and on all three welcome
     * messages. This replaces the per-message listeners set earlier, so every part of the intro
     * then starts the flow the same way.
     */
    public static void animateShareSomething(MCPActivity activity) {
        View view = activity.findViewById(R.id.linearlayout_share_something);
        McpStartClickListener clickListener = new McpStartClickListener(activity);
        view.setOnClickListener(clickListener);
        activity.findViewById(R.id.welcome_msg_1).setOnClickListener(clickListener);
        activity.findViewById(R.id.welcome_msg_2).setOnClickListener(clickListener);
        activity.findViewById(R.id.welcome_msg_3).setOnClickListener(clickListener);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}).setDuration(activity.animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setStartDelay(activity.animationDelay);
        animator.addListener(new ShareSomethingAnimatorListener(activity, view));
        animator.start();
    }

    public static void callOpenHomeScreen(MCPActivity activity) {
        activity.openHomeScreen();
    }

    public static void callShowProgress(MCPActivity activity, boolean show) {
        activity.showProgress(show);
    }

    /**
     * This setter and the ones like it return the value they store, so a caller can assign the
     * field and use the value in one expression.
     */
    public static boolean setIntroAnimating(MCPActivity activity, boolean animating) {
        activity.introAnimating = animating;
        return animating;
    }

    public static boolean setSearchExpanded(MCPActivity activity, boolean expanded) {
        activity.searchExpanded = expanded;
        return expanded;
    }

    public static boolean setTopicListOpen(MCPActivity activity, boolean open) {
        activity.topicListOpen = open;
        return open;
    }

    public static View getSkipView(MCPActivity activity) {
        return activity.skipView;
    }

    public static void hideKeyboardFor(MCPActivity activity) {
        activity.hideKeyboard();
    }

    public static boolean setSuppressAutoSuggest(MCPActivity activity, boolean suppress) {
        activity.suppressAutoSuggest = suppress;
        return suppress;
    }

    public static View getSearchContainer(MCPActivity activity) {
        return activity.searchContainer;
    }

    public static ObservableRecyclerView getResultsList(MCPActivity activity) {
        return activity.resultsList;
    }

    public static MCPSelectedSearchResultView getSelectedResultView(MCPActivity activity) {
        return activity.selectedResultView;
    }

    public static void callUpdatePostActionState(MCPActivity activity) {
        activity.updatePostActionState();
    }

    public static View getResultsContainer(MCPActivity activity) {
        return activity.resultsContainer;
    }

    public static void dismissKeyboard(MCPActivity activity) {
        activity.hideKeyboard();
    }

    public static void closeKeyboard(MCPActivity activity) {
        activity.hideKeyboard();
    }

    public static boolean isResultsShown(MCPActivity activity) {
        return activity.resultsShown;
    }

    public static int getDescCharLimit(MCPActivity activity) {
        return activity.descCharLimit;
    }

    public static TextView getCharCountView(MCPActivity activity) {
        return activity.charCountView;
    }

    public static Topic getSelectedTopic(MCPActivity activity) {
        return activity.selectedTopic;
    }

    /**
     * Shows the keyboard, empties the search text and hides the results. Because setText runs
     * after the MCPSearchTextWatcher was added in onCreate, that watcher also sees the change to
     * an empty string.
     */
    public static void clearSearch(MCPActivity activity) {
        activity.showKeyboard(activity.searchInput);
        activity.searchInput.setText("");
        activity.resultsContainer.setVisibility(View.GONE);
    }

    public static ArrayList getSuggestions(MCPActivity activity) {
        return activity.suggestions;
    }

    public static boolean isSuppressAutoSuggest(MCPActivity activity) {
        return activity.suppressAutoSuggest;
    }

    public static ImageView getClearSearchView(MCPActivity activity) {
        return activity.clearSearchView;
    }

    public static View getAutoSuggestContainer(MCPActivity activity) {
        return activity.autoSuggestContainer;
    }

    public static AutoSuggestAdapter getAutoSuggestAdapter(MCPActivity activity) {
        return activity.autoSuggestAdapter;
    }

    /**
     * Same fade pattern as animateWelcomeMessage3, with SeeClickListener on the second message and
     * an MCPIntroAnimatorListener receiving the animation events.
     */
    public static void animateWelcomeMessage2(MCPActivity activity) {
        View view = activity.findViewById(R.id.welcome_msg_2);
        view.setOnClickListener(new SeeClickListener(activity));
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}).setDuration(activity.animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setStartDelay(activity.animationDelay);
        animator.addListener(new MCPIntroAnimatorListener(activity, view));
        animator.start();
    }

    public static ListView getAutoSuggestList(MCPActivity activity) {
        return activity.autoSuggestList;
    }

    public static Uri getPhotoUri(MCPActivity activity) {
        return activity.photoUri;
    }

    public static int getIntroHeight(MCPActivity activity) {
        return activity.introHeight;
    }

    public static ScrollView getScrollView(MCPActivity activity) {
        return activity.scrollView;
    }

    public static EditText getSearchInput(MCPActivity activity) {
        return activity.searchInput;
    }

    public static EditText getSearchEditText(MCPActivity activity) {
        return activity.searchInput;
    }

    public static View getAutoSuggestLayout(MCPActivity activity) {
        return activity.autoSuggestContainer;
    }

    /**
     * Writes the same exitStatus field as setExitStatus.
     */
    public static String setTrackingState(MCPActivity activity, String status) {
        activity.exitStatus = status;
        return status;
    }

    public static void setProgressVisible(MCPActivity activity, boolean show) {
        activity.showProgress(show);
    }

    public static void goToTabScreenAction(MCPActivity activity) {
        activity.openHomeScreen();
    }

    public static void updateNextButtonAction(MCPActivity activity) {
        activity.updatePostActionState();
    }

    public static boolean setResultsShown(MCPActivity activity, boolean shown) {
        activity.resultsShown = shown;
        return shown;
    }

    public static boolean setBackPressedOnce(MCPActivity activity, boolean pressed) {
        activity.backPressedOnce = pressed;
        return pressed;
    }

    public static String setExitStatus(MCPActivity activity, String status) {
        activity.exitStatus = status;
        return status;
    }

    public static boolean setPhotoUploading(MCPActivity activity, boolean uploading) {
        activity.photoUploading = uploading;
        return uploading;
    }

    public static void callToggleIntro(MCPActivity activity, boolean show) {
        activity.toggleIntro(show);
    }

    public static MCPResultItemData setSelectedResult(MCPActivity activity, MCPResultItemData data) {
        activity.selectedResult = data;
        return data;
    }

    public static void callSearch(MCPActivity activity, String query) {
        activity.search(query);
    }

    public static void callUploadPhoto(MCPActivity activity, String path) {
        activity.uploadPhoto(path);
    }

    public static String setUploadedImageUrl(MCPActivity activity, String url) {
        activity.uploadedImageUrl = url;
        return url;
    }

    public static String setSavedPostText(MCPActivity activity, String text) {
        activity.savedPostText = text;
        return text;
    }

    public static AutoSuggestAdapter setAutoSuggestAdapter(MCPActivity activity, AutoSuggestAdapter adapter) {
        activity.autoSuggestAdapter = adapter;
        return adapter;
    }

    public static Uri setPhotoUri(MCPActivity activity, Uri uri) {
        activity.photoUri = uri;
        return uri;
    }

    /**
     * Returns fixed text and ignores the activity argument.
     */
    public static String getDialogMessage(MCPActivity activity) {
        return "Uploading photo...";
    }

    public static ProgressDialog setDialog(MCPActivity activity, ProgressDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    /**
     * A thumbnail picked from the grid is shown and uploaded like a photo returned by the picker
     * in onActivityResult.
     */
    public static void onImageSelected(MCPActivity activity) {
        activity.showSelectedResult();
        // When the resolved path is null, uploadPhoto shows the upload error toast and starts no
        // upload.
        activity.uploadPhoto(AppUtils.getImagePath(activity, activity.photoUri));
    }

    /**
     * Validates in a fixed order and shows a toast for the first check that fails. First a topic
     * must be chosen. Then the untrimmed search text must be at least 3 characters. Finally no
     * results container, suggestion list, results list or loader may be visible. Example: with a
     * topic chosen and "ab" typed, the length check fails and the search field's hint is shown as
     * the toast.
     */
    public static void submitPost(MCPActivity activity) {
        // A tap during a photo upload is dropped without any message.
        if (!activity.photoUploading) {
            int length = activity.searchInput.getText().toString().length();
            boolean valid;
            if (activity.selectedTopic == null) {
                FenrozaApp.showShortToast(activity, "Chose the topic you love the most.");
                valid = false;
            } else if (length < 3) {
                FenrozaApp.showShortToast(activity, activity.searchInput.getHint().toString());
                valid = false;
            } else if (activity.resultsContainer.getVisibility() != View.VISIBLE && activity.autoSuggestContainer.getVisibility() != View.VISIBLE
                    && activity.resultsList.getVisibility() != View.VISIBLE && activity.progressBar.getVisibility() != View.VISIBLE) {
                valid = true;
            } else {
                FenrozaApp.showShortToast(activity, "Tap a card to select");
                valid = false;
            }
            if (valid) {
                activity.exitStatus = "SUBMITTED";
                FenrozaApp.sendEvent("MCP", "CLICK_SUBMIT");
                // The text sent with the post is trimmed here, while the length check above
                // counted the untrimmed search text.
                String postText = activity.postTextInput.getText().toString().trim();
                String searchText = activity.searchInput.getText().toString().trim();
                activity.showProgress(true);
                HashMap<String, String> extras = new HashMap<>();
                // Result details are sent only when a result is selected and the topic compares as
                // Books, Movies or Music. Such posts go through MCPShareCallback.
                if (activity.selectedResult != null
                        && Topic.compareTopic(activity.selectedTopic, Topic.TopicCategory.Books, Topic.TopicCategory.Movies, Topic.TopicCategory.Music)) {
                    // For a Books result, the description is also sent in extras under
                    // book_author. For the other two categories extras stays empty.
                    if (activity.selectedResult.interest.equals("Books")) {
                        extras.put("book_author", activity.selectedResult.description.toString());
                    }
                    ApiClient.FenrozaApi service = ApiClient.apiService;
                    String topicId = activity.selectedTopic.id;
                    MCPResultItemData data = activity.selectedResult;
                    service.mandatoryCreatePost(searchText, postText, topicId, data.url, data.title, data.thumbNail, data.source, data.id,
                            activity.uploadedImageUrl, extras, new MCPShareCallback(activity));
                } else {
                    // Any other case, such as a photography or other topic or no result picked,
                    // posts with empty strings for url, title, thumbnail, source and id, and uses
                    // MCPShareRetryCallback.
                    Topic topic = activity.selectedTopic;
                    if (topic != null) {
                        ApiClient.apiService.mandatoryCreatePost(searchText, postText, topic.id, "", "", "", "", "", activity.uploadedImageUrl,
                                extras, new MCPShareRetryCallback(activity));
                    }
                }
            }
        }
    }

    /**
     * Shows image results in a 3-column grid. The header and the secondary skip link depend on
     * whether the list is empty.
     */
    public static void showMediaResults(MCPActivity activity, List list) {
        TextView header = activity.findViewById(R.id.textview_tap_select_card);
        if (list.size() > 0) {
            header.setText(R.string.list_header_tap);
            activity.skipSecondaryView.setVisibility(View.GONE);
        } else {
            activity.skipSecondaryView.setVisibility(View.VISIBLE);
            header.setText(R.string.list_header_no_results);
        }
        // Clearing searching and hiding suggestions here marks the end of the search that search()
        // started.
        activity.searching = false;
        activity.autoSuggestContainer.setVisibility(View.GONE);
        activity.resultsContainer.setVisibility(View.VISIBLE);
        RecyclerView.Adapter adapter = activity.resultsList.getAdapter();
        // The existing adapter is reused only if it is already a BingImageAdapter. Otherwise a
        // new 3-column grid adapter replaces whatever list was there.
        if (adapter != null && adapter instanceof BingImageAdapter) {
            ((BingImageAdapter) adapter).setImages(list);
        } else {
            BingImageAdapter mediaAdapter = new BingImageAdapter(activity, list);
            mediaAdapter.setOnImageClickListener(new MCPImageSelectionListener(activity));
            activity.findViewById(R.id.search_result_gradient).setVisibility(View.VISIBLE);
            activity.resultsList.setLayoutManager(new GridLayoutManager(activity, 3));
            activity.resultsList.setHasFixedSize(true);
            activity.resultsList.setAdapter(mediaAdapter);
        }
        // Scrolls back to the first item so a new result set is not shown partway down the old
        // scroll position.
        activity.resultsList.smoothScrollToPosition(0);
    }

    /**
     * Handles a topic pick from TopicSelectionLayout. It picks a search hint, decides whether to
     * restore or reset the earlier search, and switches to the photo grid for Photography.
     */
    public static void onTopicSelected(MCPActivity activity, Topic topic) {
        activity.skipSecondaryView.setVisibility(View.GONE);
        activity.selectedTopic = topic;
        activity.selectedTopic = topic;
        // The ordinal of the topic's unique id selects the hint resource. For example, ordinal 2
        // gives the fashion hint, 12 the automobile hint and 20 the book hint. Any ordinal not
        // listed leaves hint at 0.
        int ordinal = Topic.getUNIQUE_ID(topic).ordinal();
        int hint;
        if (ordinal != 2) {
            if (ordinal != 11) {
                if (ordinal != 12) {
                    switch (ordinal) {
                        case 17:
                            hint = R.string.activity_mcp_search_hint_food;
                            break;
                        case 18:
                            hint = R.string.activity_mcp_search_hint_travel;
                            break;
                        case 19:
                            hint = R.string.activity_mcp_search_hint_movies;
                            break;
                        case 20:
                            hint = R.string.activity_mcp_search_hint_book;
                            break;
                        case 21:
                            hint = R.string.activity_mcp_search_hint_music;
                            break;
                        default:
                            hint = 0;
                            break;
                    }
                } else {
                    hint = R.string.activity_mcp_search_hint_automobile;
                }
            } else {
                hint = R.string.activity_mcp_search_hint_photography;
            }
        } else {
            hint = R.string.activity_mcp_search_hint_fashion;
        }
        // A hint of 0 keeps whatever hint the search field already had.
        if (hint != 0) {
            activity.searchInput.setHint(hint);
        }
        // The selected-result card is hidden before updatePostActionState runs, so the button
        // state reflects the new topic and not the old selection.
        activity.selectedResultView.setVisibility(View.GONE);
        activity.updatePostActionState();
        activity.searchContainer.setVisibility(View.VISIBLE);
        activity.autoSuggestContainer.setVisibility(View.GONE);
        // A topic other than the one last searched wipes the selection, the results and both text
        // fields. Going back to the searched topic restores savedPostText and either the selected
        // card or the results list.
        if (!activity.selectedTopic.equals(activity.searchedTopic)) {
            activity.selectedResult = null;
            activity.resultsContainer.setVisibility(View.GONE);
            activity.searchInput.setText("");
            activity.postTextInput.setText("");
        } else {
            activity.postTextInput.setText(activity.savedPostText);
            MCPResultItemData data = activity.selectedResult;
            // The old selection comes back only if its interest string equals the new topic's
            // title. Otherwise the previous results list is shown again.
            if (data != null && data.interest.equals(activity.selectedTopic.title)) {
                activity.showSelectedResult();
                activity.selectedResultView.bindResultItem(activity.selectedResult);
            } else {
                activity.resultsContainer.setVisibility(View.VISIBLE);
            }
        }
        // Photography has no text search. The results area shows a 3-column thumbnail grid with an
        // MCPPlaceholderListener, and the search field is disabled until a different topic is
        // chosen.
        if (Topic.compareTopic(topic, Topic.TopicCategory.Photography)) {
            ((TextView) activity.findViewById(R.id.textview_tap_select_card))
                    .setText(R.string.list_header_tap);
            activity.searching = false;
            activity.autoSuggestContainer.setVisibility(View.GONE);
            activity.resultsContainer.setVisibility(View.VISIBLE);
            activity.skipSecondaryView.setVisibility(View.GONE);
            RecyclerView.Adapter adapter = activity.resultsList.getAdapter();
            // A MediaThumbnailAdapter already in place is only refreshed, not recreated.
            if (adapter != null && adapter instanceof MediaThumbnailAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                MediaThumbnailAdapter photoAdapter = new MediaThumbnailAdapter(activity);
                photoAdapter.listener = new MCPPlaceholderListener(activity);
                activity.findViewById(R.id.search_result_gradient).setVisibility(View.VISIBLE);
                activity.resultsList.setLayoutManager(new GridLayoutManager(activity, 3));
                activity.resultsList.setHasFixedSize(true);
                activity.resultsList.setAdapter(photoAdapter);
            }
            activity.resultsList.smoothScrollToPosition(0);
            activity.searchInput.setEnabled(false);
        } else {
            activity.searchInput.setEnabled(true);
        }
    }

    /**
     * Updates the suggestion adapter's query at once so the list can reflect it, then requests
     * suggestions from the remote autocomplete service. The query goes into the callback along
     * with the activity.
     */
    public static void fetchSuggestions(MCPActivity activity, String query) {
        AutoSuggestAdapter adapter = activity.autoSuggestAdapter;
        if (adapter != null) {
            adapter.setQuery(query);
            activity.autoSuggestAdapter.notifyDataSetChanged();
        }
        SearchApi.getAutocompleteService().searchFirefox(query, new MCPAutoCompleteCallback(activity, query));
    }

    /**
     * Shows text results in a vertical list. Unlike showMediaResults, it also forces resultsList
     * visible, since showSelectedResult may have hidden it.
     */
    public static void showSearchResults(MCPActivity activity, List list) {
        TextView header = activity.findViewById(R.id.textview_tap_select_card);
        if (list.size() > 0) {
            activity.skipSecondaryView.setVisibility(View.GONE);
            header.setText(R.string.list_header_tap);
        } else {
            activity.skipSecondaryView.setVisibility(View.VISIBLE);
            header.setText(R.string.list_header_no_results);
        }
        activity.searching = false;
        activity.autoSuggestContainer.setVisibility(View.GONE);
        activity.resultsContainer.setVisibility(View.VISIBLE);
        activity.resultsList.setVisibility(View.VISIBLE);
        RecyclerView.Adapter adapter = activity.resultsList.getAdapter();
        // An MCPResultAdapter is reused. Any other adapter is replaced by a vertical list, and
        // the gradient used by the grids is hidden.
        if (adapter != null && adapter instanceof MCPResultAdapter) {
            ((MCPResultAdapter) adapter).setItems(list);
        } else {
            MCPResultAdapter resultAdapter = new MCPResultAdapter(activity, list);
            resultAdapter.setOnItemClickListener(new MCPRecommendedSelectionListener(activity));
            activity.findViewById(R.id.search_result_gradient).setVisibility(View.GONE);
            activity.resultsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            activity.resultsList.setAdapter(resultAdapter);
        }
        activity.resultsList.smoothScrollToPosition(0);
    }

    // Enables the post actions only once a topic is chosen, the search text is long enough
    // and no result list, suggestion list or loader is showing.
    public final void updatePostActionState() {
        int length = this.searchInput.getText().toString().length();
        Topic topic = this.selectedTopic;
        boolean enabled;
        if (topic != null && length >= 3) {
            enabled = true;
        } else {
            enabled = false;
        }
        // Any visible list, container or loader overrides the check above. Example: with a topic
        // chosen and 5 characters typed but the results list still visible, the button stays
        // disabled.
        if (this.resultsContainer.getVisibility() == View.VISIBLE || this.autoSuggestContainer.getVisibility() == View.VISIBLE
                || this.resultsList.getVisibility() == View.VISIBLE || (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE)) {
            enabled = false;
        }
        // The enabled state sets the icon, the alpha (1.0 or 0.5) and a pink or gray background on
        // both post action views.
        this.postActionIcon.setImageResource(enabled ? R.drawable.next_button_white
                : R.drawable.next_button_lightgrey);
        this.postActionView.animate().alpha(enabled ? 1.0f : 0.5f);
        this.postActionView.setBackgroundResource(enabled ? R.drawable.curved_edge_pink_2dp
                : R.drawable.curved_edge_gray_c4c4c4_2dp);
        this.postActionView2.animate().alpha(!enabled ? 0.5f : 1.0f);
        this.postActionView2.setBackgroundResource(!enabled ? R.drawable.curved_edge_gray_c4c4c4_2dp
                : R.drawable.curved_edge_pink_2dp);
        this.skipView.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        // The skip view is forced invisible while any list or loader shows. It is therefore
        // visible only when posting is disabled and nothing else is on screen.
        if (this.resultsContainer.getVisibility() == View.VISIBLE || this.autoSuggestContainer.getVisibility() == View.VISIBLE
                || this.resultsList.getVisibility() == View.VISIBLE || (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE)) {
            this.skipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the user as having created a post and as onboarded, then opens TabScreenActivity on
     * the tab stored in KEY_NEW_USER_LANDING_SCREEN.
     */
    public final void openHomeScreen() {
        UserPrefs.editor.putBoolean("KEY_IS_POST_CREATED", true);
        UserPrefs.editor.putBoolean("is_onboarded", true);
        // The preferences are committed before the next activity starts, so it already sees the
        // onboarded flags.
        UserPrefs.editor.commit();
        UserPrefs.setOnboardingComplete(true);
        int landingTab = 0;
        try {
            // The stored value is a string. "2" opens tab 2, and a non-numeric value is caught,
            // leaving landingTab at 0.
            landingTab = Integer.parseInt(UserPrefs.prefs.getString("KEY_NEW_USER_LANDING_SCREEN", "0"));
        } catch (Exception unused) {
        }
        Intent intent = new Intent(this, TabScreenActivity.class);
        intent.putExtra("app_start_flag", true);
        intent.putExtra("keyWhichTab", landingTab);
        startActivity(intent);
        // finish() removes this screen from the back stack, so back from the tab screen does not
        // return here.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Subscribe
    public void invalidSessionEvent(InvalidSessionEvent event) {
        UserPrefs.logout(this);
    }

    /**
     * Hides every list, the loader's competitors and the search container, then shows the selected
     * card. With those views hidden, updatePostActionState can enable posting, and focus and the
     * keyboard move to the post text.
     */
    public final void showSelectedResult() {
        this.resultsContainer.setVisibility(View.GONE);
        this.autoSuggestContainer.setVisibility(View.GONE);
        this.resultsList.setVisibility(View.GONE);
        this.searchContainer.setVisibility(View.GONE);
        this.selectedResultView.setVisibility(View.VISIBLE);
        updatePostActionState();
        this.postTextInput.requestFocus();
        showKeyboard(this.postTextInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean canRequest = true;
        super.onActivityResult(requestCode, resultCode, data);
        int pending = 0;
        // 71 is the request code this screen checks for a
        // picked photo. While pending is still 0 it serves both as PERMISSION_GRANTED in the check
        // and as the request code passed to requestPermissions.
        if (resultCode == RESULT_OK && requestCode == 71) {
            // The URI is saved in photoUri before the permission check, so
            // onRequestPermissionsResult can still use it if the grant arrives later.
            photoUri = AppUtils.getPickedImageUri(this, data);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                canRequest = false;
            }
            // Below API 23 no runtime request is made. Otherwise storage permission is requested
            // only when it is not granted and AppUtils reports that this URI needs it. pending
            // then becomes 1, and the image is handled in onRequestPermissionsResult.
            if (canRequest && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != pending && AppUtils.needsStoragePermission(this, photoUri)) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, pending);
                pending = 1;
            }
            // Without a pending request, the picked image is previewed with the current search
            // text, the selected card is shown and the upload starts.
            if (pending == 0) {
                selectedResultView.showLargeImage(photoUri, searchInput.getText().toString());
                showSelectedResult();
                uploadPhoto(AppUtils.getImagePath(this, photoUri));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the storage request started in onActivityResult for a picked photo.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && photoUri != null) {
            // Performs the same three steps as the no-permission path in onActivityResult, using
            // the saved photoUri.
            selectedResultView.showLargeImage(photoUri, searchInput.getText().toString());
            showSelectedResult();
            uploadPhoto(AppUtils.getImagePath(this, photoUri));
        }
    }

    @Override
    public void onBackPressed() {
        // If the search is expanded, back collapses the intro. Otherwise a first press shows a
        // toast, and a second press before the 3000 ms reset sends the task to the background and
        // finishes.
        if (searchExpanded) {
            toggleIntro(false);
        } else {
            Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
            if (backPressedOnce) {
                toast.cancel();
                moveTaskToBack(true);
                finish();
                return;
            }
            this.backPressedOnce = true;
            toast.show();
            new Handler().postDelayed(new BackPressResetRunnable(this), 3000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations shows this screen without a transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_mcp);
        Bundle extras = getIntent().getExtras();
        // ARG_SHOW_INTRO overrides the default of true only when the extra is present.
        if (!(extras == null || extras.get("ARG_SHOW_INTRO") == null)) {
            this.showIntro = extras.getBoolean("ARG_SHOW_INTRO");
        }
        this.descCharLimit = getResources().getInteger(R.integer.mcp_desc_char_limit);
        this.skipSecondaryView = findViewById(R.id.textview_skip_mcp_sec);
        this.skipSecondaryView.setOnClickListener(new SkipLinkClickListener(this));
        this.scrollView = findViewById(R.id.scroll_view);
        this.topicSelectionLayout = findViewById(R.id.topic_selection_layout);
        topicSelectionLayout.setOnTopicSelectedListener(new TopicSelectionListener(MCPActivity.this));
        this.searchContainer = findViewById(R.id.search_container);
        this.selectedResultView = findViewById(R.id.mcp_selected_result);
        this.autoSuggestContainer = findViewById(R.id.linearlayout_mcp_autosuggest);
        this.autoSuggestList = findViewById(R.id.listview_mcp_auto_suggest);
        this.resultsContainer = findViewById(R.id.linearlayout_mcp_results);
        this.resultsList = findViewById(R.id.listview_mcp_search_results);
        // Starts with a vertical list layout. The results methods later swap in a grid or list as
        // needed.
        this.resultsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.postTextInput = findViewById(R.id.edittext_mcp_post_text);
        this.postActionView2 = findViewById(R.id.linearlayout_mcp_post_action2);
        this.postActionView = findViewById(R.id.linearlayout_mcp_post_action);
        this.postActionIcon = findViewById(R.id.imageview_mcp_post_action_next_icon);
        this.charCountView = findViewById(R.id.textview_mcp_result_desc_char_count);
        // The counter first shows the full limit, for example the resource value itself before any
        // text is typed.
        this.charCountView.setText(Integer.toString(this.descCharLimit));
        this.postActionView.setOnClickListener(new DismissClickListener(this));
        this.postActionView2.setOnClickListener(new CloseClickListener(this));
        this.selectedResultView.setOnRemoveClickListener(new MCPRemoveResultClickListener(this));
        this.postTextInput.setOnEditorActionListener(new MCPEditorActionListener(this));
        this.postTextInput.addTextChangedListener(new MCPPostTextWatcher(this));
        findViewById(R.id.clear_result_action).setOnClickListener(new ClearResultClickListener(this));
        // Topics load asynchronously through MCPTopicsCallback, so the topic layout may be empty
        // until that response arrives.
        ApiClient.apiService.getMcpTopics(new MCPTopicsCallback(this));
        waitForLayout(findViewById(R.id.root_view), new MCPPostActionVisibilityListener(this));
        // The intro hides all three messages and the share row, then fades in only the first
        // message after a fixed 1000 ms delay.
        if (this.showIntro) {
            TextView welcome = findViewById(R.id.welcome_fenroza);
            CircularImageView imageView = findViewById(R.id.fragment_feed_user_picture);
            imageView.setBorderWidth(2);
            HashMap<String, Object> userData = UserPrefs.getUserData();
            welcome.setText(getString(R.string.welcome_fenroza, (String) userData.get("first_name")));
            String facebookId = (String) userData.get("facebook_id");
            // Any exception while loading the profile picture is ignored. If loading throws, the
            // URL is also not saved to UserPrefs.
            try {
                String uri = "https://graph.facebook.com/" + facebookId + "/picture?type=square&width=150&height=150";
                ImageLoader.loadUrlWithCallback(this, uri, imageView, new ImageFadeInCallback(this, imageView));
                UserPrefs.setProfilePictureUrl(uri);
            } catch (Exception unused) {
            }
            findViewById(R.id.welcome_msg_1).setVisibility(View.INVISIBLE);
            findViewById(R.id.welcome_msg_2).setVisibility(View.INVISIBLE);
            findViewById(R.id.welcome_msg_3).setVisibility(View.INVISIBLE);
            findViewById(R.id.linearlayout_share_something).setVisibility(View.INVISIBLE);
            View welcomeMessage = findViewById(R.id.welcome_msg_1);
            welcomeMessage.setOnClickListener(new MCPShareClickListener(this));
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(welcomeMessage, "alpha", new float[]{0.0f, 1.0f}).setDuration(this.animationDuration);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeIn.setStartDelay(1000);
            fadeIn.addListener(new FadeInAnimatorListener(this, welcomeMessage));
            fadeIn.start();
        } else {
            findViewById(R.id.linearlayout_fenroza_intro).setVisibility(View.GONE);
        }
        this.searchInput = findViewById(R.id.edittext_search);
        this.clearSearchView = findViewById(R.id.clear_search_action);
        // The text is cleared before the text watcher is added below, so this setText does not
        // reach MCPSearchTextWatcher.
        this.searchInput.setText("");
        this.searchInput.setOnEditorActionListener(new MCPSearchEnterListener(this));
        this.searchInput.setOnKeyListener(new MCPSearchKeyListener(this));
        this.searchInput.addTextChangedListener(new MCPSearchTextWatcher(this));
        this.clearSearchView.setOnClickListener(new MCPClearSearchClickListener(this));
        showKeyboard(this.searchInput);
        // The skip button defaults to shown when the preference was never written.
        boolean showSkip = UserPrefs.prefs.getBoolean("KEY_SHOW_MCP_SKIP", true);
        this.skipView = findViewById(R.id.textview_skip_mcp);
        if (showSkip) {
            this.skipView.setVisibility(View.VISIBLE);
            this.skipView.setOnClickListener(new SkipButtonClickListener(this));
        } else {
            this.skipView.setVisibility(View.GONE);
        }
        // Starts with only the search container visible, so the visibility checks in
        // updatePostActionState and submitPost do not block posting at launch.
        this.resultsContainer.setVisibility(View.GONE);
        this.autoSuggestContainer.setVisibility(View.GONE);
        this.searchContainer.setVisibility(View.VISIBLE);
        showKeyboard(this.searchInput);
        ApiClient.apiService.setPostTypeTraining(new MCPResponseCallback(this));
        // Created last, so search() must not run before onCreate has finished.
        this.searchProvider = new SearchProvider(new MCPResultsCallback(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports exitStatus on every stop, including when the app is merely backgrounded, not
        // only when the screen closes.
        ApiClient.apiService.setAnalyticsEvent("MCP", this.exitStatus, new MCPNoopCallback(this));
    }

    /**
     * The progress bar is looked up and styled once, on first use. Until then the field is null,
     * which is why updatePostActionState checks progressBar for null.
     */
    public final void showProgress(boolean show) {
        if (this.progressBar == null) {
            this.progressBar = findViewById(R.id.progress_bar);
            AppUtils.styleProgressBar(this, this.progressBar);
        }
        if (show) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    public final void search(String query) {
        // Queries shorter than 3 characters after trimming are ignored. For example, "  ab " trims
        // to "ab" and nothing happens.
        if (query.trim().length() >= 3) {
            // Records the topic this search belongs to, so onTopicSelected can later tell whether
            // to restore or reset the results.
            this.searchedTopic = this.selectedTopic;
            FenrozaApp.sendEvent("MCP", "MCP_SEARCH");
            this.searching = true;
            AutoSuggestAdapter autoSuggestAdapter = this.autoSuggestAdapter;
            if (autoSuggestAdapter != null) {
                // Clears the suggestion adapter's query and results so old suggestions do not show
                // while results load.
                com.google.gson.JsonArray emptyResults = new com.google.gson.JsonArray();
                autoSuggestAdapter.query = "";
                autoSuggestAdapter.results = emptyResults;
                this.autoSuggestAdapter.notifyDataSetChanged();
            }
            this.autoSuggestContainer.setVisibility(View.GONE);
            this.resultsContainer.setVisibility(View.GONE);
            this.searchInput.setText(query);
            hideKeyboard();
            if (this.selectedTopic != null) {
                String title = this.selectedTopic.title;
                // 65535 matches no case, so any title other than Music, Movies or Books falls to
                // the default BING search. The hash check is confirmed with equals before a case
                // is chosen.
                char c = 65535;
                int hashCode = title.hashCode();
                if (hashCode != -1984392349) {
                    if (hashCode != 64369290) {
                        if (hashCode == 74710533 && title.equals("Music")) {
                            c = 0;
                        }
                    } else if (title.equals("Books")) {
                        c = 2;
                    }
                } else if (title.equals("Movies")) {
                    c = 1;
                }
                switch (c) {
                    case 0:
                        this.searchProvider.search(query, ContentCategory.MUSIC);
                        break;
                    case 1:
                        this.searchProvider.search(query, ContentCategory.MOVIE);
                        break;
                    case 2:
                        this.searchProvider.search(query, ContentCategory.BOOKS);
                        break;
                    default:
                        this.searchProvider.search(query, ContentCategory.BING);
                        showProgress(true);
                        break;
                }
                // The loader is shown once a provider search has been started for a selected
                // topic.
                showProgress(true);
            }
        }
    }

    /**
     * A null path shows the upload error toast and leaves photoUploading unchanged. Otherwise the
     * flag is set and the post button state is refreshed before the request starts, and submitPost
     * stays blocked until something sets the flag false again.
     */
    public final void uploadPhoto(String path) {
        if (path == null) {
            Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        this.photoUploading = true;
        updatePostActionState();
        ApiClient.apiService.uploadImage("POST", path, new MCPSaveCallback(this));
    }

    public final void toggleIntro(boolean show) {
        // Calls made while an intro animation is running are ignored, so slides cannot overlap.
        if (!this.introAnimating) {
            final View introView = findViewById(R.id.linearlayout_fenroza_intro);
            final View mcpView = findViewById(R.id.linearlayout_mcp);
            // The intro height is measured only once, while introHeight is still 0. Later calls
            // reuse the stored value even if the view has been collapsed.
            if (this.introHeight == 0) {
                this.introHeight = introView.getHeight();
            }
            // A 400 ms animation from 0 to 1. The update listener receives the show flag and both
            // views and drives the slide from the animated fraction, while the other listener
            // handles the animation's start and end.
            ValueAnimator slideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(400);
            slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            slideAnimator.addUpdateListener(new SlideAnimatorUpdateListener(this, show, introView, mcpView));
            slideAnimator.addListener(new ToggleAnimatorListener(this, show, introView));
            slideAnimator.start();
            this.searchInput.setCursorVisible(true);
        }
    }

}
