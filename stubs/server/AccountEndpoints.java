// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for the account, profile, credits and invites.
package server;

public class AccountEndpoints {

    public static void register(StandInServer server) {
    }
}
