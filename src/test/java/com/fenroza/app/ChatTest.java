package com.fenroza.app;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private StandInServer server;
    /**
     * The logged-in device user; its "id" builds room ids and the keys of the chats table.
     */
    private JsonObject me;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = HomeTest.login("Asha");
    }

    @org.junit.After
    public void tearDown() {
        // The chat socket (which has no token here) would go on trying to connect after the test.
        io.socket.client.Socket socket = ((com.fenroza.app.application.FenrozaApp) RuntimeEnvironment.getApplication()).chatSocket;
        // chatSocket is null when no screen in the test created it.
        if (socket != null) {
            socket.close();
        }
        AppTestSupport.settle();
    }

    /** Another user known to the server, who is not on this device. */
    static JsonObject someone(StandInServer server, String firstName) {
        // A minimal profile: first name, last name "Test" and gender, with username, location and
        // type set to empty strings. addUser returns the stored user, whose "id" callers read.
        JsonObject user = new JsonObject();
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "Test");
        user.addProperty("gender", "male");
        for (String field : new String[]{"username", "location", "type"}) {
            user.addProperty(field, "");
        }
        synchronized (server.store) {
            // Returning from inside the synchronized block keeps the store locked until addUser
            // has finished.
            return server.store.addUser(user);
        }
    }

    /** What another user's device sends to the server, as that user. */
    static void sendAs(StandInServer server, JsonObject user, String path, String... fields) {
        try {
            String cookie;
            synchronized (server.store) {
                // Every call opens a new session for that user, and the returned cookie goes
                // straight into the Cookie header.
                cookie = server.store.startSession(user.get("id").getAsString());
            }
            StringBuilder form = new StringBuilder();
            // The fields come in key/value pairs; only the values are URL-encoded. For example
            // ("user_id", "7", "note", "a b") becomes "user_id=7&note=a+b".
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + server.http.getAddress().getPort() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Cookie", cookie);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // try-with-resources closes the body stream before getResponseCode is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails the test. An IOException is rethrown unchecked, so
            // callers don't declare it.
            assertEquals(200, connection.getResponseCode());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject friend(String firstName) {
        // The new user asks first and the device user approves, which leaves an approved chat
        // between them.
        JsonObject friend = someone(server, firstName);
        sendAs(server, friend, "/request_chat/", "user_id", me.get("id").getAsString());
        sendAs(server, me, "/approve_chat/", "user_id", friend.get("id").getAsString());
        return friend;
    }

    static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose text contains the given substring. A match
        // counts only if isShown, meaning it and all its ancestors are visible. A hidden matching
        // TextView returns false for that branch, and the search goes on through its siblings.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown text view that holds the text, or null. */
    static TextView find(View view, String text) {
        // Unlike shows, a hidden match doesn't end this branch. Because the loop also checks
        // instanceof ViewGroup, a leaf view without a match returns null.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the text. */
    static View row(ViewGroup list, String text) {
        // Climbs from the matching text up to the list's direct child. If no shown view holds the
        // text, find returns null and this line throws NullPointerException.
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    private ChatActivity openChatWith(JsonObject friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("argUserID", friend.get("id").getAsString());
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatListOpensAChatThatLoadsAndSendsMessages() {
        JsonObject ravi = friend("Ravi");
        // The other user posts into room "<my id>_<other id>", the same form ChatLiveTest uses.
        sendAs(server, ravi, "/send_message_sally/", "room_id", me.get("id").getAsString() + "_" + ravi.get("id").getAsString(),
                "message", "Hi Asha", "notify_user", "1");

        TabScreenActivity home = Robolectric.buildActivity(TabScreenActivity.class,
                LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView chats = home.findViewById(R.id.msgListView);
        assertTrue(AppTestSupport.waitFor(() -> shows(chats, "Hi Asha")));
        View row = null;
        // Keeps the last child that shows the name, not the first.
        for (int i = 0; i < chats.getChildCount(); i++) {
            row = shows(chats.getChildAt(i), "Ravi") ? chats.getChildAt(i) : row;
        }
        row.performClick();
        // Robolectric doesn't launch started activities, so the recorded intent is used to build
        // the chat screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();

        ListView messages = chat.findViewById(R.id.messageListView);
        assertTrue(AppTestSupport.waitFor(() -> shows(messages, "Hi Asha")));
        assertEquals("Ravi Test", ((TextView) chat.findViewById(R.id.chat_user_name)).getText().toString());
        ((TextView) chat.findViewById(R.id.chat_edit_text)).setText("Hello Ravi");
        chat.findViewById(R.id.sendBtn).performClick();
        // The sent message appears at index 1, right after the loaded one at index 0, as soon as
        // the button is pressed and before the server stores it; the editor is also cleared.
        assertEquals("Hello Ravi", ChatActivity.accessEnsureAdapter(chat).messages.get(1).getText());
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_edit_text)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> {
            synchronized (server.store) {
                return server.store.table("chat_messages").values().stream().anyMatch(m ->
                        "Hello Ravi".equals(m.get("text").getAsString()) && me.get("id").getAsString().equals(m.get("from_user_id").getAsString()));
            }
        }));

        // Enter in the editor sends as well.
        ((TextView) chat.findViewById(R.id.chat_edit_text)).setText("On my way");
        // Only an ACTION_DOWN enter key is dispatched, and it alone sends the text, which lands at
        // index 2.
        chat.findViewById(R.id.chat_edit_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("On my way", ChatActivity.accessEnsureAdapter(chat).messages.get(2).getText());
    }

    @Test
    public void aMeetupTheUserIsInIsListedWithItsUnreadMessagesAndOpensItsLiveChat() {
        String meetupId = MeetupTest.meetupBy(server, "Lena");
        sendAs(server, me, "/join_meetup/", "meetup_id", meetupId);
        // The two messages are written directly into meetup_messages, with room id "meetup_<meetup
        // id>" and the meetup's creator as sender, so the device user has two unread messages.
        synchronized (server.store) {
            String lena = server.store.table("meetups").get(meetupId).get("created_by").getAsString();
            for (String text : new String[]{"Running late", "Order me a latte"}) {
                JsonObject message = new JsonObject();
                message.addProperty("_id", server.store.newId());
                message.addProperty("room_id", "meetup_" + meetupId);
                message.addProperty("text", text);
                message.addProperty("from_user_id", lena);
                server.store.table("meetup_messages").put(message.get("_id").getAsString(), message);
            }
        }
        TabScreenActivity home = Robolectric.buildActivity(TabScreenActivity.class,
                LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView chats = home.findViewById(R.id.msgListView);
        assertTrue(AppTestSupport.waitFor(() -> shows(chats, "Order me a latte")));
        View room = row(chats, "Order me a latte");
        assertEquals("Coffee", ((TextView) room.findViewById(R.id.user_name)).getText().toString());
        // The unread count of 2 matches the two messages inserted above.
        assertEquals("2", ((TextView) room.findViewById(R.id.unread_count)).getText().toString());

        room.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(meetupId, next.getStringExtra("ARG_MEETUP_ID"));
        // Leaving the live chat reads the room.
        org.robolectric.android.controller.ActivityController<com.fenroza.app.features.meetups.LiveMeetupActivity> live =
                Robolectric.buildActivity(com.fenroza.app.features.meetups.LiveMeetupActivity.class, next).setup();
        // The meetup has to be loaded before pausing, so that the pause has a room to reset the
        // count for.
        assertTrue(AppTestSupport.waitFor(() -> live.get().meetup != null));
        live.pause();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/chat/reset_unread_message_count/")));
        JsonObject summary;
        synchronized (server.store) {
            // Calls the summary endpoint's handler directly, with a user_id parameter and null as
            // the second argument. Map.of is immutable, so it is copied into a HashMap.
            summary = (JsonObject) server.endpoints.get("/chat/get_message_summary/").answer(new StandInServer.Request(
                    new java.util.HashMap<>(java.util.Map.of("user_id", me.get("id").getAsString())), null), server.store);
        }
        assertEquals(0, summary.getAsJsonArray("Summary").get(0).getAsJsonObject().get("unread_messages").getAsInt());
    }

    @Test
    public void deletingTheChatClearsItForBoth() {
        JsonObject ravi = friend("Ravi");
        sendAs(server, ravi, "/send_message_sally/", "room_id", me.get("id").getAsString() + "_" + ravi.get("id").getAsString(),
                "message", "Hi Asha", "notify_user", "1");
        ChatActivity chat = openChatWith(ravi);
        // Waits for the one loaded message and the user observer, so that the delete acts on a
        // fully loaded screen.
        assertTrue(AppTestSupport.waitFor(() -> ChatActivity.accessEnsureAdapter(chat).messages.size() == 1
                && ChatActivity.accessUserObserver(chat) != null));

        chat.findViewById(R.id.imageview_delete_chat).performClick();
        // The latest dialog is the confirmation that the delete click opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/chat/delete_chat/")));
        // The list is already empty once the server has received the delete, and the store keeps
        // no message for the room.
        assertEquals(0, ChatActivity.accessEnsureAdapter(chat).messages.size());
        synchronized (server.store) {
            String room = me.get("id").getAsString() + "_" + ravi.get("id").getAsString();
            assertTrue(server.store.table("chat_messages").values().stream().noneMatch(m -> room.equals(m.get("room_id").getAsString())));
        }
    }

    @Test
    public void unfriendingEndsTheFriendshipAndClosesTheChat() {
        JsonObject ravi = friend("Ravi");
        ChatActivity chat = openChatWith(ravi);
        assertTrue(AppTestSupport.waitFor(() -> ChatActivity.accessUserObserver(chat) != null));

        chat.findViewById(R.id.imageview_block_user).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The screen finishes as soon as "yes" is pressed, before the server request is confirmed.
        assertTrue(chat.isFinishing());
        assertTrue(AppTestSupport.waitFor(() -> server.received("/un_friend_user/")));
        synchronized (server.store) {
            // The chats table is keyed "<from id>><to id>"; the friendship is gone when both
            // directions are removed.
            assertTrue(!server.store.table("chats").containsKey(me.get("id").getAsString() + ">" + ravi.get("id").getAsString()));
            assertTrue(!server.store.table("chats").containsKey(ravi.get("id").getAsString() + ">" + me.get("id").getAsString()));
        }
    }

    @Test
    public void theOtherUserGoingOnlineMarksSentMessagesDelivered() {
        JsonObject ravi = friend("Ravi");
        ChatActivity chat = openChatWith(ravi);
        ((TextView) chat.findViewById(R.id.chat_edit_text)).setText("Are you there?");
        chat.findViewById(R.id.sendBtn).performClick();
        // The message shows SENT while the other user is not online.
        assertEquals("SENT", ChatActivity.accessEnsureAdapter(chat).messages.get(0).getStatus());

        // Writes "Online" to users/<id>/status in the Firebase Realtime Database; the open chat
        // reacts by marking the sent message DELIVERED and showing the online indicator.
        com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference("users/" + ravi.get("id").getAsString() + "/status").setValue("Online");
        assertTrue(AppTestSupport.waitFor(() -> "DELIVERED".equals(ChatActivity.accessEnsureAdapter(chat).messages.get(0).getStatus())));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.imageview_online_status).getVisibility());
    }

    @Test
    public void acceptingAChatRequestFromTheListOpensTheChat() {
        // The new user only sends a request, with no approval, so one pending request exists.
        JsonObject ravi = someone(server, "Ravi");
        sendAs(server, ravi, "/request_chat/", "user_id", me.get("id").getAsString());
        TabScreenActivity home = Robolectric.buildActivity(TabScreenActivity.class,
                LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup().get();
        View header = home.findViewById(R.id.chat_requests_card);
        assertTrue(AppTestSupport.waitFor(() -> shows(header, "1 people want to chat with you")));

        header.performClick();
        com.fenroza.app.features.chat.ChatRequestListActivty requests = Robolectric.buildActivity(
                com.fenroza.app.features.chat.ChatRequestListActivty.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(requests.findViewById(R.id.container), "Ravi Test")));
        assertEquals("1", ((TextView) requests.findViewById(R.id.request_count)).getText().toString());

        requests.findViewById(R.id.accept_chat_request_action).performClick();
        // nextScreen returns the intent for the chat screen. Its SHOW_ACCEPT_MESSAGE flag is set,
        // and the pending count drops to 0.
        Intent chat = LoginTest.nextScreen(requests, ChatActivity.class);
        assertTrue(chat.getBooleanExtra("SHOW_ACCEPT_MESSAGE", false));
        assertEquals("0", ((TextView) requests.findViewById(R.id.request_count)).getText().toString());
        synchronized (server.store) {
            // Accepting stores the chat under "<my id>><other id>" with status APPROVED.
            assertEquals("APPROVED", server.store.table("chats").get(me.get("id").getAsString() + ">" + ravi.get("id").getAsString()).get("status").getAsString());
        }
    }

    @Test
    public void businessPlaceShowsItsConversationAndTakesMessagesAndCheckOut() {
        JsonObject ravi = someone(server, "Ravi");
        // Both users check in with the same place id, the other user first.
        sendAs(server, ravi, "/check_in/", "google_place_id", "gp1", "place_name", "Corner Cafe", "text", "Good coffee here");
        sendAs(server, me, "/check_in/", "google_place_id", "gp1", "place_name", "Corner Cafe", "text", "Hello all");
        String placeId;
        synchronized (server.store) {
            // Takes the first place in the table; the test relies on both check-ins sharing one
            // place.
            placeId = server.store.table("places").values().iterator().next().get("id").getAsString();
        }
        com.fenroza.app.features.checkin.BusinessPlaceActivity place = Robolectric.buildActivity(
                com.fenroza.app.features.checkin.BusinessPlaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.fenroza.app.features.checkin.BusinessPlaceActivity.class)
                        .putExtra("argPlaceId", placeId).putExtra("firstTime", true)).setup().get();
        // firstTime is passed as true when opening the place screen.
        assertTrue(AppTestSupport.waitFor(() -> "Corner Cafe".equals(((TextView) place.findViewById(R.id.textview_placecheckin_name)).getText().toString())));
        // The conversation's history, and what the realtime database adds to it live.
        assertTrue(AppTestSupport.waitFor(() -> place.getChatAdapter().items.stream().anyMatch(m -> "Hello all".equals(m.getMessage()))));
        assertTrue(place.getChatAdapter().items.stream().anyMatch(m -> "Good coffee here".equals(m.getMessage())));
        // The people count of 2 reflects the two check-ins.
        assertTrue(AppTestSupport.waitFor(() -> "2".equals(((TextView) place.findViewById(R.id.textview_placecheckin_people_count)).getText().toString())));

        ((TextView) place.findViewById(R.id.edittext_place_checkin_conversation)).setText("Anyone for chess?");
        place.findViewById(R.id.imageview_place_checkin_conv_send_action).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/create_place_conversation/")));
        // The sent text shows up as the last adapter item.
        assertEquals("Anyone for chess?", place.getChatAdapter().items.get(place.getChatAdapter().getCount() - 1).getMessage());

        // Back asks to check out; after "yes" only the device user's check-in is removed and the
        // other user's stays.
        place.onBackPressed();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> place.isFinishing()));
        synchronized (server.store) {
            assertTrue(server.store.table("place_conversations").values().stream().anyMatch(m -> "Anyone for chess?".equals(m.get("text").getAsString())));
            assertTrue(server.store.table("checkins").containsKey(ravi.get("id").getAsString()));
            assertTrue(!server.store.table("checkins").containsKey(me.get("id").getAsString()));
        }
    }

    @Test
    public void blockingTheChatLeavesTheBlockerUnableToWrite() {
        JsonObject ravi = friend("Ravi");
        sendAs(server, me, "/block_chat/", "user_id", ravi.get("id").getAsString());
        ChatActivity chat = openChatWith(ravi);
        assertTrue(AppTestSupport.waitFor(() -> ChatActivity.accessUserObserver(chat) != null));
        assertTrue(!chat.findViewById(R.id.sendBtn).isEnabled());
        assertEquals("You've blocked this chat", ((TextView) chat.findViewById(R.id.chat_edit_text)).getHint().toString());
    }

    /** The topic screen that ends onboarding, opened as the router opens it after the last question. */
    private com.fenroza.app.features.mcp.MCPActivity openMcp() {
        // Marks every onboarding question as answered, so the topic screen opens as the end of
        // onboarding.
        LoginOnboardingTest.answered("first_name", "gender", "birthday", "hometown_name", "workplace", "area_name", "location", "people");
        app.session.Prefs.editor.putInt("KEY_CONTACTS_SYNC_PERMSSION_GRANTED", 122).commit();
        UserPrefs.editor.putString("profile_picture", "asha.jpg").putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", true).commit();
        // The screen is opened through the onboarding test's helper, which returns the built
        // MCPActivity.
        com.fenroza.app.features.mcp.MCPActivity mcp = LoginOnboardingTest.open(com.fenroza.app.features.mcp.MCPActivity.class, RuntimeEnvironment.getApplication());
        // Waits until the topic list has a shown "Food" row.
        assertTrue(AppTestSupport.waitFor(() -> find(mcp.topicSelectionLayout, "Food") != null));
        return mcp;
    }

    @Test
    public void mcpSharesAnImageFoundForTheChosenTopic() {
        com.fenroza.app.features.mcp.MCPActivity mcp = openMcp();
        // Posting before a topic is chosen only shows the toast.
        mcp.postActionView.performClick();
        assertEquals("Chose the topic you love the most.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        row(mcp.topicSelectionLayout.recyclerView, "Food").performClick();
        // Typing a prefix asks for suggestions; choosing one loads exactly one result.
        mcp.searchInput.setText("piz");
        assertTrue(AppTestSupport.waitFor(() -> find(mcp.autoSuggestList, "pizza margherita") != null));
        find(mcp.autoSuggestList, "pizza margherita").performClick();
        assertTrue(AppTestSupport.waitFor(() -> mcp.resultsList.getChildCount() == 1));

        // Clicking the photo selects the result, and the selected view shows its source host.
        mcp.resultsList.getChildAt(0).findViewById(R.id.photo_view).performClick();
        assertTrue(shows(mcp.selectedResultView, "bing.com"));
        mcp.postActionView.performClick();
        LoginTest.nextScreen(mcp, TabScreenActivity.class);
        assertEquals("Shared successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        synchronized (server.store) {
            // The first stored post: the suggestion's title with a capital first letter, topic id
            // 3, and the image URL.
            JsonObject post = server.store.table("posts").values().iterator().next();
            assertEquals("Pizza margherita", post.get("title").getAsString());
            assertEquals("3", post.get("topic_id").getAsString());
            assertEquals("https://images.example/pizza.jpg", post.get("image_url").getAsString());
        }
    }

    @Test
    public void aPickedPhotoThatTheServerTurnsDownLeavesTheTopicScreenFreeToPost() {
        com.fenroza.app.features.mcp.MCPActivity mcp = openMcp();
        // A picked file that the server can't read, so it turns the upload down.
        android.net.Uri photo = android.net.Uri.fromFile(new java.io.File(mcp.getCacheDir(), "gone.png"));
        // The picked photo is handed back as an activity result with RESULT_OK.
        mcp.onActivityResult(71, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        // photoUploading goes true at once and back to false after the server turns the upload
        // down.
        assertTrue(mcp.photoUploading);
        assertTrue(AppTestSupport.waitFor(() -> server.received("/upload_image/")));
        assertTrue(AppTestSupport.waitFor(() -> !mcp.photoUploading));
    }

    /** Picks the topic, types the query and presses Done; the results list the row with the title. */
    private View searchFor(com.fenroza.app.features.mcp.MCPActivity mcp, String topic, String query, String title) {
        android.support.v7.widget.RecyclerView topics = mcp.topicSelectionLayout.recyclerView;
        // A RecyclerView binds only the rows near what is shown, so it scrolls to the end to make
        // later topics findable.
        topics.scrollToPosition(topics.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> find(topics, topic) != null));
        row(topics, topic).performClick();
        mcp.searchInput.setText(query);
        // Typing triggers a /search/ request, and pressing Done then fills the results list.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/search/")));
        mcp.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertTrue(AppTestSupport.waitFor(() -> find(mcp.resultsList, title) != null));
        return row(mcp.resultsList, title);
    }

    @Test
    public void mcpSharesAVideoFoundForMusic() {
        com.fenroza.app.features.mcp.MCPActivity mcp = openMcp();
        // The click goes to the row's inner layout view, not the row itself.
        searchFor(mcp, "Music", "lofi", "Lofi beats to study to").findViewById(R.id.layout).performClick();
        // Gives the selection 600 ms before the selected view is checked.
        AppTestSupport.idle(600);
        assertTrue(shows(mcp.selectedResultView, "youtube.com"));
        mcp.postActionView.performClick();
        LoginTest.nextScreen(mcp, TabScreenActivity.class);
        assertEquals("Shared successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        synchronized (server.store) {
            JsonObject post = server.store.table("posts").values().iterator().next();
            // A video post keeps topic id 1 and its source, source id, title and watch link.
            assertEquals("1", post.get("topic_id").getAsString());
            assertEquals("YOUTUBE", post.get("source").getAsString());
            assertEquals("yt1", post.get("source_id").getAsString());
            assertEquals("Lofi beats to study to", post.get("preview_text").getAsString());
            assertEquals("https://www.youtube.com/watch?v=yt1", post.get("preview_link").getAsString());
        }
    }

    @Test
    public void mcpFindsMoviesAndBooksByTitle() {
        // Each search builds its own fresh topic screen through openMcp.
        assertTrue(shows(searchFor(openMcp(), "Movies", "matrix", "The Matrix"), "tmdb.com"));
        assertTrue(shows(searchFor(openMcp(), "Books", "dune", "Dune"), "Frank Herbert"));
    }

    @Test
    public void aSharedPostWithoutWordsIsEditedFromItsNotification() {
        // A post with empty text makes the server list a notification asking for words.
        sendAs(server, me, "/mandatory_create_post/", "title", "pizza", "text", "", "topic_id", "3", "image_url", "https://images.example/pizza.jpg");
        com.fenroza.app.features.notifications.NotificationListActivity list = Robolectric.buildActivity(
                com.fenroza.app.features.notifications.NotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.fenroza.app.features.notifications.NotificationListActivity.class)
                        .putExtra("NOTIFICATION_COUNT", 0)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> find(list.recyclerView, "Add a few words") != null));
        View row = find(list.recyclerView, "Add a few words");
        // Climbs from the matching text to the notification row, found by its layout id.
        while (row.getId() != R.id.notification_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        com.fenroza.app.features.mcp.EditMCPActivity edit = Robolectric.buildActivity(com.fenroza.app.features.mcp.EditMCPActivity.class,
                LoginTest.nextScreen(list, com.fenroza.app.features.mcp.EditMCPActivity.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "Food".equals(edit.interestView.getText().toString())));

        // Text that is only whitespace keeps the post button disabled.
        edit.postEditText.setText("   ");
        assertTrue(!edit.postActionView.isEnabled());
        edit.postEditText.setText("Best slice in town");
        edit.postActionView.performClick();
        LoginTest.nextScreen(edit, TabScreenActivity.class);
        synchronized (server.store) {
            assertEquals("Best slice in town", server.store.table("posts").values().iterator().next().get("text").getAsString());
        }
        // Saving the edit also marks the notification read.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/mark_notification_as_read/")));
    }

    @Test
    public void mcpLoadsTheTopicsToShareAboutAndSkipGoesHome() {
        org.robolectric.android.controller.ActivityController<com.fenroza.app.features.mcp.MCPActivity> controller = Robolectric.buildActivity(
                com.fenroza.app.features.mcp.MCPActivity.class, new Intent(RuntimeEnvironment.getApplication(), com.fenroza.app.features.mcp.MCPActivity.class)
                        .putExtra("ARG_VIEW_TYPE", "VIEW_ADD").putExtra("ARG_SHOW_INTRO", false)).setup();
        com.fenroza.app.features.mcp.MCPActivity mcp = controller.get();
        assertTrue(AppTestSupport.waitFor(() -> shows(mcp.topicSelectionLayout, "Music")));

        mcp.findViewById(R.id.textview_skip_mcp).performClick();
        Intent next = shadowOf(mcp).getNextStartedActivity();
        assertEquals(TabScreenActivity.class.getName(), next.getComponent().getClassName());
        // Skipping goes home and sets is_onboarded.
        assertTrue(UserPrefs.prefs.getBoolean("is_onboarded", false));
        // Leaving the screen reports how the user left it, which the server keeps.
        controller.pause().stop();
        assertTrue(AppTestSupport.waitFor(() -> {
            synchronized (server.store) {
                return server.store.table("analytics").values().stream().anyMatch(event -> "SKIPPED".equals(event.get("status").getAsString())
                        && "MCP".equals(event.get("type").getAsString()) && me.get("id").getAsString().equals(event.get("user_id").getAsString()));
            }
        }));
    }
}
