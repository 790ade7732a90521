/*
 * Drives the post screen and the screens it opens under Robolectric, against the in-process
 * StandInServer, and checks both what the views show and what the server's store records. Each
 * test seeds data by calling server endpoints directly through answer, which holds the store's
 * lock while the endpoint runs. It then builds an activity from an Intent carrying the extras the
 * app passes and polls with AppTestSupport.waitFor until asynchronous loads land. setUp logs in
 * one user, adds a second user and a community that only the second user follows, so tests that
 * need the logged-in user to be a member call joinChessClub before posting.
 */
package com.fenroza.app;

import android.content.Intent;
import android.widget.PopupWindow;

import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.features.comments.CreateCommentActivity;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.posts.details.ShareActivity;
import com.fenroza.app.features.posts.details.SuggestChangesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.emoji.EmojiGridPage;
import app.emoji.EmojiPopupWindow;
import app.emoji.KeyboardChangeBinder;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post screen's comment pages, its likers, its share screen and the community it asks to join. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    private StandInServer server;
    private JsonObject user;
    /**
     * Id the store assigned to the second user, who authors every post these tests create.
     */
    private String raviId;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        user = AppTestSupport.loginAs("Asha");
        // Second user; addUser fills in the id below, so the object has no id until it is added.
        JsonObject ravi = new JsonObject();
        ravi.addProperty("first_name", "Ravi");
        ravi.addProperty("area", "Indiranagar");
        // Seeding happens under the store's lock, the same lock answer takes around endpoint
        // calls.
        synchronized (server.store) {
            server.store.addUser(ravi);
            // The id only exists after addUser, so it is read after the add.
            raviId = ravi.get("id").getAsString();
            // Ravi's community, which Asha follows or not as a test sets it.
            JsonObject community = new JsonObject();
            // Fixed id, so that ravisPost can name this community in people_to_meet_ids.
            community.addProperty("id", "8201");
            community.addProperty("name", "Chess Club");
            community.addProperty("image", "");
            community.add("topics", new JsonArray());
            // Only the second user follows at first, so the logged-in user is a non-member until
            // joinChessClub appends their id.
            JsonArray followers = new JsonArray();
            followers.add(raviId);
            community.add("follower_ids", followers);
            server.store.table("communities").put("8201", community);
        }
    }

    /**
     * Runs an endpoint as userId. fields alternate name and value, so ("post_id", "42", "comment",
     * "hi") becomes {post_id=42, comment=hi}. An odd count throws at fields[i + 1], and the reply
     * must be a JSON object.
     */
    private JsonObject answer(String path, String userId, String... fields) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        synchronized (server.store) {
            return server.endpoints.get(path).answer(new StandInServer.Request(params, userId), server.store).getAsJsonObject();
        }
    }

    /**
     * Posts as the second user in community 8201 under topic 1 and returns the new post_id from
     * the reply.
     */
    private String ravisPost() {
        return answer("/create_post_reco/", raviId, "text", "Who plays blitz on Sundays?", "topic_id", "1",
                "people_to_meet_ids", "8201", "place_id", "-1").get("post_id").getAsString();
    }

    /**
     * Adds the logged-in user to the community's followers; it must run before openPost so the
     * screen sees the membership when it loads.
     */
    private void joinChessClub() {
        server.store.table("communities").get("8201").getAsJsonArray("follower_ids").add(user.get("id").getAsString());
    }

    /** The post screen as a feed card opens it. */
    private PostDetailActivity openPost(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("argPostId", postId);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        // Both fields are set only once the post has loaded, so the screen is ready to be driven.
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsAdapter != null && detail.commentsRef != null));
        return detail;
    }

    @Test
    public void commentsComeTenAPageAndEarlierOnesOnRequest() {
        joinChessClub();
        String postId = ravisPost();
        // Twelve comments, so a first page of ten leaves two earlier ones to fetch.
        for (int i = 1; i <= 12; i++) {
            answer("/create_post_comment/", raviId, "post_id", postId, "comment", "Move " + i);
        }
        PostDetailActivity detail = openPost(postId);
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsAdapter.getContentCount() == 10));
        // The "show previous" control sits in the post header, not in the comment list.
        detail.postHeader.findViewById(R.id.show_previous_comments).performClick();
        assertTrue(AppTestSupport.waitFor(() -> detail.commentsAdapter.getContentCount() == 12));
        // After the earlier page arrives, index 0 holds the oldest comment, so earlier comments
        // are put in front of the first page.
        assertEquals("Move 1", detail.commentsAdapter.posts.get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aPostTheServerNoLongerHasShowsTheErrorToRetry() {
        // No post has this id in the store, so the load fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("argPostId", "999999");
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> detail.loadingPage.errorView.isShown()));
    }

    @Test
    public void theLikeCountListsThePeopleWhoLikedThePost() {
        String postId = ravisPost();
        // The only like is the author's own, so the likers list should hold exactly one user.
        answer("/like_post/", raviId, "post_id", postId);
        // As a feed card's like count opens the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserFollowingPostActivity.class).putExtra("postId", postId);
        ListUserFollowingPostActivity likers = Robolectric.buildActivity(ListUserFollowingPostActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> likers.adapter.users.size() == 1));
        assertEquals("Ravi", likers.adapter.users.get(0).getAsJsonObject().get("first_name").getAsString());
        assertTrue(likers.isFinished);
    }

    @Test
    public void thePostsShareScreenOpensFromItsSharePopup() {
        joinChessClub();
        String postId = ravisPost();
        PostDetailActivity detail = openPost(postId);
        detail.shareButton.performClick();
        // The share button shows a popup; Robolectric's application shadow hands back the most
        // recent one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.linearlayout_share_fenroza).performClick();
        // Robolectric records the started Intent instead of launching it, so the test builds the
        // share screen from that Intent itself.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

        // The friends list offers no way to choose anyone (PeopleAdapter keeps no listener), so Share sends nothing.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertEquals(postId, share.postId);
        // The friends list is requested on open; tapping Share before the reply would test
        // nothing.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_user_friends/")));
        share.shareButton.performClick();
        // Gives any send half a second to happen before the test checks that none did.
        AppTestSupport.idle(500);
        assertTrue(!server.received("/share_post/") && !share.isFinishing());
    }

    @Test
    public void aNonMemberIsAskedToJoinTheCommunityBeforeCommenting() {
        // joinChessClub is not called, so the logged-in user is not a member.
        PostDetailActivity detail = openPost(ravisPost());
        // The hint changes only once membership is known; contentEquals compares it as a
        // CharSequence.
        assertTrue(AppTestSupport.waitFor(() -> "Join this community to comment".contentEquals(detail.commentEditText.getHint())));
        detail.commentSendButton.performClick();
        assertEquals("Join this community to comment", ShadowToast.getTextOfLatestToast());
        // The refused send stored no comment.
        assertTrue(server.store.table("post_comments").isEmpty());
    }

    @Test
    public void anEmojiPickedFromThePanelGoesIntoTheComment() {
        // Membership makes the comment box usable, so the emoji can land in it.
        joinChessClub();
        PostDetailActivity detail = openPost(ravisPost());
        KeyBoardSwitchButton switchButton = detail.findViewById(R.id.keyboard_switch_action);
        switchButton.performClick();
        // The switch button's listener is a KeyboardChangeBinder, which holds the emoji popup the
        // click opened.
        EmojiPopupWindow panel = ((KeyboardChangeBinder) switchButton.keyBoardChangedListener).popup;
        // Second page of the emoji pager; its grid supplies the cell tapped next.
        EmojiGridPage page = ((EmojiPopupWindow.EmojiPagerAdapter) panel.viewPager.getAdapter()).pages.get(1);
        // getView with a null convert view builds the first cell, and clicking it inserts that
        // cell's emoji.
        page.gridView.getAdapter().getView(0, null, page.gridView).performClick();
        // The box started empty, so its text is exactly the one emoji.
        assertEquals(page.emojis[0].getEmoji(), detail.commentEditText.getText().toString());
    }

    @Test
    public void theCommentScreenShowsThePostAndSendsTheComment() {
        // No code of the app starts this screen: opened from its manifest entry with the extras it reads.
        joinChessClub();
        String postId = ravisPost();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCommentActivity.class).putExtra("referenceId", postId);
        // Not made visible: its keyboard listener asks for a layout on every layout, which the looper runs without end.
        CreateCommentActivity screen = Robolectric.buildActivity(CreateCommentActivity.class, intent).create().start().postCreate(null).resume().get();
        // Text view that shows the post being commented on.
        android.widget.TextView postText = screen.findViewById(R.id.activity_post_create_comment_post_text);
        // The post's text arrives from the server after the screen opens.
        assertTrue(AppTestSupport.waitFor(() -> postText.getText().toString().equals("Who plays blitz on Sundays?")));
        screen.commentEditText.setText("Count me in");
        screen.submitButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !server.store.table("post_comments").isEmpty()));
        // The table holds only this comment, so the first value is it.
        assertEquals("Count me in", server.store.table("post_comments").values().iterator().next().get("text").getAsString());
        // A sent comment closes the screen.
        assertTrue(AppTestSupport.waitFor(screen::isFinishing));
    }

    @Test
    public void theOnlineListShowsWhoIsInTheCountry() {
        // Ravi's tab screen keeps him under the country's viewers while it is open.
        User ravi = new Gson().fromJson(answer("/user_details/", raviId, "user_id", raviId).getAsJsonArray("users").get(0), User.class);
        DatabaseReference viewing = FirebaseDatabase.getInstance().getReferenceFromUrl("https://realtime-db.example/places/country-9/viewing");
        // push().getKey() makes a new unique child key, and the User is written under it.
        viewing.child(viewing.push().getKey()).setValue(ravi);
        // As the top bar's online count opens the list.
        PostDetailActivity host = openPost(ravisPost());
        // launch only starts an Intent from the host; Robolectric records it, and the list is
        // built from it below.
        ListUserViewingPostActivity.launch(host, (byte) 13, "country-9");
        Intent next = shadowOf(host).getNextStartedActivity();
        // The controller is kept so that the list can be torn down later.
        org.robolectric.android.controller.ActivityController<ListUserViewingPostActivity> list = Robolectric.buildActivity(ListUserViewingPostActivity.class, next).setup();
        ListUserViewingPostActivity online = list.get();
        assertTrue(AppTestSupport.waitFor(() -> online.adapter.users.size() == 1));
        assertEquals("Ravi", online.adapter.users.get(0).firstName);
        // The count text shows the number of viewers in parentheses.
        assertEquals("(1)", online.countText.getText().toString());

        // Closing the list leaves the app's database connection up for the post behind it.
        list.pause().stop().destroy();
        // A one-element array, so the anonymous listener can set a flag that the lambda below
        // reads.
        boolean[] connected = new boolean[1];
        // .info/connected is the Realtime Database path that reports whether the client is
        // connected; a single-value listener reads it once.
        FirebaseDatabase.getInstance().getReference(".info/connected").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                connected[0] = Boolean.TRUE.equals(snapshot.getValue());
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> connected[0]));
    }

    @Test
    public void aSuggestedChangeReachesTheServer() {
        // No code of the app starts this screen: opened from its manifest entry with the extras it reads.
        String postId = ravisPost();
        // The post id goes in the extra whose value the screen puts after "Post id - " in the
        // feedback text, as the final assertion shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestChangesActivity.class)
                .putExtra("postText", "Who plays blitz on Sundays?").putExtra("argUserID", postId);
        SuggestChangesActivity suggest = Robolectric.buildActivity(SuggestChangesActivity.class, intent).setup().get();
        suggest.feedbackEdit.setText("Who plays blitz on Saturdays?");
        // A send that does not reach the server brings the button back for another try.
        StandInServer.Endpoint writeFeedback = server.endpoints.remove("/write_feedback/");
        try {
            suggest.sendButton.performClick();
            assertTrue(AppTestSupport.waitFor(() -> suggest.sendButton.getVisibility() == android.view.View.VISIBLE));
        } finally {
            server.endpoints.put("/write_feedback/", writeFeedback);
        }
        // After the failed send the progress bar is hidden again.
        assertEquals(android.view.View.GONE, suggest.progressBar.getVisibility());
        // The button's alpha returns to full before it is tapped again.
        assertTrue(AppTestSupport.waitFor(() -> suggest.sendButton.getAlpha() == 1f));
        suggest.sendButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !server.store.table("feedback").isEmpty()));
        JsonObject feedback = server.store.table("feedback").values().iterator().next();
        assertEquals("POST_CHANGE_SUGGESTION", feedback.get("issue").getAsString());
        // The feedback joins the post id and the edited text, e.g. "Post id - 42 \n\nWho plays
        // blitz on Saturdays?".
        assertEquals("Post id - " + postId + " \n\nWho plays blitz on Saturdays?", feedback.get("feedback").getAsString());
    }

    @Test
    public void aCommentMentioningTheOneSuggestedUserKeepsThemOnce() {
        // Third user, whose name matches the "@To" typed below.
        JsonObject tom = new JsonObject();
        tom.addProperty("first_name", "Tom");
        synchronized (server.store) {
            server.store.addUser(tom);
        }
        joinChessClub();
        PostDetailActivity detail = openPost(ravisPost());
        // Typing one character at a time gives the mention box each change, as a keyboard would,
        // ending with the query "@To".
        for (char typed : "Thanks @To".toCharArray()) {
            detail.commentEditText.append(String.valueOf(typed));
        }
        // Waits until the suggestion popup is up and offers exactly one user.
        assertTrue(AppTestSupport.waitFor(() -> detail.commentEditText.getPopupWindow().isShowing()
                && detail.commentEditText.adapter.users.size() == 1));
        // Picks that only suggestion, as a tap would.
        detail.commentEditText.getPopupWindow().performItemClick(0);
        detail.commentSendButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !server.store.table("post_comments").isEmpty()));
        JsonArray mentions = server.store.table("post_comments").values().iterator().next().getAsJsonArray("user_mentions");
        // The stored comment carries one mention, and it is the picked user.
        assertEquals(1, mentions.size());
        assertEquals(tom.get("id").getAsString(), mentions.get(0).getAsJsonObject().get("id").getAsString());
    }
}
