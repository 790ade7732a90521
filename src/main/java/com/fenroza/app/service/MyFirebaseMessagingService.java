/*
 * Receives Firebase Cloud Messaging data payloads and handles two kinds. For "PUSH" type, it
 * builds a system notification that opens a screen chosen by the intent_activity key. For "APP"
 * type, it posts event-bus events that update unread counts and feeds. onMessageReceived copies
 * the data map into a JSONObject and reads analytics values and messageType from the nested
 * intent_arg JSON. It then picks a target Intent and a notification id, and calls
 * buildMessageNotification or buildPushNotification depending on whether a notification of that
 * kind is already flagged as active in UserPrefs. The static cancel methods clear those flags, so
 * the next push again gets the single-item form, and the notificationId and messageType fields
 * carry per-message state between the steps of onMessageReceived.
 */
package com.fenroza.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.UpdateUserStatusActivity;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.chat.ChatRequestListActivty;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.mcp.EditMCPActivity;
import com.fenroza.app.features.mcp.MCPActivity;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.MeetupRequestsListActivity;
import com.fenroza.app.features.notifications.NotificationListActivity;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.api.ApiClient;
import app.api.DiscardResponseCallbackAlt;
import app.cash.sync.CashSyncCallback;
import app.api.model.ActivityOpenedEvent;
import app.api.model.ChatRequestsEvent;
import app.api.model.CountedFlag;
import app.api.model.IntValue;
import app.api.model.NewPostEvent;
import app.push.IconLoadTask;
import app.push.MessageDeliveredCallback;
import app.session.Prefs;
import app.session.UserPrefs;
import app.base.HomeActivity;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.socket.client.Socket;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.AppUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used both as the NotificationManager id and as the PendingIntent request code: 1 for chat, 2
     * for general activity, 3 for meetup detail (4 is passed directly to
     * showCompleteMcpNotification). The field keeps its value between messages on the same
     * instance, so every PUSH path assigns it before building.
     */
    public int notificationId = 0;

    /**
     * Cancels notification id 3, which only the MeetupDetail path uses, and clears the general
     * active-push flag. commit writes synchronously, so the flag is already false when the next
     * message is handled.
     */
    public static void cancelPushNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(3);
        UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
        UserPrefs.editor.commit();
    }

    /**
     * Cancels the chat notification (id 1) and clears the chat flag. The next chat push then goes
     * through buildPushNotification with the sender's picture instead of the grouped form.
     */
    public static void cancelMessageNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_MESSAGE_PUSH_NOTIF", false);
        UserPrefs.editor.commit();
    }

    /**
     * Cancels id 2 and clears the same KEY_HAS_ACTIVE_PUSH_NOTIF flag that cancelPushNotification
     * clears, so either call re-enables the single-item form for general notifications.
     */
    public static void cancelActivityNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
        UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
        UserPrefs.editor.commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Flattens the string map into a JSONObject so every later lookup uses the same
            // getString/has calls. A key whose put throws is dropped silently.
            JSONObject jsonData = new JSONObject();
            for (String key : remoteMessage.getData().keySet()) {
                try {
                    if (key.equals("intent_arg")) {
                        // Strips one leading and one trailing double quote, then removes every
                        // backslash, turning a quoted, escaped JSON string such as
                        // "{\"type\":\"X\"}" (with surrounding quotes) into {"type":"X"}, which
                        // the later new JSONObject(...) calls can parse.
                        String value = remoteMessage.getData().get(key).replaceAll("^\"|\"$", "");
                        value = value.replace("\\", "");
                        jsonData.put(key, value);
                    } else
                        jsonData.put(key, remoteMessage.getData().get(key));
                } catch (JSONException e) {
                    // IGNORE NULL STRINGS AND EXCEPTION KEYS
                }
            }

            // Remains null on the APP path, which never builds a notification.
            Notification.Builder notificationBuilder = null;
            // A payload without "type" is treated as PUSH; a type other than PUSH or APP is parsed
            // but produces nothing.
            String notificationType = "PUSH";

            try {
                notificationType = jsonData.getString("type");
            } catch (JSONException e) {
                // USING DEFAULT NOTIF TYPE AS PUSH
            }

            //CASE -  2 TYPES OF NOTIFICATIONS - PUSH / DATA ONLY
            if (notificationType.equals("PUSH")) {
                String notificationTitle;
                try {
                    notificationTitle = jsonData.getString("title");
                } catch (JSONException e) {
                    // Falls back to the app name only when the payload has no "title" key.
                    notificationTitle = getString(R.string.app_name);
                }

                String notificationText = "You have a new notification";
                try {
                    notificationText = jsonData.getString("body");
                } catch (JSONException e) {
                    // USING DEFAULT NOTIFICATION TEXT
                }

                // The app_icon URL is used as the image in the grouped (message) form; the sender
                // picture read into imageUrl below serves the first, single-item form.
                String image_url = "";
                try {
                    image_url = jsonData.getString("app_icon");
                } catch (JSONException e) {
                    // NO NOTIFICATION ICON
                }

                // "MainActivity" matches none of the branches below, so a payload without
                // intent_activity opens AppLauncherActivity.
                String activity = "MainActivity";
                try {
                    activity = jsonData.getString("intent_activity");
                } catch (JSONException e) {
                    //DEFAULT MAIN HOME ACTIVITY
                }

                // Both stay empty unless intent_arg holds event_action or event_label; they are
                // copied into the notification intent extras later as well.
                String eventName = "", eventLabel = "";
                try {
                    String strEL = jsonData.getString("intent_arg");
                    JSONObject strEL_Obj = new JSONObject(strEL);

                    if (strEL_Obj.has("event_action"))
                        eventName = strEL_Obj.getString("event_action");

                    if (strEL_Obj.has("event_label"))
                        eventLabel = strEL_Obj.getString("event_label");


                    // Sends a Google Analytics event with category PUSH_NOTIF and the payload's
                    // action and label. If intent_arg is missing or is not JSON, the whole block,
                    // including the send, is skipped by the catch-all.
                    Tracker mAnalyticsTracker = ((FenrozaApp) getApplication()).getTracker();
                    HitBuilder<EventBuilder> builder = new EventBuilder();
                    builder.set("&ec", "PUSH_NOTIF");
                    builder.set("&ea", eventName);
                    builder.set("&el", eventLabel);
                    mAnalyticsTracker.send(builder.build());
                } catch (Exception e) {
                }

                // messageType is a field. It is reset for every push and set only when intent_arg
                // has a "type".
                messageType = null;
                // messageType is taken from intent_arg's own "type", not the top-level type, and
                // stays null when intent_arg is absent or not JSON.
                try {
                    String strType = jsonData.getString("intent_arg");
                    JSONObject strEL_Obj = new JSONObject(strType);
                    if (strEL_Obj.has("type"))
                        messageType = strEL_Obj.getString("type");
                } catch (JSONException e) {
                }

                // For an onboarding cash credit, this puts the callout flag into the editor,
                // refreshes cash details through CashSyncCallback, and posts ActivityOpenedEvent
                // on the main thread one second later.
                if ("CORVANE_CASH_CREDIT_ON_ONBOARDED".equals(messageType)) {
                    UserPrefs.editor.putBoolean("show_daily_cash_earned_callout", true);
                    ApiClient.apiService.getFenrozaCashDetail(new CashSyncCallback());
                    new Handler(Looper.getMainLooper()).postDelayed(() -> org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityOpenedEvent()), 1000);
                } else if ("CORVANE_CASH_CREDIT_ON_FRIEND_JOINS".equals(messageType)) {
                    // A friend-join credit only refreshes cash details, without the callout flag
                    // or the delayed event.
                    ApiClient.apiService.getFenrozaCashDetail(new CashSyncCallback());
                }

                // Stays null unless a branch reads from_user_profile_picture. The null check
                // before IconLoadTask depends on this.
                String imageUrl = null;
                Intent notificationIntent;
                // Each branch below parses intent_arg itself. from_user_profile_picture is read
                // first, so a payload missing it throws before user_id and similar extras are
                // copied, and the intent is kept without them.
                if (activity.equals("UserProfile")) {
                    notificationIntent = new Intent(this, UserProfileActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        String userID = info_obj.getString("user_id");
                        notificationIntent.putExtra("argUserID", userID);
                    } catch (Exception e) {
                    }
                } else if (activity.equals("Notification")) {
                    // Assigned again further down, where the Notification branch also sets id 2.
                    notificationId = 2;
                    notificationIntent = new Intent(this, NotificationListActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                    } catch (Exception e) {
                    }
                } else if (activity.equals("PostDetail")) {
                    notificationIntent = new Intent(this, PostDetailActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        String postID = info_obj.getString("post_id");
                        notificationIntent.putExtra("argPostId", postID);
                    } catch (Exception e) {
                    }
                } else if (activity.equals("MeetupDetail")) {
                    String meetupId = "";
                    try {
                        String meetupInfoString = jsonData.getString("intent_arg");
                        JSONObject meetupInfoJSONObject = new JSONObject(meetupInfoString);
                        imageUrl = meetupInfoJSONObject.getString("from_user_profile_picture");
                        meetupId = meetupInfoJSONObject.getString("meetup_id");
                    } catch (Exception e) {
                    }
                    // meetupId stays empty if parsing failed or the key was missing, and that case
                    // falls back to the launcher screen.
                    if (meetupId.length() > 0) {
                        // Depends on messageType as read above for this message.
                        if ("MEETUP_JOIN_REQUEST".equals(messageType)) {
                            // A join request opens the request list for the meetup instead of its
                            // details, chosen by the messageType read from intent_arg.
                            notificationIntent = new Intent(this, MeetupRequestsListActivity.class);
                            notificationIntent.putExtra("meetupId", meetupId);
                        } else {
                            notificationIntent = new Intent(this, MeetupDetailsActivity.class);
                            notificationIntent.putExtra("meetupId", meetupId);
                        }
                    } else {
                        notificationIntent = new Intent(this, AppLauncherActivity.class).putExtra("notification", true);
                    }
                } else if (activity.equals("MeetupList")) {
                    notificationIntent = new Intent(this, TabScreenActivity.class);
                } else if (activity.equals("Messages")) {
                    notificationIntent = new Intent(this, ChatActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        String userID = info_obj.getString("user_id");
                        String messageId = "";

                        // Delivery is reported only when the payload carries a message_id. The
                        // listener is registered before connecting so the connect callback can
                        // send it. When the socket is already connected it is also emitted directly.
                        if (info_obj.has("message_id")) {
                            // The delivery payload names this message, the current user and
                            // blocked=false. It is sent by the connect callback or, when the
                            // socket is already connected, by the direct emit below.
                            messageId = info_obj.getString("message_id");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("message_id", messageId);
                            jsonObject.put("user_id", UserPrefs.getUserId());
                            jsonObject.put("blocked", false);
                            Socket socketClient = ((FenrozaApp) getApplication()).getChatSocket();
                            socketClient.on("connect", new MessageDeliveredCallback(this, socketClient, jsonObject));
                            socketClient.connect();

                            if (socketClient.connected()) {
                                socketClient.emit("mark_message_delivered", jsonObject);
                            }
                        }

                        // Runs before the active-chat check, so the incoming message is recorded
                        // even when no notification is shown.
                        AppUtils.registerIncomingMessage(userID);
                        notificationIntent.putExtra("argUserID", userID);
                        notificationIntent.putExtra("last_message_id", messageId);

                        // ACTIVE_CHAT_USER holds the user whose thread is on screen. A match
                        // returns before any notification or channel is created, but after
                        // delivery has been reported.
                        String activeChatId = (String) UserPrefs.getAll().get("ACTIVE_CHAT_USER");
                        if (userID.equals(activeChatId)) {
                            // CHAT THREAD ALREADY OPEN
                            return;
                        }
                    } catch (Exception e) {
                    }
                } else if (activity.equals("MessageRequests")) {
                    notificationIntent = new Intent(this, ChatRequestListActivty.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        // ChatRequestsEvent is posted only when intent_arg parses and carries
                        // from_user_profile_picture, because an exception on that read skips the
                        // post.
                        FenrozaApp.eventBus.post(new ChatRequestsEvent());
                    } catch (Exception e) {
                    }
                } else if (activity.equals("GroupChat")) {
                    notificationIntent = new Intent(this, LiveMeetupActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        String meetupId = info_obj.getString("meetup_id");
                        notificationIntent.putExtra("ARG_MEETUP_ID", meetupId);
                    } catch (Exception e) {
                    }
                } else if (activity.equals("CreatePostReco")) {
                    notificationIntent = new Intent(this, CreatePostRecoActivity.class);
                } else if (activity.equals("UpdateMCP")) {
                    // Shows the custom expanded notification immediately under its own id 4, so
                    // it replaces no other kind of notification. The regular notification built
                    // below for this message is separate from it.
                    showCompleteMcpNotification(4, jsonData);
                    // The regular intent for this message targets the same EditMCPActivity as the
                    // expanded notification, with the post id as argPostId.
                    notificationIntent = new Intent(this, EditMCPActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        String postID = info_obj.getString("post_id");
                        notificationIntent.putExtra("argPostId", postID);
                    } catch (Exception e) {
                    }
                } else if (activity.equals("MCPActivity")) {
                    notificationIntent = new Intent(this, MCPActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        notificationIntent.putExtra("ARG_SHOW_INTRO", false);
                    } catch (Exception e) {
                    }
                } else if (activity.equals("UserAccount")) {
                    notificationIntent = new Intent(this, TabScreenActivity.class);
                    // Tab index 3 on TabScreenActivity. ARG_IS_ACCOUNT_VERIFIED is added only for
                    // an EMAIL_VERIFIED type.
                    notificationIntent.putExtra("keyWhichTab", 3);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        if (info_obj.has("type") && "EMAIL_VERIFIED".equals(info_obj.getString("type"))) {
                            notificationIntent.putExtra("ARG_IS_ACCOUNT_VERIFIED", true);
                        }
                    } catch (Exception e) {
                    }
                } else if (activity.equals("SoldeRoTab")) {
                    notificationIntent = new Intent(this, DiscoverPeopleActivity.class);

                    try {
                        // Parsed with Gson instead of org.json. A non-primitive value for a key
                        // makes the cast throw, which the catch-all absorbs, leaving the plain
                        // DiscoverPeopleActivity intent.
                        JsonParser parser = new JsonParser();
                        JsonObject intentArgument = parser.parse(jsonData.getString("intent_arg")).getAsJsonObject();
                        boolean open_recently_joined = intentArgument.has("open_recently_joined") && ((JsonPrimitive) intentArgument.get("open_recently_joined")).getAsBoolean();
                        boolean is_user_metadata = intentArgument.has("type") && ((JsonPrimitive) intentArgument.get("type")).getAsString().equals("ONBOARDING_USER_RECOMMENDATION");

                        // open_recently_joined takes precedence over an
                        // ONBOARDING_USER_RECOMMENDATION type. When neither applies, the intent is
                        // replaced by DiscoverPeopleActivity.newIntent and imageUrl stays null.
                        if (open_recently_joined) {
                            notificationIntent.putExtra("FILTER_TYPE", "RESULT_NEWLY_JOINED");
                            imageUrl = ((JsonPrimitive) intentArgument.get("from_user_profile_picture")).getAsString();
                        } else if(is_user_metadata){
                            notificationIntent.putExtra("FILTER_TYPE", "FILTER_TYPE_USER_METADATA");
                            notificationIntent.putExtra("ARG_FILTER_NAME", "Members");
                            // Integer.MIN_VALUE is passed as its decimal string, "-2147483648".
                            notificationIntent.putExtra("ARG_FILTER_ID", String.valueOf(Integer.MIN_VALUE));
                            imageUrl = ((JsonPrimitive) intentArgument.get("from_user_profile_picture")).getAsString();
                        } else {
                            notificationIntent = DiscoverPeopleActivity.newIntent(this);
                        }
                    } catch (Exception e) {
                    }
                } else if (activity.equals("FeedTab")) {
                    notificationIntent = new Intent(this, TabScreenActivity.class);
                    // Defaults to tab 1. A tab_index in intent_arg overrides it, for example
                    // tab_index 0 selects tab 0.
                    notificationIntent.putExtra("keyWhichTab", 1);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        if (info_obj.has("tab_index")) {
                            notificationIntent.putExtra("keyWhichTab", info_obj.getInt("tab_index"));
                        }
                    } catch (Exception e) {
                    }
                } else if (activity.equals("UpdateUserBio")) {
                    notificationIntent = new Intent(this, UpdateUserStatusActivity.class);
                    try {
                        String strInfo = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(strInfo);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                    } catch (Exception e) {
                    }
                } else if (activity.equals("MeetupPhoto")) {
                    notificationIntent = new Intent(this, MeetupAlbumViewActivity.class);
                    try {
                        String meetupInfoString = jsonData.getString("intent_arg");
                        JSONObject meetupInfoJSONObject = new JSONObject(meetupInfoString);
                        imageUrl = meetupInfoJSONObject.getString("from_user_profile_picture");
                        String meetupId = meetupInfoJSONObject.getString("meetup_id");
                        String imageId = meetupInfoJSONObject.getString("image_id");

                        notificationIntent.putExtra("KEY_MEETUP_ID", meetupId);
                        notificationIntent.putExtra("KEY_IMAGE_ID", imageId);
                    } catch (Exception e) {
                    }
                } else {
                    notificationIntent = new Intent(this, AppLauncherActivity.class).putExtra("notification", true);
                    //DEFAULT INTENT IS APP LAUNCHER ACTIVITY IF ACTIVITY KEY IN PUSH PAYLOAD IS UNKNOWN
                }

                // Chat, message-request and group-chat pushes share id 1, so they replace one
                // another in the notification shade.
                if (activity.equals("MessageRequests") || activity.equals("Messages") || activity.equals("GroupChat")) {
                    notificationId = 1;
                    // True when a chat notification posted earlier has not been cancelled through
                    // cancelMessageNotification.
                    Boolean iHasActivePush = UserPrefs.prefs.getBoolean("KEY_HAS_ACTIVE_MESSAGE_PUSH_NOTIF", false);

                    try {
                        String info = jsonData.getString("intent_arg");
                        JSONObject info_obj = new JSONObject(info);
                        imageUrl = info_obj.getString("from_user_profile_picture");
                        String unread_conv_id = info_obj.getString("user_id");
                        String unread_conv_name = info_obj.getString("user_name");
                        // Every one of these keys is required. A missing one throws before the
                        // count check, leaving the thread-specific intent from the branch above in
                        // place.
                        int unread_conv_count = info_obj.getInt("unread_conv_count");
                        int unread_message_count = info_obj.getInt("unread_message_count");


                        // With unseen messages from several users, for example unread_conv_count
                        // 3, tapping opens tab 0 of TabScreenActivity instead of one chat thread;
                        // with a count of 1 the ChatActivity intent stays.
                        if (unread_conv_count > 1) {
                            notificationIntent = new Intent(this, TabScreenActivity.class);
                            notificationIntent.putExtra("keyWhichTab", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // When a chat notification is already showing, the grouped form is built, and
                    // the image becomes the app_icon value, which is empty rather than null when
                    // absent, so IconLoadTask is still posted.
                    if (iHasActivePush) {
                        notificationBuilder = buildMessageNotification(notificationId, notificationTitle, notificationText, image_url, notificationIntent, eventName, eventLabel);
                        imageUrl = image_url;
                    } else {
                        // The first chat notification uses the sender's picture and sets the flag,
                        // so later chat pushes use the grouped form until it is cancelled.
                        notificationBuilder = buildPushNotification(notificationId, notificationTitle, notificationText, imageUrl, notificationIntent, eventName, eventLabel);
                        UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_MESSAGE_PUSH_NOTIF", true);
                        UserPrefs.editor.commit();
                    }
                } else if (activity.equals("MeetupDetail")) {
                    // Meetup detail pushes always use the grouped form under id 3, whatever the
                    // active flags say.
                    notificationId = 3;
                    notificationBuilder = buildMessageNotification(notificationId, notificationTitle, notificationText, image_url, notificationIntent, eventName, eventLabel);
                    imageUrl = image_url;
                } else if (activity.equals("Notification")) {
                    notificationId = 2;
                    notificationBuilder = buildMessageNotification(notificationId, notificationTitle, notificationText, image_url, notificationIntent, eventName, eventLabel);
                    imageUrl = image_url;
                } else {
                    notificationId = 2;
                    // When a general notification is already showing, the target switches to
                    // NotificationListActivity with a generic plural text instead of stacking
                    // separate messages.
                    Boolean iHasActivePush = UserPrefs.prefs.getBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
                    if (iHasActivePush) {
                        notificationIntent = new Intent(this, NotificationListActivity.class);
                        notificationText = "You have new notifications";
                        notificationBuilder = buildMessageNotification(notificationId, notificationTitle, notificationText, image_url, notificationIntent, eventName, eventLabel);
                        imageUrl = image_url;
                    } else {
                        // The first general notification keeps its own text, target and sender
                        // picture, and sets the flag consulted on the next push.
                        notificationBuilder = buildPushNotification(notificationId, notificationTitle, notificationText, imageUrl, notificationIntent, eventName, eventLabel);
                        UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", true);
                        UserPrefs.editor.commit();
                    }
                }

                // Channel id "1" is shared with showCompleteMcpNotification. Creating a channel
                // that already exists keeps its importance, so the constructor values apply only
                // the first time.
                String NOTIFICATION_CHANNEL_ID = "1";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String name = "Corvane Notificaitons";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // No notify call is made in this method. The built notification is handed only to
                // IconLoadTask, posted on the main thread, and only when imageUrl is non-null.
                if (imageUrl != null)
                    new Handler(Looper.getMainLooper()).post(new IconLoadTask(this, imageUrl, notificationBuilder));

            }

            //DATA ONLY HANDLING
            else if (notificationType.equals("APP")) {
                // The APP type carries counters and flags but no visible content. Each key is
                // handled in its own try block, so one bad value does not stop the others.
                int unseenMessage, unseenNotification = 0;

                try {
                    if (jsonData.has("unseen_message")) {
                        unseenMessage = jsonData.getInt("unseen_message");
                        // A positive unseen count reports the messages as received to the server,
                        // and the response is discarded.
                        if (unseenMessage > 0)
                            ApiClient.apiService.setMessagesReceived(new DiscardResponseCallbackAlt());
                        // True only when the payload's system value is exactly "Corvane"; the flag
                        // travels with the count in CountedFlag.
                        boolean onlySystemNotificationCase = jsonData.has("system") && "Corvane".equals(jsonData.getString("system"));
                        FenrozaApp.eventBus.post(new CountedFlag(unseenMessage, onlySystemNotificationCase));
                    }
                } catch (JSONException e) {
                }

                try {
                    if (jsonData.has("unseen_notifs")) {
                        unseenNotification = jsonData.getInt("unseen_notifs");
                        // The unseen-notification count is posted as a plain IntValue. A
                        // non-integer value throws and skips the post.
                        FenrozaApp.eventBus.post(new IntValue(unseenNotification));
                    }
                } catch (JSONException e) {
                }

                try {
                    if (jsonData.has("new_post")) {
                        // new_post must parse as an int for the event to be posted, though
                        // NewPostEvent itself carries no id.
                        int newPostId = jsonData.getInt("new_post");
                        FenrozaApp.eventBus.post(new NewPostEvent());
                    }
                } catch (JSONException e) {
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload only produces a log string here; display of such payloads is
            // left to the system.
            String bodyLog = "Message Notification Body: " + remoteMessage.getNotification().getBody();
        }
    }

    /**
     * Stores the refreshed FCM token.
     */
    @Override
    public void onNewToken(String token) {
       // The token is kept in Prefs, not UserPrefs, under KEY_FCM_TOKEN, and written synchronously
       // with commit.
       Prefs. editor.putString("KEY_FCM_TOKEN", token).commit();
    }

    /**
     * Blocking HTTP download for the calling thread. It returns null on any IOException, including
     * a malformed or empty URL, or when BitmapFactory cannot decode the stream. The finally block
     * still closes the stream and disconnects after the early return inside try.
     */
    public Bitmap downloadBitmap(String url) {
        InputStream in = null;
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();

            in = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null)
                connection.disconnect();
        }
        return bitmap;
    }


    /**
     * Set per message in onMessageReceived and read in the routing branches. It is reset at the
     * start of each push message.
     */
    public String messageType;

    /**
     * Builds the grouped form used when a notification of the same kind is already showing. Using
     * notificationId as the PendingIntent request code with FLAG_UPDATE_CURRENT means a new push
     * under the same id overwrites the extras of the earlier pending intent.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity to the top.
     */
    public final Notification.Builder buildMessageNotification(int notificationId, String contentTitle, String contentText, String imageUrl, Intent intent, String eventName, String eventLabel) {
        intent.putExtra("launched_from_notification", true);
        intent.putExtra("KEY_NOTIF_EVENT_NAME", eventName);
        intent.putExtra("KEY_NOTIF_EVENT_LABEL", eventLabel);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.push_notification_icon)
                .setContentTitle(contentTitle)
                .setContentText(AppUtils.formatText(contentText))
                .setStyle(new Notification.BigTextStyle().bigText(contentText))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Both builders mark every notification as a group summary.
        notificationBuilder.setGroupSummary(true);

        // Only chat (id 1) plays a sound in this form. It gets high priority unless HomeActivity
        // is resumed, and all other ids stay silent at default priority.
        if (1 == notificationId) {
            notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ubuntu_positive));
            if (HomeActivity.isResumed) {
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
            } else {
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            }
        } else {
            notificationBuilder.setSound(null);
            notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        return notificationBuilder;
    }

    /**
     * Same construction as buildMessageNotification except for sound: id 2 plays the definite
     * sound at default priority, and any other id plays ubuntu_positive, with high priority unless
     * HomeActivity is resumed.
     */
    public final Notification.Builder buildPushNotification(int notificationId, String contentTitle, String contentText, String imageUrl, Intent intent, String eventName, String eventLabel) {
        intent.putExtra("launched_from_notification", true);
        intent.putExtra("KEY_NOTIF_EVENT_NAME", eventName);
        intent.putExtra("KEY_NOTIF_EVENT_LABEL", eventLabel);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.push_notification_icon)
                .setContentTitle(contentTitle)
                .setContentText(AppUtils.formatText(contentText))
                .setStyle(new Notification.BigTextStyle().bigText(contentText))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        notificationBuilder.setGroupSummary(true);

        if (notificationId == 2) {
            notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.definite));
            notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        } else {
            notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ubuntu_positive));
            if (HomeActivity.isResumed) {
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
            } else
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        }
        return notificationBuilder;
    }

    /**
     * Builds and posts at once an expanded custom notification from intent_arg's image, title,
     * msg, post_id, additional_msg and cta. The keys are read in that order, so the first missing
     * one stops the reads: values already read are kept, the rest keep their defaults, and
     * buttonTitle becomes ADD DESCRIPTION.
     */
    public void showCompleteMcpNotification(int notificationId, JSONObject jsonData) {
        String info;
        JSONObject info_obj;
        String imageUrl = "";
        String title = "Well done, you!";
        String message = "Few likes on your post already :)";
        String postId = "";
        String additionMsg = "Add a nice description and reach a wider audience.";
        String buttonTitle = "";
        try {
            info = jsonData.getString("intent_arg");
            info_obj = new JSONObject(info);
            imageUrl = info_obj.getString("image");
            title = info_obj.getString("title");
            message = info_obj.getString("msg");
            postId = info_obj.getString("post_id");
            additionMsg = info_obj.getString("additional_msg");
            buttonTitle = info_obj.getString("cta");
        } catch (JSONException e) {
            buttonTitle = "ADD DESCRIPTION";
            e.printStackTrace();
        }

        Intent notificationIntent = new Intent(this, EditMCPActivity.class);
        notificationIntent.putExtra("argPostId", postId);
        notificationIntent.putExtra("launched_from_notification", true);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notif_complete_mcp);
        // Runs the blocking download on the thread handling the message. With no image key,
        // imageUrl stays empty, downloadBitmap returns null and the image view keeps its layout
        // default.
        Bitmap bitmap = downloadBitmap(imageUrl);
        if (bitmap != null)
            remoteView.setImageViewBitmap(R.id.notif_complete_mcp_image, bitmap);
        remoteView.setTextViewText(R.id.notif_complete_mcp_title, title);
        remoteView.setTextViewText(R.id.notif_complete_mcp_message, message);
        remoteView.setTextViewText(R.id.notif_complete_mcp_additional_msg, additionMsg);
        remoteView.setTextViewText(R.id.notif_complete_mcp_action, buttonTitle);

        Date date = new Date();
        // The timestamp uses the device's 12- or 24-hour time format for the moment the push is
        // handled.
        remoteView.setTextViewText(R.id.notif_complete_mcp_timestamp, DateFormat.getTimeFormat(getApplicationContext()).format(date));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "Corvane Notificaitons", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, "1")
                .setSmallIcon(R.drawable.push_notification_icon)
                .setContent(remoteView)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        // The expanded view is set on the built Notification directly, so the same RemoteViews
        // serves both the collapsed and expanded layouts. Priority is raised to max in the same
        // way.
        notification.bigContentView = remoteView;
        notification.priority = Notification.PRIORITY_MAX;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posted under the caller's id, 4 from the UpdateMCP branch, so it replaces only an
        // earlier expanded notification of this kind.
        notificationManager.notify(notificationId, notification);

    }
}
