/*
 * Robolectric tests that drive the community and college screens against an in-process server,
 * whose store the tests seed beforehand and read back afterwards. setUp logs a user in and saves
 * that user's login data with two match thresholds added. Each test seeds rows through helpers
 * that lock server.store, opens screens from the intents the app itself sends, and then waits for
 * views and server tables to change. Ids of posts a test adds are collected in posts so that
 * tearDown can remove them from the store, which outlives the test; communities and college rows
 * are left in place. The texts, card and row helpers find views by the text they show.
 */
package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenroza.app.features.college.EditCollegeInfoActivity;
import com.fenroza.app.features.college.SearchCollegeActivity;
import com.fenroza.app.features.college.SuggestCollegeActivity;
import com.fenroza.app.features.communities.CommunitiesListActivity;
import com.fenroza.app.features.communities.CommunityCardView;
import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CommunityDetailsView;
import com.fenroza.app.features.communities.CreateCommunityActivity;
import com.fenroza.app.features.communities.SuggestedCommunitiesView;
import com.fenroza.app.features.communities.fragment.CommunitiesListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.communities.callbacks.PermissionsHelper;
import app.popup.YesNoDialog;
import app.session.UserPrefs;
import server.StandInServer;

import static com.fenroza.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * The server whose store every helper reads and writes, always while holding the store's lock.
     */
    private StandInServer server;
    private JsonObject user;
    /**
     * Ids of the posts this test added through post(). JUnit makes a new instance for each test,
     * so the list starts empty every time and tearDown removes only this test's posts.
     */
    private final List<String> posts = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        user = AppTestSupport.loginAs("Mira");
        // Member avatars read the match thresholds that come with the login answer's user.
        user.addProperty("user_match_threshold_1", 0.4);
        user.addProperty("user_match_threshold_2", 0.7);
        // Saved only after both thresholds are added, so the saved login data carries them.
        UserPrefs.saveLoginData(user);
    }

    @After
    public void tearDown() {
        // Other areas' tests count the posts the server keeps.
        synchronized (server.store) {
            // Removing by key ignores ids that are already gone, and an empty list removes
            // nothing. The lock keeps this from interleaving with requests the app may still have
            // in flight.
            server.store.table("posts").keySet().removeAll(posts);
        }
    }

    @Test
    public void communitiesListShowsSuggestedCommunitiesAndJoiningMovesOneToTheMemberTab() {
        // Passing a null creator leaves created_by as a JSON null and follower_ids empty, so the
        // community is nobody's and the user is not a member; that is why it is offered on the
        // suggested tab.
        String id = community("Trail Runners", null);
        // The app's own start method runs against a throwaway host activity, and the intent it
        // sends is what builds the list screen.
        CommunitiesListActivity list = start(CommunitiesListActivity.class, host -> CommunitiesListActivity.start(host));
        CommunitiesListFragment suggested = list.suggestedFragment;
        assertTrue(waitFor(() -> texts(suggested.getView()).contains("Trail Runners")));
        // the member tab's first load, made before joining, has come back empty
        assertTrue(waitFor(() -> list.joinedFragment.emptyCard != null));
        assertEquals("RECOMMENDED", list.tabLayout.getTabAt(0).getText().toString());

        CommunityCardView card = card(suggested, "Trail Runners");
        assertEquals("JOIN", card.textViewCTA.getText().toString());
        // The JOIN label is expected to turn into MEMBER on the card itself. isMember then
        // confirms that the server now lists the user among the followers.
        card.textViewCTA.performClick();
        assertTrue(waitFor(() -> "MEMBER".equals(card.textViewCTA.getText().toString())));
        assertTrue(isMember(id));

        list.tabLayout.getTabAt(1).select();
        assertEquals(1, list.viewPager.getCurrentItem());
        // The member tab's earlier load had nothing in it, so an explicit refresh is what fetches
        // the newly joined community.
        list.joinedFragment.refresh();
        assertTrue(waitFor(() -> texts(list.joinedFragment.getView()).contains("Trail Runners")));
    }

    @Test
    public void theFeedsSuggestedCommunitiesOpenACommunityAndTheWholeList() {
        community("Street Food Walks", null);
        // A bare activity hosts the strip, so every start it makes can be read from this
        // activity's shadow, in order.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // As the home feed's first page adds it above the posts.
        SuggestedCommunitiesView strip = new SuggestedCommunitiesView(home);
        home.setContentView(strip);
        assertTrue(waitFor(() -> texts(strip.recyclerViewCommunitiesList).contains("Street Food Walks")));
        // getNextStartedActivity takes each started intent off the queue. The first read therefore
        // belongs to this click and the second to the see-all click, and reversing the clicks
        // would swap which assertion sees which intent.
        strip.recyclerViewCommunitiesList.getChildAt(0).performClick();
        assertEquals(CommunityDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        strip.textViewSeeAllCommunity.performClick();
        assertEquals(CommunitiesListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void communityDetailsShowsTheCommunityAndLetsTheUserJoinAndLeaveIt() {
        // A second user is made the creator, so the logged-in user is neither admin nor member and
        // the label starts at JOIN.
        JsonObject creator = other("Noor");
        String id = community("Night Owls", creator);
        // Making the creator a follower gives the community exactly one member, and the top bar is
        // expected to show 1.
        server.store.table("communities").get(id).getAsJsonArray("follower_ids").add(creator.get("id").getAsString());
        // The post's id goes into posts so that tearDown removes it; post() ties it to this
        // community through people_to_meet_ids.
        posts.add(post(id, "Moonlight walk tonight"));
        CommunityDetailsActivity details = start(CommunityDetailsActivity.class, host -> CommunityDetailsActivity.startWithId(host, id));
        CommunityDetailsView header = details.communityDetailsView;
        // The loading page being gone is the sign that the details have arrived; before that, the
        // header texts may still be empty.
        assertTrue(waitFor(() -> details.loadingPage.getVisibility() == View.GONE));
        assertEquals("Night Owls", header.textViewCommunityName.getText().toString());
        // community() always sets the tag line to the name plus " together", which gives the value
        // checked here.
        assertEquals("Night Owls together", header.textViewCommunityTagline.getText().toString());
        assertTrue(waitFor(() -> texts(header.onlineUsersTopBar).contains("1")));
        assertEquals("JOIN", header.textViewCTA.getText().toString());
        assertTrue(waitFor(() -> texts(details.recyclerViewFeed).contains("Moonlight walk tonight")));
        // For a non-member the scroll handler shows JOIN NOW. After joining, it shows POST NOW and
        // the floating create-post button is visible.
        assertTrue(texts(details.scrollHandler).contains("JOIN NOW"));

        header.textViewCTA.performClick();
        assertTrue(waitFor(() -> "MEMBER".equals(header.textViewCTA.getText().toString())));
        assertTrue(isMember(id));
        assertTrue(waitFor(() -> texts(details.scrollHandler).contains("POST NOW")));
        assertEquals(View.VISIBLE, details.fabCreatePostButton.getVisibility());

        details.headerMenuIcon.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly through its shadow, which is what a tap on
        // the leave item would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_leave_community));
        YesNoDialog dialog = (YesNoDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave Community", dialog.titleText.getText().toString());
        // Confirming the dialog is what sends the leave. Afterwards the label returns to JOIN and
        // the user drops out of follower_ids.
        dialog.yesText.performClick();
        assertTrue(waitFor(() -> "JOIN".equals(header.textViewCTA.getText().toString())));
        assertFalse(isMember(id));
    }

    @Test
    public void createdCommunityIsKeptByTheServerOpensAndShowsInTheList() throws Exception {
        CommunitiesListActivity list = start(CommunitiesListActivity.class, host -> CommunitiesListActivity.start(host));
        CommunitiesListFragment suggested = list.suggestedFragment;
        // The create header exists only once the suggested fragment has built its view, so it
        // cannot be clicked any earlier.
        assertTrue(waitFor(() -> suggested.createPostHeader != null));
        suggested.createPostHeader.performClick();
        // The list started the create screen for a result. The intent sent is kept, and the result
        // is handed back to the list under it at the end of the test.
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        CreateCommunityActivity create = Robolectric.buildActivity(CreateCommunityActivity.class, sent).setup().get();
        create.titleBox.editTextDescription.setText("Chess Club");
        create.taglineBox.editTextDescription.setText("Openings and endgames");
        create.descriptionBox.editTextDescription.setText("Weekly games");
        // Title, tag line and description alone still leave the post button unclickable; it
        // becomes clickable only once a photo has been picked.
        assertFalse(create.headerFragment.postButton.isClickable());

        // The first time, the photo asks for the permissions, then opens the picker.
        create.uploadImageContainer.performClick();
        // The grant is recorded in the shadow application, and the permission result is then
        // delivered by hand with request code 2. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED for each permission.
        shadowOf(create.getApplication()).grantPermissions(PermissionsHelper.permissions);
        create.onRequestPermissionsResult(2, PermissionsHelper.permissions, new int[]{0, 0});
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // An empty temporary file is enough here, since only its file URI is handed back as the
        // picked image.
        File photo = File.createTempFile("cover", ".jpg");
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(() -> create.headerFragment.postButton.isClickable()));

        create.headerFragment.postButton.performClick();
        assertTrue(waitFor(create::isFinishing));
        Intent opened = shadowOf(create).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The detail intent's COMMUNITY_ID extra is the key under which the server stored the new
        // community.
        JsonObject stored = server.store.table("communities").get(opened.getStringExtra("COMMUNITY_ID"));
        assertEquals("Openings and endgames", stored.get("tag_line").getAsString());
        assertEquals("Weekly games", stored.get("description").getAsString());
        // The stored image must equal the image URL the create screen holds after the pick.
        assertEquals(create.imageUrl, stored.get("image").getAsString());
        assertEquals(user.get("id"), stored.getAsJsonObject("created_by").get("id"));

        // Handing RESULT_OK with no data back to the list makes the suggested tab reload. The new
        // community then shows ADMIN, because the logged-in user created it.
        shadowOf(list).receiveResult(sent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> texts(suggested.getView()).contains("Chess Club")));
        assertEquals("ADMIN", card(suggested, "Chess Club").textViewCTA.getText().toString());
    }

    @Test
    public void theCreatorOpeningItsLinkSeesAdminInItsColourInvitesAndEditsIt() {
        // Here the logged-in user is the creator, so the detail screen is expected to label the
        // button ADMIN rather than JOIN or MEMBER.
        String id = community("Film Buffs", user);
        // These edits change the server's own row object. The same object is read again after the
        // edit screen saves.
        JsonObject stored = server.store.table("communities").get(id);
        stored.addProperty("accent_color", "#3F51B5");
        // The image URL is built on the API base URL that the test run passes in as a system
        // property.
        stored.addProperty("image", System.getProperty("fenroza.apiBaseUrl") + "/film.jpg");
        stored.getAsJsonArray("follower_ids").add(user.get("id"));
        // The screen is opened by the community's unique_url, which community() sets to "c-"
        // followed by the id, rather than by the id itself.
        CommunityDetailsActivity details = start(CommunityDetailsActivity.class, host -> CommunityDetailsActivity.startWithUrl(host, "c-" + id));
        CommunityDetailsView header = details.communityDetailsView;
        assertTrue(waitFor(() -> "ADMIN".equals(header.textViewCTA.getText().toString())));
        // The accent colour stored above must reach the info container as a ColorDrawable holding
        // the same colour.
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) header.linearLayoutCommunityInfoContainer.getBackground()).getColor());

        details.headerMenuIcon.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The creator is not offered the leave item.
        assertFalse(menu.findItem(R.id.item_leave_community).isVisible());
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "share.app";
        // Registering a resolver for plain-text ACTION_SEND lets the package manager resolve a
        // share intent to one app.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(share, sharer);
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.item_invite));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        // The chooser wraps the share intent, and the shared text must end with the community path
        // and its unique_url.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/community/c-" + id));

        // The menu reference from the same popup is used again, so the edit item comes from the
        // menu that was opened above.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.item_edit_community));
        CreateCommunityActivity edit = Robolectric.buildActivity(CreateCommunityActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // The edit screen opens with the community's current name already filled in.
        assertEquals("Film Buffs", edit.titleBox.getText());
        edit.taglineBox.editTextDescription.setText("Classics on Sundays");
        edit.headerFragment.postButton.performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("Classics on Sundays", stored.get("tag_line").getAsString());
        // Changing only the tag line must leave the accent colour as it was stored.
        assertEquals("#3F51B5", stored.get("accent_color").getAsString());
    }

    @Test
    public void theMemberTabLoadsLaterPagesAndARefreshStartsOverFromPageOne() {
        for (int i = 0; i < 12; i++) {
            // Each of the twelve communities gets the logged-in user as a follower, which puts all
            // of them on the member tab.
            server.store.table("communities").get(community("Group " + i, null)).getAsJsonArray("follower_ids").add(user.get("id"));
        }
        CommunitiesListActivity list = start(CommunitiesListActivity.class, host -> CommunitiesListActivity.start(host));
        CommunitiesListFragment joined = list.joinedFragment;
        assertTrue(waitFor(() -> joined.adapter != null && joined.adapter.communities.size() == 12));
        // The spinner is set by hand so that its turning false can mark the end of the refresh.
        joined.swipeRefreshLayout.setRefreshing(true);
        joined.refresh();
        assertTrue(waitFor(() -> !joined.swipeRefreshLayout.isRefreshing()));
        // After the refresh only the first page is loaded, which holds 10 communities; scrolling
        // down fetches the remaining 2, for 12 in all.
        assertEquals(10, joined.adapter.communities.size());
        joined.communitiesList.scrollBy(0, 2000);
        assertTrue(waitFor(() -> joined.adapter.communities.size() == 12));
        // The first item is the last one created, Group 11, so the newest communities are expected
        // first.
        assertEquals("Group 11", joined.adapter.communities.get(0).getName());
    }

    @Test
    public void serverRefusalsKeepTheCreateFormOpenAndTheCommunityUnjoined() {
        Intent intent = new Intent(app(), CreateCommunityActivity.class);
        CreateCommunityActivity create = Robolectric.buildActivity(CreateCommunityActivity.class, intent).setup().get();
        create.titleBox.editTextDescription.setText("Quiet Readers");
        create.taglineBox.editTextDescription.setText("Books");
        // The image URL is set directly, and updateSubmitState is called so that the post button
        // becomes clickable without the picker.
        create.imageUrl = "http://127.0.0.1/cover.jpg";
        create.updateSubmitState();
        String session = UserPrefs.prefs.getString("cookie_key", "");
        // Removing the user's session from the server's store makes the server refuse the create
        // request. With no cookie the session key is the empty string.
        server.store.sessions.remove(session);
        create.headerFragment.postButton.performClick();
        assertTrue(waitFor(() -> server.received("/create_community/")));
        // Once the progress is hidden, the form must still be open and the post button clickable,
        // so the user can try again.
        assertTrue(waitFor(() -> create.headerFragment.createPostProgress.getVisibility() == View.GONE));
        assertFalse(create.isFinishing());
        assertTrue(create.headerFragment.postButton.isClickable());

        // The session is restored, so the join request that follows is made as the logged-in user
        // again.
        server.store.sessions.put(session, user.get("id").getAsString());
        String id = community("Gone Soon", null);
        CommunityDetailsActivity details = start(CommunityDetailsActivity.class, host -> CommunityDetailsActivity.startWithId(host, id));
        assertTrue(waitFor(() -> "JOIN".equals(details.communityDetailsView.textViewCTA.getText().toString())));
        // The community is deleted after the screen has loaded. The join request is still sent
        // with its id, and the label must stay JOIN.
        server.store.table("communities").remove(id);
        details.communityDetailsView.textViewCTA.performClick();
        assertTrue(waitFor(() -> server.received("/join_community/?{community_id=" + id + "}")));
        assertTrue(waitFor(() -> "JOIN".equals(details.communityDetailsView.textViewCTA.getText().toString())));
    }

    @Test
    public void aSavedCollegeLocksItsNameAndYearsAndGraduationBeforeJoiningIsRefused() {
        JsonObject saved = new JsonObject();
        saved.addProperty("id", "7003");
        saved.addProperty("department", "History");
        saved.addProperty("join_date", "2015");
        // The saved college is stored under the user's id, with a department and a joining year
        // but no graduation year.
        server.store.table("user_colleges").put(user.get("id").getAsString(), saved);
        EditCollegeInfoActivity edit = Robolectric.buildActivity(EditCollegeInfoActivity.class).setup().get();
        // The name shown is the one the server gives for the saved college id, and it appears only
        // once the saved info has loaded.
        assertTrue(waitFor(() -> "Riverside University".equals(edit.collegeNameView.getText().toString())));
        assertEquals("Edit college info", ((TextView) edit.findViewById(R.id.headerTextView)).getText().toString());
        assertFalse(edit.collegeNameView.isEnabled());
        assertEquals("History", edit.departmentInput.getText().toString());
        assertEquals("2015", edit.joiningYearSpinner.getSelectedItem());
        // With a saved college, the name and joining year are locked, while the department stays
        // editable and is filled in.
        assertFalse(edit.joiningYearSpinner.isEnabled());

        // 2012 is before the joining year 2015. The selection is refused with a toast, and the
        // graduation spinner goes back to position 0.
        edit.graduationYearSpinner.setSelection(edit.yearOptions.indexOf("2012"));
        // Spinner selection callbacks are posted to the main looper, so the looper has to idle
        // before the toast and the reset can be seen.
        AppTestSupport.idle(100);
        assertEquals("Graduation year should be greater than joining year", ShadowToast.getTextOfLatestToast());
        assertEquals(0, edit.graduationYearSpinner.getSelectedItemPosition());
    }

    @Test
    public void collegeIsSearchedPickedAndSavedWithBranchAndYears() {
        // The app_start_flag extra gives the "Add college info" header and makes the server mark
        // the user with seen_college_info.
        Intent intent = new Intent(app(), EditCollegeInfoActivity.class).putExtra("app_start_flag", true);
        ActivityController<EditCollegeInfoActivity> controller = Robolectric.buildActivity(EditCollegeInfoActivity.class, intent).setup();
        EditCollegeInfoActivity edit = controller.get();
        assertEquals("Add college info", ((TextView) edit.findViewById(R.id.headerTextView)).getText().toString());
        assertTrue(waitFor(() -> server.store.users.get(user.get("id").getAsString()).has("seen_college_info")));
        assertFalse(edit.saveButton.isEnabled());

        edit.collegeNameView.performClick();
        SearchCollegeActivity search = Robolectric.buildActivity(SearchCollegeActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        search.searchInput.setText("northfield");
        assertTrue(waitFor(() -> texts(search.resultsList).contains("Northfield Institute of Technology, Northfield")));
        assertTrue(texts(search.resultsList).contains("Northfield College of Arts"));
        // row() returns the row's search_college_layout, which is the view that takes the click.
        row(search.resultsList, "Northfield Institute of Technology, Northfield").performClick();
        assertTrue(search.isFinishing());

        // Pausing and resuming runs onResume again, after which the name field holds the college
        // that was picked.
        controller.pause().resume();
        assertEquals("Northfield Institute of Technology", edit.collegeNameView.getText().toString());
        edit.departmentInput.setText("Physics");
        edit.joiningYearSpinner.setSelection(edit.yearOptions.indexOf("2018"));
        edit.graduationYearSpinner.setSelection(edit.yearOptions.indexOf("2022"));
        // The year spinners report their selections through posted callbacks, so the looper idles
        // before the save button is checked.
        AppTestSupport.idle(100);
        assertTrue(edit.saveButton.isEnabled());
        edit.saveButton.performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("College info updated", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.store.table("user_colleges").get(user.get("id").getAsString());
        // The saved row carries the picked college's id, the relation ALUMNI, the department and
        // both years.
        assertEquals("7001", saved.get("id").getAsString());
        assertEquals("ALUMNI", saved.get("college_relation").getAsString());
        assertEquals("Physics", saved.get("department").getAsString());
        assertEquals("2018", saved.get("join_date").getAsString());
        assertEquals("2022", saved.get("end_date").getAsString());
    }

    @Test
    public void aCollegeThatSearchDoesNotFindIsSuggested() {
        SearchCollegeActivity search = Robolectric.buildActivity(SearchCollegeActivity.class).setup().get();
        search.searchInput.setText("Lakeside");
        // The empty-result text is looked for in the whole window, since it is not part of the
        // results list.
        assertTrue(waitFor(() -> texts(search.getWindow().getDecorView()).contains("No colleges found")));

        search.suggestButton.performClick();
        SuggestCollegeActivity suggest = Robolectric.buildActivity(SuggestCollegeActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        suggest.nameInput.setText("Lakeside Polytechnic");
        // A two-letter city keeps submit disabled, while the full city name enables it, so the
        // city must be longer than two letters.
        suggest.cityInput.setText("La");
        assertFalse(suggest.submitButton.isEnabled());
        suggest.cityInput.setText("Lakeside");
        assertTrue(suggest.submitButton.isEnabled());
        suggest.submitButton.performClick();
        assertTrue(waitFor(() -> server.received("/suggest_college/")));
        assertEquals("Thanks! We will add your college soon.", ShadowToast.getTextOfLatestToast());
        // The suggestion table is checked by matching the quoted name in its rows' JSON text.
        assertTrue(server.store.table("college_suggestions").values().toString().contains("\"Lakeside Polytechnic\""));
    }

    // ---- helpers ----

    static android.content.Context app() {
        // The Robolectric application, used as the context for intents and package-manager
        // shadows.
        return RuntimeEnvironment.getApplication();
    }

    /** The shown row of a list whose texts hold the given one. */
    static View row(ViewGroup list, String text) {
        // Only children that are attached are scanned; texts() also skips children that are not
        // visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i).findViewById(R.id.search_college_layout);
            }
        }
        // The failure lists every visible text under the list, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Another user known to the server. */
    JsonObject other(String firstName) {
        JsonObject other = new JsonObject();
        other.addProperty("first_name", firstName);
        other.addProperty("last_name", "Test");
        synchronized (server.store) {
            // addUser returns the stored user, and the caller uses the id it carries.
            return server.store.addUser(other);
        }
    }

    /** A post of the user's in the community, kept by the server as PostEndpoints keeps a created one. */
    String post(String communityId, String text) {
        JsonObject post = new JsonObject();
        synchronized (server.store) {
            // The id comes from the same counter that community ids use, and the lock keeps both
            // the id and the insert atomic.
            post.addProperty("id", server.store.newId());
            post.addProperty("type", "RECOMMEND");
            post.addProperty("text", text);
            post.addProperty("created_by", user.get("id").getAsString());
            post.addProperty("timestamp", "2024-05-01T10:00:00.000Z");
            // Each list field starts out empty. The community's id then goes into
            // people_to_meet_ids, which is the field that links the post to the community.
            for (String list : new String[]{"user_mentions", "people_to_meet_ids", "liked_by", "saved_by", "muted_by", "reported_by"}) {
                post.add(list, new JsonArray());
            }
            post.getAsJsonArray("people_to_meet_ids").add(communityId);
            server.store.table("posts").put(post.get("id").getAsString(), post);
        }
        return post.get("id").getAsString();
    }

    /** Whether the server keeps the logged-in user among the community's members. */
    boolean isMember(String communityId) {
        synchronized (server.store) {
            // The comparison is by JSON value, so a follower id added as a string only matches a
            // user id stored as a string.
            return server.store.table("communities").get(communityId).getAsJsonArray("follower_ids").contains(user.get("id"));
        }
    }

    /** A community of the server's, created by the given user (or no one), with no members. */
    String community(String name, JsonObject creator) {
        synchronized (server.store) {
            JsonObject community = new JsonObject();
            String id = server.store.newId();
            community.addProperty("id", id);
            community.addProperty("name", name);
            community.addProperty("tag_line", name + " together");
            community.addProperty("image", "");
            community.addProperty("unique_url", "c-" + id);
            // A null creator is kept as a JSON null, and follower_ids always starts empty, so
            // nobody is a member until a test adds one.
            community.add("created_by", creator);
            community.add("follower_ids", new JsonArray());
            server.store.table("communities").put(id, community);
            return id;
        }
    }

    /** Runs what the app does to open a screen from another one, then starts it with the intent sent. */
    static <T extends Activity> T start(Class<T> type, Consumer<Activity> opener) {
        // A bare host activity receives whatever start the opener makes; the shadow then hands
        // over the next started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        Intent sent = shadowOf(host).getNextStartedActivity();
        // The assertion fails if the opener started a different screen, or if it started nothing,
        // in which case the intent is null.
        assertEquals(type.getName(), sent.getComponent().getClassName());
        // The target is created from the intent the app actually sent, so it sees the same extras
        // a real launch would carry.
        return Robolectric.buildActivity(type, sent).setup().get();
    }

    /**
     * Only cards that are laid out as children of the grid are found; one scrolled out of view
     * would not be.
     */
    static CommunityCardView card(CommunitiesListFragment fragment, String name) {
        ViewGroup grid = fragment.communitiesList;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof CommunityCardView && texts(child).contains(name)) {
                return (CommunityCardView) child;
            }
        }
        throw new AssertionError("no card for " + name + " in " + texts(grid));
    }

    /** The texts of every shown TextView under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are null, invisible or gone contribute nothing, and neither does anything
        // under them.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                // The walk is depth first, so texts come out in layout order, parents before their
                // children.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
