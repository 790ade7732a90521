/*
 * Assigns the filter popup's apply and clear buttons, its gender filter layout and the three-state
 * gender switch from the given view by id. All four are required lookups, so a missing or wrongly
 * typed view throws while binding; unbind leaves the fields as they are.
 */
package com.fenroza.app.features.soldero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.ThreeSwitch;

import butterknife.internal.Utils;

public class PeopleFilterPopup_ViewBinding implements Unbinder {
  @UiThread
  public PeopleFilterPopup_ViewBinding(PeopleFilterPopup target, View view) {
    target.btnActionApply = Utils.findRequiredViewAsType(view, R.id.action_apply, "field 'btnActionApply'", Button.class);
    target.btnActionClear = Utils.findRequiredViewAsType(view, R.id.action_clear, "field 'btnActionClear'", Button.class);
    target.genderLayout = Utils.findRequiredViewAsType(view, R.id.gender_discover_filter, "field 'genderLayout'", LinearLayout.class);
    target.genderSwitch = Utils.findRequiredViewAsType(view, R.id.gender_switch, "field 'genderSwitch'", ThreeSwitch.class);
  }

  @Override
  public void unbind() {
    // Nothing to clear.
  }
}
