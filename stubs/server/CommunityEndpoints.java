// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for communities and colleges.
package server;

public class CommunityEndpoints {

    public static void register(StandInServer server) {
    }
}
