/*
 * Robolectric tests for the event screens: the events list, creating and editing an event, the
 * location picker, event details, comments, the going list, the photo album and sharing. setUp
 * adds a second user, the host, and logs another user in with match thresholds written to the
 * preferences. Events, invitations and photos are seeded by calling server endpoints through
 * call(), as a given user, so the rows have the shape the server itself gives them. Assertions
 * then read server tables through rows() and only(). The store outlives each test, so each query
 * filters by an id or title that belongs to that test.
 */
package com.fenroza.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenroza.app.common.activity.ImageCropperActivity;
import com.fenroza.app.custom.widgets.HorizontalListView;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.events.EventsListActivty;
import com.fenroza.app.features.events.create.CreateEventActivity;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.events.create.ThemePhotoPickerActivity;
import com.fenroza.app.features.events.details.AlbumViewActivity;
import com.fenroza.app.features.events.details.EventCommentsActivity;
import com.fenroza.app.features.events.details.EventDetailActivity;
import com.fenroza.app.features.events.details.EventFollowersListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.comments.card.CommentView;
import app.dialog.AppUtils;
import app.session.UserPrefs;
import app.topics.TopicDatabase;
import app.ui.grid.DatePickerDialog;
import app.wellato.fragments.adapters.PeopleAdapter;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    /**
     * The server whose endpoints and store the tests call and read; every access holds the store's
     * lock.
     */
    StandInServer server;
    /**
     * The logged-in user, the one the screens act as.
     */
    JsonObject me;
    /**
     * Another user who hosts most of the seeded events, so that the logged-in user is a guest at
     * them.
     */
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
        // Match thresholds that a login's user carries; the avatars read them.
        UserPrefs.editor.putFloat("user_match_threshold_1", 0.4f).putFloat("user_match_threshold_2", 0.7f).commit();
    }

    @Test
    public void eventsListShowsTheOpenEventsNearTheCityPageByPage() {
        // The city and twelve events all share one point, while a thirteenth event lies far away.
        // The list is expected to reach only twelve.
        place("p1", "Springfield", 48.85, 2.35);
        for (int i = 1; i <= 12; i++) {
            hostEvent(host, "Jam " + i, "ALL", 48.85, 2.35);
        }
        hostEvent(host, "Far away", "ALL", 40.0, -70.0);
        // The saved city place id is what the list loads events for when no place is passed in.
        UserPrefs.editor.putString("KEY_CITY_PLACE_ID", "p1").commit();

        // A page that the server turns down takes the progress away.
        StandInServer.Endpoint placeEvents = server.endpoints.get("/get_place_events/");
        JsonObject refused = new JsonObject();
        refused.addProperty("status", "FAIL");
        server.on("/get_place_events/", (request, store) -> refused);
        try {
            EventsListActivty turnedDown = Robolectric.buildActivity(EventsListActivty.class).setup().get();
            // Both conditions are waited for together, so a progress bar that is hidden before the
            // request arrives does not count.
            assertTrue(AppTestSupport.waitFor(() -> server.received("/get_place_events/") && turnedDown.progressBar.getVisibility() == View.GONE));
        } finally {
            server.on("/get_place_events/", placeEvents);
        }

        EventsListActivty list = Robolectric.buildActivity(EventsListActivty.class).setup().get();
        ListView listView = list.findViewById(R.id.fragment_events_list_view);
        assertTrue(AppTestSupport.waitFor(() -> list.getEventAdapter() != null
                && "Springfield".equals(text(list, R.id.textview_events_list_checkin_place_name))));
        // The first page holds 10 events.
        assertEquals(10, list.getEventAdapter().getCount());

        // Selecting the last row asks for the next page; page 2 brings the 2 remaining nearby
        // events, giving 12 in all.
        listView.setSelection(listView.getCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> list.getEventAdapter().getCount() == 12));
        assertTrue(server.received("/get_place_events/?{page=2, place_id=p1}"));
    }

    @Test
    public void createEventWithAThemePosterOpensTheNewEvent() {
        // createIntent() passes the topic as extras, which is why the category reads Music from
        // the start.
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class, createIntent()).setup().get();
        assertEquals("Music", text(create, R.id.create_event_interest_category));
        Button done = create.findViewById(R.id.event_create_done);
        assertFalse(done.isEnabled());

        // The poster: the photo menu's theme item opens the theme picker for this topic.
        create.findViewById(R.id.c_event_edit_photo).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_pick_from_theme));
        // The theme picker is started for a result, and its intent is kept for handing back the
        // pick.
        Intent toThemes = shadowOf(create).getNextStartedActivityForResult().intent;
        ThemePhotoPickerActivity themes = Robolectric.buildActivity(ThemePhotoPickerActivity.class, toThemes).setup().get();
        GridView grid = themes.findViewById(R.id.theme_picker_grid);
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter() != null));
        assertEquals(2, grid.getAdapter().getCount());
        // A click on the second theme photo picks it and finishes the picker. Its result intent is
        // then delivered to the create screen by hand.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.theme_photo).performClick();
        assertTrue(themes.isFinishing());
        shadowOf(create).receiveResult(toThemes, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        assertEquals(View.VISIBLE, create.findViewById(R.id.theme_poster_container).getVisibility());

        // Tomorrow, on the date picker.
        create.findViewById(R.id.c_event_start_day).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DATE, 1);
        // The picker is set to tomorrow's year, month and day. The check that follows compares
        // only the day of the month with the create screen's start calendar.
        date.picker.setDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH),
                tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.picker_ok).performClick();
        assertEquals(tomorrow.get(java.util.Calendar.DATE), create.startCalendar.get(java.util.Calendar.DATE));
        ((TextView) create.findViewById(R.id.c_event_edit_what_activity)).setText("Open mic night");
        ((TextView) create.findViewById(R.id.c_event_edit_description)).setText("Bring a song");
        ((TextView) create.findViewById(R.id.event_location_edit)).setText("Town Hall");
        // With the poster, the date and the three texts filled in, the done button is enabled.
        assertTrue(done.isEnabled());
        done.performClick();

        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        // only() asserts that the logged-in user created exactly one event, and that single row is
        // what gets checked.
        JsonObject stored = only(rows("events", "created_by", me.get("id").getAsString()));
        assertEquals("Open mic night", stored.get("title").getAsString());
        // The theme id 2 belongs to the second theme picked above. No privacy was chosen, yet
        // INVITE is stored.
        assertEquals("2", stored.get("theme_id").getAsString());
        assertEquals("Town Hall", stored.get("location").getAsString());
        assertEquals("INVITE", stored.get("privacy").getAsString());
        assertEquals(me.get("id").getAsString(), stored.get("created_by").getAsString());
        Intent toDetail = shadowOf(create).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The new event opens in the detail screen under its stored id.
        assertEquals(stored.get("id").getAsString(), toDetail.getStringExtra("event_id"));
    }

    @Test
    public void locationPickerReturnsThePlaceFoundBySearch() {
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class, createIntent()).setup().get();
        // Fine location is granted first, so the location button opens the picker rather than
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        create.findViewById(R.id.pick_location).performClick();
        Intent toPicker = shadowOf(create).getNextStartedActivityForResult().intent;
        // pickCornerCafe brings the picker up from the intent sent, with a search result already
        // found.
        LocationPickerActivity picker = AppTestSupport.pickCornerCafe(toPicker);
        picker.findViewById(R.id.address_container).performClick();

        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Corner Cafe, 1 Main Street", text(create, R.id.event_location_edit));
        // The latitude is compared within 0.0001 of the expected value.
        assertEquals(12.9716, create.placeLatitude, 0.0001);
    }

    @Test
    public void eventDetailFromTheListShowsTheEventAndTakesGoingAndMute() {
        String id = hostEvent(host, "Board games", "INVITE", 12.97, 77.59);
        // The invite is sent as the host; the event is invite-only, so the logged-in user needs it
        // to open the details.
        invite(id, me);
        EventDetailActivity detail = openDetail(id);
        assertEquals("Board games", text(detail, R.id.event_name));
        assertEquals("Ravi Host", text(detail, R.id.event_detail_host_name));
        // Before the logged-in user answers, the count reads 1, and the invited grid lists one
        // person.
        assertEquals("1", text(detail, R.id.event_attendees_count));
        GridView invited = detail.findViewById(R.id.invited_people_grid);
        assertTrue(AppTestSupport.waitFor(() -> invited.getAdapter() != null));
        assertEquals(1, invited.getAdapter().getCount());

        detail.findViewById(R.id.event_going_box_button).performClick();
        // The count rises to 2 straight after the tap, while the server's going list is only
        // waited for.
        assertEquals("2", text(detail, R.id.event_attendees_count));
        assertTrue(AppTestSupport.waitFor(() -> "GOING".equals(rsvpOf(id, me))));

        // Going and following, the menu offers to mute the event, which unfollows it.
        synchronized (server.store) {
            // The logged-in user is added to the followers in the store directly. The screen is
            // then waited on until its event reports following.
            server.store.table("events").get(id).getAsJsonArray("followers").add(me.get("id").getAsString());
        }
        assertTrue(AppTestSupport.waitFor(() -> detail.event.isFollowing));
        detail.findViewById(R.id.header_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem mute = menu.getMenu().findItem(R.id.menu_action_mute_event);
        assertTrue(mute.isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(mute);
        // Muting must clear the flag on the screen and also remove the user's id from the stored
        // followers.
        assertTrue(AppTestSupport.waitFor(() -> !detail.event.isFollowing));
        assertFalse(server.store.table("events").get(id).getAsJsonArray("followers").toString().contains("\"" + me.get("id").getAsString() + "\""));
    }

    @Test
    public void eventCommentsAddEditAndDeleteAComment() {
        String id = hostEvent(host, "Picnic", "ALL", 12.97, 77.59);
        EventDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.comments_box_container).performClick();
        // The comments screen is started for a result; the intent it was sent is used to build it.
        Intent toComments = shadowOf(detail).getNextStartedActivityForResult().intent;
        EventCommentsActivity comments = Robolectric.buildActivity(EventCommentsActivity.class, toComments).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> comments.commentsAdapter != null));
        assertEquals("0 Comments", text(comments, R.id.meta_count_text));

        ((TextView) comments.findViewById(R.id.comment_edit_text)).setText("Who brings the cake?");
        comments.findViewById(R.id.comment_action_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rows("event_comments", "event_id", id).size() == 1));
        assertTrue(AppTestSupport.waitFor(() -> comments.commentsAdapter.getContentCount() == 1));
        // The count label shows the raw number followed by " Comments", with no singular form, as
        // in "1 Comments".
        assertEquals("1 Comments", text(comments, R.id.meta_count_text));

        RecyclerView list = comments.findViewById(R.id.list_view);
        View card = commentCard(list);
        // Tapping edit on the card puts its text back into the input, and the next send updates
        // that comment instead of adding one.
        card.findViewById(R.id.imageview_comment_edit).performClick();
        ((TextView) comments.findViewById(R.id.comment_edit_text)).setText("I bring the cake");
        comments.findViewById(R.id.comment_action_send).performClick();
        // The event's single comment row must then hold the edited text.
        assertTrue(AppTestSupport.waitFor(() ->
                "I bring the cake".equals(only(rows("event_comments", "event_id", id)).get("text").getAsString())));

        commentCard(list).findViewById(R.id.imageview_comment_delete).performClick();
        // Delete asks for confirmation. Only the dialog's yes button removes the row and brings
        // the count back to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rows("event_comments", "event_id", id).isEmpty()));
        assertTrue(AppTestSupport.waitFor(() -> "0 Comments".equals(text(comments, R.id.meta_count_text))));
    }

    @Test
    public void eventFollowersListShowsWhoIsGoing() {
        String id = hostEvent(host, "Hike", "ALL", 12.97, 77.59);
        EventDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.going_box_container).performClick();
        EventFollowersListActivity going = Robolectric.buildActivity(EventFollowersListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = going.findViewById(R.id.list_view);
        // Before the logged-in user answers, the going list holds one person.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && ((PeopleAdapter) list.getAdapter()).getContentCount() == 1));
        assertEquals("1 Going", text(going, R.id.meta_count_text));

        going.findViewById(R.id.event_going_box_button).performClick();
        // The going button on this screen raises the label from 1 Going to 2 Going straight away.
        assertEquals("2 Going", text(going, R.id.meta_count_text));
        assertTrue(AppTestSupport.waitFor(() -> "GOING".equals(rsvpOf(id, me))));
    }

    @Test
    public void albumShowsTheEventPhotosAndTheHostRemovesOne() {
        // The logged-in user hosts this event, which is why the album's remove item is offered
        // later on.
        String id = hostEvent(me, "Beach day", "ALL", 12.97, 77.59);
        for (String photo : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            Map<String, String> form = new HashMap<>();
            form.put("event_id", id);
            form.put("image", photo);
            // The host user adds both photos through the image endpoint, one call per photo.
            call("/add_event_image/", form, host);
        }
        EventDetailActivity detail = openDetail(id);
        ListAdapter photos = waitForAdapter(detail.findViewById(R.id.photo_list_view));
        // The strip's adapter holds three entries for the two photos added.
        assertEquals(3, photos.getCount());
        // A tap on the second photo, as the strip's gesture handler hands it on.
        HorizontalListView strip = detail.findViewById(R.id.photo_list_view);
        // The strip's own click listener is called with index 2. The album opens at position 1,
        // the second photo.
        HorizontalListView.getClickListener(strip).onItemClick(strip, null, 2, 0);
        AlbumViewActivity album = Robolectric.buildActivity(AlbumViewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("2 photos", text(album, R.id.photo_count));
        assertEquals("Beach day", text(album, R.id.event_title));
        assertEquals(1, album.position);

        album.findViewById(R.id.bottom_dots).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem remove = menu.getMenu().findItem(R.id.remove);
        assertTrue(remove.isVisible());
        // Removing the second photo leaves one photo in the album. The only stored image left for
        // the event is the first path.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(remove);
        assertTrue(AppTestSupport.waitFor(() -> album.photos.size() == 1));
        assertEquals("/sdcard/a.jpg", only(rows("event_images", "event_id", id)).get("image").getAsString());
    }

    @Test
    public void hostEditsTheirEventFromTheDetailMenu() {
        String id = hostEvent(me, "Book club", "INVITE", 12.97, 77.59);
        EventDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.header_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_edit_event));
        CreateEventActivity edit = Robolectric.buildActivity(CreateEventActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Book club", text(edit, R.id.c_event_edit_what_activity));

        ((TextView) edit.findViewById(R.id.c_event_edit_what_activity)).setText("Book club: chapter 2");
        edit.findViewById(R.id.event_create_done).performClick();
        assertTrue(AppTestSupport.waitFor(edit::isFinishing));
        assertEquals("Book club: chapter 2", only(rows("events", "id", id)).get("title").getAsString());
        // Saving an edit finishes the screen with RESULT_OK, and the title changes in the stored
        // row.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void emptyCityFeedFallsBackToWorldwideEventsAndPartners() {
        place("p2", "Quietville", -33.0, 151.0);
        // The place id comes in as an extra. No event lies near this place, so the list falls back
        // to what the server returns elsewhere.
        EventsListActivty list = Robolectric.buildActivity(EventsListActivty.class,
                new Intent().putExtra("KEY_PLACE_ID", "p2")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> list.getEventAdapter() != null && list.getEventAdapter().getCount() > 1));
        // The first item is the list's own no-events marker, and the second is a partner entry
        // from the partner endpoint's first page.
        assertEquals(EventsListActivty.externalNoEventJson, list.getEventAdapter().getItem(0));
        assertEquals("EVENT_PARTNER", ((JsonObject) list.getEventAdapter().getItem(1)).get("type").getAsString());
        assertTrue(server.received("/get_event_partners/?{page=1}"));
    }

    @Test
    public void uninvitedUserIsToldAnInviteOnlyEventIsClosed() {
        String id = hostEvent(host, "Private dinner", "INVITE", 12.97, 77.59);
        // Opened from a notification, a closed event leads on to the events list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("event_id", id)
                .putExtra("launched_from_notification", true);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // The user is not invited, so no event is set on the screen; a dialog with a non-empty
        // header explains this instead.
        assertNull(detail.event);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.okay_gotit_header)).getText().length() > 0);
        assertTrue(AppTestSupport.waitFor(() -> server.received("/check_authentication/")
                && server.received("/get_user_current_live_meetup/")));
        // After both extra requests have been seen, the looper idles before OK is tapped.
        AppTestSupport.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.okay_gotit_ok).performClick();
        // OK starts the events list.
        assertEquals(EventsListActivty.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createButtonOfTheListOpensCreateWhereTheInterestPopupPicksTheTopic() {
        List<Topic> topics = new ArrayList<>();
        for (com.google.gson.JsonElement topic : server.store.topics()) {
            topics.add(new Topic(topic.getAsJsonObject()));
        }
        // The server's topics are copied into the local topic database, which is where the
        // interest popup reads its rows from.
        TopicDatabase.getInstance(RuntimeEnvironment.getApplication()).insertTopics(topics);
        EventsListActivty list = Robolectric.buildActivity(EventsListActivty.class).setup().get();
        list.findViewById(R.id.sticky_layout).performClick();
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        create.findViewById(R.id.event_interest_edit_action).performClick();
        // The interest picker is a popup window rather than a dialog, so its list is found through
        // the application's latest popup window.
        ListView picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_topic_list);
        ListAdapter rows = waitForAdapter(picker);
        // Picking row index 1 sets the category to Travel, and the event is stored with topic id
        // 2.
        rows.getView(1, null, picker).findViewById(R.id.topic_layout).performClick();
        assertEquals("Travel", text(create, R.id.create_event_interest_category));
        ((TextView) create.findViewById(R.id.c_event_edit_what_activity)).setText("City walk");
        create.findViewById(R.id.event_create_done).performClick();
        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        assertEquals("2", only(rows("events", "title", "City walk")).get("topic_id").getAsString());
    }

    @Test
    public void studentCreatesAnEventForInviteesWithAnUploadedPhoto() throws Exception {
        // A college relation of STUDENT is what makes the privacy choice visible.
        UserPrefs.editor.putString("college_relation", "STUDENT").commit();
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class, createIntent()).setup().get();
        Spinner privacy = create.findViewById(R.id.c_event_spinner_invite_type);
        assertEquals(View.VISIBLE, create.findViewById(R.id.event_privacy_layout).getVisibility());
        privacy.setSelection(1);
        // The spinner's selection callback is posted, so the looper idles before privacy reads
        // INVITE.
        AppTestSupport.idle(100);
        assertEquals("INVITE", create.privacy);

        // The photo: picked from the gallery, cropped, uploaded.
        create.findViewById(R.id.c_event_edit_photo).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_choose_photo));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "party.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // A real PNG of 38 by 20 pixels is written to the cache, so that the cropper has an
            // image it can load.
            Bitmap.createBitmap(38, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Picking from the gallery makes the create screen start the cropper for a result.
        Intent toCrop = shadowOf(create).getNextStartedActivityForResult().intent;
        ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, toCrop).setup().get();
        // The cropper loads its image asynchronously, and the crop rectangle only exists once that
        // load has finished.
        AppTestSupport.idle(500);
        assertTrue(AppTestSupport.waitFor(() -> cropper.cropImageView.getCropRect() != null));
        cropper.findViewById(R.id.action_ok).performClick();
        assertTrue(AppTestSupport.waitFor(cropper::isFinishing));
        shadowOf(create).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The path being set and the upload flag being cleared together mark the end of the
        // upload; the event can be saved only after that.
        assertTrue(AppTestSupport.waitFor(() -> create.customPosterPath != null && !create.isUploadingPhoto));

        ((TextView) create.findViewById(R.id.c_event_edit_what_activity)).setText("Dorm party");
        create.findViewById(R.id.event_create_done).performClick();
        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        JsonObject stored = only(rows("events", "title", "Dorm party"));
        assertEquals("INVITE", stored.get("privacy").getAsString());
        JsonObject upload = only(rows("uploads", "image_url", stored.get("image_url").getAsString()));
        // The upload row whose image URL the event carries holds the cropped file from the create
        // screen's cache.
        assertEquals(new java.io.File(create.getCacheDir(), "cropped.jpeg").getPath(), upload.get("file").getAsString());
        // The create screen then starts the next screen with modified set to true.
        assertTrue(shadowOf(create).getNextStartedActivity().getBooleanExtra("modified", false));
    }

    @Test
    public void shareSendsTheEventWithALinkTheShortenerResolves() throws Exception {
        String id = hostEvent(host, "Quiz night", "ALL", 12.97, 77.59);
        EventDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.header_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_share_event));
        // The share item opens a popup window, and one of its app buttons sends the share.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_popup_whatsapp).performClick();

        // The link is made asynchronously, so the wait lasts until a start has actually been
        // queued.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Quiz night"));
        // The link is the last line of the shared text; with no newline in the text, the whole
        // text is taken.
        String link = text.substring(text.lastIndexOf('\n') + 1);
        // Opening the link runs a real request, and its JSON answer's longUrl must end with the
        // event's path, event id and user id.
        try (java.io.InputStream in = new java.net.URL(link).openStream()) {
            String longUrl = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in)).getAsJsonObject()
                    .get("longUrl").getAsString();
            assertTrue(longUrl.endsWith("event/e" + id + "?e_id=" + id + "&u_id=" + me.get("id").getAsString()));
        }
    }

    // --- helpers

    /** The detail screen as an event card opens it. */
    EventDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("event_id", id);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        // The wait lasts until the screen holds its event, after the detail request has come back.
        assertTrue(AppTestSupport.waitFor(() -> detail.event != null));
        return detail;
    }

    static ListAdapter waitForAdapter(AdapterView<?> view) {
        assertTrue(AppTestSupport.waitFor(() -> view.getAdapter() != null));
        // The helper waits until the view has an adapter before returning it.
        return (ListAdapter) view.getAdapter();
    }

    static View commentCard(RecyclerView list) {
        // The list is measured and laid out at a fixed 480 by 2000 size, so that its rows are
        // attached as children before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CommentView) {
                return list.getChildAt(i);
            }
        }
        // This is reached when no laid-out row is a CommentView.
        throw new AssertionError("no comment shown");
    }

    void invite(String eventId, JsonObject user) {
        Map<String, String> form = new HashMap<>();
        form.put("event_id", eventId);
        // The invitee goes in as a user_ids[] entry, and the host sends the invitation.
        form.put("user_ids[]", user.get("id").getAsString());
        call("/internal_event_invite/", form, host);
    }

    String rsvpOf(String eventId, JsonObject user) {
        synchronized (server.store) {
            // GOING is returned when the user's quoted id appears in the event's going array, and
            // an empty string otherwise.
            return server.store.table("events").get(eventId).getAsJsonArray("going").toString()
                    .contains("\"" + user.get("id").getAsString() + "\"") ? "GOING" : "";
        }
    }

    /** Calls the server as the given user would. */
    JsonObject call(String path, Map<String, String> form, JsonObject by) {
        synchronized (server.store) {
            // The endpoint's handler is called directly on this thread, as the given user, under
            // the store's lock. Its answer is returned without any HTTP round trip.
            return server.endpoints.get(path).answer(new StandInServer.Request(form, by.get("id").getAsString()), server.store)
                    .getAsJsonObject();
        }
    }

    /** What MinTopicPollsActivity sends to create an event in a topic. */
    static Intent createIntent() {
        // The topic extras set the create screen's topic id, name and colour.
        return new Intent(RuntimeEnvironment.getApplication(), CreateEventActivity.class)
                .putExtra("interestId", "1").putExtra("interestName", "Music").putExtra("interestColor", "E91E63");
    }

    static JsonObject only(List<JsonObject> rows) {
        // The assertion fails unless exactly one row matched.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** What the server keeps in a table with the given value (the server lives on across tests). */
    List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server.store) {
            for (JsonObject row : server.store.table(table).values()) {
                // Each row is matched by the string value of the given field.
                if (row.get(field).getAsString().equals(value)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** A place of the server's content. */
    void place(String id, String name, double lat, double lng) {
        JsonObject place = new JsonObject();
        place.addProperty("id", id);
        place.addProperty("name", name);
        place.addProperty("address", name);
        // The place is stored as a city at the given coordinates.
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
        // The event starts a day from now and ends two hours after its start; both times are
        // formatted with AppUtils for the form.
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
        // The id of the new event is read from the event_id field of the endpoint's answer.
        return call("/create_event/", form, by).get("event_id").getAsString();
    }

    static String text(android.app.Activity activity, int id) {
        // The helper fails with a cast error if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
