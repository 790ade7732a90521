/*
 * Generated ButterKnife binding that sets WelcomeBackActivity.communityLogo to the community_image
 * view, throwing if that view is missing or is not an ImageView.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;

public class WelcomeBackActivity_ViewBinding implements Unbinder {
  @UiThread
  public WelcomeBackActivity_ViewBinding(WelcomeBackActivity target, View source) {
    target.communityLogo = Utils.findRequiredViewAsType(source, R.id.community_image, "field 'communityLogo'", ImageView.class);
  }

  /**
   * Does nothing, so communityLogo keeps its view after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
