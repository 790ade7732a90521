/*
 * Hosts a two-page pager whose pages are the message summary screen (index 0, Friends tab) and the
 * interact screen (index 1, Interact tab), together with footer tab views, a header bar, a top bar
 * and two fading badges. The arrays tabItems and tabScreens share that index, and the pager
 * position selects from both. handleTabEvent is the single path that switches tabs: it updates the
 * header, top bar and footer selection, moves the pager and replaces currentTabScreen. Event-bus
 * subscribers write unseen counts to preferences and show badges or indicators on the UI thread.
 * onResume reloads cached user and topic JSON from preferences and, when online, registers a
 * presence entry and listeners on a place's Firebase "viewing" node; onStart and onStop reconnect
 * and disconnect Firebase and remove those listeners.
 */
package com.fenroza.app.features.tabscreen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import app.api.ApiClient;
import app.api.DiscardResponseCallbackAlt;
import app.api.NotificationCountCallback;
import app.api.UrlShortenerApi;
import app.image.ShareHelper;
import com.fenroza.app.application.FenrozaApp;
import app.base.BaseActivity;
import app.model.PostCategory;
import app.model.TopicCache;
import com.fenroza.app.custom.widgets.SmartTopBar;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.events.AuthPassEvent;
import app.api.model.ChatRequestsEvent;
import app.api.model.CountedFlag;
import app.api.model.IntValue;
import app.api.model.InvalidSessionEvent;
import app.api.model.LogoutEvent;
import com.fenroza.app.events.MeetupObjectEvent;
import app.api.model.NewMeetupNotificationEvent;
import app.api.model.NewPostEvent;
import app.api.model.NewUpdateEvent;
import app.api.model.ProfileUpdatedEvent;
import com.fenroza.app.events.ReadLatLngEvent;
import com.fenroza.app.events.ReadPlaceEvent;
import app.api.model.RoomUpdate;
import com.fenroza.app.features.account.EditProfilePicActivity;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.tabscreen.TabItemView.FooterTab;
import app.model2.Community;
import app.session.AppPrefs;
import app.session.InviteUrlCallback;
import app.login.callbacks.LaunchRouter;
import app.chat.listeners.ActiveListCallback;
import app.onboarding.listeners.AppConfigCallback;
import app.login.callbacks.FyTabSettingsCallback;
import app.chat.listeners.ChatRequestChildListener;
import app.chat.listeners.CreditsCallback;
import app.chat.listeners.HeaderHeightPreDrawListener;
import app.chat.listeners.LoaderAnimationListener;
import app.chat.listeners.MessageSummaryView;
import app.chat.listeners.OnlineCountListener;
import app.chat.listeners.PeopleToMeetCallback;
import app.chat.listeners.PermissionHelper;
import app.chat.listeners.ProfileCallback;
import app.chat.listeners.TabLabelHideListener;
import app.chat.listeners.TabLabelShowListener;
import app.chat.listeners.TopicsFollowCallback;
import app.chat.listeners.TopicsJsonCallback;
import app.chat.listeners.TopTopicsCallback;
import app.chat.listeners.UserIdCallback;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.AppUtils;

import static com.fenroza.app.features.tabscreen.TabItemView.FooterTab.Friends;
import static com.fenroza.app.features.tabscreen.TabItemView.FooterTab.Interact;
import static com.fenroza.app.features.tabscreen.TabItemView.FooterTab.Meetup;

/**
 * Implements the header bar's ActivityCommunicator, so the header can call back into
 * onFeedSwitchClicked and onNotificationsCleared.
 */
public class TabScreenActivity extends BaseActivity implements View.OnClickListener, TabScreenHeaderBar.ActivityCommunicator {

