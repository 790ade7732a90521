/*
 * Dialog that asks the user for a work email and checks that its domain contains the company name
 * taken from the stored workplace preference. Views are bound by ButterKnife in onCreateView and
 * configured in onViewCreated. A tap on the verify button clears the stored verified flag and
 * sends the address to the API; the result handling outside this class reports back through the
 * static helpers. showLoading swaps the button label for a loader, and animateFooterMessage shows
 * status text in green or red. newInstance builds and shows the dialog in one call, and dismissal
 * is reported to an optional DismissListener.
 */
package com.fenroza.app.features.account;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.listeners.EmailTextWatcher;
import app.account.listeners.FooterAnimationListener;
import app.account.listeners.VerifyEmailCallback;
import app.api.ApiClient;
import app.session.AppPrefs;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import app.dialog.AppUtils;

import java.util.regex.Pattern;

public final class VerifyEmailDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Also used as the fragment tag when newInstance shows the dialog.
     */
    public static final String TAG = VerifyEmailDialogFragment.class.getSimpleName();

    public EditText emailEditText;

    public ImageView closeIcon;

    public TextView titleVerify;

    public TextView footerMessage;

    public FrameLayout verifyCta;

    public TextView verifyMessage;

    public FenrozaLoaderView fenrozaLoaderView;

    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    public DismissListener dismissListener;
    /**
     * First word of the workplace preference, or null when it is empty, in which case any domain
     * is accepted on the client.
     */
    public String companyDomain;
    /**
     * Cleared before each API request and set to true once the verification email has been sent.
     */
    public boolean verified;

    public static boolean hasEmailFormat(VerifyEmailDialogFragment fragment, CharSequence sequence) {
        return fragment.matchesEmailPattern(sequence);
    }

    public static void setLoading(VerifyEmailDialogFragment fragment, boolean loading) {
        fragment.showLoading(loading);
    }

    public static boolean isVerified(VerifyEmailDialogFragment fragment) {
        return fragment.verified;
    }

    public static void showDomainMismatch(VerifyEmailDialogFragment fragment) {
        fragment.showLoading(false);
        fragment.animateFooterMessage("This email is not matching with company domain.\n" +
                "Please enter a valid work email.",
                Color.parseColor("#FF2D55"));
    }

    /**
     * Returns the value passed in, so callers can assign and test in a single expression.
     */
    public static boolean setVerified(VerifyEmailDialogFragment fragment, boolean verified) {
        fragment.verified = verified;
        return verified;
    }

    public static void showFooterMessage(VerifyEmailDialogFragment fragment, String message, int color) {
        fragment.animateFooterMessage(message, color);
    }

    /**
     * Disables the button so the link cannot be requested again, and makes the dialog cancelable
     * even if newInstance created it non-cancelable.
     */
    public static void onVerificationEmailSent(VerifyEmailDialogFragment fragment, String email) {
        fragment.verified = true;
        fragment.verifyMessage.setText("EMAIL SENT");
        fragment.verifyCta.setEnabled(false);
        fragment.animateFooterMessage("Verification link sent to " + email + ".\n  Go to your official mailbox and click to verify.",
                Color.parseColor("#83C10B"));
        fragment.setCancelable(true);
    }

    /**
     * Only the close-icon flag goes into the arguments; cancelability is set on the instance
     * directly, and the dialog is shown before it is returned.
     */
    public static VerifyEmailDialogFragment newInstance(FragmentManager fm, boolean cancelable, boolean showCloseIcon) {
        VerifyEmailDialogFragment dialogFragment = new VerifyEmailDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("ARG_SHOW_CLOSE_ICON", showCloseIcon);

        dialogFragment.setArguments(args);

        dialogFragment.setCancelable(cancelable);
        dialogFragment.show(fm, TAG);
        return dialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View view) {
        // The close icon reaches this switch only when onViewCreated gave it this listener.
        switch (view.getId()) {
            case R.id.close_icon:
                dismiss();
                break;

            case R.id.verify_now: {
                AppUtils.logEvent("Clicked on Verify Now on Email Popup");
                // Loading also disables the button, which blocks a second submit while the request
                // runs.
                showLoading(true);
                final String emailId = emailEditText.getText().toString();
                final String[] emailParts = emailId.split("@");

                /*
                    We are checking if user entered domain is the same as company domain
                    or if it contains the company domain. Without a known company domain the
                    server decides.
                 */
                if (emailParts.length > 1 && (companyDomain == null
                        || emailParts[1].toLowerCase().contains(companyDomain.toLowerCase()))) {
                    verified = false;
                    // commit writes the cleared flag synchronously before the request is made, so
                    // the stored state reads as unverified while the request is pending.
                    AppPrefs.editor.putBoolean("KEY_IS_VERIFIED", verified).commit();
                    ApiClient.apiService.updateOfficialEmail(emailId, new VerifyEmailCallback(this, emailId));
                }else {
                    showDomainError();
                }
                break;
            }

            default:
                break;
        }
    }
    /**
     * Ends loading first so the button is usable again when the red message appears.
     */
    public final void showDomainError() {
        showLoading(false);
        animateFooterMessage("This email is not matching with company domain.\n" +
                "Please enter a valid work email.",
                Color.parseColor("#FF2D55"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_verify_email, container, false);
        // Fills the public view fields through VerifyEmailDialogFragment_ViewBinding; every field
        // used later depends on this running first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Expects the arguments bundle that newInstance sets.
        if (getArguments().getBoolean("ARG_SHOW_CLOSE_ICON")) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(this);
        } else {
            closeIcon.setVisibility(View.GONE);
        }

        emailEditText.addTextChangedListener(new EmailTextWatcher(this));
        // The keyboard's send action clicks the button, so submitting from the keyboard follows
        // the same path as a tap.
        emailEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handled = true;
                verifyCta.performClick();
            }

            return handled;
        });

        String workplace = AppPrefs.prefs.getString("workplace", null);

        if (!TextUtils.isEmpty(workplace)) {
            companyDomain = workplace.split(" ")[0];
        } else {
            companyDomain = null;
        }
        String message = "Verify you are currently working in<br><font color=\"#4A434E\">" + companyDomain
                + "</font> by providing your work email ID";
        // The message is HTML so the company name can be drawn in its own color.
        Spanned verifyMessage = AppUtils.fromHtml(message);
        titleVerify.setText(verifyMessage);

        if (companyDomain != null) {
            emailEditText.setHint("myname@" + companyDomain.toLowerCase() + ".com");
        }

        footerMessage.setText("We do not save your email ID");

        verifyCta.setOnClickListener(this);
        // The button starts disabled; showLoading(false) is one of the paths that enables it.
        verifyCta.setEnabled(false);
    }

    public final boolean matchesEmailPattern(CharSequence charSequence) {
        // Because the pattern is anchored, find here behaves like a full match of the whole input.
        return EMAIL_PATTERN.matcher(charSequence).find();
    }

    public final void showLoading(boolean show) {
        verifyCta.setEnabled(!show);
        // INVISIBLE rather than GONE keeps the button's size constant while the loader and label
        // swap.
        fenrozaLoaderView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        verifyMessage.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    public final void animateFooterMessage(String message, int color) {
        Animator fadeOut = AnimatorInflater.loadAnimator(getContext(), android.R.animator.fade_out);
        Animator fadeIn = AnimatorInflater.loadAnimator(getContext(), android.R.animator.fade_in);

        // The message and color go to FooterAnimationListener on the fade-out, together with the
        // fade-in animator.
        fadeOut.addListener(new FooterAnimationListener(this, message, color, fadeIn));
        AnimatorSet animatorSet = new AnimatorSet();
        // setTarget passes footerMessage to both child animators, which are loaded without a
        // target.
        animatorSet.setTarget(footerMessage);
        animatorSet.playSequentially(fadeOut, fadeIn);
        animatorSet.start();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
