/*
 * A message dialog whose title, message and call-to-action text come from its arguments, each
 * hidden when empty and otherwise rendered from HTML. newInstance builds the arguments, stores the
 * Callback2 and shows the dialog in one step. ButterKnife fills the view fields in onCreateView
 * before onViewCreated uses them. A CTA tap goes to the callback without closing the dialog, while
 * cancel, the close icon and other dismissals end in one onDismissed call.
 */
package com.fenroza.app.features.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;

import app.dialog.AppUtils;

public final class MessageDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "MessageDialogFragment";

    public ImageView closeIcon;
    public TextView title;
    public TextView message;
    public TextView ctaText;

    public FrameLayout cta;

    /**
     * Kept only in this field, not in the arguments, so a fragment the system recreates has no
     * callback and reports nothing.
     */
    public Callback2 callback;

    /**
     * Makes onDismissed fire at most once per instance, even though a cancel is followed by
     * onDismiss.
     */
    private boolean dismissalReported;

    public static MessageDialogFragment newInstance(FragmentManager fm, boolean cancelable, boolean showCloseIcon, String title, String message, String ctaText, Callback2 callback) {
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("ARG_SHOW_CLOSE_ICON", showCloseIcon);
        arguments.putString("ARG_TITLE", title);
        arguments.putString("ARG_MESSAGE", message);
        arguments.putString("ARG_CTA_TEXT", ctaText);
        messageDialogFragment.setArguments(arguments);
        messageDialogFragment.setCancelable(cancelable);
        messageDialogFragment.callback = callback;
        // The dialog is shown at once under TAG, so the returned instance is already showing.
        messageDialogFragment.show(fm, TAG);
        return messageDialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null && !dismissalReported) {
            dismissalReported = true;
            callback.onDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                dismiss();
                break;
            // The dialog stays open here; closing it is left to onCtaClicked, which receives this
            // fragment.
            case R.id.cta:
                if (callback != null) {
                    callback.onCtaClicked(this);
                }
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // dismissAllowingStateLoss removes the fragment even after its state has been saved. It
        // runs only while a dialog exists.
        if (getDialog() != null) {
            dismissAllowingStateLoss();
        }
        if (callback != null && !dismissalReported) {
            dismissalReported = true;
            callback.onDismissed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args.getBoolean("ARG_SHOW_CLOSE_ICON")) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(this);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        String message = args.getString("ARG_MESSAGE");
        String title = args.getString("ARG_TITLE");
        String ctaText = args.getString("ARG_CTA_TEXT");
        if (TextUtils.isEmpty(title)) {
            this.title.setVisibility(View.GONE);
        } else {
            this.title.setText(AppUtils.fromHtml(title));
        }
        if (TextUtils.isEmpty(message)) {
            this.message.setVisibility(View.GONE);
        } else {
            this.message.setText(AppUtils.fromHtml(message));
        }
        // Only the label is hidden; the cta frame still gets the click listener below.
        if (TextUtils.isEmpty(ctaText)) {
            this.ctaText.setVisibility(View.GONE);
        } else {
            this.ctaText.setText(AppUtils.fromHtml(ctaText));
        }
        cta.setOnClickListener(this);
    }

    /**
     * onCtaClicked must be implemented; onDismissed does nothing unless it is overridden.
     */
    public static abstract class Callback2 {
        public abstract void onCtaClicked(MessageDialogFragment messageDialogFragment);

        public void onDismissed() {
        }
    }
}
