/*
 * Shows a paged list of polls, lets the user narrow it by followed topics in a bottom popup, and
 * after certain counts of answered polls shows a popup of matched users. onCreate builds the
 * RecyclerView with an adapter and an endless-scroll listener, then requests the first page.
 * loadNextPage increments pageIndex and asks ApiClient for polls in selectedTopics. Opening the
 * filter popup copies selectedTopics into previousSelectedTopics, and toggle, clear and
 * updateFilterIcon compare against that copy, so they need the popup to have been opened at least
 * once. recordOpinionAndPrompt counts answers in Prefs and sets pendingSave, which onPause reads;
 * the static helpers take the activity as an argument and read or write its fields.
 */
package com.fenroza.app.features.polls;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.login.callbacks.LaunchRouter;
import app.features.polls.listeners.ApplyFilterClickListener;
import app.features.polls.listeners.ClearFilterClickListener;
import app.features.polls.listeners.DismissPopupClickListener;
import app.features.polls.listeners.FilterPopupDismissListener;
import app.features.polls.listeners.PollsAdapter;
import app.features.polls.listeners.PollsAuthorClickListener;
import app.features.polls.listeners.PollsDataCallback;
import app.features.polls.listeners.PollsEmptyCallback;
import app.features.polls.listeners.PollsEndlessScrollListener;
import app.features.polls.listeners.PollsLoadCallback;
import app.features.polls.listeners.PollsNoopCallback;
import app.features.polls.listeners.PollsNoopClickListener;
import app.features.polls.listeners.PollsPopupDismissListener;
import app.features.polls.listeners.PollsUserClickListener;
import app.features.polls.listeners.PollsVoteListener;
import app.features.polls.listeners.TopicsLoadCallback;
import app.features.polls.listeners.UserProfileClickListener;
import app.features.polls.listeners.ViewHidingDismissListener;
import app.image.ImageLoader;
import app.model.AudienceFilter;
import app.session.Prefs;
import app.session.UserPrefs;
import app.base.BaseSidePaneActivity;
import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class PollsActivity extends BaseSidePaneActivity implements View.OnClickListener {

    public RecyclerView questionList;
    public ImageView backIcon;
    public PopupWindow filterPopup;
    public ImageView headerHomeIcon;
    public ImageView filterIcon;
    public View noPollsView;
    public View loadingFooter;
    public PollsAdapter pollsAdapter;
    public View footerView;
    public ImageView filterDoneIcon;
    public LinearLayout filterTopicsLayout;
    /**
     * Copy of selectedTopics taken each time the filter popup opens; null until the popup is first
     * opened.
     */
    public List<String> previousSelectedTopics;
    /**
     * Topic ids sent with every polls request, changed in place by toggleTopicSelection and
     * returned by reference from getSelectedTopics, so callers see the live list.
     */
    public List<String> selectedTopics;
    /**
     * Last page requested; 0 means nothing has been requested yet, and loadNextPage increments it
     * before each request.
     */
    public int pageIndex = 0;
    public boolean loaded = false;
    /**
     * Set once a vote is recorded; onPause then starts the people network computation.
     */
    public boolean pendingSave = false;
    public boolean pendingSync = false;
    /**
     * Read once when the activity is constructed; fails with a NullPointerException if the stored
     * user info map has no "id" entry.
     */
    public String userId = UserPrefs.getUserInfoMap().get("id").toString();
    /**
     * Thresholds on the running count of answered polls; recordOpinionAndPrompt compares the new
     * count against these values, not against any time.
     */
    public static final ArrayList<Long> durationMinutes = new ArrayList<>();

    static {
        // Each entry doubles the previous one, giving 15, 30, 60 and 120.
        durationMinutes.add(15L * 1L);
        durationMinutes.add(15L * 2L);
        durationMinutes.add(15L * 4L);
        durationMinutes.add(15L * 8L);
    }

    public PollsActivity() {
        super();
        this.selectedTopics = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polls);
        // "OPINIONS" is this screen's own key; navigateTo ignores that key, so choosing this
        // screen again from the side pane does nothing.
        setupViews("OPINIONS");
        questionList = (RecyclerView) findViewById(R.id.question_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(linearLayoutManager);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        headerHomeIcon = (ImageView) findViewById(R.id.home_icon);
        noPollsView = findViewById(R.id.no_polls);
        filterIcon = (ImageView) findViewById(R.id.filter_icon);
        footerView = findViewById(R.id.footer);
        loadingFooter = AppUtils.createListLoader(this);
        headerHomeIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        findViewById(R.id.filter_layout).setOnClickListener(this);
        // The adapter starts with an empty array; pages are delivered later through
        // PollsLoadCallback.
        pollsAdapter = new PollsAdapter(this, new JsonArray(), new PollsVoteListener(this));
        // The fixed header view is added before any poll data arrives.
        pollsAdapter.addHeader(LayoutInflater.from(PollsActivity.this).inflate(R.layout.view_fake_header, null));
        RecyclerView.OnScrollListener endlessScrollListener = new PollsEndlessScrollListener(this, linearLayoutManager);
        questionList.addOnScrollListener(endlessScrollListener);
        questionList.setAdapter(pollsAdapter);
        setHeaderTitle(getString(R.string.opinions_activity_header));
        // Called last because it uses pollsAdapter, loadingFooter and noPollsView, all set above.
        loadNextPage();
    }

    /**
     * Page 0 shows loadingFooter as the initial loader; on the next call the same view is added as
     * the footer, and later pages leave it there. pageIndex is incremented before the request, so
     * the first request asks for page 1 and the second for page 2.
     */
    public void loadNextPage() {
        if (pageIndex == 0) {
            pollsAdapter.addFooter(loadingFooter);
        } else if (pageIndex == 1) {
            pollsAdapter.addFooter(loadingFooter);
        }
        // Example: the first call moves pageIndex from 0 to 1 and requests page 1.
        pageIndex++;
        // Hides the empty-state view while a request is in flight, so an earlier empty result is
        // not shown during the new load.
        noPollsView.setVisibility(View.GONE);
        ApiClient.apiService.getPolls(selectedTopics, pageIndex, new PollsLoadCallback(this));
    }

    /**
     * Builds and shows a bottom popup from a response shaped as {"total_users": n, "users": [...]}
     * and fills up to three avatar slots; both keys must be present, or the casts fail.
     */
    public final void showNetworkMatchesPopup(JsonElement responseList) {
        JsonObject jsonobject = responseList.getAsJsonObject();
        JsonArray users = (JsonArray) jsonobject.get("users");
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = layoutInflater.inflate(R.layout.popup_people_network_update, null, false);
        // Popup width is the full screen width in pixels.
        int popupWidth = Math.round(this.getResources().getDisplayMetrics().widthPixels);
        int popupHeight = AppUtils.getPopupHeight(customView);
        PopupWindow matchesPopup = new PopupWindow(customView, popupWidth, popupHeight, true);
        matchesPopup.setContentView(customView);
        matchesPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither focusable nor outside-touchable, so tapping outside does not dismiss it; the
        // continue button carries the dismiss listener.
        matchesPopup.setFocusable(false);
        matchesPopup.setOutsideTouchable(false);
        matchesPopup.setAnimationStyle(R.style.CreatePostPopupAnimation);
        TextView seeAll = (TextView) matchesPopup.getContentView().findViewById(R.id.match_popup_see_all);
        TextView improvedMatchesText = (TextView) matchesPopup.getContentView().findViewById(R.id.match_popup_improved_matches);
        Button continueBtn = (Button) matchesPopup.getContentView().findViewById(R.id.match_popup_continue);
        continueBtn.setTransformationMethod(null);
        continueBtn.setOnClickListener(new PollsPopupDismissListener(this, matchesPopup));
        seeAll.setOnClickListener(new PollsNoopClickListener(this));
        CircularImageView profilepic1 = (CircularImageView) matchesPopup.getContentView().findViewById(R.id.toast_user_profilepic1);
        CircularImageView profilepic2 = (CircularImageView) matchesPopup.getContentView().findViewById(R.id.toast_user_profilepic2);
        CircularImageView profilepic3 = (CircularImageView) matchesPopup.getContentView().findViewById(R.id.toast_user_profilepic3);
        final TextView user1match = (TextView) matchesPopup.getContentView().findViewById(R.id.toast_user1_match);
        final TextView user2match = (TextView) matchesPopup.getContentView().findViewById(R.id.toast_user2_match);
        final TextView user3match = (TextView) matchesPopup.getContentView().findViewById(R.id.toast_user3_match);
        final CircularImageView moreUsersProfilepic = (CircularImageView) matchesPopup.getContentView().findViewById(R.id.toast_more_user);
        profilepic1.setBorderWidth(5);
        profilepic2.setBorderWidth(5);
        profilepic3.setBorderWidth(5);
        moreUsersProfilepic.setBorderWidth(5);
        // total_users is read as a long and formatted as a whole-number string into the header
        // text.
        improvedMatchesText.setText(getString(R.string.match_popup_improved_matches, Long.valueOf(((JsonPrimitive) jsonobject.get("total_users")).getAsLong()).toString()));
        int usersSize = users.size();
        // Slots are filled in order from the first three users; with fewer users the remaining
        // slots keep their layout defaults.
        if (usersSize > 0) {
            ImageLoader.loadUrl(this, ((JsonPrimitive) users.get(0).getAsJsonObject().get("profile_picture")).getAsString(), profilepic1);
            // percentage_match is a fraction: 0.876 draws the ring at that fraction and shows
            // "87%", because the int cast truncates 87.6.
            final Float matchPercentage = ((JsonPrimitive) users.get(0).getAsJsonObject().get("percentage_match")).getAsFloat();
            profilepic1.setCircumferenceParameters(matchPercentage);
            user1match.setText((int) (matchPercentage * 100) + "%");
            String userIdString = ((JsonPrimitive) users.get(0).getAsJsonObject().get("id")).getAsString();
            // Each of the three slots gets a different listener class, each built with the user's
            // id as a string.
            profilepic1.setOnClickListener(new PollsUserClickListener(this, userIdString));

        }
        if (usersSize > 1) {
            ImageLoader.loadUrl(this, ((JsonPrimitive) users.get(1).getAsJsonObject().get("profile_picture")).getAsString(), profilepic2);
            final Float matchPercentage = ((JsonPrimitive) users.get(1).getAsJsonObject().get("percentage_match")).getAsFloat();
            profilepic2.setCircumferenceParameters(matchPercentage);
            user2match.setText((int) (matchPercentage * 100) + "%");
            String userIdString = ((JsonPrimitive) users.get(1).getAsJsonObject().get("id")).getAsString();
            profilepic2.setOnClickListener(new PollsAuthorClickListener(this, userIdString));

        }
        if (usersSize > 2) {
            ImageLoader.loadUrl(this, ((JsonPrimitive) users.get(2).getAsJsonObject().get("profile_picture")).getAsString(), profilepic3);
            final Float matchPercentage = ((JsonPrimitive) users.get(2).getAsJsonObject().get("percentage_match")).getAsFloat();
            profilepic3.setCircumferenceParameters(matchPercentage);
            user3match.setText((int) (matchPercentage * 100) + "%");
            String userIdString = ((JsonPrimitive) users.get(2).getAsJsonObject().get("id")).getAsString();
            profilepic3.setOnClickListener(new UserProfileClickListener(this, userIdString));
        }
        // The backdrop is shown behind the popup, and the dismiss listener is given it when the
        // popup closes.
        final View backDrop = findViewById(R.id.back_drop);
        backDrop.setVisibility(View.VISIBLE);
        int yOffset = AppUtils.getBottomOffset(this);
        // Anchored to footerView at the bottom and raised by the offset from AppUtils.
        matchesPopup.showAtLocation(footerView, Gravity.BOTTOM, 0, yOffset);
        matchesPopup.setOnDismissListener(new ViewHidingDismissListener(this, backDrop));
    }

    /**
     * The tapped view's tag must be a topic id String. The id is added to or removed from
     * selectedTopics; a selected topic shows the tick and full color, an unselected one a
     * greyscale image. The done icon is then refreshed, which needs previousSelectedTopics set by
     * opening the filter popup.
     */
    public final void toggleTopicSelection(View v) {
        String topicId = ((String) v.getTag());
        View tickMark = v.findViewById(R.id.tick_mark);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns the image greyscale.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        if (selectedTopics.contains(topicId)) {
            selectedTopics.remove(topicId);
            tickMark.animate().alpha(0f);
            // Visibility is set right after the fade starts, so the tick disappears at once
            // instead of fading out.
            tickMark.setVisibility(View.INVISIBLE);
            ImageView imageView = (ImageView) v.findViewById(R.id.feed_filter_topic_image);
            imageView.setColorFilter(filter);
        } else {
            selectedTopics.add(topicId);
            tickMark.animate().alpha(1f);
            tickMark.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) v.findViewById(R.id.feed_filter_topic_image);
            imageView.clearColorFilter();
        }
        updateFilterIcon();
    }

    /**
     * Reports whether the current selection differs from the copy taken when the popup opened,
     * ignoring order. Example: copy [a, b] and selection [b, c] give added [c] and removed [a], so
     * true; selection [b, a] leaves both empty, so false.
     */
    public final boolean updateFilterIcon() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        boolean filterApplied = false;
        List<String> addedTopics = new ArrayList<>(selectedTopics);
        List<String> removedTopics = new ArrayList<>(previousSelectedTopics);
        addedTopics.removeAll(previousSelectedTopics);
        removedTopics.removeAll(selectedTopics);
        if (addedTopics.size() != 0 || removedTopics.size() != 0) {
            filterApplied = true;
        }
        // filterDoneIcon is null until the popup first opens; the result is returned either way.
        if (filterDoneIcon != null) {
            if (filterApplied) {
                // The done icon is in color only when there is a change to apply, and grey
                // otherwise.
                filterDoneIcon.clearColorFilter();
            } else {
                filterDoneIcon.setColorFilter(filter);
            }
        }
        return filterApplied;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                goBack();
                break;
            // A new popup is built on every tap, so filterPopup, filterDoneIcon and
            // filterTopicsLayout are replaced each time.
            case R.id.filter_layout:
                LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflate the custom layout/view
                View customView = layoutInflater.inflate(R.layout.popup_polls_filter, null, false);
                int popupWidth = Math.round(this.getResources().getDisplayMetrics().widthPixels);
                int popupHeight = AppUtils.getPopupHeight(customView);
                filterPopup = new PopupWindow(customView, popupWidth, popupHeight, true);
                filterPopup.setContentView(customView);
                filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                filterPopup.setFocusable(true);
                // Focusable and outside-touchable, so a tap outside dismisses it, unlike the
                // matches popup.
                filterPopup.setOutsideTouchable(true);
                filterPopup.setAnimationStyle(R.style.CreatePostPopupAnimation);
                filterDoneIcon = (ImageView) filterPopup.getContentView().findViewById(R.id.done);
                TextView headerText = (TextView) filterPopup.getContentView().findViewById(R.id.common_filter_topic_header);
                headerText.setText(getString(R.string.opinions_topic_filter_popup_header));
                // A copy rather than an alias, so later toggles on selectedTopics can be compared
                // with the state at open time.
                previousSelectedTopics = new ArrayList<>(selectedTopics);
                filterTopicsLayout = (LinearLayout) filterPopup.getContentView().findViewById(R.id.filter_horizontal_scroll_list);
                int yOffset = AppUtils.getBottomOffset(this);
                filterPopup.showAtLocation(footerView, Gravity.BOTTOM, 0, yOffset);
                final LinearLayout backDrop = (LinearLayout) findViewById(R.id.back_drop);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backDrop.getLayoutParams();
                backDrop.setLayoutParams(params);
                backDrop.setVisibility(View.VISIBLE);
                // Greys the done icon, because nothing has changed yet.
                updateFilterIcon();
                // Followed topics are requested after the popup is shown, and TopicsLoadCallback
                // receives the result.
                ApiClient.apiService.getTopicsFollowed(userId, "following", new TopicsLoadCallback(this));
                filterPopup.setOnDismissListener(new FilterPopupDismissListener(this, backDrop));
                filterPopup.getContentView().findViewById(R.id.reset).setOnClickListener(new ClearFilterClickListener(this));
                filterPopup.getContentView().findViewById(R.id.done).setOnClickListener(new ApplyFilterClickListener(this));
                filterPopup.getContentView().findViewById(R.id.close).setOnClickListener(new DismissPopupClickListener(this));
                break;
            case R.id.home_icon:
                startActivity(LaunchRouter.buildHomeIntent(this));
                // finish removes this activity from the back stack after the home screen starts.
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pendingSave is set by recordOpinionAndPrompt.
        if (pendingSave) {
            ApiClient.apiService.startPeopleNetworkComputation(new PollsNoopCallback(this));
        }
    }

    @Override
    public void navigateTo(String screen) {
        // Navigation to this same screen is ignored; every other screen is passed to the base
        // class.
        if (!"OPINIONS".equals(screen)) {
            super.navigateTo(screen);
        }
    }

    /**
     * Increments the stored answer count. When the new count is in durationMinutes, it starts the
     * people network computation and requests page 1 of people with
     * AudienceFilter.PERCENTAGE_MATCH, and PollsDataCallback receives the result. Example: stored
     * 14 becomes 15, which is in the list, so both calls run; 16 is not, so neither runs.
     */
    public static void recordOpinionAndPrompt(final PollsActivity act) {
        act.pendingSave = true;
        Long noOfOpinionsAnswered = Prefs.preferences.getLong("KEY_OPINION_COUNT", 0);
        noOfOpinionsAnswered = noOfOpinionsAnswered + 1;
        Prefs.editor.putLong("KEY_OPINION_COUNT", noOfOpinionsAnswered);
        // commit writes the new count synchronously before the threshold check.
        Prefs.editor.commit();
        if (durationMinutes.contains(noOfOpinionsAnswered)) {
            ApiClient.apiService.startPeopleNetworkComputation(new PollsEmptyCallback(act));
            ApiClient.apiService.getPeopleNetwork(AudienceFilter.PERCENTAGE_MATCH, new ArrayList<>(), 1, new PollsDataCallback(act));
        }
    }

    public static int getPageIndex(final PollsActivity act) {
        return act.pageIndex;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List getSelectedTopics(final PollsActivity act) {
        return act.selectedTopics;
    }

    /**
     * Greys every topic image and hides its tick, except child 0, which the loop skips, then
     * refreshes the done icon. selectedTopics itself is left unchanged. Needs filterTopicsLayout,
     * which is set when the filter popup opens.
     */
    public static void clearTopicColors(final PollsActivity act) {
        for (int i = 1; i < act.filterTopicsLayout.getChildCount(); i++) {
            View topicView = act.filterTopicsLayout.getChildAt(i);
            ImageView imageView = (ImageView) topicView.findViewById(R.id.feed_filter_topic_image);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imageView.setColorFilter(filter);
            View tick = topicView.findViewById(R.id.tick_mark);
            tick.animate().alpha(0f);
            tick.setVisibility(View.INVISIBLE);
        }
        act.updateFilterIcon();
    }

    public static void toggleTopic(final PollsActivity act, final View v) {
        act.toggleTopicSelection(v);
    }

    /**
     * Returns the value it stored; setPendingSync and setPageIndex do the same.
     */
    public static boolean setLoaded(final PollsActivity act, final boolean loaded) {
        act.loaded = loaded;
        return loaded;
    }

    public static PopupWindow getFilterPopup(final PollsActivity act) {
        return act.filterPopup;
    }

    public static LinearLayout getFilterTopicsLayout(final PollsActivity act) {
        return act.filterTopicsLayout;
    }

    public static ImageView getFilterIcon(final PollsActivity act) {
        return act.filterIcon;
    }

    public static boolean setPendingSync(final PollsActivity act, final boolean val) {
        act.pendingSync = val;
        return val;
    }

    public static boolean isPendingSync(final PollsActivity act) {
        return act.pendingSync;
    }

    public static int setPageIndex(final PollsActivity act, final int val) {
        act.pageIndex = val;
        return val;
    }

    public static boolean isLoaded(final PollsActivity act) {
        return act.loaded;
    }

    public static View getNoPollsView(final PollsActivity act) {
        return act.noPollsView;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loading view takes no space.
     */
    public static void setLoadingVisible(final PollsActivity act, final boolean loadingVisible) {
        View loadingFull = act.findViewById(R.id.loading);
        if (loadingVisible) {
            loadingFull.setVisibility(View.VISIBLE);
        } else {
            loadingFull.setVisibility(View.GONE);
        }
    }

    public static void showNetworkMatches(final PollsActivity act, final JsonElement responseList) {
        act.showNetworkMatchesPopup(responseList);
    }

    /**
     * Returns loadingFooter, the same view loadNextPage adds as the adapter footer.
     */
    public static View getHeaderView(final PollsActivity act) {
        return act.loadingFooter;
    }

}
