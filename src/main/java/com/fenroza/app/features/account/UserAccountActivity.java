/*
 * Shows the signed-in user's own profile screen: header details read from UserPrefs and a server
 * request, and a paged list of the user's posts in a RecyclerView. onCreate binds views with
 * ButterKnife, calls loadProfile, creates the adapter and scroll listener, and wires the click
 * handlers. Posts arrive page by page through loadPosts, where pageNumber and expectedPage stop
 * overlapping page requests and a non-null endOfFeedCard stops paging altogether. Screens started
 * for a result report back to onActivityResult by request code (80 picture, 202 status, 22 people
 * list, 134 settings), which re-reads preferences, updates currentUser and re-binds the header.
 * The fields are public, and the callback and listener classes are given this activity so they can
 * work with its state.
 */
package com.fenroza.app.features.account;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.communities.CommunitiesListActivity;
import com.fenroza.app.features.userprofile.ThingsInCommonView;

import app.base.BaseActivity;
import app.model.TopicCache;
import app.account.listeners.ActivityFeedAdapter;
import app.account.listeners.PeopleToMeetListCallback;
import app.account.listeners.PermissionRequests;
import app.account.listeners.ProfileTitleOffsetListener;
import app.account.listeners.UserAccountActionClickListener;
import app.account.listeners.AccountBirthdateDialog;
import app.account.listeners.UserAccountScrollListener;
import app.account.listeners.UserPostsCallback;
import app.account.listeners.UserProfilePictureCallback;
import app.feed.card.EndOfFeedCreatePostCard;
import app.api.ApiClient;
import app.session.Prefs;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.popup.EnlargedProfileDialog;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class UserAccountActivity extends BaseActivity {

    /**
     * Count of pages requested so far; loadPosts proceeds only while it equals expectedPage. For
     * example, with both at 0 a call raises pageNumber to 1 and requests page 1, and further calls
     * return early until expectedPage is also raised to 1.
     */
    public int pageNumber = 0;
    public int expectedPage;
    /**
     * Unregistered in onDestroy only when non-null.
     */
    public BroadcastReceiver receiver;
    public ActivityFeedAdapter feedAdapter;
    public String userId;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView myProfileRecycler;
    public ImageView settingsIcon;
    public TextView userDetailsTV;
    public TextView userBioStatus;
    public AppBarLayout appBarLayout;
    public FenrozaLoaderView loadingPage;
    public TextView profileTitle;
    public ImageView verifyIcon;
    public TextView userDob;
    public ImageView backIcon;
    public LinearLayout footer;
    public LinearLayout inviteLyt;
    public LinearLayout notificationIcon;
    public LinearLayout verifyEmailBar;
    public TextView yellowBarText;
    public TextView yellowBarCta;
    public TextView textViewCurrentFenrozaCash;
    /**
     * Stays null until it is assigned after the profile request, so bindUserDetails, the status
     * editor, the picture click and the result handlers all check it first.
     */
    public User currentUser;
    public LinearLayout headerLayout;
    public ThingsInCommonView thingsInCommon;
    public CardProfileInterest profileInterest;
    public DialogFragment dialogFragment;
    public View progressView;
    /**
     * Non-null once the end of the feed has been reached; loadPosts then stops requesting pages
     * until refreshFeed clears it.
     */
    public EndOfFeedCreatePostCard endOfFeedCard;

    /**
     * Static accessors let the listener and callback classes in app.account reach this activity's
     * state.
     */
    public static ActivityFeedAdapter getAdapter(UserAccountActivity activity) {
        return activity.feedAdapter;
    }

    public static EndOfFeedCreatePostCard getEndOfFeedCard(UserAccountActivity activity) {
        return activity.endOfFeedCard;
    }

    /**
     * Resets both counters to 0 so the next loadPosts passes its guard and requests page 1 again.
     * The card is removed from the adapter before the field is nulled, because a non-null card
     * would make loadPosts return without loading.
     */
    public final void refreshFeed() {
        expectedPage = 0;
        pageNumber = 0;
        feedAdapter.removeFooter(endOfFeedCard);
        endOfFeedCard = null;
        loadPosts();
    }

    /**
     * Builds the short details line from gender and age. DOB feature off, DOB flag set, gender
     * "female", age "24" gives "F24"; age "0" gives just "F". DOB feature on, gender "male", no
     * birthday gives "M 24". Any gender other than male or female gives no letter.
     */
    public final void bindUserDetails() {
        if (currentUser == null) {
            return;
        }
        // An age of "0" means unknown and is shown as blank.
        String age = currentUser.getAge().equals("0") ? "" : currentUser.getAge();
        String gender = currentUser.gender;

        boolean isDobSet = UserPrefs.prefs.getBoolean("KEY_IS_DOB_SET", false);

        String details = "";
        String dob = null;

        int profileIncomplete = 0;

        final View profileIncompleteIndicatorDot =
                findViewById(R.id.imageview_profile_incomplete_dot);
        final View tvProfileIncomplete = findViewById(R.id.textview_profile_incomplete);

        if (AppUtils.isDobEnabled()) {
            if ("male".equals(currentUser.gender)) {
                details = "M";
            } else if ("female".equals(currentUser.gender)) {
                details = "F";
            }
        } else {
            // With the DOB feature off, a missing DOB flag or an empty gender marks the profile
            // incomplete and leaves the details line empty.
            if (!isDobSet || gender.isEmpty()) {
                profileIncomplete = 1;
            } else {
                if ("male".equals(gender)) {
                    details = "M" + age;
                } else if ("female".equals(gender)) {
                    details = "F" + age;
                }
            }

        }

        // With the DOB feature on, the age is appended only when no birthday is stored; otherwise
        // the formatted birthday goes into userDob and the age is left out.
        if (AppUtils.isDobEnabled()) {
            if (TextUtils.isEmpty(currentUser.birthday)) {
                findViewById(R.id.container_user_dob).setVisibility(View.GONE);
                details = details + " " + age;
            } else {
                dob = AppUtils.formatBirthday(currentUser.birthday);

                findViewById(R.id.container_user_dob).setVisibility(View.VISIBLE);
            }
        } else {
            userDob.setVisibility(View.GONE);
        }

        // The incomplete indicators are only ever made visible here, never hidden, so once shown
        // they stay shown for this activity instance.
        if (profileIncomplete != 0) {
            profileIncompleteIndicatorDot.setVisibility(View.VISIBLE);
            tvProfileIncomplete.setVisibility(View.VISIBLE);
        }
        userDetailsTV.setText(details);
        userBioStatus.setText(currentUser.getUserBio());
        // dob is still null when the DOB feature is off or no birthday is set.
        userDob.setText(dob);
    }

    /**
     * Needs currentUser to be non-null and feedAdapter to exist from onCreate. Stacks the
     * things-in-common view, an interest card when there are people to meet, and a "MY POSTS"
     * section header into one vertical layout added as the adapter header. Only the first five
     * people are used: 8 people give subList(0, 5), 3 people give all 3; the sublist is a view of
     * the user's own list.
     */
    public final void buildHeader() {

        thingsInCommon = new ThingsInCommonView(this, true);
        thingsInCommon.setUserObject(currentUser);
        List<PeopleToMeet> peopleToMeetList;
        if(currentUser.peopleToMeetList!=null && !currentUser.peopleToMeetList.isEmpty()) {
            List<PeopleToMeet> topPeople = currentUser.peopleToMeetList;
            peopleToMeetList = topPeople.subList(0, Math.min(5, topPeople.size()));
        }
        else {
            peopleToMeetList = Collections.emptyList();
        }
        if(!peopleToMeetList.isEmpty()){
            profileInterest=new CardProfileInterest(this,true);
            profileInterest.setPeopleToMeetList(peopleToMeetList);
            profileInterest.setOnClickListener(view -> {
                CommunitiesListActivity.start(UserAccountActivity.this);
            });
        }
        View myPostsHeader = LayoutInflater.from(this).inflate(R.layout
                .view_section_header, myProfileRecycler, false);
        TextView title = (TextView) myPostsHeader.findViewById(R.id.section_title);
        TextView editButton = (TextView) myPostsHeader.findViewById(R.id.edit_my_interests);
        editButton.setVisibility(View.GONE);
        title.setText("MY POSTS");

        headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        if (thingsInCommon != null) {
            headerLayout.addView(thingsInCommon);
        }
        if (profileInterest != null) {
            headerLayout.addView(profileInterest);
        }
        headerLayout.addView(myPostsHeader);

        // Add top padding while the user is not verified
        if (AppUtils.isVerifyFeatureEnabled() || AppUtils.isDobEnabled()) {
            if (!currentUser.isVerified()) {
                final int padding = AppUtils.dpToPx(getResources(), 44);
                headerLayout.setPadding(
                        headerLayout.getPaddingLeft(),
                        padding,
                        headerLayout.getPaddingRight(),
                        headerLayout.getPaddingBottom()
                );
            }
        }
        feedAdapter.addHeader(headerLayout);

    }

    /**
     * Only RESULT_OK results are handled; a cancelled child screen leaves the header as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Code 80 comes from onPermissionsGranted, which starts the picture editor; the
                // new picture is read back from preferences.
                case 80:
                    final CircularImageView image = (CircularImageView) findViewById(R.id.activity_user_account_profile_picture);
                    image.setBorderWidth(3);
                    ImageLoader.loadUrl(this, UserPrefs.prefs.getString("profile_picture", ""),
                            image);
                    break;

                // The new status is read from preferences and put into currentUser before
                // re-binding.
                case 202:
                    String userStatus = UserPrefs.prefs.getString("status", "");
                    if (null != currentUser) {
                        currentUser.setUserBio(userStatus);
                    }
                    bindUserDetails();
                    break;

                // Decodes the cached JSON into a people list using the type supplied by
                // PeopleToMeetListCallback.
                case 22:
                    Type pListType = new PeopleToMeetListCallback(UserAccountActivity.this).getType();
                    List<PeopleToMeet> topPeoples = new GsonBuilder().create()
                            .fromJson(TopicCache.profileCache.toString(), pListType);

                    if (profileInterest != null) {
                        profileInterest.setPeopleToMeetList(topPeoples);
                    }
                    break;

                // Code 134 is the request code used by UserAccountSettingActivity.launch. With the
                // DOB feature on and show_age false, birthday becomes "" and age "0", so
                // bindUserDetails hides the DOB row and shows no age; with the feature off and
                // show_age true, a stored age of 31 becomes "31".
                case 134:
                    if (thingsInCommon != null) {
                        thingsInCommon.loadFromPreferences();
                    }
                    // Update user information
                    if (currentUser != null) {
                        boolean showAgeRange = UserPrefs.prefs.getBoolean("show_age", true);
                        if (AppUtils.isDobEnabled()) {
                            currentUser.birthday = showAgeRange ?
                                    UserPrefs.prefs.getString("birthday", "") :
                                    "";
                            if (!showAgeRange) {
                                currentUser.age = "0";
                            }
                        } else {
                            currentUser.age = showAgeRange ? String.valueOf(
                                    UserPrefs.prefs.getInt("age", 0)) :
                                    "0";
                        }
                    }
                    bindUserDetails();
                    break;
            }
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks the fields up in that layout,
     * and userId must be read before loadProfile, which sends it with the profile request. The
     * loader is shown and the list hidden here; something outside this method switches them back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        FenrozaApp.logFacebookEvent(this.getApplicationContext(), "My Profile");
        ButterKnife.bind(this);

        userId = UserPrefs.getUserId();

        loadProfile();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        feedAdapter = new ActivityFeedAdapter();

        myProfileRecycler.setLayoutManager(mLayoutManager);
        myProfileRecycler.setAdapter(feedAdapter);

        myProfileRecycler.addOnScrollListener(new UserAccountScrollListener(this, mLayoutManager));
        loadingPage.setVisibility(View.VISIBLE);
        myProfileRecycler.setVisibility(View.INVISIBLE);

        // Passed to the title offset listener; tapping it scrolls the list back to the first row.
        final View.OnClickListener backClickListener = view -> myProfileRecycler.scrollToPosition(0);

        appBarLayout.addOnOffsetChangedListener(new ProfileTitleOffsetListener(this, backClickListener));
        findViewById(R.id.account_setting).setOnClickListener(v -> {
            AppUtils.logEvent("Profile Settings");
            UserAccountSettingActivity.launch(UserAccountActivity.this);
        });

        final View profileIncompleteIndicatorDot =
                findViewById(R.id.imageview_profile_incomplete_dot);
        final View tvProfileIncomplete = findViewById(R.id.textview_profile_incomplete);
        // The incomplete dot and its label open the same birthdate dialog.
        final View.OnClickListener profileIncompleteClickListener = v -> new AccountBirthdateDialog
                (UserAccountActivity.this, UserAccountActivity.this).show();

        profileTitle.setText(AppUtils.fromHtml("<b>Profile</b>"));

        profileIncompleteIndicatorDot.setOnClickListener(profileIncompleteClickListener);
        tvProfileIncomplete.setOnClickListener(profileIncompleteClickListener);

        inviteLyt.setOnClickListener(new UserAccountActionClickListener(UserAccountActivity.this));
        notificationIcon.setOnClickListener(view -> AppUtils.logEvent("Notification Icon"));
        View.OnClickListener editStatusListener = v -> {
            if (null == currentUser) {
                return;
            }

            UpdateUserStatusActivity.launch(UserAccountActivity.this, currentUser.getUserBio());
        };
        findViewById(R.id.user_bio_container).setOnClickListener(editStatusListener);
        findViewById(R.id.user_account_edit_status).setOnClickListener(editStatusListener);
        footer.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.GONE);
        if (!AppUtils.isVerifyFeatureEnabled()) {
            verifyIcon.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swipe_refresh_color_2
        );
        // Pull-to-refresh restarts paging through refreshFeed.
        swipeRefreshLayout.setOnRefreshListener(this::refreshFeed);

        AppUtils.applyFont(this,textViewCurrentFenrozaCash , "LATO_BOLD");
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
     * which is swallowed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (final IllegalArgumentException ignored) {
                // Already unregistered
            }
        }

    }

    /**
     * Runs on every resume, so the settings icon and the verified state are checked again each
     * time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Show the settings icon with a dot while a mandatory setting is not set
        final boolean showSettingsIndicator = AppUtils.isSettingsMandatory(this);
        final boolean autoStartEnabled =
                Prefs.preferences.getBoolean("KEY_AUTO_START_SETTING_SET", false);

        if (showSettingsIndicator && !autoStartEnabled) {
            settingsIcon.setImageResource(R.drawable.settings_white_with_mandatory_dot);
        } else {
            settingsIcon.setImageResource(R.drawable.settings_white);
        }

        final Intent i = getIntent();

        // Verification changes apply only when the feature is enabled and the launch intent
        // carries ARG_IS_ACCOUNT_VERIFIED set to true; the flag is saved to UserPrefs before
        // currentUser is updated.
        if (AppUtils.isVerifyFeatureEnabled()) {
            if (i.hasExtra("ARG_IS_ACCOUNT_VERIFIED")) {
                if (i.getBooleanExtra("ARG_IS_ACCOUNT_VERIFIED", false)) {
                    UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", true).commit();
                    if (currentUser != null) {
                        currentUser.setIsVerified(true);
                    }
                    if (null != currentUser) {
                        verifyIcon.setVisibility(View.VISIBLE);
                        if (currentUser.isVerified()) {
                            verifyIcon.setVisibility(View.GONE);
                            verifyEmailBar.setVisibility(View.GONE);
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            // Remove the padding thing
                            headerLayout.setPadding(
                                    headerLayout.getPaddingLeft(),
                                    0,
                                    headerLayout.getPaddingRight(),
                                    headerLayout.getPaddingBottom()
                            );
                        } else {
                            verifyIcon.setImageResource(R.drawable.non_verified_icon_big);
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DATE, -1);
                            cal.getTime();
                            AppUtils.saveJoinDate(UserPrefs.prefs.getString("date_joined", null));
                            yellowBarText.setText("Account not verified.");
                            yellowBarCta.setText("VERIFY");
                            verifyEmailBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // getIntent returns the launching intent, so while it carries ARG_REFRESH_DATA the profile
        // is reloaded on each resume.
        if (i.hasExtra("ARG_REFRESH_DATA")) {
            loadProfile();
        }
    }

    /**
     * Shows the cached picture and name from preferences at once, then asks the server for the
     * full profile; UserProfilePictureCallback is handed the image view and this activity. Each
     * call sets the click listeners again, replacing the earlier ones.
     */
    public final void loadProfile() {

        // Setup Profile Pic
        final String profilePicUrl = UserPrefs.prefs.getString("profile_picture", "");
        final CircularImageView image =
                (CircularImageView) findViewById(R.id.activity_user_account_profile_picture);
        ImageLoader.loadUrl(this, profilePicUrl, image);

        image.setOnClickListener(v -> {
            if (null == currentUser)
                return;

            EnlargedProfileDialog dialog = new EnlargedProfileDialog(UserAccountActivity.this,
                    currentUser);
            dialog.show();
        });

        // Changing Profile Picture
        findViewById(R.id.imageview_edit_profile_pic).setOnClickListener(v -> {
            AppUtils.logEvent("Edit ProfilePicture Click");
            final List<String> permissions =
                    Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

            int eventCode = 713;

            // When permissions are already held, the editor opens directly without any request.
            if (PermissionUtils.hasSelfPermissions(UserAccountActivity.this, PermissionRequests.permissions)) {
                onPermissionsGranted(eventCode, permissions);
                return;
            }

            final PermissionRequests.PermissionRequestCallback callback =
                    new PermissionRequests.PermissionRequestCallback(UserAccountActivity.this, eventCode, permissions, null);
            // Stored in a static field before the system request so the pending callback can be
            // found later; a newer click replaces it.
            PermissionRequests.permissionCallback = callback;

            // showRationale proceeds at once, so both branches end in a permission request, here
            // or through the callback.
            if (PermissionUtils.shouldShowRequestPermissionRationale(UserAccountActivity.this, PermissionRequests.permissions)) {
                showRationale(callback);
            } else {
                ActivityCompat.requestPermissions(UserAccountActivity.this,
                        PermissionRequests.permissions,
                        6);
            }
        });

        // Load my name
        TextView userName = (TextView) findViewById(R.id.activity_user_account_full_name);
        // Surrounding spaces in the stored name are removed before display.
        userName.setText(UserPrefs.getFullName().trim());

        // Load current user profile information using activities user ID
        ApiClient.apiService.getUserDetailsList(userId, new UserProfilePictureCallback(this, image));
    }

    /**
     * pageNumber is incremented before the end-of-feed check, so after the end is reached it moves
     * ahead of expectedPage. For example, at 2 and 2 with the end card set, pageNumber becomes 3
     * and returns; later calls fail the first check until refreshFeed resets both.
     */
    public final void loadPosts() {

        if (pageNumber != expectedPage) {
            return;
        }
        pageNumber++;

        // If we have already reached the end of the feed then we don't need
        // try to load more data.
        if (endOfFeedCard != null) {
            return;
        }

        // The refresh spinner is shown for the request; UserPostsCallback receives this activity.
        swipeRefreshLayout.setRefreshing(true);
        // Load posts made by self
        ApiClient.apiService.getUserPosts(userId, pageNumber,
                new UserPostsCallback(UserAccountActivity.this));
    }

    /**
     * Started without a request code, so this screen returns no result.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAccountActivity.class));
    }

	// Continues the pending permission request without showing a rationale
	public void showRationale(PermissionRequest callback) {
		callback.proceed();
	}

	/**
	 * Opens the picture editor with request code 80, which onActivityResult uses to reload the
	 * picture.
	 */
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// Open activity
		Intent i = new Intent(UserAccountActivity.this, EditProfilePicActivity.class);
		startActivityForResult(i, 80);
	}

}
