/*
 * Base activity for screens with a left drawer menu: it highlights the current tab, shows the
 * stored credit count and an online-status dot, and turns menu taps into navigation. setupViews
 * must run before the first onResume, since it looks up every view that refreshMenuState and the
 * listeners dereference. The static selectedTab is shared by all instances; onResume reloads it
 * through getSelectedTab, and refreshMenuState repaints all seven items from it. One
 * SidePaneMenuClickListener serves every item, the drawer and status listeners reach the views
 * through the static getters, and navigateTo maps a tag to an Intent started after a short delay.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import app.api.ApiClient;
import app.image.ImageLoader;
import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import com.fenroza.app.features.wellato.WellaToActivity;
import com.fenroza.app.features.polls.PollsActivity;
import com.fenroza.app.features.search.SearchActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.api.model.IntValue;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseSidePaneActivity extends BaseActivity {

    /**
     * Static, so one value is shared by every instance of every subclass; setupViews and onResume
     * write it, and refreshMenuState compares it with the seven tab tags, so a value matching none
     * leaves every item unselected.
     */
    public static String selectedTab = "HOME";
    public DrawerLayout drawerLayout;
    public LinearLayout sidePane;
    public ImageView profilePic;
    public ImageView homeIcon;
    public ImageView peopleIcon;
    public ImageView searchIcon;
    public ImageView inviteIcon;
    public ImageView followIcon;
    public ImageView messagesIcon;
    public ImageView notificationsIcon;
    public ImageView settingsIcon;
    public TextView homeLabel;
    public TextView peopleLabel;
    public TextView searchLabel;
    public TextView inviteLabel;
    public TextView followLabel;
    public TextView messagesLabel;
    public TextView notificationsLabel;
    public View frameContainer;
    public LinearLayout homeMenu;
    public LinearLayout peopleMenu;
    public LinearLayout searchMenu;
    public LinearLayout followMenu;
    public LinearLayout messagesMenu;
    public LinearLayout notificationsMenu;
    public TextView creditsCountView;
    /**
     * Optional in the layout, which is why every use checks it for null.
     */
    public ImageView unseenBadge;
    public LinearLayout inviteMenu;
    /**
     * Stays null unless setupViews found the online-status preference on; statusListener is kept
     * alongside it so onDestroy can remove exactly the registration that was added.
     */
    public DatabaseReference onlineStatusRef;
    private ValueEventListener statusListener;
    /**
     * Created during field initialisation with this activity, and setupViews attaches this single
     * instance to the profile picture, the settings icon and all seven menu items.
     */
    public View.OnClickListener menuClickListener = new SidePaneMenuClickListener(this);

    /**
     * These static accessors let the listener classes in this package read the views and the
     * status reference; they return null until setupViews assigns them.
     */
    public static TextView getCreditsCount(BaseSidePaneActivity activity) {
        return activity.creditsCountView;
    }

    public static LinearLayout getSidePane(BaseSidePaneActivity activity) {
        return activity.sidePane;
    }

    public static View getFrameContainer(BaseSidePaneActivity activity) {
        return activity.frameContainer;
    }

    public static DrawerLayout getDrawerLayout(BaseSidePaneActivity activity) {
        return activity.drawerLayout;
    }

    public static DatabaseReference getStatusRef(BaseSidePaneActivity activity) {
        return activity.onlineStatusRef;
    }

    /**
     * Repaints every menu item from selectedTab: the matching item gets the selected state, its
     * selected drawable and the white label color, and all others get the normal drawable and the
     * unselected color. It dereferences the menu views without null checks, so setupViews must
     * have run. A missing people-to-meet count reads as 5, which fails the under-5 test in the
     * FOLLOW branch; a stored 3 passes it and swaps the badge drawable.
     */
    public void refreshMenuState() {
        int selected = Color.parseColor("#ffffff");
        int unselected = Color.parseColor("#FF4a434E");
        int numUnseen = UserPrefs.prefs.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 5);
        if (unseenBadge != null) {
            // Every refresh starts with the badge hidden.
            unseenBadge.setVisibility(View.GONE);
        }
        if ("HOME".equals(selectedTab)) {
            homeMenu.setSelected(true);
            homeIcon.setImageResource(R.drawable.left_menu_home_selected);
            homeLabel.setTextColor(selected);
        } else {
            homeMenu.setSelected(false);
            homeIcon.setImageResource(R.drawable.left_menu_home_normal);
            homeLabel.setTextColor(unselected);
        }

        if ("PEOPLE".equals(selectedTab)) {
            peopleMenu.setSelected(true);
            peopleIcon.setImageResource(R.drawable.left_menu_people_selected);
            peopleLabel.setTextColor(selected);
        } else {
            peopleMenu.setSelected(false);
            peopleIcon.setImageResource(R.drawable.left_menu_people_normal);
            peopleLabel.setTextColor(unselected);
        }

        if ("SEARCH".equals(selectedTab)) {
            searchMenu.setSelected(true);
            searchIcon.setImageResource(R.drawable.left_menu_search_selected);
            searchLabel.setTextColor(selected);
        } else {
            searchMenu.setSelected(false);
            searchIcon.setImageResource(R.drawable.left_menu_search_normal);
            searchLabel.setTextColor(unselected);
        }

        if ("INVITE".equals(selectedTab)) {
            inviteMenu.setSelected(true);
            inviteIcon.setImageResource(R.drawable.left_menu_invite_friends_selected);
            inviteLabel.setTextColor(selected);
        } else {
            inviteMenu.setSelected(false);
            inviteIcon.setImageResource(R.drawable.left_menu_invite_friends_normal);
            inviteLabel.setTextColor(unselected);
        }

        if ("FOLLOW".equals(selectedTab)) {
            followMenu.setSelected(true);
            followIcon.setImageResource(R.drawable.left_menu_opinions_selected);
            followLabel.setTextColor(selected);
            if (numUnseen < 5) {
                if (unseenBadge != null) {
                    unseenBadge.setImageResource(R.drawable.pagination_dot_selected);
                    unseenBadge.setVisibility(View.GONE);
                }
            }
        } else {
            followMenu.setSelected(false);
            followIcon.setImageResource(R.drawable.left_menu_opinions_normal);
            followLabel.setTextColor(unselected);
            if (numUnseen < 5) {
                if (unseenBadge != null) {
                    unseenBadge.setImageResource(R.drawable.left_menu_icon_overlay_balloon_single_normal);
                    unseenBadge.setVisibility(View.GONE);
                }
            }
        }

        if ("MESSAGES".equals(selectedTab)) {
            messagesMenu.setSelected(true);
            messagesIcon.setImageResource(R.drawable.left_menu_messages_selected);
            messagesLabel.setTextColor(selected);
        } else {
            messagesMenu.setSelected(false);
            messagesIcon.setImageResource(R.drawable.left_menu_messages_normal);
            messagesLabel.setTextColor(unselected);
        }

        if ("NOTIFICATIONS".equals(selectedTab)) {
            notificationsMenu.setSelected(true);
            notificationsIcon.setImageResource(R.drawable.left_menu_notifications_selected);
            notificationsLabel.setTextColor(selected);
        } else {
            notificationsMenu.setSelected(false);
            notificationsIcon.setImageResource(R.drawable.left_menu_notifications_normal);
            notificationsLabel.setTextColor(unselected);
        }
        // Ends by requesting the credits configuration, with the response handled by a
        // CreditsCallback bound to this activity.
        ApiClient.apiService.getCreditsConfig(new CreditsCallback(this));
    }

    /**
     * Opens the drawer even though setupViews locked it closed, since that lock only blocks user
     * gestures, then repaints the menu so it reflects the current tab.
     */
    public void openSidePane() {
        FenrozaApp.sendEvent("SIDEPANE", "OPEN");
        drawerLayout.openDrawer(sidePane);
        refreshMenuState();
    }

    /**
     * The footer button is optional; when the layout has one, SidePaneButtonListener handles its
     * taps.
     */
    public void setupFooterHamburger() {
        View footerHamburger = findViewById(R.id.footer_hamburger);
        if (footerHamburger != null)
            footerHamburger.setOnClickListener(new SidePaneButtonListener(this));
    }

    /**
     * Otto calls this for each posted IntValue; a non-null value posts a NoOpRunnable onto the UI
     * thread, and a null one is ignored.
     */
    @com.squareup.otto.Subscribe
    public void appNotificationEventReceiver(final IntValue value) {
        if (value != null) {
            runOnUiThread(new NoOpRunnable(this));
        }
    }

    /**
     * Wraps the base context with Calligraphy so the fonts it configures apply to views inflated
     * by this activity.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Closes the drawer before the default back handling; closeSidePane skips a missing drawer, so
     * this also works before setupViews.
     */
    public void onBackPressed() {
        closeSidePane();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches the Firebase listener so status updates stop reaching this destroyed activity's
     * indicator; both checks cover the case where the preference was off and nothing was
     * registered.
     */
    public void onDestroy() {
        super.onDestroy();
        if (onlineStatusRef != null && statusListener != null)
            onlineStatusRef.removeEventListener(statusListener);
    }

    /**
     * Reloads selectedTab through getSelectedTab, which a subclass can override to report its own
     * tab, then repaints the menu.
     */
    public void onResume() {
        super.onResume();
        selectedTab = getSelectedTab();
        refreshMenuState();
    }

    /**
     * Does nothing while drawerLayout is null, for example before setupViews.
     */
    public void closeSidePane() {
        if (drawerLayout != null)
            drawerLayout.closeDrawer(sidePane);
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    /**
     * Must be called after the content view is set, since every field is filled by findViewById on
     * it; views the layout lacks come back null, and later steps call methods on drawerLayout,
     * statusIndicator, creditsCountView, profilePic, settingsIcon and the menu layouts without
     * null checks.
     */
    public void setupViews(String selectedTab) {
        BaseSidePaneActivity.selectedTab = selectedTab;

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the content undimmed, and locking the drawer closed stops
        // swipe gestures from opening it; openSidePane still opens it in code.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        settingsIcon = (ImageView) findViewById(R.id.sidepane_settings_icon);
        profilePic = (ImageView) findViewById(R.id.user_profile_pic);

        sidePane = (LinearLayout) findViewById(R.id.sidepane);
        unseenBadge = (ImageView) findViewById(R.id.left_menu_num_unseen_preference);
        homeMenu = (LinearLayout) findViewById(R.id.home_menu);
        peopleMenu = (LinearLayout) findViewById(R.id.people_menu);
        searchMenu = (LinearLayout) findViewById(R.id.search_menu);
        inviteMenu = (LinearLayout) findViewById(R.id.invite_menu);
        followMenu = (LinearLayout) findViewById(R.id.follow_menu);
        messagesMenu = (LinearLayout) findViewById(R.id.messages_menu);
        notificationsMenu = (LinearLayout) findViewById(R.id.notifications_menu);
        homeIcon = (ImageView) findViewById(R.id.homeImageView);
        peopleIcon = (ImageView) findViewById(R.id.peopleImageView);
        searchIcon = (ImageView) findViewById(R.id.searchImageView);
        inviteIcon = (ImageView) findViewById(R.id.inviteImageView);
        followIcon = (ImageView) findViewById(R.id.followImageView);
        messagesIcon = (ImageView) findViewById(R.id.messagesImageView);
        notificationsIcon = (ImageView) findViewById(R.id.notificationsImageView);
        homeLabel = (TextView) findViewById(R.id.homeTextView);
        peopleLabel = (TextView) findViewById(R.id.peopleTextView);
        searchLabel = (TextView) findViewById(R.id.searchTextView);
        inviteLabel = (TextView) findViewById(R.id.inviteTextView);
        followLabel = (TextView) findViewById(R.id.followTextView);
        messagesLabel = (TextView) findViewById(R.id.messagesTextView);
        notificationsLabel = (TextView) findViewById(R.id.notificationsTextView);
        frameContainer = findViewById(R.id.frame_container);
        creditsCountView = (TextView) findViewById(R.id.credits_count_view);

        // The drawer listener shifts the content during a slide and repaints the menu when a drag
        // starts.
        drawerLayout.addDrawerListener(new SidePaneDrawerListener(this));

        if (profilePic != null) {
            ImageLoader.loadUrl(this, UserPrefs.prefs.getString("profile_picture", ""), profilePic);
        }

        // The indicator stays hidden until the user's status reports "Online"
        ImageView statusIndicator = (ImageView) findViewById(R.id.user_online_status_indicator);
        statusIndicator.setVisibility(View.GONE);
        // The status reference is created only when this preference is on. Otherwise onlineStatusRef
        // stays null and onDestroy skips it.
        if (UserPrefs.isOnlineStatusShown()) {
            // The reference points at the status child under the current user's id, so the user
            // info map must hold an "id" entry; the returned listener is stored for removal in
            // onDestroy.
            onlineStatusRef = FirebaseDatabase.getInstance().getReferenceFromUrl(
                    "https://chat-db.example/users/" + UserPrefs.getUserInfoMap().get("id").toString()
                            + "/" + "status");
            statusListener = onlineStatusRef.addValueEventListener(new OnlineIndicatorListener(this, statusIndicator));
        }

        // The count shown first comes from the stored KEY_REMAINING_CREDITS preference, 0 when
        // absent.
        int remainingCredits = UserPrefs.prefs.getInt("KEY_REMAINING_CREDITS", 0);
        creditsCountView.setText(String.valueOf(remainingCredits));

        profilePic.setOnClickListener(menuClickListener);
        settingsIcon.setOnClickListener(menuClickListener);
        homeMenu.setOnClickListener(menuClickListener);
        peopleMenu.setOnClickListener(menuClickListener);
        searchMenu.setOnClickListener(menuClickListener);
        inviteMenu.setOnClickListener(menuClickListener);
        followMenu.setOnClickListener(menuClickListener);
        messagesMenu.setOnClickListener(menuClickListener);
        notificationsMenu.setOnClickListener(menuClickListener);

        // Ends with the drawer closed so each screen starts with its content in view.
        closeSidePane();
    }

    /**
     * Logs the tag, then maps it to an Intent; tags whose branch yields null start nothing, INVITE
     * shares the invite link instead of navigating, and unknown tags fall into the last branch and
     * also start nothing.
     */
    public void navigateTo(String menuTag) {
        FenrozaApp.sendEvent("SIDEPANE", menuTag);
        final Intent intent;
        if ("HOME".equals(menuTag)) {
            intent = LaunchRouter.buildHomeIntent(this);
        } else if ("PEOPLE".equals(menuTag)) {
            intent = null;
        } else if ("SEARCH".equals(menuTag)) {
            intent = new Intent(this, SearchActivity.class);
        } else if ("INVITE".equals(menuTag)) {
            ApiClient.shareInviteLink(this);
            intent = null;
        } else if ("OPINIONS".equals(menuTag)) {
            intent = new Intent(this, PollsActivity.class);
        } else if ("MESSAGES".equals(menuTag) || "NOTIFICATIONS".equals(menuTag)) {
            intent = null;
        } else if ("FOLLOW".equals(menuTag)) {
            intent = new Intent(this, WellaToActivity.class);
            // Same people-to-meet rule as refreshMenuState: a missing count reads as 5 and adds no
            // extra, while a stored 2 adds open_tab 0.
            int numUnseen = UserPrefs.prefs.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 5);
            if (numUnseen < 5) {
                intent.putExtra("open_tab", 0);
            }
        } else if ("MENU_CREDITS".equals(menuTag)) {
            intent = null;
        } else if ("PROFILE_SETTING".equals(menuTag)) {
            intent = null;
        } else {
            intent = null;
        }
        if (intent != null) {
            // The start is posted 200 ms later on a Handler bound to the calling thread's looper,
            // so navigateTo must run on a thread that has one.
            new Handler().postDelayed(new StartActivityRunnable(this, intent), 200L);
        }
    }

    /**
     * Requires a headerTextView in the current layout.
     */
    public void setHeaderTitle(String title) {
        ((TextView) findViewById(R.id.headerTextView)).setText(title);
    }
}
