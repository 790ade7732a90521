package com.fenroza.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.create.SearchLocationActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import app.createpost.CreatePostActivity;
import app.createpost.CreatePostPermissions;
import app.model.PostCategory;
import app.model.TopicCache;
import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The create-post screens' parts: photo, link preview, mentions, image search, visibility, places. */
@RunWith(RobolectricTestRunner.class)
public class PostCreateTest {

    private StandInServer server;
    /**
     * The logged-in user's JSON. Its id is used as the community follower id and as the caller of
     * the direct create_post request.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        user = AppTestSupport.loginAs("Asha");
        // These are static fields, so they are cleared to make each test start with no cached
        // profile or followed topics.
        TopicCache.profile = null;
        TopicCache.followedTopics = null;
        // A Food community that the user follows: its topic's cards come from the image search.
        synchronized (server.store) {
            // Cleared so that the first value in posts is the one the test itself creates, which
            // is what post() and the place tests read back.
            server.store.table("posts").clear();
            JsonObject community = new JsonObject();
            community.addProperty("id", "8101");
            community.addProperty("name", "Home Cooks");
            community.addProperty("image", "");
            JsonArray topics = new JsonArray();
            // Index 2 is the same topic that openCreatePost taps (Food), so the picked topic
            // belongs to this community.
            topics.add(server.store.topics().get(2));
            community.add("topics", topics);
            JsonArray followers = new JsonArray();
            // Putting the user's id in follower_ids is what makes the user follow the community.
            followers.add(user.get("id").getAsString());
            community.add("follower_ids", followers);
            server.store.table("communities").put("8101", community);
        }
    }

    /** The create-post screen as the tab screen's "+" button opens it, with the Food community picked. */
    private CreatePostRecoActivity openCreatePost() {
        CreatePostRecoActivity activity = PostTest.openCreatePost();
        // Position 2 must stay in step with topics().get(2) in setUp.
        tapAt(activity.topicSelectionLayout.recyclerView, 2); // Food, the third topic
        return activity;
    }

    private static void tapAt(RecyclerView list, int position) {
        // A RecyclerView binds rows only after measure and layout, so
        // findViewHolderForAdapterPosition would return null without these calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Posts and returns what the server stored. */
    private JsonObject post(CreatePostRecoActivity activity) {
        // Posting happens in the background; the test waits until the screen finishes and only
        // then reads the table.
        activity.headerFragment.postButton.performClick();
        assertTrue(AppTestSupport.waitFor(activity::isFinishing));
        // If nothing was stored, next() throws NoSuchElementException and the test fails there.
        return server.store.table("posts").values().iterator().next();
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedWithThePost() throws IOException {
        CreatePostRecoActivity activity = openCreatePost();
        // Permissions are granted first, so the upload button starts the gallery picker rather
        // than asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CreatePostPermissions.permissions);
        activity.imageUploadButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be started for request code 71, because the result below is delivered
        // against that request.
        assertEquals(71, picker.requestCode);

        File photo = new File(activity.getCacheDir(), "soup.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 4x4 PNG is written, so the chosen file is a decodable image rather than an
            // empty file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with the file's Uri to the activity, as the gallery would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // isUploading drops back to false once the upload request has finished.
        assertTrue(AppTestSupport.waitFor(() -> !activity.isUploading));
        JsonObject upload = server.store.table("uploads").values().iterator().next();
        // The server records the local path of the uploaded file, which shows that this photo was
        // the one sent.
        assertEquals(photo.getPath(), upload.get("file").getAsString());

        activity.postEditText.setText("Tomato soup tonight");
        // The post must carry the URL that the upload returned, not the local file.
        assertEquals(upload.get("image_url").getAsString(), post(activity).get("image_url").getAsString());
    }

    @Test
    public void aPastedLinkIsFetchedIntoAPreviewCard() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the link is built.
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/soup", exchange -> {
            // The page gives only a title and an og:site_name, and the test expects them as the
            // card's title and sourceUrl.
            byte[] page = "<html><head><title>Tomato Soup Recipe</title><meta property=\"og:site_name\" content=\"Cook Weekly\"></head></html>"
                    .getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the body is exactly the page bytes.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        web.start();
        try {
            CreatePostRecoActivity activity = openCreatePost();
            String link = "http://127.0.0.1:" + web.getAddress().getPort() + "/soup";
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
            // Pasting through the text field's context-menu action reads the clipboard the way a
            // user's paste would.
            activity.postEditText.onTextContextMenuItem(android.R.id.paste);

            assertTrue(AppTestSupport.waitFor(() -> activity.selectedResult != null));
            assertEquals("Tomato Soup Recipe", activity.selectedResult.title);
            assertEquals("Cook Weekly", activity.selectedResult.sourceUrl);
            JsonObject stored = post(activity);
            assertEquals(link, stored.get("preview_link").getAsString());
            assertEquals("Tomato Soup Recipe", stored.get("preview_text").getAsString());
        } finally {
            // Stopped in finally, so the local server is released even when an assertion fails.
            web.stop(0);
        }
    }

    @Test
    public void mentionsOfferTheUsersWhoseNameIsTyped() {
        // Only a first name is given; the id checked at the end is read from this same object
        // after addUser.
        JsonObject ravi = new JsonObject();
        ravi.addProperty("first_name", "Ravi");
        synchronized (server.store) {
            server.store.addUser(ravi);
        }
        CreatePostRecoActivity activity = openCreatePost();
        // Mentions are looked up once a title is written (the text field's focus turns lookups off until then).
        activity.searchEditText.setText("Soup ideas");
        // Per the comment above, mention lookups start only after a title is written; the /search/
        // request shows the title was handled.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/search/")));
        // The text is appended one character at a time, as typing would add it, rather than set in
        // one call.
        for (char typed : "Cooking with @Ra".toCharArray()) {
            activity.postEditText.append(String.valueOf(typed));
        }
        // Both conditions are needed: the request must reach the server, and exactly one user
        // (Ravi) must be in the suggestion adapter.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_users_for_mentions/")
                && activity.postEditText.adapter.users.size() == 1));
        activity.postEditText.insertMention(activity.postEditText.adapter.users.get(0));
        // Inserting the mention replaces the typed "@Ra" with the full name and a trailing space.
        assertEquals("Cooking with @Ravi ", activity.postEditText.getText().toString());

        JsonObject mention = post(activity).getAsJsonArray("user_mentions").get(0).getAsJsonObject();
        assertEquals(ravi.get("id").getAsString(), mention.get("id").getAsString());
    }

