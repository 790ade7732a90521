/*
 * Binds the screen's feed location popup for ButterKnife: the constructor requires
 * fed_location_popup in the inflated view as a LinearLayout, and unbind has nothing to release.
 */
package com.fenroza.app.features.tabscreen;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class InteractTabScreen_ViewBinding implements Unbinder {

  @UiThread
  public InteractTabScreen_ViewBinding(InteractTabScreen target, View source) {
    target.feedSwitchPopup = Utils.findRequiredViewAsType(source, R.id.fed_location_popup, "field 'feedSwitchPopup'", LinearLayout.class);
  }

  public void unbind() {
  }
}
