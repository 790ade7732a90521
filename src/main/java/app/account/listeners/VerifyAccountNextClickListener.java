/*
 * Click handler that leaves the verify-account screen through VerifyAccountActivity.closeActivity.
 * It behaves like the continue handler and sends no event.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.VerifyAccountActivity;

public class VerifyAccountNextClickListener implements View.OnClickListener {
    public final VerifyAccountActivity activity;

    public VerifyAccountNextClickListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VerifyAccountActivity.closeActivity(this.activity);
    }
}
