/*
 * Sign-out button handler. It logs and reports the action, then removes the stored profile
 * preferences through the tray content provider and logs whether that worked. Next it signs the
 * user out through UserPrefs, stops the shake service and disables both dialog buttons. It does
 * not dismiss the dialog itself.
 */
package app.popup;

import android.net.Uri;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import app.dialog.AppUtils;
import app.session.UserPrefs;
import util.text.StringUtils;

import net.grandcentrix.tray.core.Preferences;
import net.grandcentrix.tray.core.TrayLog;
import net.grandcentrix.tray.provider.ContentProviderStorage;
import net.grandcentrix.tray.provider.TrayProviderHelper;
import net.grandcentrix.tray.provider.TrayUri;

public class SignOutClick implements View.OnClickListener {
    public final SignOutDialog dialog;

    public SignOutClick(SignOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logMessage("Signed out succesfully");
        FenrozaApp.sendEvent("SIGNOUT", "SIGNOUT");
        // The pressed button is disabled before the slower provider and logout work starts.
        view.setEnabled(false);
        Preferences profileKey = AppUtils.getProfileKey(SignOutDialog.getDialogContext(this.dialog));
        ContentProviderStorage store = (ContentProviderStorage) profileKey.getStorage();
        // The URI is built from the storage's module name and type, so the removal targets that
        // module's stored entries.
        TrayUri.Builder builder = new TrayUri(SignOutDialog.getDialogContext(this.dialog)).builder();
        builder.setModule(store.getModuleName());
        builder.setType(store.getType());
        Uri requestUri = builder.build();
        // Reports whether the provider removed anything; the result only changes the log line, and
        // sign-out goes on either way.
        boolean removed = new TrayProviderHelper(SignOutDialog.getDialogContext(this.dialog)).remove(requestUri);
        StringBuilder logMessage = StringUtils.newBuilder("cleared ");
        String result = "failed";
        if (removed) {
            result = "successful";
        }
        // Logs e.g. "cleared successful " followed by the preferences object.
        TrayLog.v(logMessage.append(result).append(" ").append(profileKey).toString());
        UserPrefs.logout(SignOutDialog.getDialogContext(this.dialog));
        ((FenrozaApp) SignOutDialog.getDialogContext(this.dialog).getApplicationContext()).toggleShakeService(false);
        SignOutDialog.getYesButton(this.dialog).setEnabled(false);
        SignOutDialog.getNoButton(this.dialog).setEnabled(false);
    }
}
