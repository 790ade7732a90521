package app.login.callbacks;

import android.content.Context;

import com.fenroza.app.features.login.AppLauncherActivity;

import app.popup.ActivateAccountDialog;

/**
 * The deactivated-account dialog of the launcher: it keeps the launcher so the dialog's actions can
 * reach it.
 */
public class DeactivatedAccountDialog extends ActivateAccountDialog {
    public final AppLauncherActivity activity;

    public DeactivatedAccountDialog(Context context, AppLauncherActivity activity) {
        super(context);
        this.activity = activity;
    }
}
