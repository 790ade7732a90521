/*
 * Shows the signed-in user's notifications as a paged list that can be pulled to refresh. onCreate
 * wires the views, starts loading at page 1 through resetAndLoad, and tells the server that the
 * unseen count has been seen. loadNextPage and the scroll listener share pageIndex and
 * requestedPage, and NotificationListCallback receives each page. An unread counter and a
 * mark-all-read button follow unreadCount, and a popup asks the user to turn on push notifications
 * when the system has them disabled.
 */
package com.fenroza.app.features.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.MultiSwipeRefreshLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.service.MyFirebaseMessagingService;

import app.api.ApiClient;
import app.image.BottomSpacingDecoration;
import app.notification.card.AutoStartPromptDialog;
import app.notification.card.NotificationActivityCallback;
import app.notification.card.NotificationActivityIgnoringCallback;
import app.notification.card.NotificationListCallback;
import app.notification.card.NotificationScrollListener;
import app.notification.card.NotificationsAdapter;
import app.model.NotificationTypes;
import app.session.Prefs;
import app.session.UserPrefs;
import app.base.HomeActivity;
import app.ui.scroll.RecyclerPagingListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;

public class NotificationListActivity extends HomeActivity {

    public MultiSwipeRefreshLayout swipeRefresh;

    public RecyclerPagingListener scrollListener;

    public RecyclerView recyclerView;

    /**
     * pageIndex is the last page asked for; requestedPage is the page that loading is allowed to
     * move past. Keeping them equal lets one more page be fetched.
     */
    public int pageIndex = 0, requestedPage = 0;

    public NotificationsAdapter adapter;

    public TextView newNotifCount;

    public View loadingView;

    public float displayDensity;

    public View markAllReadButton;

    public ImageView headerAction;

    public ImageView headerBack;

    public TextView headerTitle;

    public int unreadCount = 0;

    public LoadingPage loadingPage;

    public NotificationPopupView notificationPopupView;


    /**
     * Marks every loaded item as read on screen first, so the list updates without waiting for the
     * network. It then sends two requests: one to clear the unseen count for "NOTIFS" and one to
     * mark everything read on the server, whose result is ignored.
     */
    public void markAllRead() {
        // The double cast lets the adapter's item collection be iterated as JsonObjects.
        for (JsonObject notification : (Iterable<JsonObject>) (Iterable) adapter.items) {
            notification.getAsJsonObject().addProperty("is_read", true);
        }
        adapter.notifyDataSetChanged();
        markAllReadButton.setVisibility(View.GONE);
        unreadCount = 0;
        ApiClient.apiService.resetUnseenNotificationNum("NOTIFS", new NotificationActivityCallback(this));
        ApiClient.apiService.markAllNotificationsAsRead(new NotificationActivityIgnoringCallback(this));
    }

    /**
     * Both counters go back to 0, so the guard in loadNextPage passes and page 1 is fetched again.
     * Pull-to-refresh and the loading page's retry both use this.
     */
    public final void resetAndLoad() {
        pageIndex = 0;
        requestedPage = 0;
        loadNextPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_tab);
        // Fills the header fields and notificationPopupView, so it must run before any of them are
        // touched below.
        ButterKnife.bind(this);
        headerTitle.setText("Notifications");
        headerAction.setVisibility(View.INVISIBLE);
        headerBack.setOnClickListener(view -> {
            onBackPressed();
        });

        markAllReadButton = findViewById(R.id.activity_notifications_mark_all_read);
        markAllReadButton.setOnClickListener(v -> markAllRead());

        newNotifCount = findViewById(R.id.new_notif_count);
        newNotifCount.setTypeface(newNotifCount.getTypeface(), Typeface.BOLD);

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        displayDensity = metrics.density;
        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(this::resetAndLoad);

