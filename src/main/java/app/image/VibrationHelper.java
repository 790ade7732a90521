/*
 * Gives one short vibration whose length is the shared static duration in milliseconds.
 */
package app.image;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Returns without vibrating when the device offers no vibrator service.
        if (vibrator == null) {
            return;
        }

        // From API 26 a one-shot effect at default amplitude is used; older versions take the
        // plain millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(duration);
        }
    }

    /**
     * Mutable and static, so a change here alters every later vibration.
     */
    public static int duration = 25;
}
