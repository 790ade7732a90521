/*
 * A dialog that lets a deactivated user either reactivate the account or back out. Its title is
 * formatted once in the constructor and kept in accountTitle, which ReactivateAccountCallback
 * later shows as a toast. Cancel clears the cached topics and every stored preference, then
 * dismisses the launcher's deactivated-account dialog. Reactivate sends the activation request
 * with a callback that relaunches the launcher on a successful reply. Either button also dismisses
 * this dialog.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.api.ApiClient;
import app.dialog.AppUtils;
import app.login.callbacks.DeactivatedAccountDialog;
import app.model.TopicCache;
import app.session.UserPrefs;

/**
 * Shown to deactivated users; subclasses must also be DeactivatedAccountDialog, since the cancel path
 * and the callback cast to it.
 */
public abstract class ActivateAccountDialog extends Dialog implements View.OnClickListener {
    /**
     * Title text built from the user's full name, kept so the reactivation callback can toast it.
     */
    public String accountTitle;

    public ActivateAccountDialog(Context context) {
        super(context);
        // Not cancelable, so a back press or outside touch cannot close it; the user must pick one
        // of the two buttons.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_activate_account);
        TextView cancel = (Button) findViewById(R.id.btn_popup_cancel_acc);
        TextView reactivate = (Button) findViewById(R.id.btn_popup_reactivate_acc);
        TextView title = (TextView) findViewById(R.id.textview_popup_delete_acc_title);
        this.accountTitle = context.getString(R.string.popup_deactivate_account_title, UserPrefs.getFullName());
        title.setText(this.accountTitle);
        ((EmojiconTextView) findViewById(R.id.textview_message)).setText("You had deactivated your account.\n\n To reactivate your account, just tap on 'Reactivate' and you will be able to use Meetora like you used to 😊");
        reactivate.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public static String getAccountTitle(ActivateAccountDialog activateAccountDialog) {
        return activateAccountDialog.accountTitle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_popup_cancel_acc:
                AppUtils.logMessage("Reactivate_Acc_Cancel");
                DeactivatedAccountDialog ctx = (DeactivatedAccountDialog) this;
                AppLauncherActivity.toggleLoader(ctx.activity, false);
                TopicCache.clear();
                // Clears every key through the shared editor; commit writes synchronously, so the
                // prefs are empty before the launcher dialog is dismissed.
                UserPrefs.editor.clear().commit();
                AppLauncherActivity.getDeactivatedDialog(ctx.activity).dismiss();
                break;
            case R.id.btn_popup_reactivate_acc:
                AppUtils.logMessage("Reactivate_Acc");
                ApiClient.apiService.activateAccount(
                        new ReactivateAccountCallback(this)
                );
        }
        // Runs after both buttons, so the dialog closes at once even while the reactivation
        // request is still pending.
        dismiss();
    }
}
