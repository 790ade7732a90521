/*
 * Dialog callback whose call-to-action dismisses the dialog that invoked it; the screen passed to
 * the constructor is not stored.
 */
package app.chat.listeners;

import com.fenroza.app.features.account.MessageDialogFragment;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

public class DismissDialogListener extends MessageDialogFragment.Callback2{
    public DismissDialogListener(UserAccountTabScreen userAccountTabScreen) {
    }

    @Override
    public void onCtaClicked(MessageDialogFragment fragment) {
        fragment.dismiss();
    }
}
