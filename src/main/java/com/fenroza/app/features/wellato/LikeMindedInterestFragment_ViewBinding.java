/*
 * Fills the fragment's listView, loadingPage and editTV from the inflated layout by id, and each
 * lookup throws if its view is absent or has another type. onViewCreated depends on all three
 * being set by this constructor. unbind does nothing, so the references stay.
 */
package com.fenroza.app.features.wellato;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import butterknife.internal.Utils;

public final class LikeMindedInterestFragment_ViewBinding implements Unbinder {
  @UiThread
  public LikeMindedInterestFragment_ViewBinding(LikeMindedInterestFragment target, View source) {
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ObservableRecyclerView.class);
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.editTV = Utils.findRequiredViewAsType(source, R.id.edit_textview, "field 'editTV'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
