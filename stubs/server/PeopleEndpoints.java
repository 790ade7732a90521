// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for people lists, discovery and polls.
package server;

public class PeopleEndpoints {

    public static void register(StandInServer server) {
    }
}
