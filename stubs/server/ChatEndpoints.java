// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for one-to-one chat, chat requests, places and check-ins, MCP.
package server;

public class ChatEndpoints {

    public static void register(StandInServer server) {
    }
}
