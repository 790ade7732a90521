package com.fenroza.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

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
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.service.AppNotificationManager;
import com.fenroza.app.service.MyFirebaseMessagingService;
import com.fenroza.app.service.ServiceContactSync;
import com.fenroza.app.service.TopicsSyncService;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import app.session.AppPrefs;
import app.session.Prefs;
import app.topics.TopicDatabase;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes, push tokens, install referrers and the background syncs, each reached as Android reaches
 * it: the messaging service started with the intent that FCM delivers, broadcasts to the manifest's
 * receivers, and the jobs that the app enqueues run as the job scheduler would run them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.PlayServicesInstalled.class)
public class PushTest {

    /** The device has Google Play services, as the phones that get pushes do. */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServicesInstalled {
        /**
         * Answers 0, the Play services success code, for any context and minimum version, so code
         * that checks availability goes on as it would on a device with Play services.
         */
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return 0;
        }
    }

    /**
     * Tests read this server's recorded requests and its store to see what the app sent.
     */
    private StandInServer server;
    /**
     * Tests send broadcasts to this application and get the notification and job scheduler
     * services from it.
     */
    private Application app;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** FCM hands a message to the app's messaging service as the RECEIVE intent's extras. */
    private void deliver(String... keysAndValues) {
        // A new service is built for each call. It gets create and then a start command with start
        // id 1, so onStartCommand receives the push intent much as the platform would pass it.
        Robolectric.buildService(MyFirebaseMessagingService.class, push(keysAndValues)).create().startCommand(0, 1);
    }

    /**
     * Takes the arguments in pairs, key then value, as string extras. For example
     * ("title","News","type","PUSH") gives title=News and type=PUSH. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later value.
     */
    private static Intent push(String... keysAndValues) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    /**
     * Lists the notifications still posted through the shadow NotificationManager; cancel and
     * cancelAll remove them from this list.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns the intent saved in the notification's content PendingIntent, which is the screen a
     * tap would open.
     */
    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Runs the app's enqueued job as the job scheduler would: the service is created and handed the work. */
    private static void runJob(Class<? extends Service> service, int jobId, Intent work) throws Exception {
        // Reads the job the app itself scheduled under jobId instead of scheduling one here, so a
        // test fails at the assertion below if the app never enqueued it.
        JobInfo job = ((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(jobId);
        assertNotNull("job " + jobId + " was not enqueued", job);
        // Checks that the pending job names the expected service before running it, so a job id
        // held by a different service fails here.
        assertEquals(service.getName(), job.getService().getClassName());
        Service instance = Robolectric.buildService(service).create().get();
        // getMethod finds only public methods, so onHandleWork must be public on the given class
        // or a superclass. Any exception it throws comes back wrapped in
        // InvocationTargetException.
        service.getMethod("onHandleWork", Intent.class).invoke(instance, work);
    }

    @Test
    public void pushForACommentShowsANotificationThatOpensThePost() {
        // The push is handled for a logged-in user.
        AppTestSupport.loginAs("Asha");
        // intent_arg is a JSON string. Its from_user_profile_picture points at a bundled drawable
        // through an android.resource URI, so the large icon loads from the app's own resources.
        deliver("type", "PUSH", "title", "Ravi commented", "body", "Ravi commented on your post",
                "intent_activity", "PostDetail", "intent_arg", "{\"type\":\"COMMENT_ON_POST\",\"post_id\":\"7\","
                        + "\"from_user_profile_picture\":\"android.resource://com.fenroza.app/" + R.drawable.app_icon + "\"}");

        // Waits for exactly one notification, because posting finishes only after the service call
        // has returned.
        assertTrue(AppTestSupport.waitFor(() -> notifications().size() == 1));
        Notification shown = notifications().get(0);
        assertEquals("Ravi commented", shown.extras.getString(Notification.EXTRA_TITLE));
        // The small icon is the push icon, not the app icon that was passed as the picture.
        assertEquals(R.drawable.push_notification_icon, shown.getSmallIcon().getResId());
        assertNotNull(shown.getLargeIcon());
        Intent opens = opens(shown);
        assertEquals(PostDetailActivity.class.getName(), opens.getComponent().getClassName());
        // The post id "7" in intent_arg arrives as the argPostId extra of the opened screen.
        assertEquals("7", opens.getStringExtra("argPostId"));
        // Checks that the opened post screen is told it was launched from a notification.
        assertTrue(opens.getBooleanExtra("launched_from_notification", false));
    }

    @Test
    public void aSecondPushWhileOneShowsBecomesASummaryThatOpensTheNotificationList() {
        AppTestSupport.loginAs("Asha");
        String icon = "android.resource://com.fenroza.app/" + R.drawable.app_icon;
        // This first push carries no type and still posts a notification.
        deliver("title", "Ravi commented", "intent_activity", "PostDetail",
                "intent_arg", "{\"post_id\":\"7\",\"from_user_profile_picture\":\"" + icon + "\"}");
        assertTrue(AppTestSupport.waitFor(() -> notifications().size() == 1));

        // No "type" is a PUSH too; while the first shows, the next replaces it with a summary.
        deliver("title", "Mira followed you", "intent_activity", "UserProfile", "app_icon", icon);
        assertTrue(AppTestSupport.waitFor(() -> "You have new notifications".equals(
                String.valueOf(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // Still one notification after the second push: the summary took the first one's place
        // instead of being added beside it.
        assertEquals(1, notifications().size());
        // A tap on the summary opens the notification list, not the post from the first push.
        assertEquals(NotificationListActivity.class.getName(), opens(notifications().get(0)).getComponent().getClassName());
    }

    /**
     * Each of NotificationTypes' types reaches the service with the screen the server names for it
     * (intent_activity); one push per distinct path the service takes, with the types that take it.
     * (MeetupList, CreatePostReco and a screen name the app does not know read no picture, and the
     * code posts no notification without one.)
     */
    @Test
    public void eachKindOfPushOpensItsScreenWithTheAppsIcon() {
        AppTestSupport.loginAs("Asha");
        // Each row holds the intent_activity name, the intent_arg fields without braces, the
        // expected activity, an extra key, and that extra's expected value as a string. Values are
        // compared through String.valueOf, so a boolean or int extra matches "true" or "2".
        Object[][] routes = {
                // FOLLOW, FB_EXISTING_FRIENDS, FB_FRIEND_JOINED, SAME_DESIGNATION_USERS, USER_JOIN
                {"UserProfile", "\"user_id\":\"5\"", UserProfileActivity.class, "argUserID", "5"},
                // FIRST_NOTIF
                {"Notification", "", NotificationListActivity.class, "launched_from_notification", "true"},
                // MEETUP_JOIN, MEETUP_COMMENT, MEETUP_JOIN_APPROVE, FENROZA_MEETUP
                {"MeetupDetail", "\"meetup_id\":\"8\"", MeetupDetailsActivity.class, "meetupId", "8"},
                {"MeetupDetail", "\"type\":\"MEETUP_JOIN_REQUEST\",\"meetup_id\":\"8\"", MeetupRequestsListActivity.class, "meetupId", "8"},
                // without a meetup id, the launcher
                {"MeetupDetail", "", AppLauncherActivity.class, "notification", "true"},
                // USER_MENTIONS_IN_MEETUP, USER_MENTIONS_IN_MEETUP_COMMENT
                {"GroupChat", "\"meetup_id\":\"8\"", LiveMeetupActivity.class, "ARG_MEETUP_ID", "8"},
                // MESSAGE_APPROVE: one conversation opens it, several open the chats tab
                {"Messages", "\"user_id\":\"5\"", ChatActivity.class, "argUserID", "5"},
                {"Messages", "\"user_id\":\"5\",\"user_name\":\"Ravi\",\"unread_conv_count\":2,\"unread_message_count\":3",
                        TabScreenActivity.class, "keyWhichTab", "0"},
                {"MessageRequests", "", ChatRequestListActivty.class, "launched_from_notification", "true"},
                // MCP_ADD_DESC
                {"UpdateMCP", "\"post_id\":\"7\"", EditMCPActivity.class, "argPostId", "7"},
                {"MCPActivity", "", MCPActivity.class, "ARG_SHOW_INTRO", "false"},
                // EMAIL_VERIFIED
                {"UserAccount", "\"type\":\"EMAIL_VERIFIED\"", TabScreenActivity.class, "ARG_IS_ACCOUNT_VERIFIED", "true"},
                // DISCOVERY_TAB, RECENTLY_JOINED_USERS; ONBOARDING_USER_RECOMMENDATION
                {"SoldeRoTab", "\"open_recently_joined\":true", DiscoverPeopleActivity.class, "FILTER_TYPE", "RESULT_NEWLY_JOINED"},
                {"SoldeRoTab", "\"type\":\"ONBOARDING_USER_RECOMMENDATION\"", DiscoverPeopleActivity.class, "FILTER_TYPE", "FILTER_TYPE_USER_METADATA"},
                // FRIEND_CREATED_POST, FENROZA_POST, RECOS_FOR_YOU, the FENROZA_CASH_CREDIT_* types
                {"FeedTab", "\"tab_index\":2", TabScreenActivity.class, "keyWhichTab", "2"},
                // SET_BIO
                {"UpdateUserBio", "", UpdateUserStatusActivity.class, "launched_from_notification", "true"},
                // UPLOAD_MEETUP_IMAGE
                {"MeetupPhoto", "\"meetup_id\":\"8\",\"image_id\":\"3\"", MeetupAlbumViewActivity.class, "KEY_IMAGE_ID", "3"},
        };
        String icon = "android.resource://com.fenroza.app/" + R.drawable.app_icon;
        for (Object[] route : routes) {
            // The row's arg is wrapped in braces, with a comma only when it is non-empty. "" gives
            // {"from_user_profile_picture":"…"} and "\"meetup_id\":\"8\"" gives
            // {"meetup_id":"8","from_user_profile_picture":"…"}.
            String arg = (String) route[1];
            deliver("title", "News", "app_icon", icon, "intent_activity", (String) route[0],
                    "intent_arg", "{" + arg + (arg.isEmpty() ? "" : ",") + "\"from_user_profile_picture\":\"" + icon + "\"}");
            // Matches any posted notification, so the check does not depend on how many are shown
            // or in what order. The failure message names the row's screen and arg.
            assertTrue(route[0] + " " + arg, AppTestSupport.waitFor(() -> notifications().stream().anyMatch(shown ->
                    ((Class<?>) route[2]).getName().equals(opens(shown).getComponent().getClassName())
                            && route[4].equals(String.valueOf(opens(shown).getExtras().get((String) route[3])))
                            && shown.getSmallIcon().getResId() == R.drawable.push_notification_icon)));
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            MyFirebaseMessagingService.cancelActivityNotification(app);
            MyFirebaseMessagingService.cancelMessageNotification(app);
        }
    }

    /** A running service takes both pushes; the add-description card keeps its own notification. */
    @Test
    public void anAddDescriptionPushAfterAChatPushLeavesTheChatNotificationShown() {
        AppTestSupport.loginAs("Asha");
        String icon = "android.resource://com.fenroza.app/" + R.drawable.app_icon;
        // One service instance is created once and takes both commands, with start ids 1 and 2.
        // deliver, by contrast, builds a new service for each push.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onStartCommand(push("title", "Ravi", "app_icon", icon, "intent_activity", "Messages",
                "intent_arg", "{\"user_id\":\"5\",\"from_user_profile_picture\":\"" + icon + "\"}"), 0, 1);
        assertTrue(AppTestSupport.waitFor(() -> notifications().size() == 1));
        service.onStartCommand(push("title", "News", "app_icon", icon, "intent_activity", "UpdateMCP",
                "intent_arg", "{\"post_id\":\"7\",\"from_user_profile_picture\":\"" + icon + "\"}"), 0, 2);
        // Two pushes leave three notifications. The one with id 1 is then checked to still open
        // the chat screen.
        assertTrue(AppTestSupport.waitFor(() -> notifications().size() == 3));
        Notification chat = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(ChatActivity.class.getName(), opens(chat).getComponent().getClassName());
    }

    @Test
    public void cashCreditPushLoadsTheCashTheServerHolds() {
        JsonObject user = AppTestSupport.loginAs("Asha");
        // The user object lives in the server's store, so it is changed under the store's lock,
        // like the other store accesses in these tests.
        synchronized (server.store) {
            user.addProperty("current_fenroza_cash", 20);
            user.addProperty("total_fenroza_cash", 70);
        }
        deliver("type", "PUSH", "title", "Cash!", "intent_activity", "FeedTab",
                "intent_arg", "{\"type\":\"CORVANE_CASH_CREDIT_ON_FRIEND_JOINS\"}");

        // The push makes the app load the user's cash from the server. The test polls until the
        // total arrives and then checks that the current amount came with it.
        assertTrue(AppTestSupport.waitFor(() -> AppPrefs.prefs.getInt("total_fenroza_cash", 0) == 70));
        assertEquals(20, AppPrefs.prefs.getInt("current_fenroza_cash", 0));

        // The credit on finishing onboarding loads it too.
        synchronized (server.store) {
            // Only the total changes, so the second wait passes only once this second push has
            // caused a new load.
            user.addProperty("total_fenroza_cash", 90);
        }
        deliver("type", "PUSH", "title", "Cash!", "intent_activity", "FeedTab",
                "intent_arg", "{\"type\":\"CORVANE_CASH_CREDIT_ON_ONBOARDED\"}");
        assertTrue(AppTestSupport.waitFor(() -> AppPrefs.prefs.getInt("total_fenroza_cash", 0) == 90));
        AppTestSupport.idle(1100);
    }

    @Test
    public void appMessageWithUnseenMessagesAcknowledgesThemAndShowsNoNotification() {
        JsonObject user = AppTestSupport.loginAs("Asha");
        // An APP message carries an unseen count instead of a title and body.
        deliver("type", "APP", "unseen_message", "3");

        // The app acknowledges by calling the server. The server's messages_received table is
        // keyed by the user's id.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/set_messages_received/")));
        synchronized (server.store) {
            assertTrue(server.store.table("messages_received").containsKey(user.get("id").getAsString()));
        }
        // This kind of message posts nothing.
        assertEquals(0, notifications().size());
    }

    @Test
    public void theStartRegistersThisInstallsTokenAndANewTokenIsKept() {
        // At the start the app registers this install's token; the server's answer leaves it stored.
        String token = FirebaseInstanceId.getInstance().getToken();
        // The default "" keeps the check failing until the registration's answer has stored this
        // install's token.
        assertTrue(AppTestSupport.waitFor(() -> token.equals(Prefs.preferences.getString("KEY_FCM_TOKEN", ""))));
        // The request list is read while holding the server's own monitor.
        synchronized (server) {
            // Looks for a register call that carries this token as its reg_id parameter.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/gcm_device/register/?") && r.contains("reg_id=" + token)));
        }

        // FCM hands the service a new token, which the app keeps for its next registration.
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "new-token-1");
        // The new token comes through the same messaging service, as a NEW_TOKEN intent with the
        // token as an extra.
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);
        assertTrue(AppTestSupport.waitFor(() -> "new-token-1".equals(Prefs.preferences.getString("KEY_FCM_TOKEN", ""))));
    }

    @Test
    public void referrerBroadcastsStoreTheInviteCodeAndTheReferringPostAndUser() {
        // The first referrer uses the postreferrer_N__userreferrer_M form, which yields post 12
        // and user 34. The second uses a query form with invite=ab12. The assertions below expect
        // the values from both broadcasts to remain.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "postreferrer_12__userreferrer_34"));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=share&invite=ab12"));
        // Broadcast delivery is queued, so the looper is idled before the stored values are read.
        AppTestSupport.idle(100);

        assertEquals("ab12", Prefs.preferences.getString("KEY_REFERRAL_CODE", null));
        assertEquals("12", AppPrefs.prefs.getString("referred_from_post", null));
        assertEquals("34", AppPrefs.prefs.getString("referred_from_user", null));
    }

    @Test
    public void topicsThatTheLauncherLoadsAreSyncedIntoTheTopicDatabase() throws Exception {
        // Starting the launcher is what schedules the topics sync. The wait ends once its job is
        // pending.
        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE))
                .getPendingJob(TopicsSyncService.JOB_ID) != null));
        // The server's topics become Topic parcelables. They are handed to the job as topics_all
        // with the action_update_following action.
        java.util.ArrayList<com.fenroza.app.datamodel.Topic> topics = new java.util.ArrayList<>();
        synchronized (server.store) {
            server.store.topics().forEach(topic -> topics.add(new com.fenroza.app.datamodel.Topic(topic.getAsJsonObject())));
        }
        Intent work = new Intent(app, TopicsSyncService.class).setAction("action_update_following")
                .putParcelableArrayListExtra("topics_all", topics);

        runJob(TopicsSyncService.class, TopicsSyncService.JOB_ID, work);

        // The database is expected to hold one row for each topic that was passed in.
        assertEquals(topics.size(), TopicDatabase.getInstance(launcher).getTopicCount());
    }

    /** The phone's address book. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection and adds rows of two values, name then
            // number. MatrixCursor.addRow throws IllegalArgumentException if the projection does
            // not have exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ravi", "+91 98450 00001"});
            // A contact with no number, which the sync must leave out of what it sends.
            cursor.addRow(new Object[]{"No Number", null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are answered: the type lookup and every write return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactSyncSendsThePhonesContactsWithANumber() throws Exception {
        JsonObject user = AppTestSupport.loginAs("Asha");
        // Registers under ContactsContract.AUTHORITY so that the app's contact queries reach this
        // provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);

        // As ContactSyncActivity does once the contacts permission is granted.
        ServiceContactSync.enqueueSync(app);
        // The app's enqueueSync schedules the job, and runJob checks that it is pending before
        // running it with a plain intent.
        runJob(ServiceContactSync.class, ServiceContactSync.JOB_ID, new Intent(app, ServiceContactSync.class));

        assertTrue(AppTestSupport.waitFor(() -> server.received("/update_contacts/")));
        synchronized (server.store) {
            // Only Ravi, the contact with a number, is sent, as a JSON array of name and phone
            // objects.
            assertEquals("[{\"name\":\"Ravi\",\"phone\":\"+91 98450 00001\"}]",
                    server.store.table("contacts").get(user.get("id").getAsString()).get("contacts").toString());
        }
    }

    @Test
    public void userDropReminderShowsTheServersSignUpTextOnlyToAUserNotOnboarded() {
        // An explicit broadcast to the reminder receiver, sent while no user is logged in.
        app.sendBroadcast(new Intent(app, AppNotificationManager.UserDropNotificationReceiver.class));
        assertTrue(AppTestSupport.waitFor(() -> notifications().size() == 1));
        Notification shown = notifications().get(0);
        // The title comes from the server's answer.
        assertEquals("You're almost in", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(AppLauncherActivity.class.getName(), opens(shown).getComponent().getClassName());

        // Shown once: the next reminder asks again but posts nothing new.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Requests are counted before the second broadcast, so the wait below can tell that the
        // reminder asked the server again.
        int asked = server.requests.size();
        app.sendBroadcast(new Intent(app, AppNotificationManager.UserDropNotificationReceiver.class));
        assertTrue(AppTestSupport.waitFor(() -> server.requests.size() > asked));
        // Gives a late post time to appear before the test asserts that no notification was shown.
        AppTestSupport.idle(500);
        assertEquals(0, notifications().size());
    }
}
