package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenroza.app.features.events.EventsListActivty;
import com.fenroza.app.features.events.create.CreateEventActivity;
import com.fenroza.app.features.events.create.ThemePhotoPickerActivity;
import com.fenroza.app.features.events.details.EventDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.HashMap;
import java.util.Map;

import app.dialog.AppUtils;
import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    StandInServer server;
    JsonObject me;
    JsonObject host;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        synchronized (server.store) {
            JsonObject other = new JsonObject();
            other.addProperty("first_name", "Ravi");
            other.addProperty("last_name", "Host");
            host = server.store.addUser(other);
        }
        me = AppTestSupport.loginAs("Asha");
    }

    @Test
    public void eventsListShowsTheOpenEventsNearTheCityPageByPage() {
        place("p1", "Springfield", 12.97, 77.59);
        for (int i = 1; i <= 12; i++) {
            hostEvent(host, "Jam " + i, "ALL", 12.97, 77.59);
        }
        hostEvent(host, "Far away", "ALL", 40.0, -70.0);
        UserPrefs.editor.putString("KEY_CITY_PLACE_ID", "p1").commit();

        EventsListActivty list = Robolectric.buildActivity(EventsListActivty.class).setup().get();
        ListView listView = list.findViewById(R.id.fragment_events_list_view);
        assertTrue(AppTestSupport.waitFor(() -> list.getEventAdapter() != null));
        assertEquals("Springfield", text(list, R.id.textview_events_list_checkin_place_name));
        assertEquals(10, list.getEventAdapter().getCount());

        listView.setSelection(listView.getCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> list.getEventAdapter().getCount() == 12));
        assertTrue(server.received("/get_place_events/?{page=2, place_id=p1}"));
    }

    @Test
    public void createEventWithAThemePosterOpensTheNewEvent() {
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class, createIntent()).setup().get();
        assertEquals("Music", text(create, R.id.create_event_interest_category));
        Button done = create.findViewById(R.id.event_create_done);
        assertFalse(done.isEnabled());

        // The poster: the photo menu's theme item opens the theme picker for this topic.
        create.findViewById(R.id.c_event_edit_photo).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_pick_from_theme));
        Intent toThemes = shadowOf(create).getNextStartedActivityForResult().intent;
        ThemePhotoPickerActivity themes = Robolectric.buildActivity(ThemePhotoPickerActivity.class, toThemes).setup().get();
        GridView grid = themes.findViewById(R.id.theme_picker_grid);
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter() != null));
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.theme_photo).performClick();
        assertTrue(themes.isFinishing());
        shadowOf(create).receiveResult(toThemes, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        assertEquals(View.VISIBLE, create.findViewById(R.id.theme_poster_container).getVisibility());

        ((TextView) create.findViewById(R.id.c_event_edit_what_activity)).setText("Open mic night");
        ((TextView) create.findViewById(R.id.c_event_edit_description)).setText("Bring a song");
        ((TextView) create.findViewById(R.id.event_location_edit)).setText("Town Hall");
        System.out.println("DBG3 " + done.isEnabled() + " " + create.locationAddress);
        assertTrue(done.isEnabled());
        done.performClick();

        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        JsonObject stored = only(server.store.table("events"));
        assertEquals("Open mic night", stored.get("title").getAsString());
        assertEquals("2", stored.get("theme_id").getAsString());
        assertEquals("Town Hall", stored.get("location").getAsString());
        assertEquals(me.get("id").getAsString(), stored.get("created_by").getAsString());
        Intent toDetail = shadowOf(create).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(stored.get("id").getAsString(), toDetail.getStringExtra("event_id"));
    }

    // --- helpers

    /** What MinTopicPollsActivity sends to create an event in a topic. */
    static Intent createIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), CreateEventActivity.class)
                .putExtra("interestId", "1").putExtra("interestName", "Music").putExtra("interestColor", "E91E63");
    }

    static JsonObject only(Map<String, JsonObject> table) {
        assertEquals(1, table.size());
        return table.values().iterator().next();
    }

    /** A place of the server's content. */
    void place(String id, String name, double lat, double lng) {
        JsonObject place = new JsonObject();
        place.addProperty("id", id);
        place.addProperty("name", name);
        place.addProperty("address", name);
        place.addProperty("type", "CITY");
        place.addProperty("image", "");
        place.addProperty("google_id", "");
        place.addProperty("lat", lat);
        place.addProperty("long", lng);
        synchronized (server.store) {
            server.store.table("places").put(id, place);
        }
    }

    /** An event another user created through the server, starting tomorrow. */
    String hostEvent(JsonObject by, String title, String privacy, double lat, double lng) {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.add(java.util.Calendar.DATE, 1);
        java.util.Calendar end = (java.util.Calendar) start.clone();
        end.add(java.util.Calendar.HOUR, 2);
        Map<String, String> form = new HashMap<>();
        form.put("privacy", privacy);
        form.put("title", title);
        form.put("description", "Bring friends");
        form.put("topic_id", "1");
        form.put("start_time", AppUtils.formatCalendar(start));
        form.put("end_time", AppUtils.formatCalendar(end));
        form.put("location", "Town Hall");
        form.put("latitude", Double.toString(lat));
        form.put("longitude", Double.toString(lng));
        synchronized (server.store) {
            return server.endpoints.get("/create_event/")
                    .answer(new StandInServer.Request(form, by.get("id").getAsString()), server.store)
                    .getAsJsonObject().get("event_id").getAsString();
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
