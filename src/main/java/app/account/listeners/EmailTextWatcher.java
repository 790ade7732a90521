package app.account.listeners;

import android.graphics.Color;
import android.text.Editable;

import com.fenroza.app.features.account.VerifyEmailDialogFragment;

import app.image.SimpleTextWatcher;

/**
 * Validates the email field after each edit and enables the verify button only while the text
 * looks like an email. If a valid address is edited after being verified, it drops the verified
 * state. It then restores the "VERIFY NOW" prompt and the gray note, so the new address has to be
 * verified again.
 */
public class EmailTextWatcher extends SimpleTextWatcher {

    public final VerifyEmailDialogFragment fragment;

    public EmailTextWatcher(VerifyEmailDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean valid = VerifyEmailDialogFragment.hasEmailFormat(fragment, editable);
        if (valid && VerifyEmailDialogFragment.isVerified(fragment)) {
            VerifyEmailDialogFragment.setVerified(fragment, false);
            this.fragment.verifyMessage.setText("VERIFY NOW");
            int gray = Color.parseColor("#888888");
            VerifyEmailDialogFragment.showFooterMessage(fragment, "We do not save your email ID", gray);
        }
        // Runs on every edit, verified or not, so an invalid address always disables the button.
        this.fragment.verifyCta.setEnabled(valid);
    }
}
