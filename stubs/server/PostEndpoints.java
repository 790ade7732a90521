// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for posts and comments.
package server;

public class PostEndpoints {

    public static void register(StandInServer server) {
    }
}
