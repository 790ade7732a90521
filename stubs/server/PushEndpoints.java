// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for push tokens, referrals and sync services.
package server;

public class PushEndpoints {

    public static void register(StandInServer server) {
    }
}