    /**
     * Bundle key for the index into tabItems of the selected tab, written in onSaveInstanceState
     * and read back in onRestoreInstanceState.
     */
    private static final String KEY_TAB_POS = "KEY_TAB_POS";
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabScreenHeaderBar headerBar;
    public View footerNavBar;
    public TextView createPostButton;
    public View backdrop;
    public TabNotifBadge newPostBadge;
    public TabNotifBadge messageBadge;
    public InteractTabScreen interactTabScreen;
    public MessageSummaryView messageSummaryView;
    /**
     * Set from the "app_start_flag" extra in onCreate; checkAppRatingPrompt does nothing unless it
     * is true.
     */
    public boolean appStartFlag = false;
    /**
     * True only during the 3000 ms after a back press that no tab screen handled; a second such
     * press in that window sends the task to the background.
     */
    public boolean doubleBackPressed = false;
    /**
     * Created at the start of onCreate, before handleTabEvent first runs, because handleTabEvent
     * and the badge subscribers post delayed work on it.
     */
    public Handler uiHandler;
    /**
     * Assigned only by handleTabEvent, as tabScreens[pos]; it stays null until the first tab
     * switch in onCreate.
     */
    public TabScreenView currentTabScreen;
    /**
     * Created at most once, in onResume, while both this and viewingKey are null; onStop reads it
     * to detach the listeners.
     */
    public DatabaseReference placeViewingRef;
    /**
     * Key of this user's pushed entry under the viewing node; it stays null when the
     * KEY_GO_OFFLINE preference is true.
     */
    public String viewingKey;
    /**
     * Attached in onResume and removed in onStop; onStop skips removal while it is null.
     */
    public ValueEventListener presenceListener;
    public ChildEventListener chatChildListener;
    /**
     * These three fields are filled by TabScreenActivity_ViewBinding during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    public SmartTopBar smartTopBar;
    public BottomSheetActivityPicker activitiesBottomSheet;
    public InfinityLoaderAnimation infinityLoaderAnimation;
    public static boolean echoFlag;

    /**
     * Parallel to tabScreens: index 0 holds the Friends tab view and index 1 the Interact tab
     * view, matching pager positions 0 and 1.
     */
    public TabItemView[] tabItems = new TabItemView[2];
    public TabScreenView[] tabScreens = new TabScreenView[2];

    public static View getFooterNavBar(TabScreenActivity tabScreenActivity) {
        return tabScreenActivity.footerNavBar;
    }

    public TabScreenView getCurrentTabScreen() {
        return this.currentTabScreen;
    }

    public void trackSession() {
        AppUtils.trackSession(this);
    }

    public void fetchUserProfile() {
        ApiClient.apiService.getUserCurrentLiveMeetup(new UserIdCallback(this));
    }

    /**
     * Stores the unseen notification count under KEY_NOTIFICATION_UNSEEN_COUNT and shows it in the
     * header, with both steps posted to the UI thread.
     */
    @Subscribe
    public void appNotificationEventReceiver(final IntValue event) {

        runOnUiThread(() -> {
            final int value = event.value;
            AppPrefs.editor.putInt("KEY_NOTIFICATION_UNSEEN_COUNT", value);
            AppPrefs.editor.commit();
            headerBar.setUnseenNotificationCount(event.value);
        });
    }

    @Override
    public void onFeedSwitchClicked() {
        interactTabScreen.toggleFeedSwitchPopup();
    }

    /**
     * The cast relies on onCreate placing the MessageSummaryView at index 0.
     */
    @Subscribe
    public void chatRequestEvent(final ChatRequestsEvent event) {
        runOnUiThread(() -> {
            ((MessageSummaryView) tabScreens[0]).getChatRequests();
        });

    }

