/*
 * Binds the seven view fields of VerifyEmailDialogFragment from its inflated layout by id;
 * ButterKnife.bind locates and runs this class by its name. Each lookup is required and
 * type-checked.
 */
package com.fenroza.app.features.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public final class VerifyEmailDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public VerifyEmailDialogFragment_ViewBinding(VerifyEmailDialogFragment target, View source) {
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.verify_email_edit_text, "field 'emailEditText'", EditText.class);
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    target.titleVerify = Utils.findRequiredViewAsType(source, R.id.title_verify, "field 'titleVerify'", TextView.class);
    target.footerMessage = Utils.findRequiredViewAsType(source, R.id.footer_message, "field 'footerMessage'", TextView.class);
    target.verifyCta = Utils.findRequiredViewAsType(source, R.id.verify_now, "field 'verifyCta'", FrameLayout.class);
    target.verifyMessage = Utils.findRequiredViewAsType(source, R.id.verify_cta_message, "field 'verifyMessage'", TextView.class);
    target.fenrozaLoaderView = Utils.findRequiredViewAsType(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
  }

  /**
   * Unbinding does nothing, so the fragment's fields remain as assigned.
   */
  @Override
  public void unbind() {
  }
}
