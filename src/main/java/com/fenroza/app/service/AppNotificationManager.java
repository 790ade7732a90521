package com.fenroza.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.api.ApiClient;
import app.push.notify.SignUpNotificationCallback;

/**
 * Local notifications the app raises itself rather than receiving them by push.
 */
public class AppNotificationManager {

    /**
     * Fires for a user who left before finishing sign up: asks the server for the sign-up
     * reminder text, and SignUpNotificationCallback shows it once to a user who is still not
     * onboarded.
     */
    public static class UserDropNotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ApiClient.apiService.getUserMessage("p_sign_up_notification_text", new SignUpNotificationCallback(this, context));
        }
    }
}
