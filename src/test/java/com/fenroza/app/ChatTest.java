package com.fenroza.app;

import android.content.Intent;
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
    private JsonObject me;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = HomeTest.login("Asha");
    }

    /** Another user known to the server, who is not on this device. */
    static JsonObject someone(StandInServer server, String firstName) {
        JsonObject user = new JsonObject();
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "Test");
        user.addProperty("gender", "male");
        for (String field : new String[]{"username", "location", "type"}) {
            user.addProperty(field, "");
        }
        // Not yet in /user_details/ (Account's), which the chat screen reads it from.
        user.addProperty("blocked_by", "");
        synchronized (server.store) {
            return server.store.addUser(user);
        }
    }

    /** What another user's device sends to the server, as that user. */
    static void sendAs(StandInServer server, JsonObject user, String path, String... fields) {
        try {
            String cookie;
            synchronized (server.store) {
                cookie = server.store.startSession(user.get("id").getAsString());
            }
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + server.http.getAddress().getPort() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Cookie", cookie);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, connection.getResponseCode());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject friend(String firstName) {
        JsonObject friend = someone(server, firstName);
        sendAs(server, friend, "/request_chat/", "user_id", me.get("id").getAsString());
        sendAs(server, me, "/approve_chat/", "user_id", friend.get("id").getAsString());
        return friend;
    }

    static boolean shows(View view, String text) {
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

    private ChatActivity openChatWith(JsonObject friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("argUserID", friend.get("id").getAsString());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatListOpensAChatThatLoadsAndSendsMessages() {
        JsonObject ravi = friend("Ravi");
        sendAs(server, ravi, "/send_message_sally/", "room_id", me.get("id").getAsString() + "_" + ravi.get("id").getAsString(),
                "message", "Hi Asha", "notify_user", "1");

        TabScreenActivity home = Robolectric.buildActivity(TabScreenActivity.class,
                LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView chats = home.findViewById(R.id.msgListView);
        assertTrue(AppTestSupport.waitFor(() -> shows(chats, "Hi Asha")));
        View row = null;
        for (int i = 0; i < chats.getChildCount(); i++) {
            row = shows(chats.getChildAt(i), "Ravi") ? chats.getChildAt(i) : row;
        }
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();

        ListView messages = chat.findViewById(R.id.messageListView);
        assertTrue(AppTestSupport.waitFor(() -> shows(messages, "Hi Asha")));
        assertEquals("Ravi Test", ((TextView) chat.findViewById(R.id.chat_user_name)).getText().toString());
        ((TextView) chat.findViewById(R.id.chat_edit_text)).setText("Hello Ravi");
        chat.findViewById(R.id.sendBtn).performClick();
        assertEquals("Hello Ravi", ChatActivity.accessEnsureAdapter(chat).messages.get(1).getText());
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_edit_text)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> {
            synchronized (server.store) {
                return server.store.table("chat_messages").values().stream().anyMatch(m ->
                        "Hello Ravi".equals(m.get("text").getAsString()) && me.get("id").getAsString().equals(m.get("from_user_id").getAsString()));
            }
        }));
    }

    @Test
    public void deletingTheChatClearsItForBoth() {
        JsonObject ravi = friend("Ravi");
        sendAs(server, ravi, "/send_message_sally/", "room_id", me.get("id").getAsString() + "_" + ravi.get("id").getAsString(),
                "message", "Hi Asha", "notify_user", "1");
        ChatActivity chat = openChatWith(ravi);
        assertTrue(AppTestSupport.waitFor(() -> ChatActivity.accessEnsureAdapter(chat).messages.size() == 1));

        chat.findViewById(R.id.imageview_delete_chat).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/chat/delete_chat/")));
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
        assertTrue(chat.isFinishing());
        assertTrue(AppTestSupport.waitFor(() -> server.received("/un_friend_user/")));
        synchronized (server.store) {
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
        assertEquals("SENT", ChatActivity.accessEnsureAdapter(chat).messages.get(0).getStatus());

        com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference("users/" + ravi.get("id").getAsString() + "/status").setValue("Online");
        assertTrue(AppTestSupport.waitFor(() -> "DELIVERED".equals(ChatActivity.accessEnsureAdapter(chat).messages.get(0).getStatus())));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.imageview_online_status).getVisibility());
    }

    @Test
    public void acceptingAChatRequestFromTheListOpensTheChat() {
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
        assertTrue(AppTestSupport.waitFor(() -> server.received("/approve_chat/")));
        AppTestSupport.idle(500);
        Intent chat = shadowOf(requests).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("SHOW_ACCEPT_MESSAGE", false));
        assertEquals("0", ((TextView) requests.findViewById(R.id.request_count)).getText().toString());
        synchronized (server.store) {
            assertEquals("APPROVED", server.store.table("chats").get(me.get("id").getAsString() + ">" + ravi.get("id").getAsString()).get("status").getAsString());
        }
    }

    @Test
    public void businessPlaceShowsItsConversationAndTakesMessagesAndCheckOut() {
        JsonObject ravi = someone(server, "Ravi");
        sendAs(server, ravi, "/check_in/", "google_place_id", "gp1", "place_name", "Corner Cafe", "text", "Good coffee here");
        sendAs(server, me, "/check_in/", "google_place_id", "gp1", "place_name", "Corner Cafe", "text", "Hello all");
        String placeId;
        synchronized (server.store) {
            placeId = server.store.table("places").values().iterator().next().get("id").getAsString();
        }
        com.fenroza.app.features.checkin.BusinessPlaceActivity place = Robolectric.buildActivity(
                com.fenroza.app.features.checkin.BusinessPlaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.fenroza.app.features.checkin.BusinessPlaceActivity.class)
                        .putExtra("argPlaceId", placeId).putExtra("firstTime", true)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "Corner Cafe".equals(((TextView) place.findViewById(R.id.textview_placecheckin_name)).getText().toString())));
        // The conversation's history, and what the realtime database adds to it live.
        assertTrue(AppTestSupport.waitFor(() -> place.getChatAdapter().items.stream().anyMatch(m -> "Hello all".equals(m.getMessage()))));
        assertTrue(place.getChatAdapter().items.stream().anyMatch(m -> "Good coffee here".equals(m.getMessage())));
        assertTrue(AppTestSupport.waitFor(() -> "2".equals(((TextView) place.findViewById(R.id.textview_placecheckin_people_count)).getText().toString())));

        ((TextView) place.findViewById(R.id.edittext_place_checkin_conversation)).setText("Anyone for chess?");
        place.findViewById(R.id.imageview_place_checkin_conv_send_action).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.received("/create_place_conversation/")));
        assertEquals("Anyone for chess?", place.getChatAdapter().items.get(place.getChatAdapter().getCount() - 1).getMessage());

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
    public void mcpLoadsTheTopicsToShareAboutAndSkipGoesHome() {
        com.fenroza.app.features.mcp.MCPActivity mcp = Robolectric.buildActivity(com.fenroza.app.features.mcp.MCPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.fenroza.app.features.mcp.MCPActivity.class)
                        .putExtra("ARG_VIEW_TYPE", "VIEW_ADD").putExtra("ARG_SHOW_INTRO", false)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(mcp.topicSelectionLayout, "Music")));

        mcp.findViewById(R.id.textview_skip_mcp).performClick();
        Intent next = shadowOf(mcp).getNextStartedActivity();
        assertEquals(TabScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserPrefs.prefs.getBoolean("is_onboarded", false));
    }
}
