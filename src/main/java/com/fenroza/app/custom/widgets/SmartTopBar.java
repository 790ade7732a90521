/*
 * Shows a top bar that switches between a strip of online users and a ribbon for incoming chat or
 * meetup notifications. Incoming ChatRooms are queued in notifications, and only the first one
 * starts the swap from the online strip to the ribbon. scheduleHide later calls
 * dismissNotification, which drops the head and either animates to the next item or returns to
 * online mode through switchMode. The mode byte is shared state: addOnlineUser and
 * removeOnlineUser change the visible circles only while it is 101. initView must run before the
 * other methods, because it creates the list, map and view references they use.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;
import com.fenroza.app.features.posts.details.OnlineUsersTopBar;

import app.image.ImageLoader;
import app.model2.ChatRoom;
import app.postdetail.listeners.OnlineUserCircleFactory;
import app.session.AppPrefs;
import app.ui.grid.SmartTopBarAnimationListener;
import app.ui.grid.TopBarFadeInListener;
import app.ui.grid.TopBarOnlineListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartTopBar extends OnlineUsersTopBar {
    // 101: online users shown, 102: notification shown
    public byte mode;
    /**
     * Replaced by a new Handler on each scheduleHide call; a no-argument Handler binds to the
     * calling thread's Looper, so scheduleHide must run on a thread that has one.
     */
    public Handler hideHandler;
    /**
     * FIFO queue of pending notifications, where index 0 is the one on screen; it is created in
     * initView, so the count methods fail before that.
     */
    public List<ChatRoom> notifications;
    /**
     * Keyed by User.id, so a second add with the same id keeps the first stored User object.
     */
    public Map<String, User> onlineUsers;
    public LinearLayout contentLayout;
    public LinearLayout ribbonLayout;
    public LinearLayout viewingLayout;
    public TextView messageView;
    public TextView titleView;
    public CircularImageView notificationIcon;

    public View.OnClickListener clickListener;

    /**
     * Both durations are in milliseconds and static, so a change affects every instance:
     * displayDuration is how long a ribbon stays before auto-dismiss, and animationDuration is the
     * length of each fade.
     */
    public static int displayDuration = 3000;
    public static int animationDuration = 600;

    public SmartTopBar(Context context) {
        super(context);
    }

    public SmartTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Logs the event and opens the user list with the stored country place id, or an empty string
     * when none is saved.
     */
    private View.OnClickListener getOnlineUserClickListener(){
        return view -> {
          AppUtils.trackEvent("Currently Online");
            String countryID = AppPrefs.prefs.getString("KEY_COUNTRY_PLACE_ID", "");
            ListUserViewingPostActivity.launch(getContext(), (byte) 13, countryID);
        };
    }

    /**
     * Fills the ribbon from a meetup summary or, failing that, from a chat with a known user; for
     * null or any other room nothing changes, including mode. Tapping the ribbon opens the
     * matching screen and empties the whole queue, not just this item.
     */
    private void setNotificationInfo(ChatRoom chatRoom) {
        if (chatRoom == null){
            return;
        }
        if(chatRoom.isMeetupSummary()){
            String title = chatRoom.getMeetupData().getTitle();
            // Titles over 15 characters are cut and trimmed, so "Sunday Brunch at the Park"
            // becomes "Sunday Brunch a...".
            if(chatRoom.getMeetupData().getTitle().length() > 15){
                title = chatRoom.getMeetupData().getTitle().substring(0, 15).trim() + "...";
            }
            titleView.setText((chatRoom.getMeetupMessage().getFromUserFirstName() + "@" + title + " :"));
            String mediaurl = chatRoom.getMeetupData().getImage();
            ImageLoader.loadUrl(getContext(), mediaurl, notificationIcon);
            messageView.setText(chatRoom.getMeetupMessage().getText());
            ribbonLayout.setOnClickListener(view -> {
                startMeetupActivity(chatRoom);
                clearNotifications();
            });
            mode = 102;
        }
       else if (chatRoom.getChatUser() != null) {
            titleView.setText(chatRoom.getChatUser().getFirstName() + ":");
            String mediaurl = chatRoom.getChatUser().getProfilePic();
            ImageLoader.loadUrl(getContext(), mediaurl, notificationIcon);
            messageView.setText(chatRoom.getLastMessage().getText());
            ribbonLayout.setOnClickListener(view -> {
                startChatActivity(chatRoom);
                clearNotifications();
            });
            mode = 102;
        }


    }

    /**
     * Static entry point to the private setNotificationInfo, so callers outside this class can
     * fill the ribbon for a given room.
     */
    public static void applyNotification(SmartTopBar smartTopBar, ChatRoom chatRoom) {
        smartTopBar.setNotificationInfo(chatRoom);
    }

    // Collapsed, the bar leaves out the online user count.
    public void setExpanded(boolean expanded) {
        setOnlineCountVisible(expanded);
    }

    public int getNotificaitonListCount(){
        return notifications.size();
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.notifications_ribbon_layout, this);
        findViewById(R.id.root_view);
        onlineUserCountText = (TextView)findViewById(R.id.online_user_count);
        currentlyViewingText = (TextView)findViewById(R.id.currently_viewing_text);
        queueLayout = (OverlappingQueueLayout)findViewById(R.id.online_users_queue);
        onlineIcon = (ImageView)findViewById(R.id.online_image);
        bottomShadow = findViewById(R.id.view_bottom_shadow);
        onlineUserCountText.setTypeface(onlineUserCountText.getTypeface(), Typeface.BOLD);
        // The online strip shows at most five user circles.
        queueLayout.setMaxItemCount(5);
        itemFactory = new OnlineUserCircleFactory();
        onlineUsers = new HashMap<>();

        notificationIcon = (CircularImageView) findViewById(R.id.notification_icon);
        notificationIcon.setBorderWidth(0);
        messageView = (TextView) findViewById(R.id.message);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        viewingLayout = (LinearLayout) findViewById(R.id.currently_viewing_layout);
        ribbonLayout = (LinearLayout) findViewById(R.id.notification_ribbon_layout);
        contentLayout = (LinearLayout) findViewById(R.id.notification_layout_content);
        notifications = new ArrayList<>();

        // Bar-wide tap handler; switchMode installs it on the whole bar on every call.
        clickListener = view -> {
            AppUtils.trackEvent("Currently Online");
            String countryID = AppPrefs.prefs.getString("KEY_COUNTRY_PLACE_ID", "");
            ListUserViewingPostActivity.launch(getContext(), (byte) 13, countryID);
        };
        // Starts in online mode and rebuilds the user list; mode is still 0 here, so the fade-out
        // runs on ribbonLayout.
        switchMode(false, true);
    }

    /**
     * Drops the notification at the head of the queue; an empty or unset queue is left unchanged.
     */
    public void dismissTopNotification(){
        if (notifications != null && notifications.size() > 0){
            notifications.remove(0);
        }
    }

    /**
     * The room is queued first, so a count of 1 means nothing was already showing; later arrivals
     * only wait in the queue until dismissNotification reaches them.
     */
    public void showNotification(ChatRoom chatRoom) {
        queueNotification(chatRoom);
        if(getNotificaitonListCount() == 1){
            // When the bar is visible, the online strip fades out and TopBarFadeInListener takes
            // over; when it is hidden, the ribbon is filled, faded in at once and the hide timer
            // started.
            if (getVisibility() == View.VISIBLE){
                viewingLayout.animate().alpha(0).setDuration(animationDuration).setListener(new TopBarFadeInListener(this)).start();
            }else {
                viewingLayout.setVisibility(View.GONE);
                setNotificationInfo(chatRoom);
                ribbonLayout.setAlpha(0f);
                ribbonLayout.setVisibility(View.VISIBLE);
                ribbonLayout.animate().alpha(1.0f).setListener(null).setDuration(animationDuration).start();
                scheduleHide(displayDuration);
            }
            // Set right away, before any fade finishes, so online-user updates stop touching the
            // strip.
            mode = 102;
        }
    }

    public void startMeetupActivity(ChatRoom chatRoom){
        Intent intent = new Intent(getContext(), LiveMeetupActivity.class);
        intent.putExtra("ARG_MEETUP_ID", chatRoom.getMeetupId());
        getContext().startActivity(intent);
    }

    public void clearNotifications(){
        if (notifications != null){
            notifications.clear();
        }
    }

    public boolean hasNotifications(){
        return notifications.size() > 0;
    }

    /**
     * The partner id is always sent; the summary message id and the user model are sent only when
     * present.
     */
    public void startChatActivity(ChatRoom chatRoom){
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("argUserID", chatRoom.getPartnerUserId());
        if (chatRoom.getLastMessage() != null) {
            intent.putExtra("ARG__SUMMARY_MESSAGE_ID", chatRoom.getLastMessage().getId());
        }
        if (chatRoom.getChatUser() != null) {
            intent.putExtra("ARG_CHAT_USER_MODEL", chatRoom.getChatUser());
        }
        getContext().startActivity(intent);
    }

    /**
     * Run by the hide timer: removes the item on screen, then fades the content toward the next
     * one if any remain, otherwise returns to online mode without rebuilding the list.
     */
    public void dismissNotification(){
        dismissTopNotification();
        if (hasNotifications()){
            contentLayout.animate().alpha(0).setDuration(animationDuration).setListener(new SmartTopBarAnimationListener(this)).start();
        } else {
            switchMode(false, false);
        }
    }

    /**
     * The map entry is always removed, but the circle view is removed only while in online mode.
     */
    public void removeOnlineUser(User user) {
        if(onlineUsers.containsKey(user.id)){
            onlineUsers.remove(user.id);
            if(mode == 101){
                queueLayout.removeView(itemFactory.userViews.remove(user.id));
            }
        }
    }

    public void addOnlineUser(User user) {
        if(!onlineUsers.containsKey(user.id)){
            onlineUsers.put(user.id, user);
            if(mode == 101){
                queueLayout.addItem(itemFactory.createUserView(getContext(), user));
            }
        } else {
            // For an id already known, its circle is removed whatever the mode and, in online
            // mode, rebuilt from the stored User rather than the passed one.
            User onlineUser = onlineUsers.get(user.id);
            queueLayout.removeView(itemFactory.userViews.remove(onlineUser.id));
            if(mode == 101){
                queueLayout.addItem(itemFactory.createUserView(getContext(), onlineUser));
            }
        }
    }

    /**
     * Each call posts one more delayed dismissNotification, and each post removes one queued item
     * when it fires.
     */
    public void scheduleHide(int delay) {
        hideHandler = new Handler();
        hideHandler.postDelayed(() -> dismissNotification(), delay);
    }

    /**
     * With showOnlineUsers the strip turns white and transparent, then fades in, and its users are
     * rebuilt from the map when refreshUserList is set. Otherwise the ribbon, or the strip when
     * mode is 103, fades out and TopBarOnlineListener receives refreshUserList. Either way mode
     * becomes 101 and the queue is emptied at once, not when the fade ends.
     */
    public void switchMode(boolean showOnlineUsers, boolean refreshUserList) {
        setOnClickListener(clickListener);

        if(showOnlineUsers){
            viewingLayout.setAlpha(0.0f);
            viewingLayout.setBackgroundColor(android.graphics.Color.WHITE);

            if(refreshUserList){
                Collection<User> users = onlineUsers.values();
                // Snapshot of the map values; this local shadows the onlineUsers field.
                List<User> onlineUsers = new ArrayList<>(users);
                setOnlineUsers(onlineUsers);
            } else{
                viewingLayout.setVisibility(View.VISIBLE);
            }
            viewingLayout.animate().setDuration(animationDuration).setListener(null).alpha(1.0f).start();
        } else{
            LinearLayout layout = mode == 103 ? viewingLayout : ribbonLayout;
            layout.animate().alpha(0).setDuration(animationDuration).setListener(new TopBarOnlineListener(this, refreshUserList)).start();
        }
        mode = 101;
        clearNotifications();
    }

    /**
     * Appends without a duplicate check, so the same room can be queued twice.
     */
    public void queueNotification(ChatRoom chatRoom){
        notifications.add(chatRoom);
    }
}
