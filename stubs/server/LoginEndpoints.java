// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for login, sign-up and onboarding.
package server;

public class LoginEndpoints {

    public static void register(StandInServer server) {
    }
}
