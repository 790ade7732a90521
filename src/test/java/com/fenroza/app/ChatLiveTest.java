/*
 * Tests the live side of a one-to-one chat by acting as the other user's device through a second
 * Socket.IO client that connects to the same realtime endpoint as the app. setUp logs the device
 * user in, stores the socket token, creates the other user, requests and approves the chat over
 * HTTP, then connects the other device's socket and records what it hears. openChat waits until
 * the screen's own socket is connected and its messages were fetched. raviSends emits an event as
 * the other user. Each test then checks the screen, the `heard` list and the server store.
 */
package com.fenroza.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.session.UserPrefs;
import io.socket.client.IO;
import io.socket.client.Socket;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The one-to-one chat's live side: what the other user's device sends over the chat socket, and back. */
@RunWith(RobolectricTestRunner.class)
public class ChatLiveTest {

    /**
     * Every read or write of server.store in this class happens inside synchronized
     * (server.store), and new access has to do the same.
     */
    private StandInServer server;
    /**
     * The logged-in device user as the login helper returns it; its "id" is used for payloads and
     * for the room id.
     */
    private JsonObject me;
    private JsonObject ravi;
    private Socket raviSocket;
    /** What Ravi's device heard, as "event:text:status". */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Built as "<my id>_<other id>" and put into every payload that raviSends emits.
     */
    private String room;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        me = HomeTest.login("Asha");
        // The session token that the login answer carries, which the chat socket sends.
        UserPrefs.editor.putString("KEY_SOCKETIO_TOKEN", UserPrefs.prefs.getString("cookie_key", "").substring("sessionid=".length())).commit();
        ravi = ChatTest.someone(server, "Ravi");
        ChatTest.sendAs(server, ravi, "/request_chat/", "user_id", me.get("id").getAsString());
        ChatTest.sendAs(server, me, "/approve_chat/", "user_id", ravi.get("id").getAsString());
        // The room id puts the logged-in user's id first; for ids "7" and "9" it is "7_9".
        room = me.get("id").getAsString() + "_" + ravi.get("id").getAsString();

