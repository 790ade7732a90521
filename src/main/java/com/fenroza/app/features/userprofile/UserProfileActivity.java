/*
 * Shows another user's profile. onCreate reads the user id from the "argUserID" extra, sets up a
 * paged post list and the app bar, then calls loadProfile, and UserProfileLoadCallback receives
 * the reply. The chat button's label, background and click action all come from user.chatStatus
 * parsed as a RequestState. Each click first changes chatStatus locally and redraws the button,
 * then sends the matching API call. Static methods give any code holding an activity reference
 * access to its fields and actions, including paging through pageNumber and totalPages. Most chat,
 * dialog and menu methods read user, so they need the profile to be loaded first.
 */
package com.fenroza.app.features.userprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import app.api.ApiClient;
import com.fenroza.app.application.FenrozaApp;
import app.base.BaseActivity;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.account.VerifyEmailDialogFragment;
import com.fenroza.app.features.chat.ChatActivity;
import app.model.RequestState;
import app.session.AppPrefs;
import app.feed.card.EndOfFeedCreatePostCard;
import app.features.userprofile.handlers.BlockUserDialog;
import app.features.userprofile.handlers.ChatAcceptCallback;
import app.features.userprofile.handlers.ChatCancelCallback;
import app.features.userprofile.handlers.MenuDismissListener;
import app.features.userprofile.handlers.MenuOpenClickListener;
import app.features.userprofile.handlers.ProfileNoOpCallback;
import app.features.userprofile.handlers.ProfilePostsCallback;
import app.features.userprofile.handlers.ProfileTitleOffsetListener;
import app.features.userprofile.handlers.UnfriendDialog;
import app.features.userprofile.handlers.UserProfileLoadCallback;
import app.features.userprofile.handlers.UserProfileMenuListener;
import app.features.userprofile.handlers.UserProfileRequestCallback;
import app.features.userprofile.handlers.UserProfileScrollListener;
import app.account.listeners.ActivityFeedAdapter;
import com.google.android.gms.analytics.HitBuilders;

import app.dialog.AppUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Displays a profile of an user.
 */

public class UserProfileActivity extends BaseActivity {
    /**
     * onActivityResult calls addFriend when a result with this request code comes back with
     * RESULT_OK.
     */
    public static int REQUEST_CODE = 5162;
    /**
     * Stays empty if the launching intent has no "argUserID" extra. It is sent with every API call
     * this activity makes.
     */
    public String userId = "";
    public User user;
    /**
     * An empty string means no block is in effect. unblockUser resets it to "" and
     * updateChatButton compares it with "".
     */
    public String blockedUserId;
    public Context context;
    /**
     * loadNextPage compares pageNumber with totalPages to decide whether another page may be
     * requested.
     */
    public int pageNumber = 0;
    public int totalPages;
    public RecyclerView myProfileRecycler;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView userDob;
    public FenrozaLoaderView loadingPage;
    public TextView userDetailsTV;
    public TextView profileTitle;
    public TextView userActive;
    public ImageView verifyIcon;
    public TextView userBioStatus;
    public ActivityFeedAdapter adapter;
    public EndOfFeedCreatePostCard feed;
    /**
     * Stored and read only through setHeaderView and getHeaderView.
     */
    public View headerView9;
    public AppBarLayout appBarLayout;
    public LinearLayout footer;
    public LinearLayout btnChatUser;

    /**
     * Uses "argUserID", the same extra key that onCreate reads.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("argUserID", userId);
        context.startActivity(intent);
    }

    /**
     * This setter and the other static setters return the value they were passed.
     */
    public static String setBlockedUserId(UserProfileActivity activity, String blockedUserId) {
        activity.blockedUserId = blockedUserId;
        return blockedUserId;
    }

    public static User getUser(UserProfileActivity activity) {
        return activity.user;
    }

    public static void showPostsSection(UserProfileActivity activity) {
        activity.addPostsSection();
    }

    public static void openReportUser(UserProfileActivity activity) {
        activity.reportUser();
    }

    public static void openRemoveFriendDialog(UserProfileActivity activity) {
        activity.showRemoveFriendDialog();
    }

    /**
     * Clears the block and redraws the footer before the server answers. The API call's result
     * goes to ProfileNoOpCallback. user must be non-null, because the toast reads firstName.
     */
    public static void unblockUser(UserProfileActivity activity) {
        activity.blockedUserId = "";
        activity.updateChatButton();
        FenrozaApp.showShortToast(activity, "You've unblocked " + activity.user.firstName + "!");
        ApiClient.apiService.unblockChat(activity.userId, new ProfileNoOpCallback(activity));
    }

