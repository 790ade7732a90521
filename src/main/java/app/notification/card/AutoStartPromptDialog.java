/*
 * Okay/got-it prompt shown from the notifications list: okay sends a Google Analytics event, runs
 * AppUtils.enableAutostart and records in the shared preferences that the autostart setting was
 * handled.
 */
package app.notification.card;

import android.content.Context;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.notifications.NotificationListActivity;

import app.popup.OkayGotItDialog;
import app.session.Prefs;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class AutoStartPromptDialog extends OkayGotItDialog {

    public final NotificationListActivity activity;
    public final String label;
    public AutoStartPromptDialog(NotificationListActivity activity, Context context, String label) {
        super(context);
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onOkay() {
        Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
        HitBuilder<EventBuilder> builder = new EventBuilder();
        // &ec, &ea and &el are the Analytics event category, action and label; the label is
        // upper-cased with the default locale, so "popup" and "POPUP" report alike.
        builder.set("&ec", "ENABLE_AUTOSTART");
        builder.set("&ea", "FROM_POPUP");
        builder.set("&el", label.toUpperCase());
        tracker.send(builder.build());
        AppUtils.enableAutostart(getContext());
        // commit() writes KEY_AUTO_START_SETTING_SET synchronously before onOkay returns.
        Prefs.editor.putBoolean("KEY_AUTO_START_SETTING_SET", true);
        Prefs.editor.commit();
    }

}
