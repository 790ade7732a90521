/*
 * Reacts to a shake broadcast. While HomeActivity reports itself resumed, it posts a
 * LifecycleEventSubscriber event on the default EventBus; otherwise it queues MatchMeetupService,
 * but only when the "shake_option" setting (true by default) is on.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog.AppUtils;

import app.base.HomeActivity;
import app.api.model.extra.LifecycleEventSubscriber;

import org.greenrobot.eventbus.EventBus;

public class ShakeDetectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent i) {

            if(HomeActivity.isResumed) {
                EventBus.getDefault().post(new LifecycleEventSubscriber());
            } else {
                boolean isEnabledShake = AppUtils.getInstance(context).getBoolean("shake_option", true);
                if (isEnabledShake)
                    MatchMeetupService.enqueue(context);
            }
        }
}
