/*
 * Builds the header bar shown above tab screens: inflating header_bar_layout binds its views,
 * loads the profile picture, and wires clicks for notifications, profile, feed switch and the
 * discover button, which turns into an invite prompt while the community is below its member
 * threshold. The host supplies an ActivityCommunicator through setActivityCommunicator, and the
 * notification and feed-switch clicks call back into it, so it has to be set before those views
 * are clicked. Later calls to applyTabScreenType, setLocationFilter and setUnseenNotificationCount
 * adjust visibility and text for the screen that owns the bar.
 */
package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.account.MessageDialogFragment;
import com.fenroza.app.features.account.UserAccountActivity;
import com.fenroza.app.features.notifications.NotificationListActivity;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import app.chat.listeners.InviteDialogListener;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.image.ShareHelper;

public class TabScreenHeaderBar extends FrameLayout {
  public FrameLayout discoverIcon;
  public FrameLayout lytFreeSwitchContainer;
  public LinearLayout llProfileIcon;
  public LinearLayout lytNotificationButton;
  public LinearLayout feedSwitch;
  public TextView headerLocation;
  public TextView notificationCount;
  public TextView headerText;
  public ImageView discoverImage;
  public CircularImageView profileIcon;

  /**
   * Host callback; it stays null until setActivityCommunicator runs, and both the notification and
   * feed-switch listeners dereference it.
   */
  public ActivityCommunicator activityCommunicator;

  public TabScreenHeaderBar(Context context) {
    super(context);
    init(context);
  }

  public TabScreenHeaderBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TabScreenHeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Shared by all three constructors; ButterKnife.bind fills the public view fields, so no field
   * may be touched before that call.
   */
  public final void init(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.header_bar_layout, this);
    ButterKnife.bind(this, view);
    // Falls back to the bundled profile icon when no profile bitmap is stored.
    if (UserPrefs.getProfileBitmap() != null) {
      ImageLoader.loadBitmap(getContext(), UserPrefs.getProfileBitmap(), profileIcon);
    } else {
      profileIcon.setImageResource(R.drawable.my_profile_icon);
    }
    lytNotificationButton.setOnClickListener(v -> {
      AppUtils.logEvent("Notification Icon");
      // Clears the badge right away, the same way resetNotificationCount does, then notifies the
      // host and opens the notification list.
      notificationCount.setVisibility(View.INVISIBLE);
      notificationCount.setText(null);
      activityCommunicator.onNotificationsCleared();
      NotificationListActivity.launch(getContext(), 0);
    });

    // One listener is shared by the container and the round image, so a tap on either opens the
    // account screen.
    View.OnClickListener profileClick = v -> UserAccountActivity.start(getContext());

    llProfileIcon.setOnClickListener(profileClick);
    profileIcon.setOnClickListener(profileClick);

    // Both values are read once, at inflation, so the lock state and the shortfall in the invite
    // message reflect the preferences at that moment; with neither stored, 0 < 50 keeps discover
    // locked.
    int communityTotalPeople =
        UserPrefs.preferences.getInt("KEY_COMMUNITY_TOTAL_MEMBERS", 0);
    int minUsersForUnlock =
        UserPrefs.preferences.getInt("min_users_to_unlock", 50);

    // Default action; it is replaced by the invite listener below when the threshold is not met,
    // because setOnClickListener keeps only the last listener.
    discoverIcon.setOnClickListener(v -> {
      AppUtils.logEvent("Discover Icon Click");
      DiscoverPeopleActivity.start(getContext());
    });

    feedSwitch.setOnClickListener(v -> activityCommunicator.onFeedSwitchClicked());

