package com.fenroza.app.features.instameetuptrigger;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Binds ScreenOffMessengerService to ShakeDetectionService for one work item: once connected, the
 * service's Messenger is handed over, the work intent's command is sent, and the binding is
 * released.
 */
public class ShakeServiceConnection implements ServiceConnection {

    public final ScreenOffMessengerService service;
    public final Intent workIntent;

    public ShakeServiceConnection(ScreenOffMessengerService service, Intent workIntent) {
        this.service = service;
        this.workIntent = workIntent;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        ScreenOffMessengerService.setClientMessenger(service, new Messenger(binder));
        try {
            ScreenOffMessengerService.handleCommand(service, workIntent);
        } finally {
            service.unbindService(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        ScreenOffMessengerService.setClientMessenger(service, null);
    }
}
