/*
 * A click handler that logs an enable event and asks the server to turn notifications on, ignoring
 * the reply. If the popup is not dismissed, it clears the closed flag and opens the system
 * notification settings for this app. Otherwise, where autostart is available, it opens that
 * setting and records that it was set and when.
 */
package app.notification.card;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.notifications.NotificationPopupView;

import app.api.ApiClient;
import app.session.Prefs;
import app.session.UserPrefs;

public class NotificationsEnableClickListener implements View.OnClickListener {

    public final NotificationPopupView view;

    public NotificationsEnableClickListener(NotificationPopupView notificationPopupView) {
        this.view = notificationPopupView;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendEvent("NOTIFICATIONS_ENABLED", "NOTIFICATIONS_ENABLED");
        ApiClient.apiService.updateNotificationStatus(true, new PopupIgnoringCallback(this));
        if (!this.view.isDismissed) {
            UserPrefs.editor.putBoolean("IS_NOTIFICATION_CLOSED", false).commit();
            Intent i = new Intent();
            // Both the app_package and app_uid extras and the platform's APP_PACKAGE extra are
            // set, so the settings screen can find this app across Android versions.
            i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            i.putExtra("app_package", this.view.getContext().getPackageName());
            i.putExtra("app_uid", this.view.getContext().getApplicationInfo().uid);
            i.putExtra("android.provider.extra.APP_PACKAGE", this.view.getContext().getPackageName());
            this.view.getContext().startActivity(i);
        } else if (AppUtils.isAutostartAvailable(this.view.getContext())) {
            AppUtils.enableAutostart(this.view.getContext());
            // The autostart flag goes to Prefs and the trigger time to UserPrefs, two separate
            // stores, each committed.
            Prefs.editor.putBoolean("KEY_AUTO_START_SETTING_SET", true);
            Prefs.editor.commit();
            UserPrefs.editor.putLong("AUTOSTART_TRIGGER_TIME", System.currentTimeMillis()).commit();
        }
    }
}
