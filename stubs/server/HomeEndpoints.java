// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for the home tabs, feed, search and notifications.
package server;

public class HomeEndpoints {

    public static void register(StandInServer server) {
    }
}
