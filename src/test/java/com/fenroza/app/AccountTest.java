package com.fenroza.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroza.app.features.account.UpdateUserStatusActivity;
import com.fenroza.app.features.account.UserAccountActivity;
import com.fenroza.app.features.account.UserAccountSettingActivity;
import com.fenroza.app.features.credits.CreditsActivity;
import com.fenroza.app.features.invite.InviteActivity;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.userprofile.ReportUserActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer server;
    private JsonObject me;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = AppTestSupport.loginAs("Asha");
        // What else the server's user carries at login: the picture match thresholds and the bio limit.
        me.addProperty("user_match_threshold_1", 0.4);
        me.addProperty("user_match_threshold_2", 0.7);
        me.addProperty("character_limit_status", 150);
        UserPrefs.saveLoginData(me);
    }

    /** Starts the activity that the given one started last, the way Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private UserAccountActivity openOwnProfile() {
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAccountActivity.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.myProfileRecycler.getVisibility() == android.view.View.VISIBLE));
        return activity;
    }

    @Test
    public void ownProfileShowsTheUserAndSavesANewStatus() {
        UserAccountActivity profile = openOwnProfile();
        assertEquals("Asha Test", text(profile, R.id.activity_user_account_full_name));

        profile.findViewById(R.id.user_account_edit_status).performClick();
        UpdateUserStatusActivity edit = next(profile, UpdateUserStatusActivity.class);
        ((EditText) edit.findViewById(R.id.user_status_edit_text)).setText("Here for the music");
        edit.findViewById(R.id.user_status_update_button).performClick();

        assertTrue(AppTestSupport.waitFor(() -> edit.isFinishing()));
        assertEquals("Here for the music", me.get("status").getAsString());
    }

    @Test
    public void settingsSendTheNotificationToggleAndTheChatRequestLimit() {
        UserAccountActivity profile = openOwnProfile();
        profile.findViewById(R.id.account_setting).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ActivityController<UserAccountSettingActivity> controller =
                Robolectric.buildActivity(UserAccountSettingActivity.class, intent).setup();
        UserAccountSettingActivity settings = controller.get();
        assertTrue(AppTestSupport.waitFor(() -> settings.settingFragment.pushNotificationView.getTag() != null));

        settings.settingFragment.pushNotificationView.performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/set_user_settings/")));
        controller.pause().stop();
        assertTrue(AppTestSupport.waitFor(() -> me.has("num_friend_requests")));
        synchronized (server.store) {
            assertEquals(false, server.store.table("user_settings").get(me.get("id").getAsString())
                    .get("push_notification").getAsBoolean());
        }
    }

    private UserAccountSettingActivity openSettings(UserAccountActivity profile) {
        profile.findViewById(R.id.account_setting).performClick();
        UserAccountSettingActivity settings = next(profile, UserAccountSettingActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> settings.settingFragment.pushNotificationView.getTag() != null));
        return settings;
    }

    private JsonObject addUser(String firstName) {
        JsonObject other = new JsonObject();
        other.addProperty("first_name", firstName);
        other.addProperty("last_name", "Kumar");
        other.addProperty("gender", "male");
        synchronized (server.store) {
            return server.store.addUser(other);
        }
    }

    /** Opens a user's profile as UserProfileActivity.start does from the feed, chat and comments. */
    private UserProfileActivity openProfileOf(JsonObject user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra("argUserID", user.get("id").getAsString());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> profile.user != null));
        return profile;
    }

    @Test
    public void anotherUsersProfileSendsAChatRequest() {
        UserProfileActivity profile = openProfileOf(addUser("Ravi"));
        assertEquals("Ravi Kumar", text(profile, R.id.activity_user_account_full_name));
        assertEquals("Connect", text(profile, R.id.chat_text));

        profile.btnChatUser.performClick();
        assertEquals("Cancel Request", text(profile, R.id.chat_text));
        assertTrue(AppTestSupport.waitFor(() -> server.received("/request_chat/")));
    }

    @Test
    public void signOutFromSettingsForgetsTheUser() {
        UserAccountSettingActivity settings = openSettings(openOwnProfile());
        settings.findViewById(R.id.sign_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_delete_acc_yes).performClick();
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals(AppLauncherActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deactivatingSendsTheFeedbackAndLogsOut() {
        UserAccountSettingActivity settings = openSettings(openOwnProfile());
        settings.findViewById(R.id.user_account_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_popup_delete_acc_yes).performClick();
        ((EditText) dialog.findViewById(R.id.edittext_popup_delete_acc_feedback)).setText("Too few people");
        dialog.findViewById(R.id.btn_popup_delete_acc_yes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !UserPrefs.isLoggedIn()));
        assertTrue(me.get("deactivated").getAsBoolean());
    }

    @Test
    public void blockingAndReportingFromTheProfileMenu() {
        UserProfileActivity profile = openProfileOf(addUser("Ravi"));
        profile.findViewById(R.id.account_setting_action).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Block user", menu.getMenu().findItem(R.id.block).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.block));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(View.GONE, profile.footer.getVisibility());
        assertTrue(AppTestSupport.waitFor(() -> server.received("/block_chat/")));

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.report));
        ReportUserActivity report = next(profile, ReportUserActivity.class);
        assertEquals("What's the issue with Ravi?", text(report, R.id.textview_report_user_title));
        report.findViewById(R.id.linear_layout_report_user_fake).performClick();
        report.findViewById(R.id.activity_report_issue_submit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/report_user/")));
        synchronized (server.store) {
            assertEquals(1, server.store.table("user_reports").size());
        }
    }

    @Test
    public void creditsShowTheServersTotalsAndSwitchTabs() {
        me.addProperty("credits", 120);
        me.addProperty("remaining_credits", 80);
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "80".equals(text(credits, R.id.textview_remaining_credits))));
        assertEquals("120", text(credits, R.id.textview_total_credits));
        credits.findViewById(R.id.linearlayout_spend_credits_tab).performClick();
        assertEquals(android.view.View.VISIBLE, credits.spendCredits.getVisibility());
        assertEquals(android.view.View.GONE, credits.earnCredits.getVisibility());
    }

    @Test
    public void inviteScreenOpensAndSharesTheInvite() {
        UserAccountActivity profile = openOwnProfile();
        profile.inviteLyt.performClick();
        InviteActivity invite = next(profile, InviteActivity.class);
        AppTestSupport.idle(100);
        invite.findViewById(R.id.whatsap_share).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertTrue(share != null);
    }
}
