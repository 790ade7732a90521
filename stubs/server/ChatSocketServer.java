// Part of the stand-in for the app's own servers (see StandInServer): the live chat server that
// FenrozaApp.createChatSocket() connects to (socket.io 1.x/2.x at path "/chat/realtime", query token and
// user_id), served with netty-socketio. It lets in a socket whose token is a session of the user it names,
// keeps the meetup and one-to-one messages sent through it in the Store ("meetup_messages",
// "chat_messages"), and relays each event to the sockets of the room's other users in the shapes the
// app's listeners read.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ChatSocketServer {

    public final StandInServer standIn;
    public SocketIOServer io;

    public ChatSocketServer(StandInServer standIn) {
        this.standIn = standIn;
    }

    /** Serves on the port of "fenroza.chatSocketUrl" (a free one, which it then names, without it). */
    public void start() throws IOException {
        String url = System.getProperty("fenroza.chatSocketUrl");
        int port;
        if (url == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            System.setProperty("fenroza.chatSocketUrl", "http://127.0.0.1:" + port);
        } else {
            port = URI.create(url).getPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/chat/realtime");
        config.setTransports(Transport.WEBSOCKET, Transport.POLLING);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        config.setAuthorizationListener(handshake -> {
            String userId = handshake.getSingleUrlParam("user_id");
            synchronized (standIn.store) {
                return userId != null && userId.equals(standIn.store.sessions.get("sessionid=" + handshake.getSingleUrlParam("token")));
            }
        });
        io = new SocketIOServer(config);
        io.addConnectListener(client -> client.joinRoom("user_" + user(client)));
        io.addEventListener("join_summary", String.class, (client, userId, ack) -> client.joinRoom("user_" + user(client)));
        io.addEventListener("join_meetup", Map.class, (client, data, ack) -> client.joinRoom(json(data).get("room_id").getAsString()));
        io.addEventListener("leave_meetup", Map.class, (client, data, ack) -> client.leaveRoom(json(data).get("room_id").getAsString()));
        io.addEventListener("meetup_message", Map.class, (client, data, ack) -> {
            JsonObject sent = json(data);
            String room = sent.get("room_id").getAsString();
            JsonObject message = new JsonObject();
            synchronized (standIn.store) {
                Store store = standIn.store;
                JsonObject user = store.users.get(user(client));
                message.addProperty("_id", store.newId());
                message.addProperty("uuid", sent.get("uuid").getAsString());
                message.addProperty("room_id", room);
                message.addProperty("text", sent.get("text").getAsString());
                message.addProperty("type", "TEXT");
                message.addProperty("from_user_id", user(client));
                message.add("from_user_first_name", user.get("first_name"));
                message.add("from_user_profile_pic", user.get("profile_picture"));
                message.addProperty("status", "SENT");
                message.addProperty("is_moderator", isModerator(store, room, user(client)));
                if (sent.has("reply_msg_id")) {
                    message.add("reply_message_obj", store.table("meetup_messages").get(sent.get("reply_msg_id").getAsString()));
                }
                message.addProperty("createdAt", PostEndpoints.now());
                message.addProperty("updatedAt", PostEndpoints.now());
                store.table("meetup_messages").put(message.get("_id").getAsString(), message);
            }
            send(audience(room, null), "meetup_message", message);
        });
        io.addEventListener("delete_meetup_message", Map.class, (client, data, ack) -> {
            JsonObject sent = json(data);
            String room = sent.get("room_id").getAsString();
            JsonObject message;
            synchronized (standIn.store) {
                message = standIn.store.table("meetup_messages").get(sent.get("message_id").getAsString());
                if (message == null || !(message.get("from_user_id").getAsString().equals(user(client))
                        || isModerator(standIn.store, room, user(client)))) {
                    return;
                }
                message.addProperty("is_deleted", true);
                message.addProperty("updatedAt", PostEndpoints.now());
            }
            send(audience(room, null), "delete_meetup_message", message);
        });
        io.addEventListener("remove_meetup_user", Map.class, (client, data, ack) -> {
            JsonObject sent = json(data);
            String room = sent.get("room_id").getAsString();
            synchronized (standIn.store) {
                if (!isModerator(standIn.store, room, user(client))) {
                    return;
                }
            }
            send(audience(room, null), "remove_meetup_user", sent);
        });
        io.addEventListener("new_message", Map.class, (client, data, ack) -> {
            JsonObject sent = json(data);
            String room = sent.get("room_id").getAsString();
            JsonObject message = new JsonObject();
            synchronized (standIn.store) {
                message.addProperty("_id", standIn.store.newId());
                message.addProperty("uuid", sent.get("uuid").getAsString());
                message.addProperty("room_id", room);
                message.addProperty("text", sent.get("message").getAsString());
                message.addProperty("from_user_id", user(client));
                message.addProperty("to_user_id", ChatEndpoints.other(room, user(client)));
                message.addProperty("status", "SENT");
                message.addProperty("createdAt", PostEndpoints.now());
                message.addProperty("updatedAt", PostEndpoints.now());
                standIn.store.table("chat_messages").put(message.get("_id").getAsString(), message);
            }
            send(audience(room, null), "new_message", message);
        });
        for (String[] mark : new String[][]{{"mark_message_seen", "SEEN"}, {"mark_message_delivered", "DELIVERED"}}) {
            io.addEventListener(mark[0], Map.class, (client, data, ack) -> {
                JsonObject message;
                synchronized (standIn.store) {
                    message = standIn.store.table("chat_messages").get(json(data).get("message_id").getAsString());
                    if (message == null || !message.get("to_user_id").getAsString().equals(user(client))
                            || message.get("status").getAsString().equals("SEEN")) {
                        return;
                    }
                    message.addProperty("status", mark[1]);
                }
                send(audience(message.get("room_id").getAsString(), null), mark[0], message);
            });
        }
        // Typing, presence and unfriending go to the room's other users as they were sent.
        for (String event : new String[]{"typing", "stop_typing", "join_chat", "user_room_presence", "un_friend"}) {
            io.addEventListener(event, Map.class, (client, data, ack) -> {
                JsonObject sent = json(data);
                send(audience(sent.get("room_id").getAsString(), client), event, sent);
            });
        }
        io.addEventListener("mute_meetup", Map.class, (client, data, ack) -> {
            JsonObject sent = json(data);
            synchronized (standIn.store) {
                standIn.store.table("muted_rooms").put(user(client) + ">" + sent.get("room_id").getAsString(), sent);
            }
        });
        io.start();
    }

    public void stop() {
        if (io != null) {
            io.stop();
        }
    }

    static String user(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("user_id");
    }

    static JsonObject json(Object data) {
        return new Gson().toJsonTree(data).getAsJsonObject();
    }

    /** The meetup's creator and its moderators moderate its room. */
    static boolean isModerator(Store store, String room, String userId) {
        JsonObject meetup = store.table("meetups").get(room.substring(room.indexOf('_') + 1));
        return meetup != null && (meetup.get("created_by").getAsString().equals(userId)
                || meetup.has("moderators") && meetup.getAsJsonArray("moderators").toString().contains("\"" + userId + "\""));
    }

    /**
     * Who hears of a room: the sockets that joined it, and those of its users (the meetup's members, or
     * the two users of a one-to-one room "a_b"), each once, but for the one it came from.
     */
    Set<SocketIOClient> audience(String room, SocketIOClient from) {
        Set<String> users = new LinkedHashSet<>();
        if (room.startsWith("meetup_")) {
            synchronized (standIn.store) {
                JsonObject meetup = standIn.store.table("meetups").get(room.substring("meetup_".length()));
                if (meetup != null) {
                    for (JsonElement member : meetup.getAsJsonArray("members")) {
                        users.add(member.getAsString());
                    }
                }
            }
        } else {
            for (String user : room.split("_")) {
                users.add(user);
            }
        }
        Set<SocketIOClient> clients = new LinkedHashSet<>(io.getRoomOperations(room).getClients());
        for (String user : users) {
            clients.addAll(io.getRoomOperations("user_" + user).getClients());
        }
        clients.remove(from);
        return clients;
    }

    /** The JSON as netty-socketio sends it. */
    static Object tree(JsonObject data) {
        try {
            return new ObjectMapper().readTree(data.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(Set<SocketIOClient> clients, String event, JsonObject data) {
        Object tree = tree(data);
        for (SocketIOClient client : clients) {
            client.sendEvent(event, tree);
        }
    }
}