    public void setTopShadowVisible(boolean visible) {
        findViewById(R.id.shadow_top).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void invalidSessionEvent(InvalidSessionEvent event) {
        AppPrefs.logout(this);
    }

    @Subscribe
    public void logoutEvent(LogoutEvent event) {
        finish();
    }

    /**
     * For example, count 3 stores 3, shows a "3 new" badge after 300 ms, and turns the Friends
     * footer indicator on, but only while another tab is selected. When the Friends tab is
     * selected the indicator is left alone, and handleTabEvent clears it. The summary view is told
     * about the event only when flag.flag is true.
     */
    @Subscribe
    public void messageNotificationEventReceiver(final CountedFlag flag) {
        runOnUiThread(() -> {
            final int value = flag.count;
            AppPrefs.editor.putInt("KEY_MESSAGE_UNSEEN_COUNT", value);
            AppPrefs.editor.commit();
            if (flag.flag) {
                ((MessageSummaryView) tabScreens[0]).onSummaryEvent(flag);
            }
            if (flag.count > 0) {
                uiHandler.postDelayed(() -> messageBadge.showBadge(flag.count + " new"), 300);
            }
            if (getSelectedTabItem() != Friends) {
                tabItems[0].setIndicatorVisible(flag.count > 0);
            }
        });

    }

    @Subscribe
    public void newMeetupNotificationEventReceiver(NewMeetupNotificationEvent event) {
        final Long count = AppPrefs.getSessionCount();
        if (count.intValue() == 1) {
        }
    }

    /**
     * The Interact indicator turns on only while another tab is selected, yet the badge always
     * reads "1 new", whatever the number of posts.
     */
    @Subscribe
    public void newPostNotificationEventReceiver(NewPostEvent event) {
        runOnUiThread(() -> {
            tabItems[1].setIndicatorVisible(getSelectedTabItem() != Interact);

            uiHandler.postDelayed(() -> newPostBadge.showBadge("1 new"), 300);
        });
    }

    /**
     * A sticky greenrobot subscription, so an update event posted before this activity registered
     * is still delivered; no popup is shown while the activity is finishing.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void newUpdateEvent(NewUpdateEvent updateEvent) {
        if (!isFinishing()) {
            LaunchRouter.showUpdateAppPopup(this);
        }
    }

    /**
     * Request code 99 with RESULT_OK and a true "friends" extra switches to the Friends tab first.
     * Every result is then forwarded to the current tab screen, including the 80 used by
     * openProfilePicEditor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 99 && resultCode == RESULT_OK && intent != null && intent.getBooleanExtra("friends", false)) {
            handleTabEvent(Friends);
        }
        if (currentTabScreen != null) {
            currentTabScreen.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Handled in order: an expanded bottom sheet is collapsed, then the current tab screen may
     * consume the press, then the double-press exit applies. For example, a first unhandled press
     * shows the toast and sets doubleBackPressed. A second press within 3 s calls moveTaskToBack,
     * which keeps the activity alive instead of finishing it.
     */
    @Override
    public void onBackPressed() {
        if (activitiesBottomSheet.isExpanded()) {
            activitiesBottomSheet.hide();
            return;
        }
        final boolean backTaken = currentTabScreen.onBackPressed();
        if (!backTaken) {
            Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);

            if (doubleBackPressed) {
                toast.cancel();
                moveTaskToBack(true);
                return;
            }
            doubleBackPressed = true;

            toast.show();

            // Runs on a Handler for this thread's looper and clears the flag 3000 ms later, so a
            // press after that starts the sequence over.
            new Handler().postDelayed(() -> doubleBackPressed = false, 3000);
        }
    }

    /**
     * Tapping a different footer tab switches to it and sends an analytics event with category
     * FOOTER_TABS and the tab title, upper-cased, as action. Tapping the selected tab or the
     * header bar calls onDestroyView on the current tab screen instead.
     */
    @Override
    public void onClick(View v) {
        Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
        if (v instanceof TabItemView) {
            TabItemView tabItemView = (TabItemView) v;
            FooterTab tabItem = tabItemView.getTabItem();

            if (tabItem != getSelectedTabItem()) {
                handleTabEvent(tabItem);
                HitBuilder<EventBuilder> analyticsEventBuilder = new EventBuilder();
                analyticsEventBuilder.set("&ec", "FOOTER_TABS");
                analyticsEventBuilder.set("&ea", tabItem.style.title.toUpperCase());
                tracker.send(analyticsEventBuilder.build());
            } else {
                currentTabScreen.onDestroyView();
            }

        } else {
            switch (v.getId()) {
                case R.id.header_bar:
                    currentTabScreen.onDestroyView();
                    break;

                case R.id.create_post_button:
                    List<Community> fTopics = TopicCache.followedTopics;
                    // Posting is blocked only when followedTopics has loaded and is empty; while
                    // it is still null, the create screen opens anyway.
                    if (fTopics != null && fTopics.size() <= 0) {
                        FenrozaApp.showShortToast(this, "Join communities to start posting");
                    } else {
                        HitBuilder<EventBuilder> analyticsEventBuilder = new EventBuilder();
                        analyticsEventBuilder.set("&ec", "FOOTER_TABS");
                        analyticsEventBuilder.set("&ea", "CREATE_POST");
                        tracker.send(analyticsEventBuilder.build());
                        FenrozaApp.logFacebookEvent(getApplicationContext(), "Create Post Plus Icon");
                        Intent intent = new Intent(this, CreatePostRecoActivity.class);
                        // Passes an explicit null under keyPostTopic, so the create screen
                        // receives no preset topic.
                        intent.putExtra("keyPostTopic", (Parcelable) null);
                        intent.putExtra("ARG_ENTRY_POINT", "CreatePostTopBar");
                        intent.putExtra("argPostType", PostCategory.RECOMMEND);
                        startActivity(intent);
                        AppUtils.trackEvent("POST");
                    }

                    break;
            }
        }
    }

