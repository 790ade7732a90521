/*
 * Yes/no confirmation dialog for blocking the user shown by a UserProfileActivity. Choosing no
 * only dismisses the dialog. Choosing yes updates the screen, sends the block request and then
 * dismisses.
 */
package app.features.userprofile.handlers;

import android.content.Context;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.api.ApiClient;
import app.popup.YesNoDialog;
import app.session.AppPrefs;

public class BlockUserDialog extends YesNoDialog {
    public final UserProfileActivity activity;

    public BlockUserDialog(UserProfileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNo() {
        dismiss();
    }

    @Override
    public void onYes() {
        // The toast, the stored blocked id and the chat button are all updated before blockChat is
        // called. The screen therefore changes without waiting for the server, and
        // BlockUserCallback ignores the result.
        AppUtils.logEvent("Blocked User Successfully");
        FenrozaApp.showShortToast(activity, "You've blocked " + UserProfileActivity.getUser(activity).firstName + "!");
        UserProfileActivity.setBlockedUserId(activity, AppPrefs.getUserId());
        UserProfileActivity.updateChatButtonFor(activity);
        ApiClient.apiService.blockChat(UserProfileActivity.getUserId(activity), new BlockUserCallback(this));
        dismiss();
    }
}
