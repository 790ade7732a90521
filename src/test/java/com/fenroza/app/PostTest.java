/*
 * Covers creating, editing, muting and deleting posts and the comment menu's edit, delete and
 * report actions, under Robolectric against StandInServer. setUp logs in a user and adds the
 * server's post character limit and two match thresholds to the saved login data. It clears the
 * topic caches and the post and comment tables, then stores a community of the store's first
 * topic, created and followed by that user. Tests either seed through endpoint calls made under
 * the store's lock (newPost, newComment) or drive the create screen, then open the post screen
 * from an Intent and check both the views and the store.
 */
package com.fenroza.app;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPopupMenu;


import app.model.PostCategory;
import app.model.TopicCache;
import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostTest {

    private StandInServer server;
    private JsonObject user;
    /**
     * Id of the community that setUp stores and the tests post into.
     */
    private String communityId;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        user = AppTestSupport.loginAs("Asha");
        // The post limit and match thresholds come with the user object of the login answer.
        user.add("character_limit_post", server.store.settings().get("character_limit_post"));
        user.addProperty("user_match_threshold_1", 0.4);
        user.addProperty("user_match_threshold_2", 0.7);
        // Saved only after the fields are added, so the app reads the login data that includes
        // them.
        UserPrefs.saveLoginData(user);
        // Clears the static topic caches so the screens fetch topics anew instead of reusing
        // values set before.
        TopicCache.profile = null;
        TopicCache.followedTopics = null;
        // A community of the Music topic that the user follows.
        synchronized (server.store) {
            // Emptied so the isEmpty checks and values().iterator().next() see only rows made by
            // the running test.
            server.store.table("posts").clear();
            server.store.table("post_comments").clear();
            communityId = "8001";
            JsonObject community = new JsonObject();
            community.addProperty("id", communityId);
            community.addProperty("name", "Jazz Lovers");
            community.addProperty("image", "");
            JsonObject creator = new JsonObject();
            creator.addProperty("id", user.get("id").getAsString());
            community.add("created_by", creator);
            JsonArray topics = new JsonArray();
            // The store's first topic, the one tapFirst picks on the create screen, so that choice
            // offers this community.
            topics.add(server.store.topics().get(0));
            community.add("topics", topics);
            JsonArray followers = new JsonArray();
            followers.add(user.get("id").getAsString());
            community.add("follower_ids", followers);
            server.store.table("communities").put(communityId, community);
        }
    }

    /** The create-post screen as the tab screen's "+" button opens it. */
    static CreatePostRecoActivity openCreatePost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostRecoActivity.class);
        // The cast picks the Parcelable overload of putExtra, which a bare null would leave
        // ambiguous.
        intent.putExtra("keyPostTopic", (Parcelable) null);
        intent.putExtra("ARG_ENTRY_POINT", "CreatePostTopBar");
        intent.putExtra("argPostType", PostCategory.RECOMMEND);
        CreatePostRecoActivity activity = Robolectric.buildActivity(CreatePostRecoActivity.class, intent).setup().get();
        // Both topic lists must have adapters before a test can tap a row.
        assertTrue(AppTestSupport.waitFor(() -> activity.topicSelectionLayout.recyclerView.getAdapter() != null
                && activity.topicSelectionLayout.preferenceList.getAdapter() != null));
        return activity;
    }

    /** Taps the first row of a list. */
    private static void tapFirst(RecyclerView list) {
        // Under Robolectric the list is not laid out on its own; measuring and laying it out
        // creates the view holders, so position 0 is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void createPostReachesTheServerAndOpensIt() {
        CreatePostRecoActivity activity = openCreatePost();
        // Music, the first topic, offers the one community of that topic.
        tapFirst(activity.topicSelectionLayout.recyclerView);
        // The selected-item title shows the community that the topic choice filled in.
        assertEquals("Jazz Lovers", ((TextView) activity.topicSelectionLayout.findViewById(R.id.selected_item_title)).getText().toString());
        activity.postEditText.setText("Best jazz bar in town?");
        activity.headerFragment.postButton.performClick();

        assertTrue(AppTestSupport.waitFor(() -> !server.store.table("posts").isEmpty()));
        JsonObject post = server.store.table("posts").values().iterator().next();
        assertEquals("Best jazz bar in town?", post.get("text").getAsString());
        // The chosen community is sent as the first entry of people_to_meet_ids.
        assertEquals(communityId, post.getAsJsonArray("people_to_meet_ids").get(0).getAsString());
        assertTrue(AppTestSupport.waitFor(activity::isFinishing));
        // The create screen ends by starting the post screen, which Robolectric records and the
        // test then builds.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());

        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsAdapter != null));
        assertEquals("Best jazz bar in town?", detail.postHeader.postText.getText().toString());
    }

    /** A post by the user in the community, as the create screen sends it. */
    private String newPost(String text) {
        Map<String, String> fields = new HashMap<>();
        fields.put("text", text);
        fields.put("topic_id", "1");
        fields.put("people_to_meet_ids", communityId);
        fields.put("lat", "0.0");
        fields.put("long", "0.0");
        fields.put("place_id", "-1");
        StandInServer.Request request = new StandInServer.Request(fields, user.get("id").getAsString());
        synchronized (server.store) {
            return server.endpoints.get("/create_post_reco/").answer(request, server.store)
                    .getAsJsonObject().get("post_id").getAsString();
        }
    }

    /** The post screen as a feed card opens it. */
    private PostDetailActivity openPost(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("argPostId", postId);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsRef != null));
        return detail;
    }

    @Test
    public void postDetailLikesAndComments() {
        String postId = newPost("Where to hear live jazz?");
        PostDetailActivity detail = openPost(postId);
        // The like control sits in the post header.
        detail.postHeader.findViewById(R.id.like_click_view).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/like_post/")));
        assertEquals(1, server.store.table("posts").get(postId).getAsJsonArray("liked_by").size());
        // The screen's count follows the server's single like.
        assertEquals("1", detail.likeCountView.getText().toString());

        detail.commentEditText.setText("Try the Blue Note");
        detail.commentSendButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !server.store.table("post_comments").isEmpty()));
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsAdapter.getContentCount() == 1));
        // A sent comment clears the box.
        assertEquals("", detail.commentEditText.getText().toString());
    }

    /**
     * Creates a comment as userId and returns its id from the reply's "comment" object.
     */
    private String newComment(String postId, String userId, String text) {
        Map<String, String> fields = new HashMap<>();
        fields.put("post_id", postId);
        fields.put("comment", text);
        synchronized (server.store) {
            return server.endpoints.get("/create_post_comment/").answer(new StandInServer.Request(fields, userId), server.store)
                    .getAsJsonObject().getAsJsonObject("comment").get("id").getAsString();
        }
    }

    /** Opens the menu of the first comment card and picks an item. */
    private static void pickCommentMenuItem(PostDetailActivity detail, int itemId) {
        // Laid out 4000 high so that the comment cards get child views to search.
        RecyclerView list = detail.commentsRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View menuButton = null;
        // Stops at the first child that has a menu button; if none has one, menuButton stays null
        // and the click below throws.
        for (int i = 0; menuButton == null && i < list.getChildCount(); i++) {
            menuButton = list.getChildAt(i).findViewById(R.id.comment_menu);
        }
        menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called with the item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void commentsAreEditedDeletedAndReported() {
        String postId = newPost("Where to hear live jazz?");
        String mine = newComment(postId, user.get("id").getAsString(), "Try the Blue Note");
        PostDetailActivity detail = openPost(postId);
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsAdapter.getContentCount() == 1));

        // Edit loads the comment's text into the box; the next send then edits rather than
        // creates.
        pickCommentMenuItem(detail, R.id.edit);
        assertEquals("Try the Blue Note", detail.commentEditText.getText().toString());
        detail.commentEditText.setText("Try the Blue Note on Fridays");
        detail.commentSendButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/edit_post_comment/")));
        // The same comment id now holds the new text.
        assertEquals("Try the Blue Note on Fridays", server.store.table("post_comments").get(mine).get("text").getAsString());

        pickCommentMenuItem(detail, R.id.delete);
        // Delete asks first; pressing yes sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/delete_post_comment/")));
        assertTrue(server.store.table("post_comments").isEmpty());
        // The card also leaves the screen's list.
        assertEquals(0, detail.commentsAdapter.getContentCount());

        // Someone else's comment: reported after a confirmation.
        JsonObject other = new JsonObject();
        other.addProperty("first_name", "Ravi");
        synchronized (server.store) {
            server.store.addUser(other);
        }
        String theirs = newComment(postId, other.get("id").getAsString(), "Blue Note is closed");
        // A new screen is opened so that it loads the comment just added.
        PostDetailActivity again = openPost(postId);
        assertTrue(AppTestSupport.waitFor(() -> again.commentsAdapter.getContentCount() == 1));
        pickCommentMenuItem(again, R.id.report);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/report_spam_post_comment/")));
        // The report adds one entry to the comment's reported_by list.
        assertEquals(1, server.store.table("post_comments").get(theirs).getAsJsonArray("reported_by").size());
    }

    /** Opens the post's menu and picks an item. */
    private static void pickPostMenuItem(PostDetailActivity detail, int itemId) {
        // Opens the post's own menu, not a comment's.
        detail.findViewById(R.id.imageview_post_detail_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void authorEditsMutesAndDeletesAPost() {
        String postId = newPost("Where to hear live jazz?");
        PostDetailActivity detail = openPost(postId);

        // For the author, the item with id follow_post sends /mute_post/.
        pickPostMenuItem(detail, R.id.follow_post);
        assertTrue(AppTestSupport.waitFor(() -> server.received("/mute_post/")));
        assertEquals(1, server.store.table("posts").get(postId).getAsJsonArray("muted_by").size());

        pickPostMenuItem(detail, R.id.edit_post);
        // Edit starts the create screen with the post in its Intent; the test builds that screen
        // from it.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreatePostRecoActivity.class.getName(), edit.getComponent().getClassName());
        CreatePostRecoActivity editor = Robolectric.buildActivity(CreatePostRecoActivity.class, edit).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> editor.postEditText.getText().toString().equals("Where to hear live jazz?")));
        // The editor comes pre-filled with the post's community as well as its text.
        assertEquals("Jazz Lovers", ((TextView) editor.topicSelectionLayout.findViewById(R.id.selected_item_title)).getText().toString());
        editor.postEditText.setText("Where to hear live jazz on Sundays?");
        editor.headerFragment.postButton.performClick();
        assertTrue(AppTestSupport.waitFor(editor::isFinishing));
        // The existing post under the same id is updated, not a new one added.
        assertEquals("Where to hear live jazz on Sundays?", server.store.table("posts").get(postId).get("text").getAsString());

        pickPostMenuItem(detail, R.id.delete_post);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Deleting the post closes its screen.
        assertTrue(AppTestSupport.waitFor(detail::isFinishing));
        assertTrue(server.store.table("posts").isEmpty());
    }

    @Test
    public void aPostWithoutCommunityOrTextIsRefusedAndTheLimitCutsItsText() {
        CreatePostRecoActivity activity = openCreatePost();
        activity.postEditText.setText("No community yet");
        activity.headerFragment.postButton.performClick();
        // Without a community the post is refused with a toast.
        assertEquals("Pick a community to post", ShadowToast.getTextOfLatestToast());

        tapFirst(activity.topicSelectionLayout.recyclerView);
        // Count taken before, so an empty text is shown to add no post.
        int posts = server.store.table("posts").size();
        activity.postEditText.setText("");
        activity.headerFragment.postButton.performClick();
        // Gives any send time to reach the server before the count is checked.
        AppTestSupport.idle(500);
        assertEquals(posts, server.store.table("posts").size());

        // new char[501] is all '\0', so the replace gives 501 letters "a", one past what the
        // screen keeps.
        activity.postEditText.setText(new String(new char[501]).replace('\0', 'a'));
        // The text is cut to 500 characters and the remaining count reads "0".
        assertEquals(500, activity.postEditText.getText().length());
        assertEquals("0", activity.characterLimitText.getText().toString());

        // A session the server no longer knows: it refuses the post and the screen stays.
        synchronized (server.store) {
            // Removing from the values view drops one session entry that maps to the user's id, so
            // the server no longer knows the session.
            server.store.sessions.values().remove(user.get("id").getAsString());
        }
        activity.headerFragment.postButton.performClick();
        // The refusal shows "Cannot post" and the screen stays open.
        assertTrue(AppTestSupport.waitFor(() -> "Cannot post".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }
}
