package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenroza.app.features.communities.CommunitiesListActivity;
import com.fenroza.app.features.communities.CommunityCardView;
import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CommunityDetailsView;
import com.fenroza.app.features.communities.CreateCommunityActivity;
import com.fenroza.app.features.communities.fragment.CommunitiesListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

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

    private StandInServer server;
    private JsonObject user;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        user = AppTestSupport.loginAs("Mira");
        // Member avatars read the match thresholds that come with the login answer's user.
        user.addProperty("user_match_threshold_1", 0.4);
        user.addProperty("user_match_threshold_2", 0.7);
        UserPrefs.saveLoginData(user);
    }

    @Test
    public void communitiesListShowsSuggestedCommunitiesAndJoiningMovesOneToTheMemberTab() {
        String id = community("Trail Runners", null);
        CommunitiesListActivity list = start(CommunitiesListActivity.class, host -> CommunitiesListActivity.start(host));
        CommunitiesListFragment suggested = list.suggestedFragment;
        assertTrue(waitFor(() -> texts(suggested.getView()).contains("Trail Runners")));
        assertEquals("RECOMMENDED", list.tabLayout.getTabAt(0).getText().toString());

        CommunityCardView card = card(suggested, "Trail Runners");
        assertEquals("JOIN", card.textViewCTA.getText().toString());
        card.textViewCTA.performClick();
        assertTrue(waitFor(() -> "MEMBER".equals(card.textViewCTA.getText().toString())));
        assertTrue(isMember(id));

        list.tabLayout.getTabAt(1).select();
        assertEquals(1, list.viewPager.getCurrentItem());
        list.joinedFragment.refresh();
        assertTrue(waitFor(() -> texts(list.joinedFragment.getView()).contains("Trail Runners")));
    }

    @Test
    public void communityDetailsShowsTheCommunityAndLetsTheUserJoinAndLeaveIt() {
        JsonObject creator = other("Noor");
        String id = community("Night Owls", creator);
        server.store.table("communities").get(id).getAsJsonArray("follower_ids").add(creator.get("id").getAsString());
        CommunityDetailsActivity details = start(CommunityDetailsActivity.class, host -> CommunityDetailsActivity.startWithId(host, id));
        CommunityDetailsView header = details.communityDetailsView;
        assertTrue(waitFor(() -> details.loadingPage.getVisibility() == View.GONE));
        assertEquals("Night Owls", header.textViewCommunityName.getText().toString());
        assertEquals("Night Owls together", header.textViewCommunityTagline.getText().toString());
        assertTrue(waitFor(() -> texts(header.onlineUsersTopBar).contains("1")));
        assertEquals("JOIN", header.textViewCTA.getText().toString());
        assertTrue(texts(details.recyclerViewFeed).contains("JOIN NOW"));

        header.textViewCTA.performClick();
        assertTrue(waitFor(() -> "MEMBER".equals(header.textViewCTA.getText().toString())));
        assertTrue(isMember(id));
        assertTrue(waitFor(() -> texts(details.recyclerViewFeed).contains("POST NOW")));
        assertEquals(View.VISIBLE, details.fabCreatePostButton.getVisibility());

        details.headerMenuIcon.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_leave_community));
        YesNoDialog dialog = (YesNoDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave Community", dialog.titleText.getText().toString());
        dialog.yesText.performClick();
        assertTrue(waitFor(() -> "JOIN".equals(header.textViewCTA.getText().toString())));
        assertFalse(isMember(id));
    }

    @Test
    public void createdCommunityIsKeptByTheServerOpensAndShowsInTheList() throws Exception {
        CommunitiesListActivity list = start(CommunitiesListActivity.class, host -> CommunitiesListActivity.start(host));
        CommunitiesListFragment suggested = list.suggestedFragment;
        assertTrue(waitFor(() -> suggested.createPostHeader != null));
        suggested.createPostHeader.performClick();
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        CreateCommunityActivity create = Robolectric.buildActivity(CreateCommunityActivity.class, sent).setup().get();
        create.titleBox.editTextDescription.setText("Chess Club");
        create.taglineBox.editTextDescription.setText("Openings and endgames");
        create.descriptionBox.editTextDescription.setText("Weekly games");
        assertFalse(create.headerFragment.postButton.isClickable());

        // The first time, the photo asks for the permissions, then opens the picker.
        create.uploadImageContainer.performClick();
        shadowOf(create.getApplication()).grantPermissions(PermissionsHelper.permissions);
        create.onRequestPermissionsResult(2, PermissionsHelper.permissions, new int[]{0, 0});
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = File.createTempFile("cover", ".jpg");
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(() -> create.headerFragment.postButton.isClickable()));

        create.headerFragment.postButton.performClick();
        assertTrue(waitFor(create::isFinishing));
        Intent opened = shadowOf(create).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), opened.getComponent().getClassName());
        JsonObject stored = server.store.table("communities").get(opened.getStringExtra("COMMUNITY_ID"));
        assertEquals("Openings and endgames", stored.get("tag_line").getAsString());
        assertEquals("Weekly games", stored.get("description").getAsString());
        assertEquals(create.imageUrl, stored.get("image").getAsString());
        assertEquals(user.get("id"), stored.getAsJsonObject("created_by").get("id"));

        shadowOf(list).receiveResult(sent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> texts(suggested.getView()).contains("Chess Club")));
        assertEquals("ADMIN", card(suggested, "Chess Club").textViewCTA.getText().toString());
    }

    // ---- helpers ----

    /** Another user known to the server. */
    JsonObject other(String firstName) {
        JsonObject other = new JsonObject();
        other.addProperty("first_name", firstName);
        other.addProperty("last_name", "Test");
        synchronized (server.store) {
            return server.store.addUser(other);
        }
    }

    /** Whether the server keeps the logged-in user among the community's members. */
    boolean isMember(String communityId) {
        synchronized (server.store) {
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
            community.add("created_by", creator);
            community.add("follower_ids", new JsonArray());
            server.store.table("communities").put(id, community);
            return id;
        }
    }

    /** Runs what the app does to open a screen from another one, then starts it with the intent sent. */
    static <T extends Activity> T start(Class<T> type, Consumer<Activity> opener) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(type, sent).setup().get();
    }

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
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
