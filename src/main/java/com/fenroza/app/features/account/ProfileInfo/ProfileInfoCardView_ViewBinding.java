/*
 * Generated binding that fills ProfileInfoCardView's public view fields from an inflated layout.
 * Each lookup requires the view to exist with the given type. The quoted field name is used in the
 * error raised when a lookup fails.
 */
package com.fenroza.app.features.account.ProfileInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class ProfileInfoCardView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileInfoCardView_ViewBinding(ProfileInfoCardView target, View source) {
    // The group icon frame is looked up and checked for presence and type, but it is held only in
    // this local variable and never stored on the target.
    FrameLayout frameLayoutGroupIcon = Utils.findRequiredViewAsType(source, R.id.framelayout_group_icon, "field 'frameLayoutGroupIcon'", FrameLayout.class);
    target.imageViewGroupIcon = Utils.findRequiredViewAsType(source, R.id.imageview_group_icon, "field 'imageViewGroupIcon'", ImageView.class);
    target.textViewGroupTitle = Utils.findRequiredViewAsType(source, R.id.textview_group_title, "field 'textViewGroupTitle'", TextView.class);
    target.textViewGroupDescription = Utils.findRequiredViewAsType(source, R.id.textview_group_description, "field 'textViewGroupDescription'", TextView.class);
    target.buttonJoin = Utils.findRequiredViewAsType(source, R.id.linearlayout_join_button, "field 'buttonJoin'", LinearLayout.class);
    target.textViewJoinButton = Utils.findRequiredViewAsType(source, R.id.textview_join_button, "field 'textViewJoinButton'", TextView.class);
  }

  /**
   * Nothing is released here; the target keeps its bound views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