    public static void openBlockDialog(UserProfileActivity activity) {
        activity.showBlockDialog();
    }

    /**
     * Behaves the same as updateChatButtonFor; both just call updateChatButton.
     */
    public static void refreshChatButton(UserProfileActivity activity) {
        activity.updateChatButton();
    }

    public static void updateChatButtonFor(UserProfileActivity activity) {
        activity.updateChatButton();
    }

    public static String getUserId(UserProfileActivity activity) {
        return activity.userId;
    }

    public static String getBlockedUserId(UserProfileActivity activity) {
        return activity.blockedUserId;
    }

    public static ActivityFeedAdapter getAdapter(UserProfileActivity activity) {
        return activity.adapter;
    }

    public static EndOfFeedCreatePostCard getFeed(UserProfileActivity activity) {
        return activity.feed;
    }

    public static View getHeaderView(UserProfileActivity activity) {
        return activity.headerView9;
    }

    public static boolean checkRecentlyJoined(UserProfileActivity activity) {
        return activity.isRecentlyJoined();
    }

    public static int setTotalPages(UserProfileActivity activity, int totalPages) {
        activity.totalPages = totalPages;
        return totalPages;
    }

    public static User setUser(UserProfileActivity activity, User user) {
        activity.user = user;
        return user;
    }

    public static EndOfFeedCreatePostCard setFeed(UserProfileActivity activity, EndOfFeedCreatePostCard feed) {
        activity.feed = feed;
        return feed;
    }

    public static View setHeaderView(UserProfileActivity activity, View headerView) {
        activity.headerView9 = headerView;
        return headerView;
    }

    // Requests the next page of posts once the current page has been fully loaded.
    public static void loadNextPage(UserProfileActivity activity) {
        // Acts only when pageNumber has caught up with totalPages, which keeps at most one request
        // outstanding. Example: pageNumber 0 and totalPages 0 gives pageNumber 1 and a request for
        // page 1. Later calls then do nothing until setTotalPages stores 1. The counter advances
        // even when feed is set, but no request is sent in that case.
        if (activity.pageNumber == activity.totalPages) {
            activity.pageNumber++;
            if (activity.feed == null) {
                ApiClient.apiService.getUserPosts(activity.userId, activity.pageNumber, new ProfilePostsCallback(activity));
            }
        }
    }

