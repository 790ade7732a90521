/*
 * Binds the contact-sync screen's continue button and skip label into the activity's fields,
 * failing if either view is missing or has the wrong type; unbind does nothing.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class ContactSyncActivity_ViewBinding implements Unbinder {
  @UiThread
  public ContactSyncActivity_ViewBinding(ContactSyncActivity target, View source) {
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue_bg, "field 'btnContinue'", LinearLayout.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
