/*
 * Runs the signed-in user's own profile tab: a header with picture, name, details line, bio and a
 * verification banner, above a paged list of the user's posts in a RecyclerView whose adapter
 * header holds the profile sections. onViewInflated must run first, because it binds the views,
 * reads the user id, creates the adapter, starts the profile request and wires every click and
 * refresh listener. The user field stays null until it is assigned through setUser, and most
 * display methods return early while it is null. Paging is driven by pageNumber, pageLimit and
 * feedRequest together, and reloadFeed resets all three. Many displayed values come from UserPrefs
 * shared preferences, and the email-verification flow, the college flow or neither decides how the
 * banner, details line and birthday show.
 */
package com.fenroza.app.features.tabscreen;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.account.CardProfileInterest;
import com.fenroza.app.features.account.MessageDialogFragment;
import com.fenroza.app.features.account.UpdateUserStatusActivity;
import com.fenroza.app.features.account.UserAccountSettingActivity;
import com.fenroza.app.features.account.VerifyEmailDialogFragment;
import com.fenroza.app.features.notifications.NotificationListActivity;
import com.fenroza.app.features.userprofile.ThingsInCommonView;

import app.api.ApiClient;
import app.account.listeners.ActivityFeedAdapter;
import app.chat.listeners.DismissDialogListener;
import app.chat.listeners.PeopleListTypeToken;
import app.chat.listeners.PermissionHelper;
import app.chat.listeners.ProfileTabBirthdateDialog;
import app.chat.listeners.ProfileInviteClickListener;
import app.chat.listeners.ProfilePictureCallback;
import app.chat.listeners.ProfilePostsCallback;
import app.chat.listeners.ProfileScrollListener;
import app.chat.listeners.ProfileTitleFadeListener;
import app.feed.card.EndOfFeedCreatePostCard;
import app.image.ImageLoader;
import app.model.TopicCache;
import app.popup.EnlargedProfileDialog;
import app.session.Prefs;
import app.session.UserPrefs;
import util.text.StringUtils;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class UserAccountTabScreen extends TabScreenView {

    @BindView(R.id.footer)
    public LinearLayout footer;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lyt_invite)
    public LinearLayout inviteLyt;
    /**
     * Built in setupSections rather than bound; onActivityResult with request code 134 reloads it
     * from preferences.
     */
    public ThingsInCommonView commonView;
    @BindView(R.id.user_account_user_status)
    public TextView userBioStatus;
    @BindView(R.id.activity_user_details)
    public TextView userDetailsTV;
    @BindView(R.id.progress_bar)
    public FenrozaLoaderView loadingPage;
    @BindView(R.id.profile_title)
    public TextView profileTitle;
    @BindView(R.id.verify_icon)
    public ImageView verifyIcon;
    @BindView(R.id.user_dob)
    public TextView userDob;
    @BindView(R.id.my_profile_receyler)
    public RecyclerView myProfileRecycler;
    @BindView(R.id.account_setting_action)
    public ImageView settingsIcon;
    @BindView(R.id.notification_count_text)
    public TextView notificationCount;
    @BindView(R.id.notfication_icon)
    public LinearLayout notificationIcon;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.back_button)
    public ImageView backIcon;
    @BindView(R.id.yellow_bar)
    public LinearLayout verifyEmailBar;
    @BindView(R.id.yellow_bar_text)
    public TextView yellowBarText;
    @BindView(R.id.yellow_bar_cta)
    public TextView yellowBarCta;
    @BindView(R.id.textview_current_fenroza_cash)
    public TextView textViewCurrentFenrozaCash;
    /**
     * detachActivity unregisters it when non-null; it is not cleared afterwards, so a second
     * detach reaches the caught exception.
     */
    public BroadcastReceiver receiver = null;

    /**
     * Created in onViewInflated; setupSections adds profileContainer as its header and reloadFeed
     * removes the feedRequest footer card from it.
     */
    public ActivityFeedAdapter adapter;
    /**
     * Footer card of the post list; while it is non-null, getUserFeed sends no request, and only
     * reloadFeed removes and clears it.
     */
    public EndOfFeedCreatePostCard feedRequest;
    /**
     * Number of the page last requested; getUserFeed requests a further page only when it equals
     * pageLimit.
     */
    public int pageNumber;

    public int pageLimit;

    /**
     * Created in setupSections only when the user has people to meet, so onActivityResult checks
     * it for null before updating it.
     */
    public CardProfileInterest interestCard;
    public String userId;
    public User user;
    /**
     * Header container built in setupSections; its top padding is 44dp while verification is
     * pending and is reset to 0 once the user is verified.
     */
    public LinearLayout profileContainer;
    /**
     * Single slot for the dialog on screen; each place that opens a new one dismisses the old one
     * first, so at most one is tracked.
     */
    public DialogFragment dialog;
    public View headerView;

    // Static accessors for the screen's state.
    public static void loadUserFeed(UserAccountTabScreen screen) {
        // Exposes the private paging step to code that only holds a screen reference.
        screen.getUserFeed();
    }

    public static ActivityFeedAdapter getAdapter(UserAccountTabScreen screen) {
        return screen.adapter;
    }

    public static EndOfFeedCreatePostCard getFeedRequest(UserAccountTabScreen screen) {
        return screen.feedRequest;
    }

    public static View getHeaderView(UserAccountTabScreen screen) {
        return screen.headerView;
    }

    public static User getUser(UserAccountTabScreen screen) {
        return screen.user;
    }

    public static void refreshProfileDetails(UserAccountTabScreen screen) {
        screen.updateProfileDetails();
    }

    public static void buildSections(UserAccountTabScreen screen) {
        screen.setupSections();
    }

    /**
     * Returns the value it assigned so a caller can use the assignment inline; the other setters
     * do the same.
     */
    public static int setPageLimit(UserAccountTabScreen screen, int pageLimit) {
        screen.pageLimit = pageLimit;
        return pageLimit;
    }

    public static EndOfFeedCreatePostCard setFeedRequest(UserAccountTabScreen screen, EndOfFeedCreatePostCard feedRequest) {
        screen.feedRequest = feedRequest;
        return feedRequest;
    }

    public static View setHeaderView(UserAccountTabScreen screen, View headerView) {
        screen.headerView = headerView;
        return headerView;
    }

    public static User setUser(UserAccountTabScreen screen, User user) {
        screen.user = user;
        return user;
    }

    private void getUserFeed() {
        // Example: after reloadFeed both counters are 0, so this passes, pageNumber becomes 1 and
        // page 1 is requested; until pageLimit is raised to 1, further calls stop here.
        if (pageNumber != pageLimit) {
            return;
        }
        // The increment happens before the footer check, so once feedRequest is set pageNumber
        // moves ahead of pageLimit and later calls stop at the first check until reloadFeed resets
        // both.
        pageNumber += 1;
        if (feedRequest != null) {
            return;
        }
        // Shows the refresh spinner for as long as the ProfilePostsCallback request is pending.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.apiService.getUserPosts(userId, pageNumber, new ProfilePostsCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_account;
    }

    public final void updateVerificationBar() {
        // profileContainer is used below, so this expects setupSections to have run already.
        if (user == null) {
            return;
        }
        verifyIcon.setVisibility(View.VISIBLE);
        if (user.isVerified()) {
            verifyIcon.setVisibility(View.GONE);
            verifyEmailBar.setVisibility(View.GONE);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Removes the 44dp top padding that setupSections adds for the banner, since the
            // banner is now hidden.
            profileContainer.setPadding(profileContainer.getPaddingLeft(), 0, profileContainer.getPaddingRight(), profileContainer.getPaddingBottom());
            return;
        }
        verifyIcon.setImageResource(R.drawable.non_verified_icon_big);
        // Subtracts one day from now; with now at noon on the 10th, a user who joined before noon
        // on the 9th gets the dialog opened automatically.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        Date oneDayAgo = c.getTime();
        String dateJoined = UserPrefs.preferences.getString("date_joined", null);
        Date date = AppUtils.parseDate(dateJoined);
        if (date.compareTo(oneDayAgo) < 0) {
            // Casts the context to AppCompatActivity to reach the support fragment manager, so the
            // screen must sit inside one.
            FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = VerifyEmailDialogFragment.newInstance(fm, false, true);
        }
        yellowBarText.setText("Account not verified.");
        yellowBarCta.setText("VERIFY");
        verifyEmailBar.setVisibility(View.VISIBLE);
        // Tapping the banner always opens the dialog with a first flag of true, whereas the
        // automatic opening above passes false.
        verifyEmailBar.setOnClickListener(v -> {
            AppUtils.logEvent("Clicked on Verify");
            FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = VerifyEmailDialogFragment.newInstance(fm, true, true);
        });
    }

    @Override
    public void onDestroyView() {
        // Scrolls the list to the top and expands the app bar so the profile header shows in full
        // when the screen is next displayed.
        myProfileRecycler.smoothScrollToPosition(0);
        appBarLayout.setExpanded(true, true);
    }

    public final void reloadFeed() {
        // Zeroing both counters makes the next getUserFeed call pass its first check, raise
        // pageNumber to 1 and fetch page 1 again.
        pageNumber = pageLimit = 0;
        adapter.removeFooter(feedRequest);
        feedRequest = null;
        getUserFeed();
    }

    private void getProfileData() {
        // Shows the cached picture URL at once; the details request at the end of this method may
        // replace it through ProfilePictureCallback.
        String picture = UserPrefs.preferences.getString("profile_picture", "");
        CircularImageView profileImage = (CircularImageView) findViewById(R.id.activity_user_account_profile_picture);
        ImageLoader.loadUrl(getContext(), picture, profileImage);
        profileImage.setOnClickListener(v -> {
            // The enlarged view needs the user object, so taps before the profile has loaded do
            // nothing.
            if (user != null) {
                new EnlargedProfileDialog(getContext(), user).show();
            }
        });
        View editIcon = findViewById(R.id.imageview_edit_profile_pic);
        editIcon.setOnClickListener(v -> {
            AppUtils.logEvent("Edit ProfilePicture Click");
            TabScreenActivity activity = (TabScreenActivity) getContext();
            List<String> permList = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            // The check uses PermissionHelper.permissions, while permList is only passed on to the
            // editor and to the pending callback.
            if (PermissionUtils.hasSelfPermissions(activity, PermissionHelper.permissions)) {
                activity.openProfilePicEditor(713, permList);
                return;
            }
            // Stored so the permission result, delivered to the activity, can resume the editor
            // with request code 713.
            PermissionHelper.pendingCallback = new PermissionHelper.PermissionRequestCallback(activity, 713, permList, null);
            // If a rationale should be shown, the activity continues the stored request; otherwise
            // the system dialog is requested at once with request code 5.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PermissionHelper.permissions)) {
                activity.continuePermissionRequest(PermissionHelper.pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, PermissionHelper.permissions, 5);
            }
        });
        TextView fullNameTV = (TextView) findViewById(R.id.activity_user_account_full_name);
        fullNameTV.setText(UserPrefs.getFullName().trim());
        // Needs userId, which onViewInflated reads before calling this method.
        ApiClient.apiService.getUserDetailsList(userId, new ProfilePictureCallback(this, profileImage));
    }

    public final void updateProfileDetails() {
        if (user == null) {
            return;
        }

        // An age of "0" marks a hidden or unknown age and is shown as nothing.
        String age = user.getAge().equals("0") ? "" : user.getAge();
        String gender = user.gender;
        boolean isDobSet = UserPrefs.preferences.getBoolean("KEY_IS_DOB_SET", false);
        String info = "";
        String dob = null;
        boolean showDOBPopup = false;

        View incompleteDot = findViewById(R.id.imageview_profile_incomplete_dot);
        View incompleteText = findViewById(R.id.textview_profile_incomplete);

        // In the college flow "male" shows "M", "female" "F" and any other gender nothing. In the
        // other flow, a DOB that is not set or an empty gender leaves info empty and flags the
        // profile as incomplete.
        if (AppUtils.isCollegeFlow()) {
            info = "male".equals(user.gender) ? "M" : "female".equals(user.gender) ? "F" : "";
        } else {
            if (!isDobSet || gender.isEmpty()) {
                showDOBPopup = true;
            } else if ("male".equals(gender)) {
                info = StringUtils.concat("M", age);
            } else if ("female".equals(gender)) {
                info = StringUtils.concat("F", age);
            }
        }
        // In the college flow, an empty birthday hides the birthday row and appends the age
        // instead; for example, "female" with age "21" gives "F 21". A set birthday is formatted
        // into dob, and the age is left out.
        if (AppUtils.isCollegeFlow()) {
            if (TextUtils.isEmpty(user.birthday)) {
                findViewById(R.id.container_user_dob).setVisibility(View.GONE);
                info += " " + age;
            } else {
                dob = AppUtils.formatBirthday(user.birthday);
                findViewById(R.id.container_user_dob).setVisibility(View.VISIBLE);
            }
        } else {
            // Outside the college flow the birthday field is always hidden, so dob stays null.
            userDob.setVisibility(View.GONE);
        }

        // The incomplete marker is only ever made visible here, never hidden, so it stays until
        // the view is rebuilt.
        if (showDOBPopup) {
            incompleteDot.setVisibility(View.VISIBLE);
            incompleteText.setVisibility(View.VISIBLE);
        }
        userDetailsTV.setText(info);
        userBioStatus.setText(user.getUserBio());
        userDob.setText(dob);
    }

    public final void setupSections() {
        // Expects user and adapter to be set; it reads user.peopleToMeetList and adds the finished
        // container as the adapter header.
        commonView = new ThingsInCommonView(getContext(), true);
        commonView.setUserObject(user);

        List<PeopleToMeet> peopleList;
        if (user.peopleToMeetList == null || user.peopleToMeetList.isEmpty()) {
            peopleList = Collections.emptyList();
        } else {
            // Keeps at most the first five entries; for example, 8 entries give indices 0 to 4.
            peopleList = user.peopleToMeetList.subList(0, Math.min(5, user.peopleToMeetList.size()));
        }
        if (!peopleList.isEmpty()) {
            interestCard = new CardProfileInterest(getContext(), true);
            interestCard.setPeopleToMeetList(peopleList);
        }

        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_section_header, myProfileRecycler, false);

        TextView sectionTitle = (TextView) header.findViewById(R.id.section_title);
        TextView interestsCTA = (TextView) header.findViewById(R.id.edit_my_interests);
        // The shared section-header layout includes an interests button that this screen hides.
        interestsCTA.setVisibility(View.GONE);
        sectionTitle.setText("MY MEETUPS & POSTS");

        profileContainer = new LinearLayout(getContext());
        profileContainer.setOrientation(LinearLayout.VERTICAL);

        if (commonView != null) profileContainer.addView(commonView);
        if (interestCard != null) profileContainer.addView(interestCard);
        profileContainer.addView(header);

        // Adds 44dp of top padding while verification is pending in either flow;
        // updateVerificationBar and onPause set it back to 0 once the user is verified.
        if ((AppUtils.isEmailVerificationFlow() || AppUtils.isCollegeFlow()) && !user.isVerified()) {
            int paddingTop = AppUtils.dpToPx(getResources(), 44);
            profileContainer.setPadding(profileContainer.getPaddingLeft(), paddingTop, profileContainer.getPaddingRight(), profileContainer.getPaddingBottom());
        }
        adapter.addHeader(profileContainer);
    }

    public void updateFenrozaCash() {
        if (textViewCurrentFenrozaCash != null) {
            // For example, 150 stored under "current_fenroza_cash" shows as "₹150". The default is
            // 0.
            textViewCurrentFenrozaCash.setText(StringUtils.builder("₹").append(UserPrefs.preferences.getInt("current_fenroza_cash", 0)).toString());
            textViewCurrentFenrozaCash.setVisibility(View.VISIBLE);
        }
    }

    public void setUnseenNotificationCount(int unseenCount) {
        // For example, 150 shows "99+", 7 shows "7", and 0 or a negative count hides the badge
        // while keeping its space in the layout.
        if (unseenCount > 99) {
            notificationCount.setText("99+");
            notificationCount.setVisibility(View.VISIBLE);
        } else if (unseenCount > 0) {
            notificationCount.setText(Integer.toString(unseenCount));
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabUnselected() {
        // The settings icon carries a dot only while settings are mandatory and the auto-start
        // setting has not been recorded.
        boolean isMandatory = AppUtils.isSettingsMandatory(getContext());
        boolean isAutoStartEnabled = Prefs.preferences.getBoolean("KEY_AUTO_START_SETTING_SET", false);
        if (isMandatory && !isAutoStartEnabled) {
            settingsIcon.setImageResource(R.drawable.settings_white_with_mandatory_dot);
        } else {
            settingsIcon.setImageResource(R.drawable.settings_white);
        }

        Intent intent = ((AppCompatActivity) getContext()).getIntent();
        // When the launching intent reports a verified account, the flag is saved to preferences
        // and copied to the user before the banner is redrawn.
        if (AppUtils.isEmailVerificationFlow() && intent.hasExtra("ARG_IS_ACCOUNT_VERIFIED")) {
            boolean isVerified = intent.getBooleanExtra("ARG_IS_ACCOUNT_VERIFIED", false);
            if (isVerified) {
                UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", true).commit();
                if (user != null) {
                    user.setIsVerified(true);
                }
                updateVerificationBar();
            }
        }
        // Re-runs the profile load, which rebinds the picture and edit listeners and sends the
        // details request again.
        if (intent.hasExtra("ARG_REFRESH_DATA")) {
            getProfileData();
        }
    }

    @Override
    public void detachActivity() {
        // Clears the activity field the superclass holds.
        activity = null;
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored.
            try {
                getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        // In the email flow updateVerificationBar handles everything; the college branch below
        // does the same checks with its own banner text and dialog.
        if (AppUtils.isEmailVerificationFlow()) {
            updateVerificationBar();
        } else if (AppUtils.isCollegeFlow()) {
            if (user == null) {
                return;
            }
            verifyIcon.setVisibility(View.VISIBLE);
            if (user.isVerified()) {
                verifyIcon.setVisibility(View.GONE);
                verifyEmailBar.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.dismiss();
                }
                profileContainer.setPadding(profileContainer.getPaddingLeft(), 0, profileContainer.getPaddingRight(), profileContainer.getPaddingBottom());
            } else {
                // The grace length comes from preferences, defaulting to 6 days; graceDate is now
                // plus that many days.
                int numGracePeriod = UserPrefs.preferences.getInt("num_days_to_verify_account", 6);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, numGracePeriod);
                Date graceDate = c.getTime();

                String dateJoined = UserPrefs.preferences.getString("date_joined", "");
                // Counts as grace when no join date is stored or the join date is on or after
                // graceDate; for example, with 6 days, any join date on or after six days from
                // now.
                boolean isGracePeriod = TextUtils.isEmpty(dateJoined) || AppUtils.parseDate(dateJoined).compareTo(graceDate) >= 0;

                int icon = isGracePeriod ? R.drawable.non_verified_icon_big_orange : R.drawable.non_verified_icon_big;
                verifyIcon.setImageResource(icon);

                // The lambda reads this copy to choose between the two dialog messages.
                boolean finalIsGracePeriod = isGracePeriod;
                View.OnClickListener onPendingStateClickListener = v -> {
                    AppUtils.logEvent("Clicked on Verify");
                    FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String message = finalIsGracePeriod ? "Open the app when you are inside your college campus to verify your college."
                            : "Open the app when you are inside your college campus to verify your college and avoid account block.";

                    // The dismiss listener receives the screen so the dialog can report back to it
                    // when closed.
                    dialog = MessageDialogFragment.newInstance(fm, true, true, "College Verification Pending", message, "OKAY! GOT IT", new DismissDialogListener(UserAccountTabScreen.this));
                };

                yellowBarText.setText("College verification pending");
                yellowBarCta.setText("KNOW MORE");
                verifyEmailBar.setVisibility(View.VISIBLE);
                // The banner and the verify icon share one listener, so both open the same
                // pending-verification dialog.
                verifyEmailBar.setOnClickListener(onPendingStateClickListener);
                verifyIcon.setOnClickListener(onPendingStateClickListener);
            }
        } else {
            verifyEmailBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 202) {
                // The new bio is read back from preferences rather than from the result intent.
                String newStatus = UserPrefs.preferences.getString("status", "");
                if (user != null) {
                    user.setUserBio(newStatus);
                }
                updateProfileDetails();
            } else if (requestCode == 80) {
                // Reloads the picture from the stored URL with a border width of 3.
                CircularImageView profImage = (CircularImageView) findViewById(R.id.activity_user_account_profile_picture);
                profImage.setBorderWidth(3);
                String url = UserPrefs.preferences.getString("profile_picture", "");
                ImageLoader.loadUrl(getContext(), url, profImage);
            } else if (requestCode == 134) {
                if (commonView != null) {
                    commonView.loadFromPreferences();
                }
                if (user != null) {
                    boolean isAgeVisible = UserPrefs.preferences.getBoolean("show_age", true);
                    if (AppUtils.isCollegeFlow()) {
                        // Hiding the age blanks the birthday and sets age to "0" (college flow) or
                        // only sets age to "0". updateProfileDetails then drops it from the display.
                        user.birthday = isAgeVisible ? UserPrefs.preferences.getString("birthday", "") : "";
                        if (!isAgeVisible) {
                            user.age = "0";
                        }
                    } else {
                        // Outside the college flow the age is rebuilt from the stored int, or set
                        // to "0" to hide it.
                        user.age = isAgeVisible ? String.valueOf(UserPrefs.preferences.getInt("age", 0)) : "0";
                    }
                }
                updateProfileDetails();
            } else if (requestCode == 22) {
                // Reads the people-to-meet list from TopicCache.profileCache as JSON using Gson
                // and the type from PeopleListTypeToken.
                Type type = new PeopleListTypeToken(this).getType();
                String input = TopicCache.profileCache.toString();
                List<PeopleToMeet> newList = (List<PeopleToMeet>) new GsonBuilder().create().fromJson(input, type);
                if (interestCard != null) {
                    interestCard.setPeopleToMeetList(newList);
                }
            }
        }
    }

    @Override
    public void onViewInflated(View view) {
        FenrozaApp.logFacebookEvent(getContext().getApplicationContext(), "My Profile");
        // Must come first: every bound field used below is null until this call assigns it.
        ButterKnife.bind(this, this);
        // Read before getProfileData, whose details request uses it.
        userId = UserPrefs.getUserId();
        getProfileData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ActivityFeedAdapter();
        myProfileRecycler.setLayoutManager(layoutManager);
        myProfileRecycler.setAdapter(adapter);
        // The scroll listener gets the layout manager so it can tell how far the list has
        // scrolled.
        myProfileRecycler.addOnScrollListener(new ProfileScrollListener(this, layoutManager));

        // The list stays hidden behind the loader; nothing in this class reverses that.
        loadingPage.setVisibility(View.VISIBLE);
        myProfileRecycler.setVisibility(View.INVISIBLE);

        View.OnClickListener onScrollToTopRequest = v -> myProfileRecycler.scrollToPosition(0);
        appBarLayout.addOnOffsetChangedListener(new ProfileTitleFadeListener(this, onScrollToTopRequest));

        findViewById(R.id.account_setting).setOnClickListener(v -> {
            AppUtils.logEvent("Profile Settings");
            UserAccountSettingActivity.launch(getContext());
        });
        View incompleteDot = findViewById(R.id.imageview_profile_incomplete_dot);
        View incompleteText = findViewById(R.id.textview_profile_incomplete);

        View.OnClickListener listener = v -> {
            ProfileTabBirthdateDialog errorHandler = new ProfileTabBirthdateDialog(this, getContext());
            errorHandler.show();
        };
        profileTitle.setText(AppUtils.fromHtml("<b>Profile</b>"));
        incompleteDot.setOnClickListener(listener);
        incompleteText.setOnClickListener(listener);
        inviteLyt.setOnClickListener(new ProfileInviteClickListener(this));
        notificationIcon.setOnClickListener(v -> {
            AppUtils.logEvent("Notification Icon");
            // Clears the badge at once and tells the activity that notifications were cleared.
            notificationCount.setVisibility(View.INVISIBLE);
            notificationCount.setText(null);
            NotificationListActivity.launch(getContext(), 0);
            activity.onNotificationsCleared();
        });

        View.OnClickListener editStatusListener = v -> {
            if (user == null) {
                return;
            }
            UpdateUserStatusActivity.launch((Activity) getContext(), user.getUserBio());
        };
        findViewById(R.id.user_bio_container).setOnClickListener(editStatusListener);
        findViewById(R.id.user_account_edit_status).setOnClickListener(editStatusListener);

        footer.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.GONE);

        if (!AppUtils.isEmailVerificationFlow()) {
            verifyIcon.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color_2);
        // A pull to refresh resets paging and reloads the feed from page 1.
        swipeRefreshLayout.setOnRefreshListener(this::reloadFeed);
        AppUtils.applyTypeface(getContext(), textViewCurrentFenrozaCash, "LATO_BOLD");
        updateFenrozaCash();
    }

    public static void start(Context ctx) {
        // Opens the tab activity at tab index 3.
        TabScreenActivity.start(ctx, 3);
    }

    public static void openTab(Context ctx) {
        start(ctx);
    }

    protected UserAccountTabScreen() {
        // Passes null to the superclass constructor.
        super(null);
    }
}
