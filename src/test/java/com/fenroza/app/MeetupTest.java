package com.fenroza.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetupTest {

    private StandInServer server;
    private JsonObject me;

    /** A logged-in user whose account has the full profile, limits and thresholds that the app reads. */
    static JsonObject login(String name) {
        JsonObject user = profile(AppTestSupport.loginAs(name));
        user.addProperty("character_limit_post", 500);
        user.addProperty("user_match_threshold_1", 0.5);
        user.addProperty("user_match_threshold_2", 0.75);
        UserPrefs.saveLoginData(user);
        return user;
    }

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = login("Mira");
    }

    @Test
    public void createMeetupReachesTheServerAndOpensItsDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMeetupActivity.class);
        intent.putExtra("keyPostTopic", new Topic(server.store.topics().get(0).getAsJsonObject()));
        CreateMeetupActivity create = Robolectric.buildActivity(CreateMeetupActivity.class, intent).setup().get();
        RecyclerView activities = create.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> activities.getAdapter() != null && activities.getChildCount() == 2));
        activities.getChildAt(0).performClick();
        create.descriptionEdit.setText("Coffee by the lake");
        create.findViewById(R.id.activity_create_post_button).performClick();

        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        Intent next = shadowOf(create).getNextStartedActivity();
        MeetupDetailsActivity details = Robolectric.buildActivity(MeetupDetailsActivity.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> details.meetup != null));
        assertEquals("Coffee by the lake", details.cardView.postTextView.getText().toString());
        assertEquals("Coffee", server.store.table("meetups").get(details.meetupId).getAsJsonObject("activity").get("name").getAsString());
    }

    @Test
    public void joiningAMeetupFromItsDetailsAddsTheUserAndListsThem() {
        String meetupId = meetupBy("Asha");
        MeetupDetailsActivity details = openDetails(meetupId);
        TextView action = details.findViewById(R.id.main_action);
        assertEquals("JOIN", action.getText().toString());

        details.findViewById(R.id.main_action_container).performClick();
        assertTrue(AppTestSupport.waitFor(() -> members(meetupId).contains(me.get("id"))));
        assertTrue(AppTestSupport.waitFor(() -> action.getText().toString().equals("INVITE")));

        details.cardView.overlappingQueueLayout.getChildAt(0).findViewById(R.id.user_pic).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        UsersJoiningMeetupActivity joining = Robolectric.buildActivity(UsersJoiningMeetupActivity.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "People joining (2)".equals(joining.headerText.getText().toString())));
        assertTrue(AppTestSupport.waitFor(() -> joining.adapter.users.size() == 2));
    }

    @Test
    public void aShakeOutsideTheAppAsksTheServerForAMatchAndNotifies() {
        meetupBy("Noor");
        HomeActivity.isResumed = false; // the app is in the background
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Robolectric.buildService(ShakeDetectionService.class, new Intent()).create().startCommand(0, 1);

        for (int i = 0; i < 6; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 0, 9.8f}).setTimestamp(i).build());
        }
        AppTestSupport.idle(100);
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getPendingJob(1001) != null);

        Robolectric.buildService(MatchMeetupService.class).create().get().onHandleWork(new Intent());
        assertTrue(AppTestSupport.waitFor(() -> server.received("/match_meetup/")));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void liveMeetupChatShowsTheRoomsMessagesAndTheUsersOwn() {
        String meetupId = meetupBy("Lena");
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
        assertTrue(AppTestSupport.waitFor(() -> chat.items.size() == 1));
        assertEquals("On my way", chat.items.get(0).getText());

        live.chatEditText.setText("See you there");
        live.sendButton.performClick();
        assertEquals("See you there", chat.items.get(1).getText());
    }

    static JsonObject profile(JsonObject user) {
        for (String field : new String[]{"username", "age", "location", "profile_picture", "type", "area"}) {
            user.addProperty(field, field.equals("age") ? "27" : "");
        }
        return user;
    }

    /** A meetup that another user has started on the server. */
    String meetupBy(String firstName) {
        JsonObject user = new JsonObject();
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "Test");
        user.addProperty("gender", "female");
        synchronized (server.store) {
            server.store.addUser(profile(user));
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("text", firstName + "'s coffee");
        fields.put("topic_id", "1");
        fields.put("activity_id", "31");
        fields.put("lat", "12.9");
        fields.put("long", "77.6");
        JsonObject answer = (JsonObject) server.endpoints.get("/create_meetup/")
                .answer(new StandInServer.Request(fields, user.get("id").getAsString()), server.store);
        return answer.get("meetup_id").getAsString();
    }

    JsonArray members(String meetupId) {
        synchronized (server.store) {
            return server.store.table("meetups").get(meetupId).getAsJsonArray("members").deepCopy();
        }
    }

    MeetupDetailsActivity openDetails(String meetupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetupDetailsActivity.class);
        intent.putExtra("meetupId", meetupId);
        MeetupDetailsActivity details = Robolectric.buildActivity(MeetupDetailsActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> details.meetup != null));
        return details;
    }
}
