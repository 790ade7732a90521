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

import binding.util.ViewBinder;

/**
 * Binds the name screen's views onto the activity's fields by id. Every id listed here must exist
 * in the layout passed as source.
 */
public class CollectNameActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectNameActivity_ViewBinding(CollectNameActivity target, View source) {
    target.editFirstName = ViewBinder.requireViewAsType(source, R.id.edittext_first_name, "field 'editFirstName'", EditText.class);
    target.editLastName = ViewBinder.requireViewAsType(source, R.id.edittext_last_name, "field 'editLastName'", EditText.class);
    target.lytNext = ViewBinder.requireViewAsType(source, R.id.linearlayout_next_action, "field 'lytNext'", LinearLayout.class);
    target.txtNextButtonText = ViewBinder.requireViewAsType(source, R.id.textview_next_action_text, "field 'txtNextButtonText'", TextView.class);
    target.imgNextIcon = ViewBinder.requireViewAsType(source, R.id.imageview_next_icon, "field 'imgNextIcon'", ImageView.class);
    target.fenrozaLoaderView = ViewBinder.requireViewAsType(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    // The result is not stored. This call only checks that the title view is present, and the
    // activity keeps no reference to it.
    ViewBinder.requireViewAsType(source, R.id.textview_title_where_you_from, "field 'textviewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
