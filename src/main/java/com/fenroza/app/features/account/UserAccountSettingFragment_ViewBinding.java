/*
 * Connects four views from the fragment's layout to its public fields and clears them again on
 * unbind. The constructor looks up each id in source with Utils.findRequiredViewAsType, which
 * fails using the quoted field description if a view is missing or has the wrong type. unbind sets
 * target to null before clearing the fields, so a second call returns at once.
 */
package com.fenroza.app.features.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;
import com.fenroza.app.custom.widgets.Switch;

import butterknife.internal.Utils;

public class UserAccountSettingFragment_ViewBinding implements Unbinder {
  private UserAccountSettingFragment target;

  @UiThread
  public UserAccountSettingFragment_ViewBinding(UserAccountSettingFragment target, View source) {
    this.target = target;
    // The order matches the @BindView fields; each id must exist in fragment_user_acc_setting.
    target.shakeSettingSwitch = Utils.findRequiredViewAsType(source, R.id.people_location_filter_switch, "field 'shakeSettingSwitch'", Switch.class);
    target.shakeMessage = Utils.findRequiredViewAsType(source, R.id.shake_message, "field 'shakeMessage'", TextView.class);
    target.chatRequestCountTv = Utils.findRequiredViewAsType(source, R.id.selected_request_count, "field 'chatRequestCountTv'", TextView.class);
    target.chatRequestsSeekBar = Utils.findRequiredViewAsType(source, R.id.chat_request_range_seekbar, "field 'chatRequestsSeekBar'", RangeSeekBar.class);
  }

  /**
   * Clears the bound fields when unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserAccountSettingFragment target = this.target;
    // Makes repeated unbind calls harmless.
    if (target == null) return;
    this.target = null;

    target.shakeSettingSwitch = null;
    target.shakeMessage = null;
    target.chatRequestCountTv = null;
    target.chatRequestsSeekBar = null;
  }
}
