/*
 * Fills MessageDialogFragment's view fields from the inflated dialog layout when onCreateView
 * calls ButterKnife.bind.
 */
package com.fenroza.app.features.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public final class MessageDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public MessageDialogFragment_ViewBinding(MessageDialogFragment target, View source) {
    // findRequiredViewAsType throws if an id is absent or holds another view type, so the layout
    // must contain all six views, the loader included.
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.cta = Utils.findRequiredViewAsType(source, R.id.cta, "field 'cta'", FrameLayout.class);
    target.ctaText = Utils.findRequiredViewAsType(source, R.id.cta_text, "field 'ctaText'", TextView.class);
    // The loader view is only looked up; the fragment keeps no field for it.
    FenrozaLoaderView ctaLoader = Utils.findRequiredViewAsType(source, R.id.cta_loader, "field 'ctaLoader'", FenrozaLoaderView.class);
  }

  /**
   * Nothing is cleared here, so the fragment's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
