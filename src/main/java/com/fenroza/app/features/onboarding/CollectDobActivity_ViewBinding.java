/*
 * Fills the date-of-birth activity's public view fields by finding each required view in the given
 * root view and casting it to the expected widget type. All lookups run once, in the constructor,
 * in the order shown. A missing id or a view of the wrong type makes findRequiredViewAsType throw,
 * and the message names the field. The binding keeps no reference afterwards, which is why unbind
 * is empty.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.picker.DatePicker;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectDobActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectDobActivity_ViewBinding(CollectDobActivity target, View source) {
    // Every field is assigned before the constructor returns, so the activity can use them right
    // after binding.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.lytNext = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'lytNext'", LinearLayout.class);
    target.txtNextButtonText = Utils.findRequiredViewAsType(source, R.id.textview_next_action_text, "field 'txtNextButtonText'", TextView.class);
    TextView collectDObSubtext = Utils.findRequiredViewAsType(source, R.id.subtext_collect_dob, "field 'collectDObSubtext'", TextView.class);
    target.imgNextIcon = Utils.findRequiredViewAsType(source, R.id.imageview_next_icon, "field 'imgNextIcon'", ImageView.class);
    target.fenrozaLoaderView = Utils.findRequiredViewAsType(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    target.showDobCheckbox = Utils.findRequiredViewAsType(source, R.id.hide_dob_details, "field 'showDobCheckbox'", CheckBox.class);
    target.hideTv = Utils.findRequiredViewAsType(source, R.id.hide, "field 'hideTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is not kept here, so there is nothing to release.
  }
}
