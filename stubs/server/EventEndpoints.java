// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for events.
package server;

public class EventEndpoints {

    public static void register(StandInServer server) {
    }
}
