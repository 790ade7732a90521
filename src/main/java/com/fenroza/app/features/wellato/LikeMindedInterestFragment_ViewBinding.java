package com.fenroza.app.features.wellato;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import d.a.a_2;

/**
 * Runs when ButterKnife.bind is called in onViewCreated. Until then these three fields are null.
 */
public final class LikeMindedInterestFragment_ViewBinding implements Unbinder {
  @UiThread
  public LikeMindedInterestFragment_ViewBinding(LikeMindedInterestFragment target, View source) {
    // Ids must exist in fragment_like_minded_interest, the layout inflated in onCreateView.
    target.listView = a_2.c(source, R.id.listview, "field 'listView'", ObservableRecyclerView.class);
    target.loadingPage = a_2.c(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.editTV = a_2.c(source, R.id.edit_textview, "field 'editTV'", TextView.class);
  }
}