    /**
     * Network requests start before setContentView because they do not touch views. The order
     * after that matters: ButterKnife.bind must fill smartTopBar before it is configured, and
     * tabScreens, tabItems and the adapter must exist before handleTabEvent, which reads them,
     * selects the first tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (launchedFromNotification) {
            AppPrefs.editor.putBoolean("KEY_HAS_ACTIVE_MESSAGE_PUSH_NOTIF", false);
            AppPrefs.editor.commit();
        }
        uiHandler = new Handler();
        Bundle extras = getIntent().getExtras();
        // The flag is read only when extras exist and contain the key, so appStartFlag keeps false
        // otherwise.
        if (!(extras == null || extras.get("app_start_flag") == null)) {
            appStartFlag = extras.getBoolean("app_start_flag");
            if (appStartFlag) {
                AppPrefs.setLoggedIn(true);
            }
        }
        List<Community> firstTopics = new ArrayList<>();
        // The raw ArrayList cast passes the still-empty list to the callback.
        ApiClient.apiService.cacheTopics(new TopicsFollowCallback(this, (ArrayList) firstTopics));
        ApiClient.apiService.getCustomUserMessaging(new AppConfigCallback(this));
        ApiClient.apiService.getUserSettings(new FyTabSettingsCallback(this));
        ApiClient.apiService.getAllActivitiesList(new TopTopicsCallback(this));
        // The invite link that the side pane's Invite shares: the user's share link, shortened.
        HashMap<String, Object> inviteUrlMap = new HashMap<>();
        inviteUrlMap.put("longUrl", ShareHelper.buildShareUrl());
        UrlShortenerApi.createService().shortenUrl(inviteUrlMap, new InviteUrlCallback());

        setContentView(R.layout.activity_tab_screen);
        ButterKnife.bind(this);
        viewPager = findViewById(R.id.view_pager);
        // A limit of 4 is more than the two pages, so neither page view is ever destroyed while
        // the other is shown.
        viewPager.setOffscreenPageLimit(4);

        headerBar = findViewById(R.id.header_bar);
        headerBar.setActivityCommunicator(this);

        footerNavBar = findViewById(R.id.footer_nav_bar);
        backdrop = findViewById(R.id.backdrop);
        // Tapping the backdrop collapses the activities bottom sheet, the same as the first step
        // of onBackPressed.
        backdrop.setOnClickListener(v -> activitiesBottomSheet.hide());
        createPostButton = findViewById(R.id.create_post_button);
        createPostButton.setOnClickListener(this);

        smartTopBar.setMaxItemCount(10);
        smartTopBar.setVisibility(View.VISIBLE);
        smartTopBar.setExpanded(false);

        interactTabScreen = new InteractTabScreen(this);

        messageSummaryView = new MessageSummaryView(this);

        tabScreens[0] = messageSummaryView;
        tabScreens[1] = interactTabScreen;

        TabItemView tabInteract = findViewById(R.id.tab_interract);
        TabItemView tabFriends = findViewById(R.id.tab_friends);

        tabInteract.setTab(Interact);
        tabFriends.setTab(Friends);


        tabItems[0] = tabFriends;
        tabItems[1] = tabInteract;

        // Sets an initial title from the pager's current item; handleTabEvent below replaces it.
        headerBar.setHeaderTitle(getSelectedTabItem().style.title);

        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        Bundle ex = getIntent().getExtras();
        // Only a keyWhichTab extra equal to 1 opens Interact; no extras, no key or any other
        // value, such as 0 or 2, opens Friends.
        if (ex == null || !ex.containsKey("keyWhichTab") || getIntent().getExtras().getInt("keyWhichTab") != 1) {
            handleTabEvent(Friends);

            tabFriends.setSelected(true);
        } else {
            handleTabEvent(Interact);

            tabInteract.setSelected(true);
        }

        tabInteract.setOnClickListener(this);
        tabFriends.setOnClickListener(this);

        // Both badges come from the same layout, start invisible and are added on top of
        // content_view. The second constructor argument is the tab index: 1 for new posts and 0
        // for messages.
        View newPostTabNotifBadge = LayoutInflater.from(this).inflate(R.layout.msg_notif_view, null);
        newPostTabNotifBadge.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newPostTabNotifBadge.setVisibility(View.INVISIBLE);
        newPostBadge = new TabNotifBadge(newPostTabNotifBadge, 1);

        View newMessageBadge = LayoutInflater.from(this).inflate(R.layout.msg_notif_view, null);
        newMessageBadge.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newMessageBadge.setVisibility(View.INVISIBLE);
        messageBadge = new TabNotifBadge(newMessageBadge, 0);

        ViewGroup contentView = findViewById(R.id.content_view);
        contentView.addView(newPostTabNotifBadge);
        contentView.addView(newMessageBadge);

        headerBar.setOnClickListener(this);

        // Credits configuration, online status and the unseen notification count are requested
        // after the views exist; NotificationCountCallback handles the count.
        ApiClient.apiService.getCreditsConfig(new CreditsCallback(this));

        ApiClient.apiService.setOnline(new
                DiscardResponseCallbackAlt());
        ApiClient.apiService.getUnseenNotificationNum(new
                NotificationCountCallback());
        setProgressVisible(false);
        AppPrefs.prefs.getInt("b", 263);
        // Listeners on the loader animation and on the header bar's pre-draw pass are added last,
        // once the views they refer to are bound.
        infinityLoaderAnimation.addListener(new LoaderAnimationListener(this));
        headerBar.getViewTreeObserver().addOnPreDrawListener(new HeaderHeightPreDrawListener(this));
    }

    public void setProgressVisible(boolean visible) {
        findViewById(R.id.progress_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public BottomSheetActivityPicker getActivitiesBottomSheet() {
        return this.activitiesBottomSheet;
    }

    /**
     * Writes the "b" preference and commits before the superclass teardown, then detaches the
     * activity from each of the two tab screens.
     */
    @Override
    public void onDestroy() {
        AppPrefs.editor.putInt("b", 263);
        AppPrefs.editor.commit();
        super.onDestroy();
        for (TabScreenView tabScreen : tabScreens) {
            tabScreen.detachActivity();
        }

    }