        String token;
        synchronized (server.store) {
            // A fresh session for the other user; startSession returns a cookie string, and its
            // "sessionid=" prefix is cut off to leave the bare token, the same way as for the
            // device user above.
            token = server.store.startSession(ravi.get("id").getAsString()).substring("sessionid=".length());
        }
        IO.Options options = new IO.Options();
        options.path = "/chat/realtime";
        // forceNew gives this client its own connection, so it is not shared with the app's chat
        // socket in the same process.
        options.forceNew = true;
        // Websocket only, without the polling transport.
        options.transports = new String[]{"websocket"};
        // The server tells the connecting device apart by the token and user_id query parameters.
        options.query = "token=" + token + "&user_id=" + ravi.get("id").getAsString();
        raviSocket = IO.socket(System.getProperty("fenroza.chatSocketUrl"), options);
        // Listeners are attached before connect so that no early event is missed. optString
        // returns "" for a missing key, so a typing event that carries neither text nor status is
        // recorded as "typing::".
        for (String event : new String[]{"new_message", "mark_message_seen", "mark_message_delivered", "typing"}) {
            raviSocket.on(event, args -> {
                JSONObject data = (JSONObject) args[0];
                heard.add(event + ":" + data.optString("text") + ":" + data.optString("status"));
            });
        }
        raviSocket.connect();
        // waitFor polls the condition; the test fails if the socket never connects.
        assertTrue(AppTestSupport.waitFor(raviSocket::connected));
    }

    @After
    public void tearDown() {
        // All listeners are removed before close, so no late event lands in `heard`; the app's
        // chat socket is shut down the same way.
        raviSocket.off();
        raviSocket.close();
        ((FenrozaApp) RuntimeEnvironment.getApplication()).getChatSocket().off();
        ((FenrozaApp) RuntimeEnvironment.getApplication()).getChatSocket().close();
    }

    private ChatActivity openChat() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("argUserID", ravi.get("id").getAsString())).setup().get();
        // The screen is ready only when all three hold: its socket is connected, its user observer
        // is set, and the server has received the message fetch. The 200 ms idle then lets the
        // loaded list settle.
        assertTrue(AppTestSupport.waitFor(() -> ChatActivity.accessSocket(chat).connected() && ChatActivity.accessUserObserver(chat) != null
                && server.received("/chat/get_messages/")));
        AppTestSupport.idle(200);
        return chat;
    }

    private void raviSends(String event, String... fields) throws Exception {
        JSONObject data = new JSONObject().put("room_id", room).put("from_user_id", ravi.get("id").getAsString())
                .put("to_user_id", me.get("id").getAsString());
        // The fields come in key/value pairs; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            data.put(fields[i], fields[i + 1]);
        }
        raviSocket.emit(event, data);
    }

    @Test
    public void theOtherUserTypingAndMessagesShowLiveAndAreMarkedSeen() throws Exception {
        ChatActivity chat = openChat();
        View typing = chat.findViewById(R.id.imageview_typing_frame);
        // The typing frame turns VISIBLE on "typing" and GONE on "stop_typing".
        raviSends("typing");
        assertTrue(AppTestSupport.waitFor(() -> typing.getVisibility() == View.VISIBLE));
        raviSends("stop_typing");
        assertTrue(AppTestSupport.waitFor(() -> typing.getVisibility() == View.GONE));

        // The uuid is the client-side id that the incoming message carries.
        raviSends("new_message", "message", "Coffee at five?", "uuid", "u-1");
        assertTrue(AppTestSupport.waitFor(() -> ChatTest.shows(chat.findViewById(R.id.messageListView), "Coffee at five?")));
        // The open chat reports it seen at once, and Ravi's device hears so.
        assertTrue(AppTestSupport.waitFor(() -> heard.contains("mark_message_seen:Coffee at five?:SEEN")));
        // The server row for the message must also be SEEN, not just the event the other device
        // heard.
        synchronized (server.store) {
            assertTrue(server.store.table("chat_messages").values().stream().anyMatch(m ->
                    "Coffee at five?".equals(m.get("text").getAsString()) && "SEEN".equals(m.get("status").getAsString())));
        }
    }

    @Test
    public void myMessageReachesTheOtherUserAndShowsSeen() throws Exception {
        ChatActivity chat = openChat();
        TextView input = chat.findViewById(R.id.chat_edit_text);
        // Typing alone makes the app emit "typing", and the other device records it as "typing::".
        input.setText("Hello Ravi");
        assertTrue(AppTestSupport.waitFor(() -> heard.contains("typing::")));
        chat.findViewById(R.id.sendBtn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> heard.contains("new_message:Hello Ravi:SENT")));
        // The server's copy (with its id) takes the place of the one shown on sending.
        assertTrue(AppTestSupport.waitFor(() -> !ChatActivity.accessEnsureAdapter(chat).messages.get(0).getId().isEmpty()));
        assertTrue(AppTestSupport.waitFor(() -> server.received("/send_message_sally/")));

        // The other device marks it seen by the server's message id.
        raviSends("mark_message_seen", "message_id", ChatActivity.accessEnsureAdapter(chat).messages.get(0).getId());
        assertTrue(AppTestSupport.waitFor(() -> "SEEN".equals(ChatActivity.accessEnsureAdapter(chat).messages.get(0).getStatus())));
        // Exactly one entry on screen and one row in the store: the server copy replaced the local
        // message instead of being added next to it.
        assertEquals(1, ChatActivity.accessEnsureAdapter(chat).messages.size());
        synchronized (server.store) {
            assertEquals(1, server.store.table("chat_messages").values().stream().filter(m -> "Hello Ravi".equals(m.get("text").getAsString())).count());
        }
    }
}
