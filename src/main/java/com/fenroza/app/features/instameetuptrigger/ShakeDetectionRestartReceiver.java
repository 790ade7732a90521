/*
 * Restarts shake detection for any broadcast received, passing isFromApp false so the service uses
 * the general stored shake settings.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShakeDetectionRestartReceiver extends BroadcastReceiver {
    public ShakeDetectionRestartReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ShakeDetectionService.startShakeService(context, false);
    }
}
