// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for meetups and their chat.
package server;

public class MeetupEndpoints {

    public static void register(StandInServer server) {
    }
}
