/*
 * Shows a two-button confirmation dialog with a title image and title text. newInstance must be
 * used to create it, because it puts the drawable and the three strings into the arguments Bundle
 * that onViewCreated later reads back. onCreateView inflates popup_generic and lets ButterKnife
 * fill the four view fields. onViewCreated then writes the texts into those views and registers
 * the popup as their click listener. onClick turns a tap into a listener callback and then
 * dismisses the dialog.
 */
package com.fenroza.app.popup;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;

public class GenericPopup extends DialogFragment implements View.OnClickListener{

    public interface ActionListener {
        void onNegative();
        void onPositive();
    }

    public TextView btnYes;

    public TextView btnNo;

    public TextView title;

    public ImageView imgTitle;

    public ActionListener listener;

    /**
     * The four values travel in the arguments Bundle under the same keys that onViewCreated reads.
     * The listener is kept only in the field, not in the Bundle.
     */
    public static GenericPopup newInstance(@DrawableRes int drawable, String title, String YES, String NO, ActionListener listener) {
        Bundle args = new Bundle();
        args.putInt("KEY_IMAGE_DRAWABLE", drawable);
        args.putString("KEY_POPUP_TITLE", title);
        args.putString("KEY_BTN_YES", YES);
        args.putString("KEY_BTN_NO", NO);
        GenericPopup f = new GenericPopup();
        f.setArguments(args);
        f.listener = listener;
        return f;
    }

    @Override
    public void onClick(View v) {
        // These two ids are the ones the binding class assigns to btnYes and btnNo. A null
        // listener only skips the callback, and the dialog is dismissed after any click this
        // method receives.
        switch (v.getId()) {
            case R.id.btn_popup_delete_acc_yes:
                if (listener != null) listener.onPositive();
                break;
            case R.id.btn_popup_delete_acc_no:
                if (listener != null) listener.onNegative();
                break;
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before the dialog's content is set, so it is done
        // here on the newly created dialog. The layout's own title view is the one that gets
        // filled.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_generic, container, false);
        // Binding assigns btnYes, btnNo, title and imgTitle, and onViewCreated needs all four to
        // be non-null.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancelling with back or an outside touch closes the dialog without going through
        // onClick, so neither listener callback runs.
        setCancelable(true);

        Bundle bundle = getArguments();

        int drawable = bundle.getInt("KEY_IMAGE_DRAWABLE");
        String titleString = bundle.getString("KEY_POPUP_TITLE");
        String YES = bundle.getString("KEY_BTN_YES");
        String NO = bundle.getString("KEY_BTN_NO");

        title.setText(titleString);
        btnYes.setText(YES);
        btnNo.setText(NO);

        imgTitle.setImageResource(drawable);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

    }
}