    @Test
    public void anImageFoundBySearchIsPostedAndTheCityVisibilityIsSent() {
        // The stored city place id "city-7" is what the city visibility option sends as place_id.
        UserPrefs.editor.putFloat("latitude", 12.97f).putFloat("longitude", 77.59f).putString("KEY_CITY_PLACE_ID", "city-7").commit();
        CreatePostRecoActivity activity = openCreatePost();
        activity.searchEditText.setText("Pizza");
        // The Done action on the keyboard starts the image search. The search returns one result
        // here.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppTestSupport.waitFor(() -> activity.resultsRecyclerView.getAdapter() != null
                && activity.resultsRecyclerView.getAdapter().getItemCount() == 1));
        activity.resultsRecyclerView.measure(0, 0);
        activity.resultsRecyclerView.layout(0, 0, 1000, 1000);
        // The click goes to the row's photo view, not the row itself; that view is what picks the
        // image.
        activity.resultsRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_view).performClick();
        assertEquals("https://images.example/pizza.jpg", activity.postImageUrl);
        // The picked image's card shows its title field, to be edited there.
        assertTrue(AppTestSupport.waitFor(() -> activity.selectedResultView.getEditableView()
                .getGlobalVisibleRect(new android.graphics.Rect())));

        // Choosing city visibility makes the post carry the user's city place id.
        activity.cityVisibilityCard.performClick();
        activity.postEditText.setText("Best pizza around");
        JsonObject stored = post(activity);
        assertEquals("https://images.example/pizza.jpg", stored.get("image_url").getAsString());
        assertEquals("city-7", stored.get("place_id").getAsString());
    }

    @Test
    public void aPlaceRecommendationTakesItsTypeAndASearchedPlace() {
        // As the place screen's "Recommend" button opens the composer.
        Place place = new Gson().fromJson("{\"id\":\"p1\",\"name\":\"Corner Cafe\",\"google_id\":\"gp1\",\"type\":\"cafe\",\"image\":\"\"}", Place.class);
        // Extras as the place screen's Recommend button sets them: topic 4, a recommendation, and
        // the place.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostActivity.class)
                .putExtra("argTopicId", "4").putExtra("argPostType", PostCategory.RECOMMEND).putExtra("ARG_BUSINESS_PLACE_OBJ", place);
        // Not made visible: its keyboard listener asks for a layout on every layout, which the looper runs without end.
        CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class, intent).create().start().postCreate(null).resume().get();
        // The composer opens with the place's name already at the end of the text.
        assertTrue(activity.postEditText.getText().toString().endsWith("Corner Cafe"));

        activity.findViewById(R.id.view_post_type).performClick();
        MenuItem question = ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.question);
        // The menu item's listener is called directly, as a tap on the Question item would call
        // it.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(question);
        // The label then shows the ask-recommendation string, and the stored type below is
        // QUESTION.
        assertEquals(activity.getString(R.string.ask_recommendation), activity.postTypeText.getText().toString());

        activity.locationSearch.performClick();
        ShadowActivity.IntentForResult searchIntent = shadowOf(activity).getNextStartedActivityForResult();
        // The location search screen is built from the intent the composer started, so its result
        // goes back to that request.
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, searchIntent.intent).setup().get();
        search.searchEditText.setText("Central");
        ListView results = search.resultsList;
        assertTrue(AppTestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1));
        // The row view is taken from the adapter and clicked; this sets the search screen's result
        // and finishes it.
        results.getAdapter().getView(0, null, results).performClick();
        // The search screen's result code and data are handed back to the composer, as the system
        // would hand them.
        shadowOf(activity).receiveResult(searchIntent.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        activity.postEditText.setText("Corner Cafe has the best coffee near Central Park");
        activity.submitButton.performClick();
        assertTrue(AppTestSupport.waitFor(activity::isFinishing));
        JsonObject stored = server.store.table("posts").values().iterator().next();
        assertEquals(PostCategory.QUESTION, stored.get("type").getAsString());
        // Each location is stored as id:type:name. The expected list holds the business place
        // twice, then the searched area typed SEARCH_AREA.
        assertEquals("[\"gp1:cafe:Corner Cafe\",\"gp1:cafe:Corner Cafe\",\"gp2:SEARCH_AREA:Central Park\"]", stored.getAsJsonArray("locations").toString());
        // After a successful submit the composer opens the new post's detail screen.
        assertEquals(PostDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAuthorEditsAPlacePostAndThePostScreenShowsTheNewText() {
        Map<String, String> fields = new HashMap<>();
        fields.put("post_type", PostCategory.QUESTION);
        fields.put("topic_id", "4");
        fields.put("text", "Where is good coffee?");
        fields.put("locations", "gp1:cafe:Corner Cafe");
        String postId;
        synchronized (server.store) {
            // The create_post handler is called directly, inside the store lock, to seed a post as
            // this user without a UI; its answer gives the new post id.
            postId = server.endpoints.get("/create_post/").answer(new StandInServer.Request(fields, user.get("id").getAsString()), server.store)
                    .getAsJsonObject().get("post_id").getAsString();
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("argPostId", postId);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        // commentsRef is set once the detail screen has loaded the post, so the menu is usable
        // from then on.
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsRef != null));

        // Post menu -> edit starts an editor for result 32 with the post id. It never opens the place composer (whose
        // edit is /edit_post/): that one is opened from its manifest entry with the same extra.
        detail.findViewById(R.id.imageview_post_detail_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_post));
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        // The detail screen listens for request code 32, and the editor's result is returned
        // against it below.
        assertEquals(32, edit.requestCode);
        // The edit extras are copied into an intent for CreatePostActivity, which is opened here
        // in the editor's place.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostActivity.class).putExtras(edit.intent);
        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, intent).create().start().postCreate(null).resume().get();
        // The editor loads the existing text from the server, so the test waits for it before
        // replacing it.
        assertTrue(AppTestSupport.waitFor(() -> editor.postEditText.getText().toString().equals("Where is good coffee?")));
        editor.postEditText.setText("Where is good coffee on Sundays?");
        editor.submitButton.performClick();
        assertTrue(AppTestSupport.waitFor(editor::isFinishing));
        JsonObject stored = server.store.table("posts").get(postId);
        assertEquals("Where is good coffee on Sundays?", stored.get("text").getAsString());
        // The locations are unchanged by a text-only edit.
        assertEquals("[\"gp1:cafe:Corner Cafe\"]", stored.getAsJsonArray("locations").toString());

        // Only the result code is passed back, with no data; the detail screen reloads and shows
        // the new text.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        assertTrue(AppTestSupport.waitFor(() -> detail.postHeader.postText.getText().toString().equals("Where is good coffee on Sundays?")));
    }
}
