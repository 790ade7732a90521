package app.push.notify;

import android.graphics.Bitmap;

/**
 * Owner handed to PostNotificationCallback, and the large-icon step of its notification.
 */
public class MeetupActivityModel {

    /**
     * The decoded app logo is used as the large icon as it is, the same way
     * SignUpNotificationCallback sets its icon.
     */
    public static Bitmap prepareLargeIcon(Bitmap icon) {
        return icon;
    }
}