        recyclerView = (RecyclerView) findViewById(R.id.notification_listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int pixels = (int) getResources().getDimension(R.dimen.padding_2dp);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(pixels));
        scrollListener = new NotificationScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager());
        recyclerView.addOnScrollListener(scrollListener);

        // Runs when an item is acted on. Only an item whose is_read is false lowers the counter.
        // For example, an unreadCount of 3 becomes 2 and the badge shows 2. The null check is
        // there because the lambda is created before adapter is assigned.
        adapter = new NotificationsAdapter(this, new JsonArray(), item -> {
            JsonPrimitive p = (JsonPrimitive) item.get("is_read");
            if (!p.getAsBoolean()) {
                showUnreadCount(--unreadCount);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        loadingView = AppUtils.createLoadingView(this);
        // The footer is a loading indicator at the end of the list, and the header only adds top
        // spacing.
        adapter.addFooter(loadingView);
        View fakeHeader = LayoutInflater.from(this)
                .inflate(R.layout.view_fake_header_8, recyclerView, false);
        adapter.addHeader(fakeHeader);
        recyclerView.setAdapter(adapter);

        swipeRefresh = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_color_2);
        // Lets the pull gesture start from either the empty placeholder or the list.
        swipeRefresh.setSwipeableChildren(R.id.empty_notification, R.id.notification_listView);
        swipeRefresh.setProgressViewOffset(false, -50, 100);
        swipeRefresh.setOnRefreshListener(this::resetAndLoad);

        // markAllReadButton, adapter and loadingView are all set before this point, because the
        // load path and showUnreadCount use them.
        resetAndLoad();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // Passes forcePush as true so the popup text is reset and its dismissed flag is cleared.
        // The popup can then show only when system notifications are off.
        if (!notificationManager.areNotificationsEnabled()) {
            updatePromptVisibility(false, false, true);
        } else {
            updatePromptVisibility(true, false, true);
        }
        boolean isAutoSet = Prefs.preferences.getBoolean("KEY_AUTO_START_SETTING_SET", false);
        String manufacturer = Build.MANUFACTURER;
        // Shown only until the KEY_AUTO_START_SETTING_SET preference is recorded, and only on
        // devices where AppUtils reports that autostart permission is needed.
        if (!isAutoSet && AppUtils.needsAutoStartPermission(this)) {
            AutoStartPromptDialog autoStartDialog = new AutoStartPromptDialog(this, this, manufacturer);
            autoStartDialog.headerText.setText("Enable Notifications");
            autoStartDialog.messageText.setText("Enable autostart for Meetora to start receiving important notifications.");
            autoStartDialog.okButton.setText("OK");
            autoStartDialog.crossIcon.setVisibility(View.VISIBLE);
            autoStartDialog.show();
        }

        // Opening this screen counts as seeing everything, so the local counter is cleared and
        // both the activity and push notifications posted by the messaging service are cancelled.
        unreadCount = 0;
        ApiClient.apiService.resetUnseenNotificationNum("NOTIFS", new NotificationActivityCallback(this));
        MyFirebaseMessagingService.cancelActivityNotification(this);
        MyFirebaseMessagingService.cancelPushNotification(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The count comes from the extra that launch puts in the intent; 0 hides the button.
            showUnreadCount(bundle.getInt("NOTIFICATION_COUNT", 0));
        }
        if (launchedFromNotification) {
            UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
            UserPrefs.editor.commit();
        }
    }

    /**
     * Does nothing unless pageIndex equals requestedPage. Because this method increments
     * pageIndex, any further call is ignored until requestedPage catches up, which keeps one page
     * request outstanding at a time. From 0/0 it fetches page 1 and hides the footer loader for
     * that first page.
     */
    public void loadNextPage() {
        if (NotificationListActivity.this.pageIndex != requestedPage) {
            return;
        }
        NotificationListActivity.this.pageIndex++;
        if (NotificationListActivity.this.pageIndex == 1) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        ApiClient.apiService.getNotifications(pageIndex, new NotificationListCallback(this));
    }

    public static void launch(Context context, int notificationCount) {
        Intent intent = new Intent(context, NotificationListActivity.class);
        intent.putExtra("NOTIFICATION_COUNT", notificationCount);
        context.startActivity(intent);
    }

    /**
     * A count below 1 hides the mark-all-read button before the null check, so markAllReadButton
     * must already be set. Any other count is written into the badge and shows the button.
     */
    public final void showUnreadCount(int count) {
        if (count < 1) {
            markAllReadButton.setVisibility(View.GONE);
            return;
        }
        if (newNotifCount == null || markAllReadButton == null) {
            return;
        }
        newNotifCount.setText(String.valueOf(count));
        markAllReadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the popup first. pushOn keeps it hidden; filterOn shows it at once. Otherwise it is
     * shown unless the IS_NOTIFICATION_CLOSED preference records that the user closed it.
     * forcePush resets the message and isDismissed before any of these checks.
     */
    public void updatePromptVisibility(boolean pushOn, boolean filterOn, boolean forcePush) {
        notificationPopupView.setVisibility(View.GONE);
        if (forcePush) {
            notificationPopupView.messageText.setText(Html.fromHtml("<font>Push notifications are currently off.<b> Tap to turn on.</b></font>"));
            notificationPopupView.isDismissed = false;
        }
        if (pushOn) {
            notificationPopupView.setVisibility(View.GONE);
            return;
        }

        if (filterOn) {
            notificationPopupView.setVisibility(View.VISIBLE);
            return;
        }
        boolean isDismissed = UserPrefs.preferences.getBoolean("IS_NOTIFICATION_CLOSED", false);
        if (isDismissed) {
            return;
        }
        notificationPopupView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes in place every item whose "type" is not in NotificationTypes.NOTIFICATION_NAMES. i
     * advances only when an item is kept, because removing an item shifts the next one into slot
     * i. For example, with [ok, bad, ok2], bad is removed at i=1 and ok2 is then checked at i=1.
     */
    public final void filterSupportedTypes(JsonArray data) {
        for (int i = 0; i < data.size(); ) {
            JsonObject o = data.get(i).getAsJsonObject();
            JsonPrimitive pType = (JsonPrimitive) o.get("type");
            String type = pType.getAsString();
            if (!Arrays.asList(NotificationTypes.NOTIFICATION_NAMES).contains(type)) {
                data.remove(i);
            } else {
                i++;
            }
        }
    }
}
