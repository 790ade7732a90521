/*
 * Finds each of the seven NewInviteFragment views in the inflated layout by resource id and stores
 * it in the fragment's matching public field. Each lookup throws IllegalStateException if the id
 * is absent or the view has another type, and the quoted field name appears in that message.
 */
package com.fenroza.app.features.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;

public class NewInviteFragment_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread, when ButterKnife.bind is called with the fragment and its root view.
     */
    @UiThread
    public NewInviteFragment_ViewBinding(NewInviteFragment target, View source) {
        // The id whatsap_share is used with that exact spelling. Renaming it in only one of the
        // layout or this line makes the lookup throw at runtime.
        target.whatsappShare = Utils.findRequiredViewAsType(source, R.id.whatsap_share, "field 'whatsappShare'", RelativeLayout.class);
        target.facebookShare = Utils.findRequiredViewAsType(source, R.id.facebook_share, "field 'facebookShare'", RelativeLayout.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'backIcon'", ImageView.class);
        target.inviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'inviteText'", TextView.class);
        target.whatsappInviteText = Utils.findRequiredViewAsType(source, R.id.whatsapp_invite_text, "field 'whatsappInviteText'", TextView.class);
        target.facebookInviteText = Utils.findRequiredViewAsType(source, R.id.facebook_invite_text, "field 'facebookInviteText'", TextView.class);
        target.relativeLayoutSpecialBonusContainer = Utils.findRequiredViewAsType(source, R.id.unlock_special_bonus_container, "field 'relativeLayoutSpecialBonusContainer'", RelativeLayout.class);
    }

    /**
     * Clears nothing, so the fields still reference their views after unbinding.
     */
    @Override
    public void unbind() {

    }
}
