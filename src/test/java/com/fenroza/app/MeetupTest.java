package com.fenroza.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.people.ui.MeetupRequestCardView;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;
import com.fenroza.app.features.meetups.MeetupRequestsListActivity;
import com.google.gson.JsonPrimitive;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserPrefs;
import app.login.callbacks.LaunchRouter;
import app.model.TopicCache;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.gson.JsonObject;
import server.StandInServer;

import app.base.HomeActivity;

import app.meetups.listeners.MeetupChatAdapter;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.fenroza.app.features.instameetuptrigger.MatchMeetupService;
import com.fenroza.app.features.instameetuptrigger.ShakeDetectionService;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.JsonArray;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetupTest {

    private StandInServer server;
    /**
     * The logged-in user's record as saved to UserPrefs; tests look for its "id" element in a
     * meetup's members array.
     */
    private JsonObject me;

    /** A logged-in user whose account has the full profile, limits and thresholds that the app reads. */
    static JsonObject login(String name) {
        // profile() fills the fields the app expects on a profile, and the three properties after
        // it add the post length limit and two match thresholds. saveLoginData comes last so that
        // the saved copy holds every one of these fields.
        JsonObject user = profile(AppTestSupport.loginAs(name));
        user.addProperty("character_limit_post", 500);
        user.addProperty("user_match_threshold_1", 0.5);
        user.addProperty("user_match_threshold_2", 0.75);
        UserPrefs.saveLoginData(user);
        return user;
    }

    @Before
    public void setUp() {
        // Both steps must run before any test, because every helper and every screen reads the
        // server and the saved login.
        server = AppTestSupport.server();
        me = login("Mira");
    }

    @Test
    public void createMeetupReachesTheServerAndOpensItsDetails() {
        // openCreate(true) also taps the first row of the activity list, and submitting needs that
        // pick (see submittingBeforeAnActivityIsPickedSendsNothing).
        CreateMeetupActivity create = openCreate(true);
        create.descriptionEdit.setText("Coffee by the lake");
        create.findViewById(R.id.activity_create_post_button).performClick();

        // The form finishes only after the server has answered, and it then starts the details
        // screen with the intent read on the next line.
        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        Intent next = shadowOf(create).getNextStartedActivity();
        MeetupDetailsActivity details = Robolectric.buildActivity(MeetupDetailsActivity.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> details.meetup != null));
        assertEquals("Coffee by the lake", details.cardView.postTextView.getText().toString());
        // The activity picked from the form's first row is stored on the server under the name
        // Coffee.
        assertEquals("Coffee", server.store.table("meetups").get(details.meetupId).getAsJsonObject("activity").get("name").getAsString());
    }

    @Test
    public void aPlacePickedForTheMeetupIsWhereTheServerKeepsIt() {
        CreateMeetupActivity create = openCreate(true);
        create.descriptionEdit.setText("Lunch at the cafe");

        // The location permission is granted first, so tapping the location row is expected to
        // start the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        create.findViewById(R.id.location_layout).performClick();
        Intent toPicker = shadowOf(create).getNextStartedActivityForResult().intent;
        // pickCornerCafe builds the picker from the form's intent. Tapping the picker's address
        // container sets its result intent, which receiveResult hands back to the form as the
        // system would on return.
        LocationPickerActivity picker = AppTestSupport.pickCornerCafe(toPicker);
        picker.findViewById(R.id.address_container).performClick();
        shadowOf(create).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Corner Cafe, 1 Main Street", create.locationAddress.getText().toString());

        create.findViewById(R.id.activity_create_post_button).performClick();
        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        // The meetup id is read from the extra of the intent that the form started once the server
        // had answered.
        JsonObject stored = server.store.table("meetups").get(shadowOf(create).getNextStartedActivity().getStringExtra("meetupId"));
        // The stored latitude is compared within 0.0001 because it is a double.
        assertEquals(12.9716, stored.get("lat").getAsDouble(), 0.0001);
    }

    @Test
    public void aJoinRefusedBecauseTheMeetupIsGoneLeavesTheJoinButton() {
        // meetupBy seeds a meetup created by another user, so the logged-in user is not yet a
        // member and the action reads JOIN.
        String meetupId = meetupBy("Asha");
        MeetupDetailsActivity details = openDetails(meetupId);
        TextView action = details.findViewById(R.id.main_action);
        synchronized (server.store) {
            // Removing the meetup after the screen has loaded makes the server refuse the join
            // that the click below sends.
            server.store.table("meetups").remove(meetupId);
        }
        details.findViewById(R.id.main_action_container).performClick();
        // The card counts as loaded again once the refusal is handled, and offers JOIN.
        assertTrue(AppTestSupport.waitFor(() -> details.cardView.showingAllComments));
        assertEquals("JOIN", action.getText().toString());
    }

    @Test
    public void aMeetupWithPeopleToMeetInsteadOfAnActivityOpensUnderTheirName() {
        String meetupId = meetupBy("Asha");
        // Replacing post_activity with a people_to_meet list makes the header take its text from
        // that list's entry name instead.
        synchronized (server.store) {
            JsonObject meetup = server.store.table("meetups").get(meetupId);
            meetup.remove("post_activity");
            meetup.add("people_to_meet", new com.google.gson.JsonParser().parse("[{\"id\": 5, \"name\": \"Runners\"}]"));
        }
        assertEquals("Runners", openDetails(meetupId).meetupHeader.getText().toString());
    }

    @Test
    public void anEndedMeetupOfACreatorNamedSantiagoSaysWhenItEnded() {
        String meetupId = meetupBy("Santiago");
        synchronized (server.store) {
            // Sets the end time one hour in the past. Truncating to whole seconds and then adding
            // one millisecond makes Instant.toString write a three-digit fraction, in the form
            // HH:MM:SS.001Z, so the app has to parse an end time written that way.
            server.store.table("meetups").get(meetupId).addProperty("end_time", java.time.Instant.now().minusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).plusMillis(1).toString());
        }
        MeetupDetailsActivity details = openDetails(meetupId);
        // Idling gives the card time to fill in its participants text before the text is read.
        AppTestSupport.idle(100);
        // Only the start of the participants text is checked: the creator's first name in the
        // possessive, followed by "activity ended".
        assertTrue(details.cardView.participantsTv.getText().toString().startsWith("Santiago's activity ended"));
    }

    @Test
    public void joiningAMeetupFromItsDetailsAddsTheUserAndListsThem() {
        String meetupId = meetupBy("Asha");
        MeetupDetailsActivity details = openDetails(meetupId);
        TextView action = details.findViewById(R.id.main_action);
        assertEquals("JOIN", action.getText().toString());

        // The click sends the join to the server. The store's members must then hold the user's
        // id, and the button must turn to INVITE.
        details.findViewById(R.id.main_action_container).performClick();
        assertTrue(AppTestSupport.waitFor(() -> members(meetupId).contains(me.get("id"))));
        assertTrue(AppTestSupport.waitFor(() -> action.getText().toString().equals("INVITE")));

        // The first avatar in the overlapping queue opens the list of people joining, which must
        // now count two: the creator and the new member.
        details.cardView.overlappingQueueLayout.getChildAt(0).findViewById(R.id.user_pic).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        UsersJoiningMeetupActivity joining = Robolectric.buildActivity(UsersJoiningMeetupActivity.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "People joining (2)".equals(joining.headerText.getText().toString())));
        assertTrue(AppTestSupport.waitFor(() -> joining.adapter.users.size() == 2));
    }

    @Test
    public void aMembersCommentShowsOnAnotherMembersDetails() {
        String meetupId = meetupBy("Lena");
        // The logged-in user joins through the endpoint as a member. The creator's record is then
        // found through the meetup's created_by.
        ChatTest.sendAs(server, me, "/join_meetup/", "meetup_id", meetupId);
        JsonObject lena = server.store.users.get(server.store.table("meetups").get(meetupId).get("created_by").getAsString());
        ChatTest.sendAs(server, lena, "/create_meetup_comment/", "meetup_id", meetupId, "text", "Table by the window", "user_mentions", "[]");
        MeetupDetailsActivity details = openDetails(meetupId);
        // One comment exists before the screen opens. A non-null commentsRef shows that the screen
        // has set up its comment source.
        assertTrue(AppTestSupport.waitFor(() -> details.commentsRef != null && details.adapter.getCount() == 1));
        ChatTest.sendAs(server, lena, "/create_meetup_comment/", "meetup_id", meetupId, "text", "See you at five", "user_mentions", "[]");
        // The second comment is posted after the screen opened, so it must reach the open adapter
        // without the screen being reopened.
        assertTrue(AppTestSupport.waitFor(() -> details.adapter.getCount() == 2));
        assertEquals("See you at five", details.adapter.getMessage(1).getMessage());
        // The name shown is the first name plus the last name "Test", which otherUser gives every
        // seeded user.
        assertEquals("Lena Test", details.adapter.getMessage(1).getName());
    }

    @Test
    public void aMentionInAMembersCommentLinksTheWholeName() {
        String meetupId = meetupBy("Lena");
        ChatTest.sendAs(server, me, "/join_meetup/", "meetup_id", meetupId);
        MeetupDetailsActivity details = openDetails(meetupId);
        assertTrue(AppTestSupport.waitFor(() -> details.commentsRef != null));
        // Characters are appended one at a time so the mention field reacts to each keystroke as
        // it would to typing. After "@Len" its popup should list only the one matching member.
        for (char typed : "Hi @Len".toCharArray()) {
            details.commentEditText.append(String.valueOf(typed));
        }
        assertTrue(AppTestSupport.waitFor(() -> details.commentEditText.getPopupWindow().isShowing()
                && details.commentEditText.adapter.users.size() == 1));
        // Picking the suggestion turns the partial mention into the member's name. The sent
        // comment is then rendered by the adapter into a fresh parent and searched for its span.
        details.commentEditText.getPopupWindow().performItemClick(0);
        details.sendButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> details.adapter.getCount() == 1));
        android.text.Spanned shown = mentionText(details.adapter.getView(0, null, new android.widget.FrameLayout(details)));
        app.mention.text.MentionSpan mention = shown.getSpans(0, shown.length(), app.mention.text.MentionSpan.class)[0];
        // The span must cover the whole first name with its @ sign, not only the letters that were
        // typed.
        assertEquals("@Lena", shown.subSequence(shown.getSpanStart(mention), shown.getSpanEnd(mention)).toString());
    }

    /**
     * Searches a view tree depth-first for the first visible TextView whose text is Spanned and
     * holds at least one MentionSpan, and returns that text or null.
     */
    private static android.text.Spanned mentionText(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText() instanceof android.text.Spanned
                && ((android.text.Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), app.mention.text.MentionSpan.class).length > 0) {
            return (android.text.Spanned) ((TextView) view).getText();
        }
        // The loop condition checks for a ViewGroup on every pass, so a plain view runs no passes
        // and falls through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.text.Spanned found = mentionText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aShakeOutsideTheAppAsksTheServerForAMatchAndNotifies() {
        // A meetup by another user is seeded before the shake.
        meetupBy("Noor");
        HomeActivity.isResumed = false; // the app is in the background
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to the sensor manager before the service starts, so that the
        // service finds a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // startCommand runs the service's onStartCommand, where it is expected to register its
        // sensor listener.
        Robolectric.buildService(ShakeDetectionService.class, new Intent()).create().startCommand(0, 1);

        // Six readings are sent to every registered listener, each with 20 on the x axis and 9.8
        // on z, and timestamps 0 to 5. The pending job checked below shows that these count as a
        // shake.
        for (int i = 0; i < 6; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 0, 9.8f}).setTimestamp(i).build());
        }
        AppTestSupport.idle(100);
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The shake must schedule a job under id 1001 rather than do the match work itself.
        assertTrue(jobs.getPendingJob(1001) != null);

        // The job's work is run directly on MatchMeetupService instead of through the scheduler.
        // It must ask the server for a match and then post exactly one notification.
        Robolectric.buildService(MatchMeetupService.class).create().get().onHandleWork(new Intent());
        assertTrue(AppTestSupport.waitFor(() -> server.received("/match_meetup/")));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void liveMeetupChatShowsTheRoomsMessagesAndTheUsersOwn() {
        String meetupId = meetupBy("Lena");
        // The message is stored in meetup_messages with a room_id of "meetup_" followed by the
        // meetup id, which is how the chat is expected to find the room's messages.
        JsonObject message = new JsonObject();
        message.addProperty("_id", "lm1");
        message.addProperty("room_id", "meetup_" + meetupId);
        message.addProperty("text", "On my way");
        message.addProperty("from_user_id", "lena");
        message.addProperty("from_user_first_name", "Lena");
        synchronized (server.store) {
            server.store.table("meetup_messages").put("lm1", message);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMeetupActivity.class);
        intent.putExtra("ARG_MEETUP_ID", meetupId);
        LiveMeetupActivity live = Robolectric.buildActivity(LiveMeetupActivity.class, intent).setup().get();
        MeetupChatAdapter chat = live.getMessagesAdapter();
        // Both the seeded message and the meetup itself must have loaded before the user sends
        // anything.
        assertTrue(AppTestSupport.waitFor(() -> chat.items.size() == 1 && live.meetup != null));
        assertEquals("On my way", chat.items.get(0).getText());

        live.chatEditText.setText("See you there");
        live.sendButton.performClick();
        // There is no wait here: the user's own message must be in the adapter as soon as send is
        // clicked, at index 1 after the seeded message.
        assertEquals("See you there", chat.items.get(1).getText());
    }

    @Test
    public void sharingAMeetupFromItsDetailsOffersItsLink() {
        String meetupId = meetupBy("Asha");
        MeetupDetailsActivity details = openDetails(meetupId);
        // The share icon starts a chooser that wraps the share intent.
        details.cardView.shareIcon.performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must contain "/meetup/m" followed by the id. The text itself is passed
        // as the failure message.
        assertTrue(text, text.contains("/meetup/m" + meetupId));
    }

    @Test
    public void aMemberLeavesAndTheCreatorDeletesFromTheDetailsMenu() {
        String meetupId = meetupBy("Asha");
        // Adding the user's id straight into members makes them a member who is not the creator;
        // for such a member, the menu's leave item leaves the meetup.
        synchronized (server.store) {
            server.store.table("meetups").get(meetupId).getAsJsonArray("members").add(me.get("id"));
        }
        MeetupDetailsActivity details = openDetails(meetupId);
        menuItem(details, R.id.leave_meetup);
        assertEquals("Leave activity", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // Yes in the confirm dialog sends the leave. The screen then finishes and the id drops out
        // of members.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> details.isFinishing() && !members(meetupId).contains(me.get("id"))));

        // On a meetup the user created, the same leave_meetup item deletes the whole meetup, so
        // the store no longer has its id.
        String mine = meetupOf(server, me.get("id").getAsString(), "Mira");
        MeetupDetailsActivity own = openDetails(mine);
        menuItem(own, R.id.leave_meetup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> own.isFinishing() && !server.store.table("meetups").containsKey(mine)));
    }

    @Test
    public void theCreatorApprovesOneJoinRequestAndRejectsAnother() {
        // The current user creates a meetup, and then two seeded users each ask to join it.
        String mine = meetupOf(server, me.get("id").getAsString(), "Mira");
        String asha = requestToJoin(mine, "Asha");
        String bo = requestToJoin(mine, "Bo");
        // as the MEETUP_JOIN_REQUEST notification card opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetupRequestsListActivity.class).putExtra("meetupId", mine);
        MeetupRequestsListActivity requests = Robolectric.buildActivity(MeetupRequestsListActivity.class, intent).setup().get();
        // Idling lets the list finish binding both cards before one of them is tapped.
        assertTrue(AppTestSupport.waitFor(() -> requests.adapter.requests.size() == 2));
        AppTestSupport.idle(100);
        // An approval that does not reach the server puts the accept prompt back.
        StandInServer.Endpoint approve = server.endpoints.remove("/approve_meetup_request/");
        try {
            MeetupRequestCardView card = requestCard(requests, asha);
            card.findViewById(R.id.op_action).performClick();
            assertTrue(AppTestSupport.waitFor(() -> requests.getString(R.string.action_accept).equals(card.statusText.getText().toString())));
        } finally {
            server.endpoints.put("/approve_meetup_request/", approve);
        }
        // Cards are looked up again because the list may have rebound its rows after the failed
        // request.
        requestCard(requests, asha).findViewById(R.id.op_action).performClick();
        requestCard(requests, bo).findViewById(R.id.action_remove).performClick();

        assertTrue(AppTestSupport.waitFor(() -> server.received("/approve_meetup_request/") && server.received("/reject_meetup_request/")));
        // The approved user is a member and the rejected one is not. The empty requests array
        // shows that both approval and rejection remove their request.
        assertTrue(members(mine).contains(new JsonPrimitive(asha)) && !members(mine).contains(new JsonPrimitive(bo)));
        synchronized (server.store) {
            assertEquals(0, server.store.table("meetups").get(mine).getAsJsonArray("requests").size());
        }
    }

    @Test
    public void editingFromTheDetailsMenuPicksActivityDurationWhoCanJoinAndMaxParticipants() {
        TopicCache.topTopics = null; // a fresh start: the home screen loads the activities that the form lists
        // The home screen is built from LaunchRouter's home intent, and building it loads
        // TopicCache.topTopics; the edit form's activity popup lists those topics.
        Robolectric.buildActivity(TabScreenActivity.class, LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup();
        assertTrue(AppTestSupport.waitFor(() -> TopicCache.topTopics != null));
        String mine = meetupOf(server, me.get("id").getAsString(), "Mira");
        // The end time before editing is kept so the test can check how picking "3 hours" moves
        // it.
        String endBefore = server.store.table("meetups").get(mine).get("end_time").getAsString();
        // Row 2 of the popup is the activity that the details header later shows as Badminton.
        CreateMeetupActivity edit = openEdit(mine, 2);

        pickOption(edit, R.id.layout_end_time, "3 hours");
        pickOption(edit, R.id.layout_who_can_join, "Women only");
        // dragMaxTo moves the upper thumb to 6. The form shows that value and sends it as
        // max_participants.
        dragMaxTo(edit.participantsSeekBar, 6);
        assertEquals("3 hours", edit.endTimeEdit.getText().toString());
        assertEquals("6", edit.currentMaxParticipantsText.getText().toString());
        edit.findViewById(R.id.activity_create_post_button).performClick();

        assertTrue(AppTestSupport.waitFor(edit::isFinishing));
        JsonObject stored = server.store.table("meetups").get(mine);
        // The option "Women only" is sent as WOMEN_ONLY.
        assertEquals("WOMEN_ONLY", stored.get("privacy").getAsString());
        assertEquals(6, stored.get("max_participants").getAsInt());
        // The stored end time must equal the old one plus 3 × 3600 = 10800 seconds.
        assertEquals(java.time.Instant.parse(endBefore).plusSeconds(3 * 3600), java.time.Instant.parse(stored.get("end_time").getAsString()));

        // A second meetup, edited from Badminton back to Coffee: each shows the activity that its form sent.
        String other = meetupOf(server, me.get("id").getAsString(), "Bo");
        // The second meetup is edited to row 2 and then back to row 1. Each details screen must
        // show the activity that its own last edit sent, not the one sent for the other meetup.
        CreateMeetupActivity toBadminton = openEdit(other, 2);
        toBadminton.findViewById(R.id.activity_create_post_button).performClick();
        assertTrue(AppTestSupport.waitFor(toBadminton::isFinishing));
        CreateMeetupActivity toCoffee = openEdit(other, 1);
        toCoffee.findViewById(R.id.activity_create_post_button).performClick();
        assertTrue(AppTestSupport.waitFor(toCoffee::isFinishing));
        assertEquals("Badminton", openDetails(mine).meetupHeader.getText().toString());
        assertEquals("Coffee", openDetails(other).meetupHeader.getText().toString());
        // Row 2 is stored as activity id 32. Row 1 is stored as 31, which is also the id that
        // meetupOf seeds every meetup with.
        assertEquals("32", stored.getAsJsonObject("activity").get("id").getAsString());
        assertEquals("31", server.store.table("meetups").get(other).getAsJsonObject("activity").get("id").getAsString());
    }

    /** Opens the edit form from the meetup's details menu and picks the activity of the picker's row. */
    CreateMeetupActivity openEdit(String meetupId, int activityRow) {
        // The details screen is opened first because the edit form is reached only through its
        // menu.
        MeetupDetailsActivity details = openDetails(meetupId);
        menuItem(details, R.id.edit_meetup);
        CreateMeetupActivity edit = Robolectric.buildActivity(CreateMeetupActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // postActivity is set once the form has loaded the meetup being edited, and only then is
        // the popup opened.
        assertTrue(AppTestSupport.waitFor(() -> edit.postActivity != null));
        edit.findViewById(R.id.activity_container).performClick();
        RecyclerView activities = edit.findViewById(R.id.activities_popup);
        // The popup must show three rows before one is clicked, so activityRow must be 0, 1 or 2.
        assertTrue(AppTestSupport.waitFor(() -> activities.getChildCount() == 3));
        activities.getChildAt(activityRow).performClick();
        return edit;
    }

    @Test
    public void theMeetupPickerListsTheActivitiesThatTheHomeScreenLoadedAndAPickShowsInTheForm() {
        TopicCache.topTopics = null; // a fresh start of the app
        Robolectric.buildActivity(TabScreenActivity.class, LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup();
        assertTrue(AppTestSupport.waitFor(() -> TopicCache.topTopics != null));

        CreateMeetupActivity create = openCreate(false);
        create.findViewById(R.id.activity_container).performClick();
        RecyclerView activities = create.findViewById(R.id.activities_popup);
        assertTrue(AppTestSupport.waitFor(() -> activities.getChildCount() == 3));
        // Row 2 of the popup is Badminton, and the pick must show in the form's selected-activity
        // text.
        activities.getChildAt(2).performClick();
        assertEquals("Badminton", create.selectedToMeetText.getText().toString());
    }

    @Test
    public void submittingBeforeAnActivityIsPickedSendsNothing() {
        // openCreate(false) leaves the activity unpicked. After 200 ms of idling, the form must
        // still be open and the server must never have seen /create_meetup/.
        CreateMeetupActivity create = openCreate(false);
        create.descriptionEdit.setText("Coffee by the lake");
        create.findViewById(R.id.activity_create_post_button).performClick();
        AppTestSupport.idle(200);
        assertFalse(create.isFinishing());
        assertFalse(server.received("/create_meetup/"));
    }

    @Test
    public void leavingCreateAsksAboutUnsavedChangesFirst() {
        CreateMeetupActivity create = openCreate(false);
        create.descriptionEdit.setText("Run at dawn");
        // With unsaved text, back shows the discard dialog. No keeps the form open, and a second
        // back followed by Yes finishes it.
        create.onBackPressed();
        assertEquals("Discard changes?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(!create.isFinishing());
        create.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(create.isFinishing());
    }

    /** Drags the bar's upper thumb from its end to the value, as a finger would (the bar's thumbs are 12dp wide). */
    static void dragMaxTo(RangeSeekBar<Integer> bar, int value) {
        // pad is where the thumb range starts: the 12dp thumb width in pixels plus the left
        // padding. x then maps the value linearly onto the width that remains after a pad on each
        // side. For example, at density 1 with no padding, a 300 px bar with range 1 to 11 and
        // value 6 gives pad 12 and x = 12 + 5 × 276 / 10 = 150.
        float pad = 12 * bar.getResources().getDisplayMetrics().density + bar.getPaddingLeft();
        float x = pad + (value - bar.getAbsoluteMinValue()) * (bar.getWidth() - 2 * pad) / (bar.getAbsoluteMaxValue() - bar.getAbsoluteMinValue());
        long now = SystemClock.uptimeMillis();
        // The press lands on the bar's last pixel, where the upper thumb rests at its maximum, so
        // the bar takes hold of that thumb. The move and the release at x then leave it at the
        // value.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** The create screen for a new meetup in a topic (its manifest entry with the topic extra it reads), the first activity picked if asked. */
    CreateMeetupActivity openCreate(boolean pickActivity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMeetupActivity.class);
        // keyPostTopic carries a Topic built from the store's first topic, which the form reads as
        // the meetup's topic.
        intent.putExtra("keyPostTopic", new Topic(server.store.topics().get(0).getAsJsonObject()));
        CreateMeetupActivity create = Robolectric.buildActivity(CreateMeetupActivity.class, intent).setup().get();
        if (pickActivity) {
            RecyclerView activities = create.findViewById(R.id.recycler_view);
            // This list shows two activities, and the first one is picked.
            assertTrue(AppTestSupport.waitFor(() -> activities.getAdapter() != null && activities.getChildCount() == 2));
            activities.getChildAt(0).performClick();
        }
        return create;
    }

    static void pickOption(CreateMeetupActivity create, int field, String option) {
        // Clicking the field opens listPopup, and idling lets its list lay out its rows before
        // they are scanned.
        create.findViewById(field).performClick();
        AppTestSupport.idle(50);
        ListView options = create.listPopup.getListView();
        // Only rows that the list has laid out are checked. An option not among them fails the
        // test with an AssertionError naming the option.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i).findViewById(R.id.text)).getText().toString().equals(option)) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void theAlbumOpenedFromItsNotificationShowsTheMembersPhotos() {
        String meetupId = meetupBy("Asha");
        Map<String, String> fields = new HashMap<>();
        fields.put("meetup_id", meetupId);
        // The image URL is built on the API base URL system property, the same base the app's
        // requests use.
        fields.put("image", System.getProperty("fenroza.apiBaseUrl") + "/lake.jpg");
        synchronized (server.store) {
            String asha = server.store.table("meetups").get(meetupId).get("created_by").getAsString();
            // The endpoint's answer method is called directly, under the store lock and as the
            // creator, which adds the photo without going through HTTP.
            server.endpoints.get("/add_meetup_image/").answer(new StandInServer.Request(fields, asha), server.store);
        }
        // as the UPLOAD_MEETUP_IMAGE notification card opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetupAlbumViewActivity.class).putExtra("KEY_MEETUP_ID", meetupId);
        MeetupAlbumViewActivity album = Robolectric.buildActivity(MeetupAlbumViewActivity.class, intent).setup().get();
        // Both eventData and photos must load. The count text then reads "1 photos", and the
        // uploader's first name comes from the creator's record.
        assertTrue(AppTestSupport.waitFor(() -> album.eventData != null && album.photos != null && album.photos.size() == 1));
        assertEquals("1 photos", album.photoCountView.getText().toString());
        assertEquals("Asha", album.photos.get(0).uploadedBy.firstName);
    }

    @Test
    public void anAskForRecommendationsIsEditedAsThePostMenuOpensIt() {
        Map<String, String> fields = new HashMap<>();
        fields.put("text", "Best dosa nearby?");
        fields.put("post_type", "QUESTION");
        fields.put("lat", "0");
        fields.put("long", "0");
        fields.put("topic_id", "1");
        // The question is created through the endpoint as the current user. The endpoint's answer
        // is a JsonObject holding the new post_id.
        String postId = ((JsonObject) server.endpoints.get("/create_ask_reco/")
                .answer(new StandInServer.Request(fields, me.get("id").getAsString()), server.store)).get("post_id").getAsString();
        // as PostMenuClickListener opens it for a post that is not a RECOMMEND one
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskRecomendationActivity.class).putExtra("argPostId", postId);
        AskRecomendationActivity ask = Robolectric.buildActivity(AskRecomendationActivity.class, intent).setup().get();
        // topic is set once the post has loaded, and by then the edit text holds the post's
        // current text.
        assertTrue(AppTestSupport.waitFor(() -> ask.topic != null));
        assertEquals("Best dosa nearby?", ask.editText.getText().toString());

        ask.editText.setText("Best dosa near the lake?");
        ask.postButton.performClick();
        // Posting must send /edit_ask_reco/ and finish the screen, after which the store's post
        // holds the new text.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/edit_ask_reco/") && ask.isFinishing()));
        assertEquals("Best dosa near the lake?", server.store.table("posts").get(postId).get("text").getAsString());
    }

    static void menuItem(MeetupDetailsActivity details, int id) {
        // Tapping the header icon shows a PopupMenu. ShadowPopupMenu returns that menu, and its
        // listener is invoked with the item just as a tap on that item would.
        details.headerMenuIcon.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    /** The user's request card, scrolled to as the user would. */
    static MeetupRequestCardView requestCard(MeetupRequestsListActivity requests, String userId) {
        // Each position is scrolled into view in turn with setSelection, and the list gets 50 ms
        // to lay out, because only visible rows exist as children. The first card whose userId
        // matches is returned; if none matches, the helper throws an AssertionError.
        for (int position = 0; position < requests.requestsListView.getCount(); position++) {
            requests.requestsListView.setSelection(position);
            AppTestSupport.idle(50);
            for (int i = 0; i < requests.requestsListView.getChildCount(); i++) {
                View row = requests.requestsListView.getChildAt(i);
                if (row instanceof MeetupRequestCardView && userId.equals(((MeetupRequestCardView) row).userId)) {
                    return (MeetupRequestCardView) row;
                }
            }
        }
        throw new AssertionError("no request card for " + userId);
    }

    /** Another user asks to join, as their app would. */
    String requestToJoin(String meetupId, String firstName) {
        // A new user is seeded and the request_join_meetup endpoint is called as that user. Their
        // id is returned so the test can find their card.
        String userId = otherUser(server, firstName);
        Map<String, String> fields = new HashMap<>();
        fields.put("meetup_id", meetupId);
        server.endpoints.get("/request_join_meetup/").answer(new StandInServer.Request(fields, userId), server.store);
        return userId;
    }

    static JsonObject profile(JsonObject user) {
        // Every field is set to an empty string except age, which is set to "27". The same object
        // is changed in place and returned.
        for (String field : new String[]{"username", "age", "location", "profile_picture", "type", "area"}) {
            user.addProperty(field, field.equals("age") ? "27" : "");
        }
        return user;
    }

    String meetupBy(String firstName) {
        return meetupBy(server, firstName);
    }

    /** A meetup that another user has started on the server. */
    static String meetupBy(StandInServer server, String firstName) {
        // The seeded user is also the meetup's creator.
        return meetupOf(server, otherUser(server, firstName), firstName);
    }

    /** Another user on the server; gives their id. */
    static String otherUser(StandInServer server, String firstName) {
        JsonObject user = new JsonObject();
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "Test");
        user.addProperty("gender", "female");
        // addUser is expected to give the record an id, because that id is read right after the
        // lock is released.
        synchronized (server.store) {
            server.store.addUser(profile(user));
        }
        return user.get("id").getAsString();
    }

    static String meetupOf(StandInServer server, String userId, String firstName) {
        Map<String, String> fields = new HashMap<>();
        // Every seeded meetup gets topic 1, activity id 31 and the same coordinates. Its text is
        // the first name followed by "'s coffee".
        fields.put("title", "");
        fields.put("text", firstName + "'s coffee");
        fields.put("topic_id", "1");
        fields.put("activity_id", "31");
        fields.put("lat", "12.9");
        fields.put("long", "77.6");
        // The handler is called directly with the creator's id, bypassing HTTP, and its answer
        // carries the new meetup_id.
        JsonObject answer = (JsonObject) server.endpoints.get("/create_meetup/")
                .answer(new StandInServer.Request(fields, userId), server.store);
        return answer.get("meetup_id").getAsString();
    }

    JsonArray members(String meetupId) {
        synchronized (server.store) {
            // A deep copy is returned so the caller's checks run on a snapshot after the lock is
            // released.
            return server.store.table("meetups").get(meetupId).getAsJsonArray("members").deepCopy();
        }
    }

    MeetupDetailsActivity openDetails(String meetupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetupDetailsActivity.class);
        intent.putExtra("meetupId", meetupId);
        MeetupDetailsActivity details = Robolectric.buildActivity(MeetupDetailsActivity.class, intent).setup().get();
        // The screen is returned only after its meetup has loaded from the server.
        assertTrue(AppTestSupport.waitFor(() -> details.meetup != null));
        return details;
    }
}
