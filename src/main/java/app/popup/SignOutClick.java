package app.popup;

import android.net.Uri;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import app.dialog.AppUtils;
import app.session.UserPrefs;
import f.c.a.a.a_2;

public class SignOutClick implements View.OnClickListener {
    public final SignOutDialog dialog;

    public SignOutClick(SignOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logMessage("Signed out succesfully");
        FenrozaApp.sendEvent("SIGNOUT", "SIGNOUT");
        // Disabled at once so repeated taps cannot start a second sign-out.
        view.setEnabled(false);
        i.a.a.a.c_2 profileKey = AppUtils.getProfileKey(SignOutDialog.getDialogContext(this.dialog));
        i.a.a.b.a_2 store = (i.a.a.b.a_2) profileKey.b;
        i.a.a.b.e_2.a_2 builder = store.e.a();
        builder.c = (store.a);
        builder.d = (store.b);
        Uri requestUri = builder.a();
        // This boolean only picks the word that gets logged; sign-out proceeds either way.
        boolean statusCache = store.d.c(requestUri);
        StringBuilder append = a_2.a("cleared ");
        String result = "failed";
        if (statusCache) {
            result = "successful";
        }
        i.a.a.a.e_2.a(append.append(result).append(" ").append(profileKey).toString());
        // The session is cleared before the shake service is stopped through the application
        // object.
        UserPrefs.logout(SignOutDialog.getDialogContext(this.dialog));
        ((FenrozaApp) SignOutDialog.getDialogContext(this.dialog).getApplicationContext()).toggleShakeService(false);
        // Both buttons are disabled after logout; the dialog itself is not dismissed here.
        SignOutDialog.getYesButton(this.dialog).setEnabled(false);
        SignOutDialog.getNoButton(this.dialog).setEnabled(false);
    }
}
