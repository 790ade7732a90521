/*
 * Finds the ten CollectReferralCodeActivity views in its content view by resource id and stores
 * each in the matching public field. A lookup throws IllegalStateException if the id is absent or
 * the view has another type, naming the quoted field in the message.
 */
package com.fenroza.app.features.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectReferralCodeActivity_ViewBinding implements Unbinder {
    @UiThread
    public CollectReferralCodeActivity_ViewBinding(CollectReferralCodeActivity target, View source) {
        // Ids such as imageView20, welcome_fenroza and refferal_code must match the layout
        // spelling exactly. Renaming only one side breaks the lookup at runtime.
        target.headerIcon = Utils.findRequiredViewAsType(source, R.id.imageView20, "field 'headerIcon'", ImageView.class);
        target.headerMessage = Utils.findRequiredViewAsType(source, R.id.welcome_fenroza, "field 'headerMessage'", TextView.class);
        target.onboardingProgress = Utils.findRequiredViewAsType(source, R.id.horizontal_progress, "field 'onboardingProgress'", ProgressBar.class);
        target.referralEditText = Utils.findRequiredViewAsType(source, R.id.refferal_code, "field 'referralEditText'", EditText.class);
        // nextAction is the view whose click listener holds the submit logic. The keyboard's Go
        // action clicks it as well.
        target.nextAction = Utils.findRequiredViewAsType(source, R.id.next_action, "field 'nextAction'", FrameLayout.class);
        target.nextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'nextImage'", ImageView.class);
        // This must be a FenrozaLoaderView, since setNextButtonState toggles its visibility
        // alongside the arrow image.
        target.nextLoader = Utils.findRequiredViewAsType(source, R.id.next_loader, "field 'nextLoader'", FenrozaLoaderView.class);
        // Bound to text_title. onCreate overwrites its text, so the layout's text never shows.
        target.communityMessage = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'communityMessage'", TextView.class);
        target.inviteMessageTv = Utils.findRequiredViewAsType(source, R.id.invite_message, "field 'inviteMessageTv'", TextView.class);
        target.inviteAction = Utils.findRequiredViewAsType(source, R.id.request_invite, "field 'inviteAction'", TextView.class);
    }

    /**
     * Releases nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {

    }
}
