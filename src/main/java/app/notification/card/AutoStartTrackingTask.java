package app.notification.card;

import android.content.Context;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.notifications.NotificationListActivity;

import app.popup.OkayGotItDialog;
import app.session.Prefs;
import f.i.a.a.a.d_2;
import f.i.a.a.a.f_2;
import f.i.a.a.a.j_2;

public class AutoStartTrackingTask extends OkayGotItDialog {

    public final NotificationListActivity activity;
    public final String label;
    /**
     * The dialog is built on the given context; the activity is kept only to reach the app's
     * tracker.
     */
    public AutoStartTrackingTask(NotificationListActivity notificationListActivity, Context notificationListActivity1, String label) {
        super(notificationListActivity1);
        this.activity = notificationListActivity;
        this.label = label;
    }

    @Override
    public void onOkay() {
        j_2 tracker = ((FenrozaApp) activity.getApplication()).getTracker();
        f_2<d_2> builder = new d_2();
        builder.a("&ec", "ENABLE_AUTOSTART");
        builder.a("&ea", "FROM_POPUP");
        // label must not be null; it is upper-cased before it is sent.
        builder.a("&el", label.toUpperCase());
        tracker.a(builder.a());
        AppUtils.enableAutostart(getContext());
        // The flag is written only after the event is sent and autostart is enabled.
        Prefs.editor.putBoolean("KEY_AUTO_START_SETTING_SET", true);
        Prefs.editor.commit();
    }

}
