/*
 * Click handler for the permission dialog's close icon; it only dismisses the fragment it was
 * built with.
 */
package app.popup;

import android.view.View;

public class LoginCloseListener implements View.OnClickListener {
    public final FbPermissionDialogFragment fragment;

    public LoginCloseListener(FbPermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
