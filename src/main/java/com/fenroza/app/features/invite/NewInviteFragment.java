/*
 * Shows the invite page. onCreateView inflates new_invite_page and has ButterKnife fill the public
 * view fields through NewInviteFragment_ViewBinding. onViewCreated then gives one click listener
 * to each of four views and sets one font on three text views. The fields must be bound before
 * onViewCreated runs, because every listener and font call there dereferences them. Each listener
 * is built with the fragment itself, so it can act on this fragment later.
 */
package com.fenroza.app.features.invite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;

import app.dialog.AppUtils;
import app.ui.invite.TrackedFragment;
import app.invite.listeners.CashNotificationClickListener;
import app.invite.listeners.CashNotificationTapListener;
import app.invite.listeners.FacebookShareClickListener;
import app.invite.listeners.InviteCloseClickListener;

public class NewInviteFragment extends TrackedFragment {

    // Views are assigned by NewInviteFragment_ViewBinding.
    public RelativeLayout facebookShare;
    public RelativeLayout whatsappShare;
    public TextView inviteText;
    public TextView whatsappInviteText;
    public TextView facebookInviteText;
    public RelativeLayout relativeLayoutSpecialBonusContainer;
    public ImageView backIcon;

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view itself.
     * Binding here sets every field before onViewCreated uses them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_invite_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The whatsappShare row and the special bonus container get two different listener
        // classes, so tapping each of them runs separate code.
        whatsappShare.setOnClickListener(new CashNotificationClickListener(this));
        relativeLayoutSpecialBonusContainer.setOnClickListener(new CashNotificationTapListener(this));
        facebookShare.setOnClickListener(new FacebookShareClickListener(this));
        backIcon.setOnClickListener(new InviteCloseClickListener(this));

        // All three text views get the same font key. getContext is non-null while the fragment is
        // attached, which holds during onViewCreated.
        AppUtils.setFont(getContext(), facebookInviteText, "LATO_BLACK");
        AppUtils.setFont(getContext(), whatsappInviteText, "LATO_BLACK");
        AppUtils.setFont(getContext(), inviteText, "LATO_BLACK");

    }
}
