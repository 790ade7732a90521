/*
 * Relays start and stop commands to ShakeDetectionService over a Messenger. Each queued work item
 * binds to that service through a ShakeServiceConnection that is given this service and the work
 * intent. clientMessenger holds the messenger stored through setClientMessenger, and handleCommand
 * can only deliver a command once it is set.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;


public class ScreenOffMessengerService extends JobIntentService {

    public static final String TAG = ScreenOffMessengerService.class.getSimpleName();

    public Messenger clientMessenger;

    /**
     * Returns the messenger it was given, so a caller can use the result inline.
     */
    public static Messenger setClientMessenger(ScreenOffMessengerService service, Messenger messenger) {
        service.clientMessenger = messenger;
        return messenger;
    }

    public static void enqueue(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, ScreenOffMessengerService.class, 1002, intent);
    }

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        ShakeServiceConnection connection = new ShakeServiceConnection(this, intent);
        // Flag 0 omits BIND_AUTO_CREATE, so the binding only connects while ShakeDetectionService
        // is running.
        bindService(new Intent(this, ShakeDetectionService.class), connection, 0);
    }

    public static void handleCommand(ScreenOffMessengerService service, Intent workIntent) {
        service.handleCommand(workIntent);
    }

    // Forwards a stop (222) or start (223) command to the bound shake detection service
    public final void handleCommand(@Nullable Intent workIntent) {
        String action = workIntent.getAction();
        if (action == null) {
            return;
        }

        int command;
        // Any non-null action other than "stop" counts as start. Start also queues a further work
        // item for this class whose intent carries no action.
        if (action.equals("stop")) {
            command = 222;
        } else {
            command = 223;
            Intent startServiceNoBindIntent = new Intent(this, ShakeDetectionService.class);
            enqueue(getBaseContext(), startServiceNoBindIntent);
        }

        Message shakeTrigger = Message.obtain(null, command);
        // While no messenger is set, the command is dropped without an error.
        try {
            if (clientMessenger != null)
                clientMessenger.send(shakeTrigger);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