    // Discover stays locked until the community has enough members
    if (communityTotalPeople < minUsersForUnlock) {
      Drawable locked = ContextCompat.getDrawable(getContext(), R.drawable.discovers_locked_icon);
      discoverImage.setImageDrawable(locked);
      // Example: 30 members against a minimum of 50 gives the message "Need 20 more people"
      // followed by the community name.
      discoverIcon.setOnClickListener(v -> {
        AppUtils.logEvent("Discover_Lock Icon Click");
        // The button label depends on whether the messaging package checked here is enabled on the
        // device.
        final boolean appEnabled = ShareHelper.isAppEnabled("com.whatsapp", context.getPackageManager());
        String message = "Need " + (minUsersForUnlock - communityTotalPeople) + " more people<br>from " + UserPrefs.getCommunityName() + " to join";
        String description = "Unlock this feature by inviting someone from your neighborhood to Nookly";
        String buttonText;
        if (appEnabled) {
          buttonText = "Invite on WhatsApp";
        } else {
          buttonText = "Invite";
        }
        // Casts the inflating context to AppCompatActivity to reach its fragment manager, so the
        // bar must be inflated from such an activity for the locked click to work.
        MessageDialogFragment.newInstance(((AppCompatActivity) context).getSupportFragmentManager(), true, true, message, description, buttonText, new InviteDialogListener(TabScreenHeaderBar.this));
      });
    }
  }

  public void setActivityCommunicator(ActivityCommunicator activityCommunicator) {
    this.activityCommunicator = activityCommunicator;
  }

  public void setHeaderTitle(String headerTitle) {
    // Wraps the title in bold tags and renders it through AppUtils.fromHtml.
    headerTitle = "<b>" + headerTitle + "</b>";
    headerText.setText(AppUtils.fromHtml(headerTitle));
  }

  /**
   * Example: 150 shows "99+", 7 shows "7", and 0 or a negative count hides the badge while leaving
   * its old text; INVISIBLE keeps the badge's space in the layout.
   */
  public void setUnseenNotificationCount(int unreadCounts) {
    if (unreadCounts > 99) {
      notificationCount.setText("99+");
      notificationCount.setVisibility(View.VISIBLE);
    } else if (unreadCounts > 0) {
      notificationCount.setText(Integer.toString(unreadCounts));
      notificationCount.setVisibility(View.VISIBLE);
    } else {
      notificationCount.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Only "ALL" and "CITY" change the label; any other filter leaves the previous text, and CITY
   * shows an empty label when no city name is stored.
   */
  public void setLocationFilter(String filter) {
    if (filter.equals("ALL")) {
      headerLocation.setText("Everywhere");
    } else if (filter.equals("CITY")) {
      String cityName = UserPrefs.preferences.getString("KEY_CITY_NAME", "");
      headerLocation.setText(cityName);
    }
  }

  public void resetNotificationCount() {
    notificationCount.setVisibility(INVISIBLE);
    notificationCount.setText(null);
  }

  /**
   * Each known screen type hides the discover button and shows the title; only the meetup screen
   * shows the free-switch container, and the groups and meetup screens hide the feed switch. An
   * unknown type changes no visibility and leaves the title unset, because headerTitle stays
   * empty.
   */
  public void applyTabScreenType(String type) {
    String headerTitle = "";
    switch (type) {
      case "INTERACT_TAB_SCREEN":
        discoverIcon.setVisibility(View.GONE);
        lytFreeSwitchContainer.setVisibility(View.GONE);
        headerText.setVisibility(VISIBLE);
        headerTitle = "Communities";
        break;
      case "FRIENDS_TAB_SCREEN":
        lytFreeSwitchContainer.setVisibility(View.GONE);
        discoverIcon.setVisibility(View.GONE);
        headerText.setVisibility(VISIBLE);
        feedSwitch.setVisibility(View.GONE);
        headerTitle = "Groups";
        break;
      case "MEETUP_TAB_SCREEN":
        discoverIcon.setVisibility(View.GONE);
        lytFreeSwitchContainer.setVisibility(View.VISIBLE);
        headerText.setVisibility(VISIBLE);
        feedSwitch.setVisibility(View.GONE);
        // The meetup title comes from preferences and falls back to "Meetup".
        headerTitle = UserPrefs.preferences.getString("meetup_tab_header", "Meetup");
        break;
    }
    if(!headerTitle.isEmpty()) {
      TabScreenHeaderBar.this.setHeaderTitle(headerTitle);
    }
  }

  /**
   * Callbacks the host implements; they are invoked from the notification and feed-switch click
   * listeners.
   */
  public interface ActivityCommunicator {
    void onNotificationsCleared();

    void onFeedSwitchClicked();
  }
}
