/*
 * Connects ThingsInCommonView's public fields to the views in its inflated layout;
 * ButterKnife.bind(this, this) in init reaches this class by its name. The constructor looks up
 * each id in source and assigns it to the matching field, casting to ImageView, TextView or
 * LinearLayout as needed.
 */
package com.fenroza.app.features.userprofile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;

public class ThingsInCommonView_ViewBinding implements Unbinder {
  @UiThread
  public ThingsInCommonView_ViewBinding(ThingsInCommonView target, View source) {
    // findRequiredView throws if the id is missing from the layout and puts the quoted field
    // description in the message, so a renamed layout id fails while the view is being built.
    target.root = Utils.findRequiredView(source, R.id.root_view, "field 'root'");
    target.itemIcon1 = Utils.findRequiredViewAsType(source, R.id.item_icon_1, "field 'itemIcon1'", ImageView.class);
    target.itemIcon2 = Utils.findRequiredViewAsType(source, R.id.item_icon_2, "field 'itemIcon2'", ImageView.class);
    target.itemIcon3 = Utils.findRequiredViewAsType(source, R.id.item_icon_3, "field 'itemIcon3'", ImageView.class);
    target.itemIcon4 = Utils.findRequiredViewAsType(source, R.id.item_icon_4, "field 'itemIcon4'", ImageView.class);
    target.commonTv1 = Utils.findRequiredViewAsType(source, R.id.tv_common_things_1, "field 'commonTv1'", TextView.class);
    target.commonTv2 = Utils.findRequiredViewAsType(source, R.id.tv_common_things_2, "field 'commonTv2'", TextView.class);
    target.commonTv3 = Utils.findRequiredViewAsType(source, R.id.tv_common_things_3, "field 'commonTv3'", TextView.class);
    target.commonTv4 = Utils.findRequiredViewAsType(source, R.id.tv_common_things_4, "field 'commonTv4'", TextView.class);
    target.layoutCommonThings1 = Utils.findRequiredViewAsType(source, R.id.ll_common_things_1, "field 'layoutCommonThings1'", LinearLayout.class);
    target.layoutCommonThings2 = Utils.findRequiredViewAsType(source, R.id.ll_common_things_2, "field 'layoutCommonThings2'", LinearLayout.class);
    target.layoutCommonThings3 = Utils.findRequiredViewAsType(source, R.id.ll_common_things_3, "field 'layoutCommonThings3'", LinearLayout.class);
    target.layoutCommonThings4 = Utils.findRequiredViewAsType(source, R.id.ll_common_things_4, "field 'layoutCommonThings4'", LinearLayout.class);
  }

  /**
   * There is nothing to release, because the constructor keeps no reference to the target.
   */
  @Override
  public void unbind() {
  }
}
