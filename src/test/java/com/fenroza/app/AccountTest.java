/*
 * Robolectric tests that drive the app's account, profile, settings, invite, credits and
 * verification screens against an in-process StandInServer, checking both what the screens show
 * and what the server stored. setUp logs a user in, and the tests read fields saved by requests
 * back from `me`, so `me` is the object the server updates; other users come from addUser and are
 * linked by writing "chats", "follows" or "blocks" rows keyed "from>to". A screen started by
 * another is not launched on its own here: next() takes the recorded intent and builds the target
 * from it, so each step is a click followed by next(). Server answers arrive asynchronously, so
 * assertions wait through AppTestSupport.waitFor or idle, and reads of shared server state hold
 * the lock on server.store or server.
 */
package com.fenroza.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.common.activity.ImageCropperActivity;
import com.fenroza.app.features.account.EditProfilePicActivity;
import com.fenroza.app.features.account.MessageDialogFragment;
import com.fenroza.app.features.account.VerifyAccountActivity;
import com.fenroza.app.features.account.VerifyEmailDialogFragment;
import com.fenroza.app.features.search.SearchActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.ListUserFollowerActivity;
import com.fenroza.app.features.userprofile.ListUserFollowingActivity;
import app.account.listeners.PermissionRequests;
import app.login.callbacks.LaunchRouter;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;
import com.fenroza.app.features.account.GetApartmentDetails;
import com.fenroza.app.features.account.NotifyCommunityActivity;
import com.fenroza.app.features.account.UpdateUserStatusActivity;
import com.fenroza.app.features.account.UserAccountActivity;
import com.fenroza.app.features.account.UserAccountSettingActivity;
import com.fenroza.app.features.credits.CreditsActivity;
import com.fenroza.app.features.invite.InviteActivity;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.posts.details.FenrozaShareActivity;
import com.fenroza.app.features.userprofile.ReportUserActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Obtained once per test from AppTestSupport but shared across tests, so request counts taken
     * from it are compared with a value read earlier in the same test.
     */
    private StandInServer server;
    /**
     * The logged-in user's JSON. Tests add fields to it before opening a screen (credits,
     * college_id, the bio limit) and read fields from it after a request to see what the server
     * saved.
     */
    private JsonObject me;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = AppTestSupport.loginAs("Asha");
        // The server's user also carries the bio length limit (UpdateUserStatusActivity reads it).
        me.addProperty("character_limit_status", 150);
        // Saved after the limit is added, so the login data stored in UserPrefs already carries
        // it.
        UserPrefs.saveLoginData(me);
    }

    /** Starts the activity that the given one started last, the way Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent it returns from its queue, so two calls in a row give two
        // different started activities; when nothing was started this is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks by class name before building, so a click that opened the wrong screen fails here
        // with both names in the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume with the recorded
        // intent, so any extras the caller put in reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView; an id missing from the layout gives null and a
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private UserAccountActivity openOwnProfile() {
        // A plain intent with no extras, which the profile screen treats as the logged-in user's
        // own profile.
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAccountActivity.class)).setup().get();
        // The profile list turns visible only once the profile has loaded, so callers get a screen
        // ready to click.
        assertTrue(AppTestSupport.waitFor(() -> activity.myProfileRecycler.getVisibility() == View.VISIBLE));
        return activity;
    }

    private TabScreenActivity openHome() {
        TabScreenActivity home = Robolectric.buildActivity(TabScreenActivity.class,
                LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The feed request reaching the server shows the home screen finished starting; idle(500)
        // then leaves time for its answer to be handled before any click.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_feed/")));
        AppTestSupport.idle(500);
        return home;
    }

    @Test
    public void theLockedDiscoverIconOffersToShareTheInvite() {
        // The header's discover icon, as its listener has it while the community is too small
        // (both tabs hide the icon itself).
        TabScreenActivity home = openHome();
        // Clicked through its listener even though the icon is hidden, since the listener is what
        // decides between the dialog and the locked case.
        home.headerBar.discoverIcon.performClick();
        AppTestSupport.idle(100);
        // The dialog is found by its tag; if none was shown this is null and the next line throws.
        MessageDialogFragment dialog = (MessageDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.TAG);
        assertTrue(dialog.title.getText().toString().startsWith("Need 50 more people"));
        assertEquals("Invite", dialog.ctaText.getText().toString());
        dialog.cta.performClick();
        AppTestSupport.idle(100);
        // The call to action hands the invite to the system share chooser and dismisses the
        // dialog.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void ownProfileOpensFromTheHomeHeaderAndSavesANewStatus() {
        TabScreenActivity home = openHome();
        // The header's profile icon starts the own-account screen, which next() then builds from
        // the recorded intent.
        home.headerBar.llProfileIcon.performClick();
        UserAccountActivity profile = next(home, UserAccountActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> profile.myProfileRecycler.getVisibility() == View.VISIBLE));
        // The full-name view shows first and last name joined by a space.
        assertEquals("Asha Test", text(profile, R.id.activity_user_account_full_name));

        profile.findViewById(R.id.user_account_edit_status).performClick();
        UpdateUserStatusActivity edit = next(profile, UpdateUserStatusActivity.class);
        ((EditText) edit.findViewById(R.id.user_status_edit_text)).setText("Here for the music");
        edit.findViewById(R.id.user_status_update_button).performClick();

        // The editor finishes only after the server accepts the status, so once it is finishing
        // the new text is in `me`.
        assertTrue(AppTestSupport.waitFor(() -> edit.isFinishing()));
        assertEquals("Here for the music", me.get("status").getAsString());
    }

    @Test
    public void settingsSendTheNotificationToggleAndTheChatRequestLimit() {
        UserAccountActivity profile = openOwnProfile();
        profile.findViewById(R.id.account_setting).performClick();
        // Built by hand rather than through next() so the controller stays available for pausing
        // and stopping the screen below.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ActivityController<UserAccountSettingActivity> controller =
                Robolectric.buildActivity(UserAccountSettingActivity.class, intent).setup();
        UserAccountSettingActivity settings = controller.get();
        // The push-notification view gets a tag only once the settings have loaded, which makes it
        // a readiness signal.
        assertTrue(AppTestSupport.waitFor(() -> settings.settingFragment.pushNotificationView.getTag() != null));

        settings.settingFragment.pushNotificationView.performClick();
        // Settings are stored under the user's id; orElse(false) keeps waiting while the row does
        // not exist yet, and the wait ends when push_notification reads false after the toggle.
        assertTrue(AppTestSupport.waitFor(() -> stored("user_settings", me.get("id").getAsString())
                .map(s -> !s.get("push_notification").getAsBoolean()).orElse(false)));
        // The chat request limit is sent only when settings pause and stop, so num_friend_requests
        // is absent until this line.
        controller.pause().stop();
        assertTrue(AppTestSupport.waitFor(() -> me.has("num_friend_requests")));
        // The limit arrives as the string "10".
        assertEquals("10", me.get("num_friend_requests").getAsString());
    }

    /**
     * Same opening and readiness wait as the settings test, for tests that only need a loaded
     * settings screen.
     */
    private UserAccountSettingActivity openSettings(UserAccountActivity profile) {
        profile.findViewById(R.id.account_setting).performClick();
        UserAccountSettingActivity settings = next(profile, UserAccountSettingActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> settings.settingFragment.pushNotificationView.getTag() != null));
        return settings;
    }

    /** The entry of a server table under the key, or with a null key, the last one sent by this test's user. */
    private java.util.Optional<JsonObject> stored(String table, String key) {
        // Held on server.store, the lock the tests also take when they write rows, so the table is
        // read in one consistent state.
        synchronized (server.store) {
            // With a key the row is looked up directly; the loop below changes nothing then,
            // because its condition needs a null key.
            JsonObject found = key != null ? server.store.table(table).get(key) : null;
            for (JsonObject entry : server.store.table(table).values()) {
                // With a null key, every row whose "by" equals this user's id replaces the earlier
                // match, leaving the last one met in the table's iteration order.
                if (key == null && entry.has("by") && me.get("id").getAsString().equals(entry.get("by").getAsString())) {
                    found = entry;
                }
            }
            return java.util.Optional.ofNullable(found);
        }
    }

    /** How many requests the server got on the path so far (it lives across tests). */
    private int count(String path) {
        // Locks server itself, not server.store, because the request list belongs to the server
        // object.
        synchronized (server) {
            int n = 0;
            for (String request : server.requests) {
                // Counted by prefix, so a request path carrying a query or extra segments after
                // the given path still counts once.
                n += request.startsWith(path) ? 1 : 0;
            }
            return n;
        }
    }

    /**
     * Every added user has the last name "Kumar" and the gender "male", so a screen shows
     * "<firstName> Kumar" as the full name.
     */
    private JsonObject addUser(String firstName) {
        JsonObject other = new JsonObject();
        other.addProperty("first_name", firstName);
        other.addProperty("last_name", "Kumar");
        other.addProperty("gender", "male");
        synchronized (server.store) {
            // Returns the server's row for the user, id included; later changes to it show up on
            // the server.
            return server.store.addUser(other);
        }
    }

    /** Opens a user's profile as UserProfileActivity.start does from the feed, chat and comments. */
    private UserProfileActivity openProfileOf(JsonObject user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        // "argUserID" is the only extra set, so the screen loads everything else from the server
        // by that id.
        intent.putExtra("argUserID", user.get("id").getAsString());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // user stays null until the user details answer arrives, so this wait shows the profile
        // loaded.
        assertTrue(AppTestSupport.waitFor(() -> profile.user != null));
        return profile;
    }

    @Test
    public void anotherUsersProfileSendsAChatRequest() {
        JsonObject ravi = addUser("Ravi");
        // Fields are written and the post endpoint is called directly under the store lock, with
        // the other user's id as the requester, so profile, workplace and post all exist before
        // the profile screen opens.
        synchronized (server.store) {
            // as onboarding's /update_workplace/ keeps it
            ravi.addProperty("workplace_id", "w7");
            ravi.addProperty("workplace_name", "Acme Foods");
            // Ravi posts a recommendation
            server.endpoints.get("/create_post_reco/").answer(new server.StandInServer.Request(
                    new java.util.HashMap<>(java.util.Map.of("topic_id", "2", "text", "Try the dosa place")), ravi.get("id").getAsString()), server.store);
        }
        UserProfileActivity profile = openProfileOf(ravi);
        assertEquals("Ravi Kumar", text(profile, R.id.activity_user_account_full_name));
        // One content item: the single recommendation posted above.
        assertTrue(AppTestSupport.waitFor(() -> profile.adapter.getContentCount() == 1));
        // The common-things line names the workplace written above.
        assertTrue(AppTestSupport.waitFor(() -> text(profile, R.id.tv_common_things_4).contains("at Acme Foods")));
        assertEquals("Connect", text(profile, R.id.chat_text));

        profile.btnChatUser.performClick();
        // The label changes right after the click, without waiting for the server; only the stored
        // row below is awaited.
        assertEquals("Cancel Request", text(profile, R.id.chat_text));
        // Chat rows are keyed "requester>receiver", here the logged-in user's id, ">" and the
        // profile's user id.
        String chat = me.get("id").getAsString() + ">" + profile.userId;
        assertTrue(AppTestSupport.waitFor(() -> stored("chats", chat).isPresent()));
        assertEquals("REQUESTED", stored("chats", chat).get().get("status").getAsString());
    }

    @Test
    public void apartmentDetailsEditedFromSettingsAreSaved() {
        // The apartment row appears in settings only for a user marked as living in an apartment.
        UserPrefs.editor.putBoolean("is_apartment", true).commit();
        UserAccountSettingActivity settings = openSettings(openOwnProfile());
        // Before any details are saved the row reads "Not set".
        assertTrue(AppTestSupport.waitFor(() -> "Not set".equals(text(settings, R.id.textview_apartment_details))));
        settings.findViewById(R.id.ll_apartment_details).performClick();
        GetApartmentDetails apartment = next(settings, GetApartmentDetails.class);
        apartment.towerEdit.setText("Tower B");
        apartment.flatEdit.setText("1204");
        apartment.nextActionLayout.performClick();
        // apartment_flat_number is waited for because the save is asynchronous; the tower is
        // written by the same request.
        assertTrue(AppTestSupport.waitFor(() -> me.has("apartment_flat_number")));
        assertEquals("Tower B", me.get("apartment_tower").getAsString());
        assertTrue(apartment.isFinishing());

        // Back in settings with the result, the row shows the saved flat and tower.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        // The row lists the flat number first, then the tower, separated by a space: flat "1204"
        // and tower "Tower B" give "1204 Tower B".
        assertEquals("1204 Tower B", text(settings, R.id.textview_apartment_details));
    }

    @Test
    public void signOutFromSettingsForgetsTheUser() {
        UserAccountSettingActivity settings = openSettings(openOwnProfile());
        settings.findViewById(R.id.sign_out).performClick();
        // The sign-out confirmation reuses the delete dialog's layout, so its yes button has the
        // same id as in the deactivation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_delete_acc_yes).performClick();
        assertFalse(UserPrefs.isLoggedIn());
        // After sign-out the app goes back to its launcher screen.
        assertEquals(AppLauncherActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deactivatingSendsTheFeedbackAndLogsOut() {
        UserAccountSettingActivity settings = openSettings(openOwnProfile());
        settings.findViewById(R.id.user_account_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes is pressed twice, before and after the feedback is typed; the text that reaches the
        // server is the one typed between the two presses.
        dialog.findViewById(R.id.btn_popup_delete_acc_yes).performClick();
        ((EditText) dialog.findViewById(R.id.edittext_popup_delete_acc_feedback)).setText("Too few people");
        dialog.findViewById(R.id.btn_popup_delete_acc_yes).performClick();
        // Deactivation ends with the user logged out, which happens after the server answers,
        // hence the wait.
        assertTrue(AppTestSupport.waitFor(() -> !UserPrefs.isLoggedIn()));
        assertEquals("Too few people", me.get("deactivation_feedback").getAsString());
    }

    @Test
    public void blockingAndReportingFromTheProfileMenu() {
        UserProfileActivity profile = openProfileOf(addUser("Ravi"));
        profile.findViewById(R.id.account_setting_action).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Block user", menu.getMenu().findItem(R.id.block).getTitle().toString());
        // Calls the menu's click listener with the item directly, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.block));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Blocking hides the footer with the chat and connect actions at once, before the stored
        // block row is awaited.
        assertEquals(View.GONE, profile.footer.getVisibility());
        // Block rows use the same "blocker>blocked" key form as chat rows.
        String blocked = me.get("id").getAsString() + ">" + profile.userId;
        assertTrue(AppTestSupport.waitFor(() -> stored("blocks", blocked).isPresent()));

        // The same popup's listener handles report, so the menu does not have to be opened a
        // second time.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.report));
        ReportUserActivity report = next(profile, ReportUserActivity.class);
        assertEquals("What's the issue with Ravi?", text(report, R.id.textview_report_user_title));
        report.findViewById(R.id.linear_layout_report_user_fake).performClick();
        report.findViewById(R.id.activity_report_issue_submit).performClick();
        // Reports are not keyed by user pair, so the null key finds the last report this user
        // sent.
        assertTrue(AppTestSupport.waitFor(() -> stored("user_reports", null).isPresent()));
        assertEquals(profile.userId, stored("user_reports", null).get().get("user_id").getAsString());
    }

    @Test
    public void dontLikeTheAppFeedbackFromSettingsIsSent() {
        UserAccountSettingActivity settings = openSettings(openOwnProfile());
        settings.findViewById(R.id.feedback_action_4).performClick();
        DontLikeAppFeedbackActivity feedback = next(settings, DontLikeAppFeedbackActivity.class);
        // Submit stays disabled until a reason is picked.
        assertFalse(feedback.submitButton.isEnabled());
        feedback.findViewById(R.id.linear_layout_report_app_slow).performClick();
        feedback.submitButton.performClick();
        assertTrue(AppTestSupport.waitFor(feedback::isFinishing));
        // Rows in "feedback" are not keyed by user, so the last one in iteration order is taken as
        // the one just sent.
        synchronized (server.store) {
            JsonObject last = null;
            for (JsonObject sent : server.store.table("feedback").values()) {
                last = sent;
            }
            // The slow-app reason is sent as the sentence "App is slow."
            assertEquals("App is slow.", last.get("feedback").getAsString());
        }
    }

    @Test
    public void notifyCommunityFromAPostSendsTheAnnouncement() {
        // As the post menu's "notify community" item starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyCommunityActivity.class);
        // A post id as the extra; the meetup variant in notifyCommunityRefusesEmptyAndOverlongText
        // uses "ARG_MEETUP_ID" instead.
        intent.putExtra("ARG_POST_ID", "42");
        NotifyCommunityActivity notify = Robolectric.buildActivity(NotifyCommunityActivity.class, intent).setup().get();
        ((EditText) notify.findViewById(R.id.user_status_edit_text)).setText("#Announcement Meetup moved to 6pm");
        notify.updateButton.performClick();
        assertTrue(AppTestSupport.waitFor(notify::isFinishing));
        // Read without waiting, because the screen finishes only after the announcement is stored.
        JsonObject sent = stored("announcements", null).get();
        assertEquals("42", sent.get("post_id").getAsString());
        assertEquals("#Announcement Meetup moved to 6pm", sent.get("text").getAsString());
    }

    @Test
    public void inviteToAnEventListsTheUsersFriends() {
        JsonObject friend = addUser("Ravi");
        addUser("Stranger");
        synchronized (server.store) {
            // Only the user with an approved chat counts as a friend; the second user added has no
            // row and must not be listed.
            server.store.table("chats").put(me.get("id").getAsString() + ">" + friend.get("id").getAsString(),
                    new JsonParser().parse("{\"status\": \"APPROVED\"}").getAsJsonObject());
        }
        // As the event share popup starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenrozaShareActivity.class);
        intent.putExtra(FenrozaShareActivity.EVENT_ID_KEY, "7");
        intent.putExtra(FenrozaShareActivity.INVITE_OBJECT_KEY, FenrozaShareActivity.EVENT_OBJECT_VALUE);
        // INVITE_ALL_VALUE makes the screen fetch the user's friends, the request awaited below.
        intent.putExtra(FenrozaShareActivity.INVITE_PEOPLE_KEY, FenrozaShareActivity.INVITE_ALL_VALUE);
        FenrozaShareActivity share = Robolectric.buildActivity(FenrozaShareActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_user_friends/")));
        RecyclerView list = share.findViewById(R.id.fragment_invite_people_listview);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null));
        // One row: the approved friend, not the stranger.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aProfileTheServerDoesNotKnowStaysOnTheLoader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra("argUserID", "no-such-user");
        // Counted before opening, since the request list keeps earlier tests' requests.
        int before = count("/user_details/");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // Waits for this screen's own user-details request, seen as the count rising above its
        // earlier value.
        assertTrue(AppTestSupport.waitFor(() -> count("/user_details/") > before));
        AppTestSupport.idle(500);
        // An unknown id leaves user null, and the loading page stays visible instead of a profile
        // or an error screen.
        assertEquals(null, profile.user);
        assertEquals(View.VISIBLE, profile.loadingPage.getVisibility());
    }

    @Test
    public void notifyCommunityRefusesEmptyAndOverlongText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyCommunityActivity.class);
        intent.putExtra("ARG_MEETUP_ID", "9");
        NotifyCommunityActivity notify = Robolectric.buildActivity(NotifyCommunityActivity.class, intent).setup().get();
        EditText text = notify.findViewById(R.id.user_status_edit_text);
        text.setText("");
        // An empty text disables sending.
        assertFalse(notify.updateButton.isEnabled());
        // A string of 201 'a' characters, made by filling a char array whose entries start as
        // '\0'.
        text.setText(new String(new char[201]).replace('\0', 'a'));
        assertFalse(notify.updateButton.isEnabled());
        // The counter shows characters left: a limit of 200 minus 201 typed gives "-1", and
        // sending stays disabled.
        assertEquals("-1", notify.characterLimitText.getText().toString());
        text.setText("Bring umbrellas");
        // A short, non-empty text enables sending again.
        assertTrue(notify.updateButton.isEnabled());
    }

    @Test
    public void aStatusTheServerRefusesLeavesTheEditorOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateUserStatusActivity.class);
        // An empty current status, so the editor starts blank.
        intent.putExtra("USER_STATUS", "");
        UpdateUserStatusActivity edit = Robolectric.buildActivity(UpdateUserStatusActivity.class, intent).setup().get();
        synchronized (server.store) {
            // Removes the session that maps to this user's id, so the server no longer knows who
            // sends the update and refuses it.
            server.store.sessions.values().remove(me.get("id").getAsString());
        }
        ((EditText) edit.findViewById(R.id.user_status_edit_text)).setText("Hello");
        // Taken before the click so the wait below sees this test's own request.
        int before = count("/update_user_status/");
        edit.updateButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> count("/update_user_status/") > before));
        AppTestSupport.idle(500);
        assertFalse(edit.isFinishing());
        // The refused update saves nothing, so `me` has no status field.
        assertFalse(me.has("status"));
        // The save button comes back for another try, also when the request does not reach the server.
        assertTrue(AppTestSupport.waitFor(() -> edit.updateButton.getVisibility() == View.VISIBLE && edit.updateButton.getAlpha() == 1f));
        // After the refusal the progress bar is hidden again.
        assertEquals(View.GONE, edit.progressBar.getVisibility());
        // With the endpoint removed the request gets no handler on the server, which tests the
        // failure path apart from a refusal.
        StandInServer.Endpoint updateStatus = server.endpoints.remove("/update_user_status/");
        try {
            edit.updateButton.performClick();
            // The button hides as soon as sending starts.
            assertEquals(View.GONE, edit.updateButton.getVisibility());
            assertTrue(AppTestSupport.waitFor(() -> edit.updateButton.getVisibility() == View.VISIBLE));
        } finally {
            // Put back in finally because the server outlives this test and later tests need the
            // endpoint.
            server.endpoints.put("/update_user_status/", updateStatus);
        }
        assertEquals(View.GONE, edit.progressBar.getVisibility());
    }

    @Test
    public void creditsShowInTheSidePaneAndTheirScreenShowsTheServersTotalsAndSwitchesTabs() {
        // Total credits, with 80 still left to spend.
        me.addProperty("credits", 120);
        me.addProperty("remaining_credits", 80);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        AppTestSupport.openSidePane(search);
        assertTrue(search.drawerLayout.isDrawerOpen(search.sidePane));
        // The side pane shows the remaining credits, 80, not the total, 120.
        assertTrue(AppTestSupport.waitFor(() -> "80".equals(search.creditsCountView.getText().toString())));
        // No code of the app starts the credits screen: opened from its manifest entry.
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditsActivity.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "80".equals(text(credits, R.id.textview_remaining_credits))));
        // The credits screen shows both totals from the server: "80" remaining and "120" in all.
        assertEquals("120", text(credits, R.id.textview_total_credits));
        credits.findViewById(R.id.linearlayout_spend_credits_tab).performClick();
        // The spend tab shows the spend section and hides the earn section.
        assertEquals(View.VISIBLE, credits.spendCredits.getVisibility());
        assertEquals(View.GONE, credits.earnCredits.getVisibility());
        // The question link opens the user feedback screen.
        credits.creditsQuestion.performClick();
        assertEquals(UserFeedbackActivity.class.getName(),
                shadowOf(credits).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteScreenOpensAndSharesTheInvite() throws Exception {
        // The area the user gave; the app's start brings the user and the share address from the server.
        synchronized (server.store) {
            me.addProperty("area_name", "Koramangala");
            // The area's place id, which the invite link carries as its "aid" parameter.
            me.addProperty("area_place_id", "gp1");
        }
        // A static flag, so it is reset here for the launcher to run its full start again,
        // whatever an earlier test left in it.
        com.fenroza.app.features.login.AppLauncherActivity.splashSeen = false;
        Robolectric.buildActivity(com.fenroza.app.features.login.AppLauncherActivity.class).setup();
        // The launcher's start stores the share address under KEY_SHARE_URL; the invite screen
        // needs it.
        assertTrue(AppTestSupport.waitFor(() -> UserPrefs.prefs.contains("KEY_SHARE_URL")));
        // The link the invite should carry: the server's base address with "?aid=" and the place
        // id set above.
        String link = server.base() + "?aid=gp1";
        UserAccountActivity profile = openOwnProfile();
        profile.inviteLyt.performClick();
        InviteActivity invite = next(profile, InviteActivity.class);
        AppTestSupport.idle(100);
        // Without WhatsApp the invite goes to the share chooser.
        invite.findViewById(R.id.whatsap_share).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text names the area, followed by the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Koramangala with me: " + link));
        // The link resolves on the server, to the area it names.
        assertTrue(new String(new java.net.URL(link).openStream().readAllBytes()).contains("Koramangala"));

        // With WhatsApp installed it goes to WhatsApp.
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        // A minimal package with an enabled application, enough for the package manager to report
        // it installed.
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new android.content.pm.ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        whatsapp.applicationInfo.enabled = true;
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(invite.getPackageManager());
        packages.installPackage(whatsapp);
        android.content.pm.ResolveInfo send = new android.content.pm.ResolveInfo();
        send.activityInfo = new android.content.pm.ActivityInfo();
        send.activityInfo.packageName = "com.whatsapp";
        send.activityInfo.name = "com.whatsapp.ContactPicker";
        // Registers a handler for a plain-text ACTION_SEND aimed at that package, so the screen
        // finds somewhere to send the invite.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), send);
        invite.findViewById(R.id.whatsap_share).performClick();
        Intent toWhatsApp = shadowOf(invite).getNextStartedActivity();
        // With the handler present the intent goes straight to that package instead of the
        // chooser.
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertTrue(toWhatsApp.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        invite.findViewById(R.id.facebook_share).performClick();
        // The facebook button opens a web share address with the invite link appended as it is,
        // without encoding.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + link,
                shadowOf(invite).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPictureFromThePickerIsUploadedFromTheProfile() throws Exception {
        UserAccountActivity profile = openOwnProfile();
        // Grants the permissions the picture picker asks for, so the click opens the picker
        // instead of a permission request.
        shadowOf(profile.getApplication()).grantPermissions(PermissionRequests.permissions);
        profile.findViewById(R.id.imageview_edit_profile_pic).performClick();
        // Taken from the for-result queue, since the picture editor is started for a result.
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        EditProfilePicActivity edit = Robolectric.buildActivity(EditProfilePicActivity.class, open).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_profile_pictures/")));
        // The second picture slot is enabled once the list of profile pictures has loaded.
        assertTrue(AppTestSupport.waitFor(edit.profilePic2::isEnabled));

        java.io.File photo = new java.io.File(edit.getCacheDir(), "picked.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // An 8 by 8 ARGB_8888 bitmap written as PNG, a file small enough to upload and compare
            // byte for byte.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.profilePic2.performClick();
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(edit);
        // Answers the gallery picker with the file's Uri, as a picked image would come back.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The picked image is then sent to cropping before upload.
        assertEquals(ImageCropperActivity.class.getName(), crop.getComponent().getClassName());
        // The crop returns the same file, so the uploaded bytes are the PNG written above.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));

        // pictureId on the first slot is set once the upload is answered.
        assertTrue(AppTestSupport.waitFor(() -> edit.profilePic1.pictureId != null));
        assertEquals(photo.getPath(), me.get("profile_picture_file").getAsString());
        // The picture loads from its address, where the server serves the uploaded bytes.
        assertTrue(AppTestSupport.waitFor(() -> edit.profilePic1.checkboxView.getVisibility() == View.VISIBLE));
        // Compares the file with what the picture's address serves, so the server keeps the exact
        // bytes uploaded.
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()),
                new java.net.URL(me.get("profile_picture").getAsString()).openStream().readAllBytes());
        // The new picture address is also saved in prefs for the rest of the app.
        assertEquals(me.get("profile_picture").getAsString(), UserPrefs.prefs.getString("profile_picture", ""));
        edit.findViewById(R.id.action_done).performClick();
        // Done closes the editor with RESULT_OK for the profile screen.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void hidingTheAgeInSettingsDropsItFromTheProfile() {
        // Marks the date of birth as set, which the age shown on the profile and the hide-age
        // checkbox depend on.
        UserPrefs.editor.putBoolean("KEY_IS_DOB_SET", true).commit();
        UserAccountActivity profile = openOwnProfile();
        // The details line is the gender's initial followed by the age, here "F27".
        assertEquals("F27", text(profile, R.id.activity_user_details));
        UserAccountSettingActivity settings = openSettings(profile);
        settings.findViewById(R.id.hide_dob_checkbox).performClick();
        assertTrue(AppTestSupport.waitFor(() -> me.has("show_age")));
        assertEquals("false", me.get("show_age").getAsString());
        // Hands the settings screen's result code back to the profile's pending request, as
        // returning from settings would, so the profile redraws.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(settings).getResultCode(), null);
        // With the age hidden only the gender's initial is left.
        assertEquals("F", text(profile, R.id.activity_user_details));
    }

    @Test
    public void anOfficeUserWithoutAWorkplaceLeavesTheCheckToTheServer() {
        // An office community with no workplace but a join date still gets the verify dialog.
        UserPrefs.editor.putString("community_type", "OFFICE").remove("workplace")
                .putString("date_joined", "2020-01-01T00:00:00.000Z").commit();
        UserProfileActivity profile = openProfileOf(addUser("Ravi"));
        VerifyEmailDialogFragment verify = (VerifyEmailDialogFragment)
                profile.getSupportFragmentManager().findFragmentByTag(VerifyEmailDialogFragment.TAG);
        verify.emailEditText.setText("asha@acme.com");
        // With no workplace there is no domain to check locally, so the email goes to the server,
        // which accepts it.
        verify.verifyCta.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "EMAIL SENT".equals(verify.verifyMessage.getText().toString())));
    }

    @Test
    public void anOfficeUserWithNoJoinDateYetSeesProfilesWithoutTheCheck() {
        // With no join date the dialog is not shown at all.
        UserPrefs.editor.putString("community_type", "OFFICE").putString("workplace", "Acme Corp").remove("date_joined").commit();
        UserProfileActivity profile = openProfileOf(addUser("Ravi"));
        assertNull(profile.getSupportFragmentManager().findFragmentByTag(VerifyEmailDialogFragment.TAG));
    }

    @Test
    public void settingsSyncAUserWithNoHometownWorkplaceOrCollege() {
        // Each place is JsonNull rather than missing, the shape a user without them has.
        for (String place : new String[]{"hometown", "workplace", "education"}) {
            me.add(place, com.google.gson.JsonNull.INSTANCE);
        }
        // A hometown left over from earlier, which the settings sync must overwrite.
        UserPrefs.editor.putString("hometown_name", "Old Town").commit();
        openSettings(openOwnProfile());
        // After the sync the stale hometown is cleared to an empty string, not removed, so the
        // null default is not returned.
        assertTrue(AppTestSupport.waitFor(() -> "".equals(UserPrefs.prefs.getString("hometown_name", null))));
    }

    @Test
    public void anOfficeUserVerifiesTheWorkEmailBeforeSeeingProfiles() {
        UserPrefs.editor.putString("community_type", "OFFICE").putString("workplace", "Acme Corp")
                .putString("date_joined", "2020-01-01T00:00:00.000Z").commit();
        UserProfileActivity profile = openProfileOf(addUser("Ravi"));
        VerifyEmailDialogFragment verify = (VerifyEmailDialogFragment)
                profile.getSupportFragmentManager().findFragmentByTag(VerifyEmailDialogFragment.TAG);
        // The hint is built from the workplace name, as the address format expected for it.
        assertEquals("myname@acme.com", verify.emailEditText.getHint().toString());

        // An email outside the company's domain is refused without asking the server.
        verify.emailEditText.setText("asha@gmail.com");
        verify.verifyCta.performClick();
        // An email outside that domain is rejected on the device, so no request for it reaches the
        // server.
        assertFalse(server.received("/update_official_email/"));

        verify.emailEditText.setText("asha@acme.com");
        verify.verifyCta.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "EMAIL SENT".equals(verify.verifyMessage.getText().toString())));
        // The accepted official email is stored for the user.
        assertEquals("asha@acme.com", me.get("official_email").getAsString());
    }

    @Test
    public void collegeOnlyInvitesListFriendsAndFollowersFromTheUsersCollege() {
        // Nothing in the app sends INVITE_COLLEGE_ONLY yet: opened with the extras the screen reads.
        me.addProperty("college_id", "c1");
        // A same-college friend, a same-college follower, and below a friend from another college
        // who must be left out.
        JsonObject classmate = addUser("Ravi");
        classmate.addProperty("college_id", "c1");
        JsonObject follower = addUser("Meera");
        follower.addProperty("college_id", "c1");
        JsonObject elsewhere = addUser("Karan");
        String id = me.get("id").getAsString();
        synchronized (server.store) {
            server.store.table("chats").put(id + ">" + classmate.get("id").getAsString(),
                    new JsonParser().parse("{\"status\": \"APPROVED\"}").getAsJsonObject());
            server.store.table("chats").put(id + ">" + elsewhere.get("id").getAsString(),
                    new JsonParser().parse("{\"status\": \"APPROVED\"}").getAsJsonObject());
            // Follow rows are keyed "follower>followed", so this user is followed by the
            // same-college user.
            server.store.table("follows").put(follower.get("id").getAsString() + ">" + id, new JsonObject());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenrozaShareActivity.class);
        intent.putExtra(FenrozaShareActivity.EVENT_ID_KEY, "7");
        intent.putExtra(FenrozaShareActivity.INVITE_OBJECT_KEY, FenrozaShareActivity.EVENT_OBJECT_VALUE);
        intent.putExtra(FenrozaShareActivity.INVITE_PEOPLE_KEY, FenrozaShareActivity.INVITE_COLLEGE_ONLY_VALUE);
        FenrozaShareActivity share = Robolectric.buildActivity(FenrozaShareActivity.class, intent).setup().get();
        // The college-only mode fetches friends and followers as two separate requests.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_college_friends/")
                && server.received("/get_college_followers/")));
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment page : share.getSupportFragmentManager().getFragments()) {
            if (page instanceof app.ui.invite.InviteFragment) {
                lists.add(page.getView().findViewById(R.id.fragment_invite_people_listview));
            }
        }
        // Two invite pages, one for friends and one for followers.
        assertEquals(2, lists.size());
        assertTrue(AppTestSupport.waitFor(() -> lists.get(0).getAdapter() != null && lists.get(1).getAdapter() != null));
        // Each page lists exactly one user: the same-college friend on one and the same-college
        // follower on the other; the friend from another college is dropped.
        assertEquals(1, lists.get(0).getAdapter().getItemCount());
        assertEquals(1, lists.get(1).getAdapter().getItemCount());
    }

    @Test
    public void followersListShowsTheCountAndTheFollowers() {
        // Nothing in the app starts the followers list: opened with the extra that it reads.
        JsonObject ravi = addUser("Ravi");
        synchronized (server.store) {
            // Keyed "follower>followed": the logged-in user follows the added user, so it appears
            // among the added user's followers.
            server.store.table("follows").put(me.get("id").getAsString() + ">" + ravi.get("id").getAsString(), new JsonObject());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserFollowerActivity.class);
        intent.putExtra("argUserID", ravi.get("id").getAsString());
        ListUserFollowerActivity followers = Robolectric.buildActivity(ListUserFollowerActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(followers.countView.getText().toString())));
        // The title quotes the full name of the user whose list it is.
        assertTrue(followers.titleView.getText().toString().contains("'Ravi Kumar'"));
        assertTrue(AppTestSupport.waitFor(() -> followers.adapter.users.size() > 0));
        // The only follower is the logged-in user.
        assertEquals(me.get("id"), followers.adapter.users.get(0).getAsJsonObject().get("id"));
    }

    @Test
    public void followingListShowsTheCountAndTheFollowedUsers() {
        // Nothing in the app starts the following list: opened with the extra that it reads.
        JsonObject ravi = addUser("Ravi");
        synchronized (server.store) {
            // Here the added user follows the logged-in user, so the latter appears in the added
            // user's following list.
            server.store.table("follows").put(ravi.get("id").getAsString() + ">" + me.get("id").getAsString(), new JsonObject());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserFollowingActivity.class);
        intent.putExtra("argUserID", ravi.get("id").getAsString());
        ListUserFollowingActivity following = Robolectric.buildActivity(ListUserFollowingActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(following.countView.getText().toString())));
        assertTrue(following.titleView.getText().toString().contains("'Ravi Kumar'"));
        assertTrue(AppTestSupport.waitFor(() -> following.adapter.users.size() > 0));
        assertEquals(me.get("id"), following.adapter.users.get(0).getAsJsonObject().get("id"));
    }

    @Test
    public void aUserWhoFollowsNobodyGetsTheEmptyFollowingState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserFollowingActivity.class);
        intent.putExtra("argUserID", addUser("Ravi").get("id").getAsString());
        ListUserFollowingActivity following = Robolectric.buildActivity(ListUserFollowingActivity.class, intent).setup().get();
        // With no follow rows the empty state is shown and the count reads "0".
        assertTrue(AppTestSupport.waitFor(() -> following.findViewById(R.id.no_following).getVisibility() == View.VISIBLE));
        assertTrue(AppTestSupport.waitFor(() -> "0".equals(following.countView.getText().toString())));
    }

    /** Facebook's answer to the login screen that the activity opened last: a token for the account entered. */
    private static void facebookAnswers(Activity activity, String account) throws Exception {
        // The facebook login screen is started for a result; its intent carries the login request
        // this answer must match.
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        Object request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The account string is the token text, the app id comes from resources, "10" is the
        // facebook user id, and the token expires 3600000 ms, one hour, from now.
        com.facebook.AccessToken token = new com.facebook.AccessToken(account, activity.getString(R.string.facebook_app_id), "10",
                java.util.Collections.singleton("email"), null, com.facebook.AccessTokenSource.WEB_VIEW,
                new java.util.Date(System.currentTimeMillis() + 3600000), new java.util.Date(), null);
        // The result type is built through its private factory, looked up by name, so it must
        // match the class in the facebook SDK in use.
        java.lang.reflect.Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), com.facebook.AccessToken.class);
        result.setAccessible(true);
        // Returned as the login screen's result, the way a completed facebook login would come
        // back.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) result.invoke(null, request, token)));
    }

    @Test
    public void connectingFacebookVerifiesTheAccountUnlessAnotherUserHoldsIt() throws Exception {
        // Nothing in the app starts it: opened with the extras it reads.
        addUser("Ravi").addProperty("account", "facebook:ravi-fb");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class);
        intent.putExtra("VIEW_TYPE", "VERIFY_ACCOUNT");
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        verify.findViewById(R.id.connect_fb).performClick();
        // That account already belongs to another user, so the server refuses and the screen stays
        // open with a toast.
        facebookAnswers(verify, "ravi-fb");
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already exists")));
        assertFalse(verify.isFinishing());
        // The refusal leaves the user unverified.
        assertFalse(me.has("is_verified"));

        verify.findViewById(R.id.connect_fb).performClick();
        // A fresh click starts a new login, answered this time with an account no one else holds.
        facebookAnswers(verify, "asha-fb");
        assertTrue(AppTestSupport.waitFor(verify::isFinishing));
        assertEquals("true", me.get("is_verified").getAsString());
        // facebook_id is the user id "10" given in the token, not the account string.
        assertEquals("10", me.get("facebook_id").getAsString());
        assertTrue(UserPrefs.isVerified());
    }

    @Test
    public void verifyAccountScreenShowsTheVerifiedStateAndClosesWithOk() {
        // Nothing in the app starts it: opened with the extras it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class);
        // VERIFIED_ACCOUNT shows the finished state instead of the connect options.
        intent.putExtra("VIEW_TYPE", "VERIFIED_ACCOUNT");
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        assertEquals("You have a verified account", text(verify, R.id.title));
        assertEquals(View.GONE, verify.findViewById(R.id.ll_chat_request).getVisibility());
        verify.findViewById(R.id.imageview_cross_icon).performClick();
        assertTrue(verify.isFinishing());
        // The cross icon closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }
}
