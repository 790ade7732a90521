/*
 * Click handler that starts the Facebook connect flow for the dialog fragment it was built with,
 * using that fragment's static connectFacebook helper.
 */
package app.popup;

import android.view.View;

public class ConnectFbClickListener implements View.OnClickListener {
    public final FbPermissionDialogFragment fragment;

    public ConnectFbClickListener(FbPermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FbPermissionDialogFragment.connectFacebook(fragment);
    }
}
