/*
 * Turns accelerometer readings into shake events for one app-wide listener. start() replaces the
 * static instance and registers it with the sensor service. onSensorChanged() counts strong
 * readings within a window measured from the first of them and calls onShake() once the count
 * reaches shakeCount. stop() only unregisters the instance, while clear() drops it.
 */
package app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake: a movement is a reading whose acceleration
 * beyond gravity exceeds the sensitivity (m/s^2); the given count of movements within
 * SHAKE_WINDOW_MS is one shake.
 */
public class ShakeManager implements SensorEventListener {

    public interface Listener {
        void onShake();
    }

    public static final long SHAKE_WINDOW_MS = 1500;

    public static ShakeManager instance;

    public final SensorManager sensorManager;
    public final Listener listener;
    public float sensitivity = 3.5f;
    public int shakeCount = 6;
    public int movements;
    public long firstMovementTime;

    public ShakeManager(Context context, Listener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public static void start(Context context, Listener listener) {
        // The instance being replaced is unregistered first, so it stops receiving readings before
        // the new one is registered.
        stop();
        instance = new ShakeManager(context.getApplicationContext(), listener);
        Sensor accelerometer = instance.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer nothing is registered and onShake() is never
        // called.
        if (accelerometer != null) {
            instance.sensorManager.registerListener(instance, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public static void stop() {
        if (instance != null) {
            instance.sensorManager.unregisterListener(instance);
        }
    }

    public static void clear() {
        instance = null;
    }

    public void configure(float sensitivity, int shakeCount) {
        this.sensitivity = sensitivity;
        this.shakeCount = shakeCount;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // This is the magnitude of the reading minus gravity. A phone at rest reads about 9.81 and
        // gives about 0, while a reading of magnitude 14 gives about 4.19, which is above the
        // default 3.5.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (acceleration <= sensitivity) {
            return;
        }
        long now = System.currentTimeMillis();
        // The window runs from the first movement, not the latest. With the default count of 6,
        // the sixth movement must come within 1500 ms of the first; a movement after that starts a
        // new count at 1.
        if (movements == 0 || now - firstMovementTime > SHAKE_WINDOW_MS) {
            movements = 0;
            firstMovementTime = now;
        }
        if (++movements >= shakeCount) {
            // The count restarts after each shake, so continued shaking fires again only after
            // another full shakeCount movements.
            movements = 0;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
