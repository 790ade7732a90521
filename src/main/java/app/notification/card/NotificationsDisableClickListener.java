/*
 * A click handler that logs a disable event, stores that the notification prompt was closed, and
 * hides the popup.
 */
package app.notification.card;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.notifications.NotificationPopupView;

import app.session.UserPrefs;

public class NotificationsDisableClickListener implements View.OnClickListener {
    public final NotificationPopupView view;

    public NotificationsDisableClickListener(NotificationPopupView notificationPopupView) {
        this.view = notificationPopupView;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendEvent("NOTIFICATIONS_DISABLED", "NOTIFICATIONS_DISABLED");
        // commit writes synchronously, so the flag is saved before the popup is hidden.
        UserPrefs.editor.putBoolean("IS_NOTIFICATION_CLOSED", true).commit();
        this.view.setVisibility(View.GONE);
    }
}
