package com.fenroza.app.features.instameetuptrigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ShakeDetectionService for screen on and off. Screen off stops shake detection and
 * screen on starts it again, both through ScreenOffMessengerService ("stop" or "start").
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            ScreenOffMessengerService.enqueue(context, new Intent("stop"));
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            ScreenOffMessengerService.enqueue(context, new Intent("start"));
        }
    }
}
