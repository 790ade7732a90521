/*
 * Assigns the four view fields of SuggestedCommunitiesView from source by layout id. A missing id
 * or wrong view type raises an exception naming the field. The constructor's ButterKnife.bind call
 * relies on this running before it attaches the click listener and adapter.
 */
package com.fenroza.app.features.communities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class SuggestedCommunitiesView_ViewBinding implements Unbinder {

  @UiThread
  public SuggestedCommunitiesView_ViewBinding(SuggestedCommunitiesView target, View source) {

      target.textViewSeeAllCommunity = Utils.findRequiredViewAsType(source, R.id.textview_see_all, "field 'textViewSeeAllCommunity'", TextView.class);
      target.recyclerViewCommunitiesList = Utils.findRequiredViewAsType(source, R.id.recyclerview_communities_list, "field 'recyclerViewCommunitiesList'", RecyclerView.class);
      target.linearLayoutHeader = Utils.findRequiredViewAsType(source, R.id.linearlayout_header, "field 'linearLayoutHeader'", LinearLayout.class);
      target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_container, "field 'linearLayoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
