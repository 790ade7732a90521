/*
 * Keeps a shake detector running in a started, sticky service and reacts to each detected shake.
 * onStartCommand and the message handler go through setupShakeDetector, which resolves sensitivity
 * and count, starts ShakeManager and registers a screen on/off receiver once. Each shake
 * broadcasts "com.fenroza.app.ShakeDetected" and vibrates. Bound clients send integer commands
 * through messenger. shakeEnabled together with the "shake_option" setting decides whether
 * onDestroy and onTaskRemoved send a restart broadcast.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;

import app.dialog.AppUtils;

import app.shake.ShakeManager;

public class ShakeDetectionService extends Service {

    public static final String TAG = ShakeDetectionService.class.getSimpleName();

    /**
     * The handler uses the looper of the thread that creates the service, which for a service is
     * the main thread, so commands run there one at a time.
     */
    public final Messenger messenger = new Messenger(new ShakeMessageHandler(this));
    /**
     * Starts true. Commands 222 and 554 set it false, which makes the next destroy or task removal
     * skip the restart request.
     */
    public boolean shakeEnabled = true;
    public ScreenStateReceiver shakeDetector;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the application context, so it is unregistered there. It
        // is then nulled so a later setup registers it again.
        if (shakeDetector != null) {
            getApplicationContext().unregisterReceiver(shakeDetector);
            shakeDetector = null;
        }
        requestSensorRestart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates this START_STICKY service with a null intent, which takes the
        // default path just like a launch with the extra set to false.
        if (intent == null || !intent.getBooleanExtra("KEY_IS_STARTED_FROM_APPLAUCH", false)) {
            startDefaultDetection();
        } else {
            // In-app values still pass through setupShakeDetector, so a stored 0 falls back to the
            // general "shake_sensitivity" and "shake_count".
            float shakeSensitivity = AppUtils.getInstance(this).getFloat("shake_sensitivity_in_app", 3.5f);
            int shakeCount = AppUtils.getInstance(this).getInt("shake_count_in_app", 6);
            setupShakeDetector(shakeCount, shakeSensitivity);
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        requestSensorRestart();
    }

    public static Intent startShakeService(Context context, boolean isFromApp) {
        Intent intent = new Intent(context, ShakeDetectionService.class);
        intent.putExtra("KEY_IS_STARTED_FROM_APPLAUCH", isFromApp);
        context.startService(intent);
        return intent;
    }

    /**
     * Passing zeros makes setupShakeDetector read the stored "shake_sensitivity" and
     * "shake_count".
     */
    public final void startDefaultDetection() {
        setupShakeDetector(0, 0);
    }

    public final void checkShakeOption() {
        //Disable service if shake option is Off
        if (!AppUtils.getInstance(this).getBoolean("shake_option", true)) {
            shakeEnabled = true;
            ShakeManager.stop();
            ShakeManager.clear();
            // stopSelf leads to onDestroy, whose restart request returns early because the option
            // read here is off.
            stopSelf();
        } else {
            startDefaultDetection();
        }
    }

    public final void requestSensorRestart() {
        // Example: after command 554, shakeEnabled is false, so this returns at once even with the
        // option on; after 553 it is true and the broadcast is sent.
        boolean isEnabledShakeService = shakeEnabled && AppUtils.getInstance(this).getBoolean("shake_option", true);
        if (!isEnabledShakeService) {
            return;
        }

        ShakeManager.stop();
        ShakeManager.clear();
        sendBroadcast(new Intent("com.fenroza.app.RestartSensor"));
    }

    // Zero values fall back to the stored shake settings
    public void setupShakeDetector(int shakeCount, float shakeSensitivity) {

        if (shakeSensitivity == 0) {
            shakeSensitivity = AppUtils.getInstance(this).getFloat("shake_sensitivity", 3.5f);
        }

        if (shakeCount == 0) {
            shakeCount = AppUtils.getInstance(this).getInt("shake_count", 6);
        }

        // Calls start on every setup, then configures ShakeManager.instance with the resolved
        // values, e.g. 3.5 and 6 by default.
        ShakeManager.start(this, this::onShakeDetected);
        ShakeManager.instance.configure(shakeSensitivity, shakeCount);

        // Every setup call reaches this point, so the null check keeps the screen receiver
        // registered only once per service instance.
        if (shakeDetector == null) {
            shakeDetector = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            getApplicationContext().registerReceiver(shakeDetector, filter);
        }
    }

    public void onShakeDetected() {
        sendBroadcast(new Intent("com.fenroza.app.ShakeDetected"));
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Above API 26 the VibrationEffect form gives a 500 ms one-shot at default amplitude;
            // otherwise the older millisecond overload is used.
            if (Build.VERSION.SDK_INT > 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
    }

    private static class ShakeMessageHandler extends Handler {
        public ShakeDetectionService service;

        public ShakeMessageHandler(ShakeDetectionService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            // 222 disables without stopping the service, 553 keeps detection enabled but stops the
            // service, 554 disables and stops it, 223 restarts detection with the stored settings,
            // and 224 re-reads the shake option. Any other code goes to the base handler.
            switch (msg.what) {
                case 222:
                    applyShakeState(service, false, false);
                    break;
                case 553:
                    applyShakeState(service, true, true);
                    break;
                case 554:
                    applyShakeState(service, false, true);
                    break;
                case 223:
                    startDetectionFromHandler(service);
                    break;
                case 224:
                    checkShakeOption(service);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    public static void startDetectionFromHandler(ShakeDetectionService service) {
        service.startDefaultDetection();
    }

    /**
     * ShakeManager is stopped and cleared in every case. When stopSelf is true, onDestroy follows
     * and reads the flag set here to decide whether to restart.
     */
    public static void applyShakeState(ShakeDetectionService service, boolean enabled, boolean stopSelf) {
        service.shakeEnabled = enabled;
        ShakeManager.stop();
        ShakeManager.clear();
        if (stopSelf) {
            service.stopSelf();
        }
    }

    public static void checkShakeOption(ShakeDetectionService service) {
        service.checkShakeOption();
    }
}