    // Fills the header with gender, age, birthday, bio and last-active info.
    public static void bindUserDetails(UserProfileActivity activity, User user) {
        // Gender, age and bio are read from activity.user, while birthday and last login are read
        // from the user argument.
        String gender = activity.user.gender;
        String age = "";
        String genderLetter = "";
        // Any gender value other than "male" or "female", including null, gives an empty letter.
        if ("male".equals(gender)) {
            genderLetter = "M";
        } else if ("female".equals(gender)) {
            genderLetter = "F";
        }
        // Shows an age only when no birthday will be displayed, and only if the age is neither
        // null nor "0".
        if ((!AppUtils.isBirthdayEnabled() || TextUtils.isEmpty(user.birthday)) && activity.user.getAge() != null
                && !activity.user.getAge().equals("0")) {
            age = activity.user.getAge();
        }
        // Example: male with age "25" gives "M 25" when birthdays are enabled and "M25" when they
        // are not. With birthdays enabled and no age, the result is "M ".
        String details = AppUtils.isBirthdayEnabled() ? genderLetter + " " + age : genderLetter + age;
        activity.userDetailsTV.setText(details);
        // An empty or null birthday hides the whole date-of-birth row.
        if (TextUtils.isEmpty(user.birthday)) {
            activity.findViewById(R.id.container_user_dob).setVisibility(View.GONE);
        } else {
            String birthday = AppUtils.formatBirthday(user.birthday);
            activity.findViewById(R.id.container_user_dob).setVisibility(View.VISIBLE);
            activity.userDob.setText(birthday);
        }
        activity.findViewById(R.id.user_account_edit_status).setVisibility(View.GONE);
        String userBio = activity.user.getUserBio();
        // An empty bio hides its container. A non-empty bio only sets the text and does not change
        // visibility.
        if (TextUtils.isEmpty(userBio)) {
            activity.findViewById(R.id.user_bio_container).setVisibility(View.GONE);
        } else {
            activity.userBioStatus.setText(userBio);
        }
        // If the login time can't be parsed, the last-active row is left in whatever state the
        // layout gives it.
        Date lastLogin = AppUtils.parseDate(user.getLastLoginTime());
        if (lastLogin != null) {
            // threshold starts at now and is moved back step by step. The windows are rolling
            // hours, not calendar days.
            Calendar threshold = Calendar.getInstance();
            Calendar lastActive = Calendar.getInstance();
            lastActive.setTime(lastLogin);
            activity.findViewById(R.id.container_last_active_info).setVisibility(View.VISIBLE);
            // First cutoff is 24 hours ago.
            threshold.add(Calendar.HOUR, -24);
            if (lastActive.after(threshold)) {
                activity.userActive.setText("Active today");
            } else {
                // Now 48 hours ago. Example: a login 30 hours ago fails the first test, passes
                // this one, and shows "Active yesterday".
                threshold.add(Calendar.HOUR, -24);
                if (lastActive.after(threshold)) {
                    activity.userActive.setText("Active yesterday");
                } else {
                    // 24 + 24 + 120 = 168 hours, so this cutoff is 7 days ago.
                    threshold.add(Calendar.HOUR, -120);
                    if (lastActive.after(threshold)) {
                        activity.userActive.setText("Active this week");
                    } else {
                        activity.userActive.setText("Active 7+ days ago");
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logFacebookEvent(getApplicationContext(), "Open User Profile");
        setContentView(R.layout.activity_user_account);
        ButterKnife.bind(this);
        context = this;
        // Without extras or without the key, userId keeps its "" default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            final Bundle extras = getIntent().getExtras();
            if (extras.containsKey("argUserID"))
                userId = extras.getString("argUserID");
        }
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ActivityFeedAdapter();
        // Adds 55dp of bottom padding. With clipToPadding false, items scroll into that space
        // instead of being clipped at the padding edge.
        int paddingBottom = AppUtils.dpToPx(getResources(), 55);
        myProfileRecycler.setPadding(myProfileRecycler.getPaddingLeft(), myProfileRecycler.getPaddingTop(), myProfileRecycler.getPaddingRight(), paddingBottom);
        myProfileRecycler.setClipToPadding(false);
        myProfileRecycler.setLayoutManager(mLayoutManager);
        myProfileRecycler.setAdapter(adapter);
        myProfileRecycler.addOnScrollListener(new UserProfileScrollListener(this, mLayoutManager));
        // The loader is visible and the list invisible while the profile request is in flight.
        loadingPage.setVisibility(View.VISIBLE);
        myProfileRecycler.setVisibility(View.INVISIBLE);
        findViewById(R.id.imageview_edit_profile_pic).setVisibility(View.GONE);
        // Scrolls the list back to the top. It is passed to ProfileTitleOffsetListener for it to
        // use.
        View.OnClickListener profileScrollListener = v -> myProfileRecycler.scrollToPosition(0);
        appBarLayout.addOnOffsetChangedListener(new ProfileTitleOffsetListener(this, profileScrollListener));
        // The profile request starts before the email-verification check below, so it is sent even
        // if that check later closes the screen.
        loadProfile();
        setupBackButton();

        // Only unverified users on builds that require verification are checked. A missing or
        // unparseable "date_joined" skips the dialog.
        if (AppUtils.isEmailVerificationRequired() && !AppPrefs.isVerified()) {
            Calendar cal = Calendar.getInstance();
            // users who joined more than a day ago have to verify their email first
            cal.add(Calendar.DATE, -1);
            Date afterDate = cal.getTime();
            Date userJoinedDate = AppUtils.parseDate(AppPrefs.prefs.getString("date_joined", null));
            // compareTo < 0 means the user joined strictly before the 24-hour cutoff.
            if (userJoinedDate != null && userJoinedDate.compareTo(afterDate) < 0) {
                VerifyEmailDialogFragment dialog = VerifyEmailDialogFragment.newInstance(getSupportFragmentManager(), false, true);
                // Dismissing the verification dialog closes this profile screen.
                dialog.dismissListener = () -> finish();
            }
        }
        // Pull-to-refresh is turned off for this screen.
        swipeRefreshLayout.setEnabled(false);
    }

    public void loadProfile() {
        // The reply is handled by UserProfileLoadCallback, which receives this activity.
        ApiClient.apiService.getUserDetailsList(userId, new UserProfileLoadCallback(this));
    }

    public final void updateChatButton() {
        // The footer is hidden only when blockedUserId is non-empty and AppPrefs matches it to the
        // current user.
        if (!"".equals(blockedUserId) && AppPrefs.isCurrentUser(blockedUserId)) {
            footer.setVisibility(View.GONE);
        } else footer.setVisibility(View.VISIBLE);
        TextView chatText = (TextView) findViewById(R.id.chat_text);
        // Enum.valueOf throws if chatStatus is null or not the name of a RequestState constant.
        // Constants without a case here leave the text and background unchanged.
        switch (RequestState.valueOf(user.chatStatus)) {
            case BLANK:
                chatText.setText("Connect");
                btnChatUser.setBackgroundResource(R.drawable.circular_button_pink);
                break;
            case APPROVED:
                chatText.setText("Chat now");
                btnChatUser.setBackgroundResource(R.drawable.circular_button_pink);
                break;
            case REQUESTED:
                chatText.setText("Cancel Request");
                btnChatUser.setBackgroundResource(R.drawable.custom_button_round_corner_grey);
                break;
            case REQUEST_RECEIVED:
                chatText.setText("Accept Request");
                btnChatUser.setBackgroundResource(R.drawable.circular_button_pink);
                break;
        }
        // A new listener replaces the old one on every redraw. It reads chatStatus when clicked,
        // so it follows the latest local state.
        btnChatUser.setOnClickListener(v ->
        {
            switch (RequestState.valueOf(user.chatStatus)) {
                case APPROVED:
                    openChat();
                    break;
                case BLANK:
                    addFriend();
                    break;
                case REQUEST_RECEIVED:
                    // Marks the request approved and redraws before the approval call. It then
                    // opens the chat right away, without waiting for the server.
                    user.chatStatus = RequestState.APPROVED.label;
                    updateChatButton();
                    ApiClient.apiService.approveChat(userId, new ChatAcceptCallback(this));
                    openChat();
                    break;
                case REQUESTED:
                    // Goes back to BLANK locally, so the button shows "Connect" again before
                    // cancelChatRequest is sent.
                    user.chatStatus = RequestState.BLANK.label;
                    updateChatButton();
                    FenrozaApp.showShortToast(UserProfileActivity.this, "You've cancelled this request");
                    // Google Analytics
                    ((FenrozaApp) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                            .set("&ec", "USER_PROFILE")
                            .set("&ea", "CANCEL_FRIEND_REQUEST")
                            .build());
                    AppUtils.trackEvent("Connect Request Cancelled");
                    ApiClient.apiService.cancelChatRequest(userId, new UserProfileRequestCallback(this));
                    break;
                // Any other state is treated like BLANK and sends a request.
                default:
                    addFriend();
                    break;
            }
        });
    }

    public final void addFriend() {
        // Sets REQUESTED first so the button shows "Cancel Request" at once. The request is then
        // sent with an empty message.
        user.chatStatus = RequestState.REQUESTED.label;
        updateChatButton();
        FenrozaApp.sendEvent("USER_PROFILE", "ADD_FRIEND");
        FenrozaApp.logFacebookEvent(getApplicationContext(), "Add Friend");
        AppUtils.trackEvent("Connection Request Sent");
        ApiClient.apiService.requestChatWithMessage(userId, "", new ChatCancelCallback(this));
    }

    public final void openChat() {
        Intent activityIntent = new Intent(getBaseContext(), ChatActivity.class);
        activityIntent.putExtra("argUserID", userId);
        // Passes the loaded User object along with the id, so ChatActivity receives both.
        activityIntent.putExtra("user_obj", user);
        startActivity(activityIntent);
    }

    public final boolean isRecentlyJoined() {
        final Calendar cal = Calendar.getInstance();
        // The cutoff is six days before now.
        cal.add(Calendar.DATE, -6);

        Date afterDate = cal.getTime();
        String userJoinedDateStr = AppPrefs.prefs.getString("date_joined", "");
        // A missing or empty join date counts as recently joined.
        if (TextUtils.isEmpty(userJoinedDateStr)) return true;
        Date userJoinedDate = AppUtils.parseDate(userJoinedDateStr);
        // Example: joining 3 days ago gives true and joining 10 days ago gives false. A join time
        // exactly at the cutoff counts as recent.
        return userJoinedDate.compareTo(afterDate) >= 0;
    }

    public final void showRemoveFriendDialog() {
        // The dialog's icon, title and message views are filled in before show().
        UnfriendDialog dialog = new UnfriendDialog(this, this);
        dialog.icon.setImageResource(R.drawable.dialog_block_confirmation);
        dialog.titleText.setText("Remove " + user.firstName);
        dialog.messageText.setText(new StringBuilder().append("You both will not be able to message each other.\n\n Are you sure you want to remove ").append(user.firstName).append("?").toString());
        dialog.show();
    }

    public final void addPostsSection() {
        // Builds a vertical container holding the things-in-common view above a "POSTS" section
        // header. The container is added as one adapter header.
        ThingsInCommonView thingsInCommonView = new ThingsInCommonView(this, false);
        thingsInCommonView.setUserObject(this.user);
        LinearLayout bigContainer = new LinearLayout(this);
        bigContainer.setOrientation(LinearLayout.VERTICAL);

        // Passing myProfileRecycler with attachToRoot false gives the header layout params from
        // the recycler without attaching it there.
        View sectionHeader = LayoutInflater.from(this).inflate(R.layout.view_section_header, myProfileRecycler, false);
        TextView sectionTitle = (TextView) sectionHeader.findViewById(R.id.section_title);
        TextView btnEditInterests = (TextView) sectionHeader.findViewById(R.id.edit_my_interests);
        btnEditInterests.setVisibility(View.GONE);
        sectionTitle.setText("POSTS");

        bigContainer.addView(thingsInCommonView);
        bigContainer.addView(sectionHeader);
        adapter.addHeader(bigContainer);
    }

    public final void showBlockDialog() {
        AppUtils.trackEvent("Block User");
        // Same setup as the remove-friend dialog, but it uses BlockUserDialog and block wording.
        BlockUserDialog dialog = new BlockUserDialog(this, this);
        dialog.icon.setImageResource(R.drawable.dialog_block_confirmation);
        dialog.titleText.setText("Block " + user.firstName);
        dialog.messageText.setText(new StringBuilder().append("You will not be able to chat with each other." +
                " You both will continue to be friends.\n\n Are you sure you want to block ").append(user.firstName).toString());
        dialog.show();
    }

    public final void reportUser() {
        AppUtils.trackEvent("Report User");
        // Passes the id and first name to ReportUserActivity, so user must be loaded.
        final Intent reportUserIntent = new Intent(this, ReportUserActivity.class);
        reportUserIntent.putExtra("argUserID", userId);
        reportUserIntent.putExtra("first_name", user.firstName);
        this.startActivity(reportUserIntent);
    }

    public void setupToolbarMenu() {
        // Changes the shared account toolbar for this screen. It swaps in the menu icon, hides the
        // notification icon and settings message, and shows a back button.
        ImageView settingsActionIcon = (ImageView) findViewById(R.id.account_setting_action);
        settingsActionIcon.setImageResource(R.drawable.header_menu_normal);
        findViewById(R.id.notfication_icon).setVisibility(View.GONE);
        LinearLayout settingsLayout = ((LinearLayout) findViewById(R.id.account_setting));
        // The cast requires account_setting's parent to be a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) settingsLayout.getLayoutParams();
        params.setMargins(0, 0, AppUtils.dpToPx(context, 4), 0);
        settingsLayout.setLayoutParams(params);
        ((TextView) findViewById(R.id.settings_message)).setVisibility(View.GONE);
        final View backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(v -> onBackPressed());
        backBtn.setVisibility(View.VISIBLE);
        // The MenuStyle wrapper themes the popup, which is anchored to the settings icon.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MenuStyle);
        PopupMenu popupMenu = new PopupMenu(ctw, settingsActionIcon);
        popupMenu.inflate(R.menu.menu_user_details_options);
        Menu menu = popupMenu.getMenu();
        final MenuItem unfriendMenu = menu.findItem(R.id.un_friend);
        final MenuItem blockMenu = menu.findItem(R.id.block);
        popupMenu.setOnMenuItemClickListener(new UserProfileMenuListener(this));
        popupMenu.setOnDismissListener(new MenuDismissListener(this, settingsActionIcon));
        // The unfriend and block items and the popup itself go to MenuOpenClickListener, which
        // handles opening the menu from the icon.
        settingsActionIcon.setOnClickListener(new MenuOpenClickListener(this, unfriendMenu, blockMenu, settingsActionIcon, popupMenu));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching OK result sends a connection request through addFriend.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
            addFriend();
    }
}
