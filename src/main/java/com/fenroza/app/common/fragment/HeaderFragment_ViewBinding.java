/*
 * Fills HeaderFragment's five public view fields by looking up required IDs in the inflated source
 * view, checking each one against the class it is expected to be. The quoted field name is what
 * Utils reports if an ID is missing or has the wrong type.
 */
package com.fenroza.app.common.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class HeaderFragment_ViewBinding implements Unbinder {
  @UiThread
  public HeaderFragment_ViewBinding(HeaderFragment target, View source) {
    // Only these five fields are bound; HeaderFragment finds the logo and hamburger views itself
    // through rootView.
    target.postButton = Utils.findRequiredViewAsType(source, R.id.header_submit_button, "field 'postButton'", LinearLayout.class);
    target.createPostText = Utils.findRequiredViewAsType(source, R.id.header_submit_text, "field 'createPostText'", TextView.class);
    target.createPostImage = Utils.findRequiredViewAsType(source, R.id.header_submit_image, "field 'createPostImage'", ImageView.class);
    target.createPostProgress = Utils.findRequiredViewAsType(source, R.id.done_progress_bar, "field 'createPostProgress'", ProgressBar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'textViewTitle'", TextView.class);
  }

  /**
   * Does nothing, so the fragment's fields keep pointing at the old views after unbind.
   */
  @Override
  public void unbind() {
  }
}