    /**
     * setIntent makes later getIntent calls read the new extras. launchedFromNotification changes
     * only when the new extras contain its key. A keyWhichTab of 1 selects Interact; anything
     * else, including a null intent's missing extras, selects Friends.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            if (!(intent.getExtras() == null || !intent.getExtras().containsKey("launched_from_notification"))) {
                launchedFromNotification = intent.getExtras().getBoolean("launched_from_notification");
            }

            int whichTab = intent.getExtras() != null ? intent.getExtras().getInt("keyWhichTab", 0) : 0;
            if (whichTab == 1) {
                handleTabEvent(Interact);
            } else {
                handleTabEvent(Friends);
            }
        }
        if (getIntent().getExtras() != null) {
            // The loader runs only when KEY_HANDLE_MATCH_MEETUP is true; a missing KEY_ACTIVITY_ID
            // gives -1, which makes showLoader load the whole otherTopics list.
            int activityId = getIntent().getExtras().getInt("KEY_ACTIVITY_ID", -1);
            boolean shouldShowGreenFrame = getIntent().getExtras().getBoolean("KEY_HANDLE_MATCH_MEETUP", false);
            if (shouldShowGreenFrame) {
                showLoader(activityId);
            }
        }
    }

    /**
     * Notifies every tab screen, not only the current one.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (TabScreenView tabScreen : tabScreens) {
            tabScreen.onTabSelected();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Restores the tab by the saved index into tabItems; a missing key gives 0, the Friends tab.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int tabItemPos = savedInstanceState.getInt(KEY_TAB_POS, 0);
        TabItemView tabView = tabItems[tabItemPos];
        FooterTab tabItem = tabView.getTabItem();
        handleTabEvent(tabItem);
    }

    /**
     * Each tab screen is notified first. Cached user and topic data are then filled from their
     * preference JSON when the in-memory copies are null, and presence tracking starts last.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((FenrozaApp) getApplicationContext()).setupShakeDetection();
        for (TabScreenView tabScreen : tabScreens) {
            tabScreen.onTabUnselected();
        }

        if (TopicCache.loggedUser == null) {

            String loggedUserJson = AppPrefs.prefs.getString("KEY_LOGGED_USER_JSON", null);
            if (loggedUserJson != null) {
                JsonParser jsonParser = new JsonParser();
                TopicCache.loggedUser = new User(jsonParser.parse(loggedUserJson).getAsJsonObject());
            }

        }

        // The stored copy is used at once, while a fresh fetch is still sent whenever the field
        // was null, even if stored JSON existed.
        if (TopicCache.createPostTopics == null) {

            String profileJson = AppPrefs.prefs.getString("KEY_CREATE_POST_TOPICS_JSON", null);
            if (profileJson != null) {
                TopicCache.createPostTopics = new JsonParser().parse(profileJson).getAsJsonArray();
            }
            ApiClient.apiService.getCreatePostTopics(new TopicsJsonCallback(this));
        }
        if (TopicCache.myPrefList == null) {

            String profileCacheJson = AppPrefs.prefs.getString("KEY_MY_PREF_LIST_JSON", null);
            if (profileCacheJson != null) {
                TopicCache.myPrefList = new JsonParser().parse(profileCacheJson).getAsJsonArray();
            }
            ApiClient.apiService.getMyPeopleToMeetOptionsJson(new PeopleToMeetCallback(this));
        }


        // followedTopics has no stored copy, so while it is null a fetch is the only way it gets
        // filled.
        if (TopicCache.followedTopics == null) {

            ApiClient.apiService.getCreatePostPeopleToMeetOptions(new ActiveListCallback(this));
        }

        // Presence needs a network, a logged user and a non-empty KEY_COUNTRY_PLACE_ID. When all
        // three hold, the reference is built from the place id. With KEY_GO_OFFLINE false, a
        // pushed child holding the logged user is written and set to be removed on disconnect, so
        // it vanishes when the connection drops.
        if (ApiClient.isNetworkAvailable(getApplicationContext())) {
            String placeId = AppPrefs.prefs.getString("KEY_COUNTRY_PLACE_ID", "");
            User currentUser = TopicCache.loggedUser;
            if (currentUser != null) {
                //Check LoggedInUser isn't null and PlaceID isn't empty
                if (!placeId.isEmpty()) {
                    if (placeViewingRef == null && viewingKey == null) {
                        placeViewingRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://realtime-db.example/places/" + placeId + "/viewing");
                        if (!AppPrefs.prefs.getBoolean("KEY_GO_OFFLINE", false)) {

                            viewingKey = placeViewingRef.push().getKey();
                            placeViewingRef.child(viewingKey).onDisconnect().removeValue();
                            placeViewingRef.child(viewingKey).setValue(TopicCache.getLoggedUser());
                        }
                    }
                    // The listeners are attached even when no presence entry was written, and
                    // onStop removes them.
                    presenceListener = new OnlineCountListener(this);
                    placeViewingRef.addValueEventListener(presenceListener);

                    chatChildListener = new ChatRequestChildListener(this);
                    // The child listener sees only the last 30 children under the viewing node.
                    placeViewingRef.limitToLast(30).addChildEventListener(chatChildListener);
                    smartTopBar.addOnlineUser(TopicCache.getLoggedUser());
                }
            }

        }
        AppUtils.onAppResumed();
    }

    /**
     * Saves the position in tabItems of the selected tab; if no view matches, 0 is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FooterTab selectedTabItem = getSelectedTabItem();
        int selected = 0;
        for (int i = 0; i < tabItems.length; i++) {
            TabItemView tabItem = tabItems[i];
            if (tabItem.getTabItem() == selectedTabItem) {
                selected = i;
                break;
            }
        }

        outState.putInt(KEY_TAB_POS, selected);
    }

    /**
     * Delivered on the main thread; a notification is shown for any non-null room except one fixed
     * meetup id.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartTopBarEvent(RoomUpdate roomUpdate) {
        if (roomUpdate.room != null && !roomUpdate.room.getMeetupId().equals("43968")) {
            smartTopBar.showNotification(roomUpdate.room);
        }
    }

    /**
     * Reconnects Firebase, which onStop takes offline, and calls onScrollToTop on both tab
     * screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        DatabaseReference.goOnline();
        for (TabScreenView tabScreen : tabScreens) {
            tabScreen.onScrollToTop();
        }
    }

    /**
     * Tab screens are notified first; Firebase then goes offline, and each listener field that is
     * set is removed from placeViewingRef.
     */
    @Override
    public void onStop() {
        super.onStop();
        for (TabScreenView tabScreen : tabScreens) {
            tabScreen.onRefresh();
        }
        DatabaseReference.goOffline();
        if (presenceListener != null) {
            placeViewingRef.removeEventListener(presenceListener);
        }
        if (chatChildListener != null) {
            // Stop listening for child changes
            placeViewingRef.removeEventListener(chatChildListener);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void setMeetupObject(MeetupObjectEvent activityEvent) {
        throw null;
    }

    /**
     * The cast relies on onCreate placing the InteractTabScreen at index 1.
     */
    @Subscribe
    public void updadteProfilePicEvent(ProfileUpdatedEvent event) {
        ((InteractTabScreen) tabScreens[1]).refreshProfilePic();
    }

    /**
     * Reads rating preferences with defaults: session 3 for the first request and a frequency of
     * 10. Only when appStartFlag is set does it act: session 1 calls checkAuthentication and
     * session 2 logs an activation event.
     */
    public void checkAppRatingPrompt() {
        HashMap<String, Object> appPrefs = new HashMap<>();
        appPrefs.put("key_is_app_rated", AppPrefs.prefs.getBoolean("key_is_app_rated", false));
        appPrefs.put("key_first_request_rate_app_session", AppPrefs.prefs.getInt("key_first_request_rate_app_session", 3));
        appPrefs.put("key_request_rate_app_frequency", AppPrefs.prefs.getInt("key_request_rate_app_frequency", 10));
        appPrefs.put("key_is_post_type_trained", AppPrefs.prefs.getBoolean("key_is_post_type_trained", false));

        Long countSession = AppPrefs.getSessionCount();
        boolean appRated = (Boolean) appPrefs.get("key_is_app_rated");
        int firstRequestRateApp = (Integer) appPrefs.get("key_first_request_rate_app_session");
        int rateAppFrequency = (Integer) appPrefs.get("key_request_rate_app_frequency");

        if (appStartFlag) {
            if (countSession.intValue() == 1) {
                ApiClient.apiService.checkAuthentication(263, new ProfileCallback(this));
            }
            if (countSession.intValue() == 2) {
                FenrozaApp.logFacebookEvent(getApplicationContext(), "fb_mobile_activate_app");
            }
            if (!appRated && countSession.intValue() != firstRequestRateApp) {
                int freq = countSession.intValue() % rateAppFrequency;
            }
        }
    }

    /**
     * Puts keyWhichTab in the intent; onCreate opens the Interact tab only for 1, or onNewIntent
     * does if the activity is already running.
     */
    public static void start(Context context, int whichTab) {
        Intent intent = new Intent(context, TabScreenActivity.class);
        intent.putExtra("keyWhichTab", whichTab);
        context.startActivity(intent);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, TabScreenActivity.class);
    }

    /**
     * Only request code 22 acts, passing Meetup to handleTabEvent, whose switch picks the page by
     * the tab's ordinal.
     */
    public void selectTabFromIntent(int requestCode) {
        if (requestCode == 22) {
            handleTabEvent(Meetup);
        }
    }

    /**
     * Ordinal 1 selects page 1 and shows the top bar. Ordinals 2 and 3 select page 0, log a
     * FRIENDS_TAB_SCREEN screen view, take the header title from preferences (default "My
     * Friends") and make the top bar INVISIBLE, so it keeps its space. Any other ordinal leaves
     * pos at 0 and changes only the title before the shared steps below.
     */
    public void handleTabEvent(FooterTab tab) {
        int pos = 0;
        headerBar.setHeaderTitle(tab.style.title);
        // ordinal 1 is the interact tab, ordinals 2 and 3 open the friends screen
        switch (tab.ordinal()) {
            case 1:
                pos = 1;
                findViewById(R.id.shadow_top).setVisibility(View.VISIBLE);

                headerBar.applyTabScreenType("INTERACT_TAB_SCREEN");
                headerBar.setVisibility(View.VISIBLE);
                smartTopBar.setVisibility(View.VISIBLE);

                // The 500 ms delay lets the tab switch show before the Interact indicator is
                // cleared.
                uiHandler.postDelayed(() -> tabItems[1].setIndicatorVisible(false), 500);

                createPostButton.setText("POST");
                break;
            case 2:
            case 3:
                pos = 0;
                headerBar.setHeaderTitle(tab.style.title);
                Tracker generalTracker = ((FenrozaApp) getApplication()).getTracker();
                generalTracker.set("&cd", "FRIENDS_TAB_SCREEN");
                generalTracker.send(new ScreenViewBuilder().build());
                FenrozaApp.logFacebookEvent(getApplicationContext(), "Friends Tab");
                findViewById(R.id.shadow_top).setVisibility(View.VISIBLE);
                headerBar.applyTabScreenType("FRIENDS_TAB_SCREEN");
                headerBar.setHeaderTitle(AppPrefs.prefs.getString("KEY_MESSAGING_FRIENDS_TAB_HEADER", "My Friends"));
                headerBar.setVisibility(View.VISIBLE);
                smartTopBar.setVisibility(View.INVISIBLE);

                uiHandler.postDelayed(() -> tabItems[0].setIndicatorVisible(false), 500);
                createPostButton.setText("POST");
                break;
        }
        // Selection state follows the enum, so only the view whose tab equals tab stays selected.
        for (TabItemView tabItem : tabItems) {
            if (tabItem.getTabItem() == tab) {
                tabItem.setSelected(true);
            } else {
                tabItem.setSelected(false);
            }
        }

        // The outgoing screen is notified before the pager moves, and the incoming one after it
        // becomes currentTabScreen; on the first call there is no outgoing screen.
        if (currentTabScreen != null) {
            currentTabScreen.onResume();
        }
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(pos, false);
        currentTabScreen = tabScreens[pos];
        currentTabScreen.onPause();

    }

    /**
     * Returns its argument unchanged.
     */
    public static boolean identity(boolean value) {
        return value;
    }

    @Subscribe
    public void authPassEvent(AuthPassEvent event) {
    }

    @Subscribe
    public void readLatLngEvent(ReadLatLngEvent event) {
    }

    @Subscribe
    public void readPlaceEvent(ReadPlaceEvent event) {
    }

    /**
     * Continues the permission request the token represents.
     */
    public void continuePermissionRequest(PermissionRequest token) {
        token.proceed();
    }

    @Override
    public void onNotificationsCleared() {
        headerBar.resetNotificationCount();
    }

    public TabScreenHeaderBar getHeaderBar() {
        return this.headerBar;
    }

    public SmartTopBar getSmartTopBarView() {
        return this.smartTopBar;
    }

    /**
     * A positive id selects that single activity in the loader; 0 or a negative id, such as the -1
     * default from onNewIntent, loads TopicCache.otherTopics instead.
     */
    public void showLoader(int activityId) {
        if (activityId > 0) {
            infinityLoaderAnimation.selectActivityById(activityId);
        } else {
            infinityLoaderAnimation.setActivities(TopicCache.otherTopics);
        }
    }

    /**
     * Ignores both arguments and always uses request code 80, whose result onActivityResult
     * forwards to the current tab screen.
     */
    public void openProfilePicEditor(int requestCode, @NonNull List<String> perms) {
        startActivityForResult(new Intent(this, EditProfilePicActivity.class), 80);
    }

    /**
     * Position 1 maps to Interact and every other position to Friends, so Meetup is never returned
     * even after handleTabEvent(Meetup).
     */
    public final FooterTab getSelectedTabItem() {
        int position = viewPager.getCurrentItem();
        if (position != 1) {
            return Friends;
        }
        return Interact;
    }

    /**
     * Pages are the two pre-built screen views in tabScreens rather than new views, so
     * instantiateItem adds the same instance again after destroyItem removes it, and
     * isViewFromObject compares identity.
     */
    class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows tabItems, which has the same length as tabScreens.
            return tabItems.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = tabScreens[position];
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems[position].getTabItem().style.title;
        }
    }

    /**
     * Pairs an inflated badge view with the index of the tab it belongs to, and owns the fade
     * animation that shows it.
     */
    public class TabNotifBadge {

        public final View badgeView;
        public final int badgeTabIndex;
        public final TextView badgeCountText;
        public final TabScreenActivity activity = TabScreenActivity.this;

        public TabNotifBadge(View v, int badgeTabIndex) {
            this.badgeView = v;
            this.badgeTabIndex = badgeTabIndex;
            this.badgeCountText = v.findViewById(R.id.notif_count_text);
        }

        /**
         * The fade-out starts only after the 500 ms fade-in ends and then waits its 5000 ms delay,
         * so a badge is visible for about 6 s in total. The show listener receives the text, and
         * the hide listener runs at the end.
         */
        public void showBadge(String text) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(badgeView, View.ALPHA, 0, 1).setDuration(500);
            animator.addListener(new TabLabelShowListener(this, text));

            ObjectAnimator headingAnim = ObjectAnimator.ofFloat(badgeView, View.ALPHA, 1, 0).setDuration(500);
            headingAnim.setStartDelay(5000);
            headingAnim.addListener(new TabLabelHideListener(this));
            AnimatorSet animSet = new AnimatorSet();
            animSet.playSequentially(animator, headingAnim);
            animSet.start();
        }
    }
}
