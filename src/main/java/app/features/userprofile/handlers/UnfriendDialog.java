/*
 * Yes/no confirmation dialog for unfriending the profile user. Yes shows a toast, sets the chat
 * status to BLANK and refreshes the chat button, deletes the local chat found for that user, and
 * sends unfriendUser. UnfriendCallback restores APPROVED if that request does not succeed. No only
 * dismisses.
 */
package app.features.userprofile.handlers;

import android.content.Context;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.api.ApiClient;
import app.model.RequestState;
import app.popup.YesNoDialog;

public class UnfriendDialog extends YesNoDialog {
    public final UserProfileActivity activity;

    public UnfriendDialog(UserProfileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNo() {
        dismiss();
    }

    @Override
    public void onYes() {
        FenrozaApp.showShortToast(activity, "You've unfriended " + UserProfileActivity.getUser(activity).firstName + "!");
        UserProfileActivity.getUser(activity).chatStatus = RequestState.BLANK.label;
        UserProfileActivity.updateChatButtonFor(activity);
        // The local chat is deleted before the server answers, and the callback does not restore
        // it on failure.
        AppUtils.deleteChat(AppUtils.findChat(UserProfileActivity.getUserId(activity)));
        ApiClient.apiService.unfriendUser(UserProfileActivity.getUserId(activity), new UnfriendCallback(this));
        dismiss();
    }
}
