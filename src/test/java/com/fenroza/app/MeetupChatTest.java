/*
 * Robolectric tests of LiveMeetupActivity's chat over real socket.io connections. They use the
 * app's own chat socket from FenrozaApp and extra sockets opened by socketOf for other members,
 * all talking to the chat server inside StandInServer. A test logs in, creates a meetup with
 * MeetupTest helpers and opens the screen with open(), which waits until the app's socket is in
 * the meetup's room. It then emits or listens on another socket and checks the adapter, the views
 * and the server's store. setUp runs first because it stores the socket token the app connects
 * with, and tearDown closes every socket the test used.
 */
package com.fenroza.app;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.features.meetups.LiveMeetupMembersActivity;
import com.fenroza.app.features.meetups.chat.LiveMeetupUserJoinSystemMessageCard;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import app.meetups.chat.items.RightChatItemView;
import app.meetups.listeners.MeetupChatAdapter;
import app.session.UserPrefs;
import io.socket.client.IO;
import io.socket.client.Socket;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live meetup chat, through the app's chat socket and the stand-in's socket server. */
@RunWith(RobolectricTestRunner.class)
public class MeetupChatTest {

    private StandInServer server;
    private JsonObject me;
    /**
     * Holds every socket opened by socketOf, plus the app's own added in tearDown, so that all of
     * them are closed after each test.
     */
    private final List<Socket> sockets = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // MeetupTest.login returns the logged-in user's JSON; the members test adds its id to a
        // meetup.
        me = MeetupTest.login("Mira");
        // what the login answer's "token" leaves (AppUtils.processLoginResponse)
        UserPrefs.editor.putString("KEY_SOCKETIO_TOKEN", UserPrefs.prefs.getString("cookie_key", "").substring("sessionid=".length())).commit();
    }

    @After
    public void tearDown() {
        // The app's chat socket is added here so it is closed with the others; off() first removes
        // every listener so nothing fires while the connections close.
        sockets.add(((FenrozaApp) RuntimeEnvironment.getApplication()).getChatSocket());
        for (Socket socket : sockets) {
            socket.off();
            socket.close();
        }
    }

    @Test
    public void messagesGoBothWaysBetweenTheAppAndAnotherMembersSocket() throws Exception {
        String meetupId = MeetupTest.meetupBy(server, "Lena");
        // The meetup's creator acts as the other member, with its id read back from the store.
        String lena = creatorOf(meetupId);
        List<JSONObject> heard = new ArrayList<>();
        Socket other = socketOf(lena);
        // The listener is registered before the app sends, so the message cannot arrive unheard.
        other.on("meetup_message", args -> heard.add((JSONObject) args[0]));

        LiveMeetupActivity live = open(meetupId);
        MeetupChatAdapter chat = live.getMessagesAdapter();
        live.chatEditText.setText("See you there");
        live.sendButton.performClick();
        // The other socket hearing the text with the sender's first name attached, and the store
        // gaining one row, show that the message went through the server.
        assertTrue(AppTestSupport.waitFor(() -> heard.size() == 1));
        assertEquals("See you there", heard.get(0).getString("text"));
        assertEquals("Mira", heard.get(0).getString("from_user_first_name"));
        assertTrue(AppTestSupport.waitFor(() -> server.store.table("meetup_messages").size() == 1));

        // Rooms are named meetup_ plus the meetup id. The reply carries no sender id, yet the
        // assertion below expects the creator's id, the user this socket connected as.
        JSONObject reply = new JSONObject().put("room_id", "meetup_" + meetupId).put("text", "On my way")
                .put("message", "On my way").put("uuid", "u-lena-1");
        other.emit("meetup_message", reply);
        // The adapter then holds the app's own message first and the reply second.
        assertTrue(AppTestSupport.waitFor(() -> chat.items.size() == 2));
        assertEquals("On my way", chat.items.get(1).getText());
        assertEquals(lena, chat.items.get(1).getFromUserId());
    }

    @Test
    public void aBlankMessageIsNotSentAndAnotherRoomsMessagesStayOut() throws Exception {
        String meetupId = MeetupTest.meetupBy(server, "Lena");
        String otherRoom = MeetupTest.meetupBy(server, "Noor");
        List<JSONObject> heard = new ArrayList<>();
        Socket other = socketOf(creatorOf(meetupId));
        other.on("meetup_message", args -> heard.add((JSONObject) args[0]));
        LiveMeetupActivity live = open(meetupId);
        MeetupChatAdapter chat = live.getMessagesAdapter();

        // Whitespace-only text. The store ending with two rows, the other socket's two messages,
        // shows this one was never sent.
        live.chatEditText.setText("   ");
        live.sendButton.performClick();
        // The other socket first joins the second meetup's room, so its next message is addressed
        // to a room the app is not in.
        other.emit("join_meetup", new JSONObject().put("room_id", "meetup_" + otherRoom));
        other.emit("meetup_message", new JSONObject().put("room_id", "meetup_" + otherRoom).put("text", "Wrong room").put("uuid", "u-2"));
        other.emit("meetup_message", new JSONObject().put("room_id", "meetup_" + meetupId).put("text", "Right room").put("uuid", "u-3"));
        // Only the message addressed to this meetup's room reaches the app's list.
        assertTrue(AppTestSupport.waitFor(() -> chat.items.size() == 1));
        assertEquals("Right room", chat.items.get(0).getText());
        // With nothing sent by the app, the two messages heard are the other socket's own.
        assertTrue(AppTestSupport.waitFor(() -> heard.size() == 2));
        assertEquals(2, server.store.table("meetup_messages").size());
    }

    @Test
    public void typingShowsOnTheOtherSideUntilTheBoxIsEmptied() throws Exception {
        String meetupId = MeetupTest.meetupBy(server, "Lena");
        List<String> heard = new ArrayList<>();
        Socket other = socketOf(creatorOf(meetupId));
        other.on("typing", args -> heard.add("typing"));
        other.on("stop_typing", args -> heard.add("stop"));
        LiveMeetupActivity live = open(meetupId);

        // Non-empty text makes the app emit typing, and emptying the box makes it emit
        // stop_typing, both of which the other socket hears.
        live.chatEditText.setText("Hel");
        assertTrue(AppTestSupport.waitFor(() -> heard.contains("typing")));
        live.chatEditText.setText("");
        assertTrue(AppTestSupport.waitFor(() -> heard.contains("stop")));

        // The incoming event names the room and the typing user; the footer shows on typing and
        // hides again on stop_typing.
        JSONObject lena = new JSONObject().put("room_id", "meetup_" + meetupId).put("from_user_id", creatorOf(meetupId));
        other.emit("typing", lena);
        assertTrue(AppTestSupport.waitFor(() -> live.typingStatusFooterView.getVisibility() == View.VISIBLE));
        other.emit("stop_typing", lena);
        assertTrue(AppTestSupport.waitFor(() -> live.typingStatusFooterView.getVisibility() == View.GONE));
    }

    @Test
    public void deletingOwnMessageRemovesItForTheRoomAndOnTheServer() throws Exception {
        String meetupId = MeetupTest.meetupBy(server, "Lena");
        List<JSONObject> heard = new ArrayList<>();
        Socket other = socketOf(creatorOf(meetupId));
        other.on("delete_meetup_message", args -> heard.add((JSONObject) args[0]));
        LiveMeetupActivity live = open(meetupId);
        MeetupChatAdapter chat = live.getMessagesAdapter();
        live.chatEditText.setText("Wrong room, sorry");
        live.sendButton.performClick();
        // The wait requires a non-empty id as well as the row, since the delete is checked against
        // that id.
        assertTrue(AppTestSupport.waitFor(() -> chat.items.size() == 1 && !chat.items.get(0).getId().isEmpty()));
        String id = chat.items.get(0).getId();

        // Lets the list lay out its rows; the message's row is then taken as child 1 of the list.
        AppTestSupport.idle(100);
        RightChatItemView row = (RightChatItemView) live.messagesListView.getChildAt(1);
        // The long press opens the context bar, whose delete asks for confirmation in a dialog
        // that is answered yes.
        row.itemView.performLongClick();
        live.contextMenuTopBar.findViewById(R.id.context_menu_delete_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // The room hears the delete with the message's _id and the app's list empties; the server
        // keeps the row and marks it is_deleted.
        assertTrue(AppTestSupport.waitFor(() -> heard.size() == 1 && chat.items.isEmpty()));
        assertEquals(id, heard.get(0).getString("_id"));
        assertTrue(AppTestSupport.waitFor(() -> server.received("/remove_meetup_messages/")));
        assertTrue(server.store.table("meetup_messages").get(id).get("is_deleted").getAsBoolean());
    }

    @Test
    public void theMembersScreenListsTheMembersWithTheCreatorAsModerator() {
        String meetupId = MeetupTest.meetupBy(server, "Lena");
        synchronized (server.store) {
            // Adds the logged-in user to the meetup's members under the store lock, so the meetup
            // has two members: the creator and this user.
            server.store.table("meetups").get(meetupId).getAsJsonArray("members").add(me.get("id"));
        }
        LiveMeetupActivity live = open(meetupId);
        live.groupChatMembersContainer.performClick();
        // The members screen is built from the intent the live screen started.
        LiveMeetupMembersActivity members = Robolectric.buildActivity(LiveMeetupMembersActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        // The member list and the moderators card fill in after setup, with only the creator as
        // moderator.
        assertTrue(AppTestSupport.waitFor(() -> members.adapter.users.size() == 2 && members.moderatorsCard.moderators.size() == 1));
        assertEquals("Lena", members.moderatorsCard.moderators.get(0).getAsJsonObject().get("first_name").getAsString());
        assertTrue(members.adapter.headers.contains(members.moderatorsCard));
    }

    @Test
    public void someoneJoiningShowsAsASystemMessageInTheRoom() {
        String meetupId = MeetupTest.meetupBy(server, "Lena");
        LiveMeetupActivity live = open(meetupId);
        MeetupChatAdapter chat = live.getMessagesAdapter();
        JsonObject asha = new JsonObject();
        asha.addProperty("first_name", "Asha");
        Map<String, String> fields = new HashMap<>();
        fields.put("meetup_id", meetupId);
        synchronized (server.store) {
            // addUser assigns the id that the join request below is made with.
            server.store.addUser(asha);
            // Asha joins from her app
            server.endpoints.get("/join_meetup/").answer(new StandInServer.Request(fields, asha.get("id").getAsString()), server.store);
        }
        // Calling the join endpoint's handler directly, as that user's app would, makes one chat
        // item appear in the app's list.
        assertTrue(AppTestSupport.waitFor(() -> chat.items.size() == 1));
        assertEquals("Asha joined the activity", chat.items.get(0).getText());
        // The item's view type is 1 and, after layout, child 1 of the list is a join card.
        assertEquals(1, chat.getItemViewType(0));
        AppTestSupport.idle(100);
        assertTrue(live.messagesListView.getChildAt(1) instanceof LiveMeetupUserJoinSystemMessageCard);
    }

    /**
     * Opens the live screen for a meetup and waits until it is active, has loaded the meetup and
     * has a connected socket. It then waits until the server sees exactly one client in the
     * meetup's room, so tests emit only after the app's socket has joined.
     */
    LiveMeetupActivity open(String meetupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMeetupActivity.class);
        intent.putExtra("ARG_MEETUP_ID", meetupId);
        LiveMeetupActivity live = Robolectric.buildActivity(LiveMeetupActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> live.isActive && live.meetup != null && live.socket.connected()));
        assertTrue(AppTestSupport.waitFor(() -> server.chat.io.getRoomOperations("meetup_" + meetupId).getClients().size() == 1));
        return live;
    }

    /**
     * Read under the store lock, like the other reads of the meetups table here.
     */
    String creatorOf(String meetupId) {
        synchronized (server.store) {
            return server.store.table("meetups").get(meetupId).get("created_by").getAsString();
        }
    }

    /** Another user's chat socket, connected as FenrozaApp.createChatSocket() connects the app's. */
    Socket socketOf(String userId) throws Exception {
        String token;
        synchronized (server.store) {
            // startSession returns a cookie string; cutting sessionid= off by its length leaves
            // the token, the same derivation setUp uses for the app's token.
            token = server.store.startSession(userId).substring("sessionid=".length());
        }
        IO.Options options = new IO.Options();
        options.path = "/chat/realtime";
        options.query = "token=" + token + "&user_id=" + userId;
        // forceNew gives this socket its own connection instead of sharing one with the app's
        // socket to the same URL, and the transport list allows websocket only.
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        // The chat server's URL comes from the fenroza.chatSocketUrl system property.
        Socket socket = IO.socket(System.getProperty("fenroza.chatSocketUrl"), options);
        // Added before connecting, so tearDown closes it even if the connect wait fails.
        sockets.add(socket);
        socket.connect();
        assertTrue(AppTestSupport.waitFor(socket::connected));
        return socket;
    }
}
