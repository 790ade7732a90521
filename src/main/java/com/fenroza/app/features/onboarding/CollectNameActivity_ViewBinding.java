/*
 * Looks up the name screen's views in a root view and stores six of them in the target activity's
 * fields. It fails at bind time if any required view is missing or has the wrong type.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class CollectNameActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectNameActivity_ViewBinding(CollectNameActivity target, View source) {
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.edittext_first_name, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.edittext_last_name, "field 'editLastName'", EditText.class);
    target.lytNext = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'lytNext'", LinearLayout.class);
    target.txtNextButtonText = Utils.findRequiredViewAsType(source, R.id.textview_next_action_text, "field 'txtNextButtonText'", TextView.class);
    target.imgNextIcon = Utils.findRequiredViewAsType(source, R.id.imageview_next_icon, "field 'imgNextIcon'", ImageView.class);
    target.fenrozaLoaderView = Utils.findRequiredViewAsType(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    // The result is discarded, but the call still makes this title view required, so a layout
    // without it fails here.
    Utils.findRequiredViewAsType(source, R.id.textview_title_where_you_from, "field 'textviewTitle'", TextView.class);
  }

  /**
   * Empty, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
