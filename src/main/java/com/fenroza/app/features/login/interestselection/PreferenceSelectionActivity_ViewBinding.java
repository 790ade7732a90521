/*
 * Binds the preference screen's views for ButterKnife.bind in PreferenceSelectionActivity. The
 * constructor looks up each view by id within the source view and assigns it to the activity's
 * public fields. Utils.findRequiredViewAsType throws when a view is missing or of the wrong type,
 * and its message uses the quoted field description. The root and next-container lookups are kept
 * only in locals, so they only check that those views exist. unbind does nothing, so the fields
 * keep their views.
 */
package com.fenroza.app.features.login.interestselection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.woxthebox.draglistview.DragListView;

import butterknife.internal.Utils;

public class PreferenceSelectionActivity_ViewBinding implements Unbinder {

  @UiThread
  public PreferenceSelectionActivity_ViewBinding(PreferenceSelectionActivity target, View source) {
    CoordinatorLayout rootView = Utils.findRequiredViewAsType(source, R.id.list_view_root, "field 'rootView'", CoordinatorLayout.class);
    target.interestRecycler = Utils.findRequiredViewAsType(source, R.id.interest_list, "field 'interestRecycler'", RecyclerView.class);
    target.selectedInterestList = Utils.findRequiredViewAsType(source, R.id.selected_interest_list, "field 'selectedInterestList'", DragListView.class);
    target.loaderIcon = Utils.findRequiredViewAsType(source, R.id.fenroza_loader_view, "field 'loaderIcon'", FenrozaLoaderView.class);
    FrameLayout lytNexContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_whom_to_meet_next_container, "field 'lytNexContainer'", FrameLayout.class);
    target.txtTitleWhomToMeet = Utils.findRequiredViewAsType(source, R.id.txt_title_whom_to_meet, "field 'txtTitleWhomToMeet'", TextView.class);
    target.lytNextButton = Utils.findRequiredViewAsType(source, R.id.linearlayout_whom_to_meet_next, "field 'lytNextButton'", LinearLayout.class);
    target.txtNextButton = Utils.findRequiredViewAsType(source, R.id.textview_whom_to_meet_next, "field 'txtNextButton'", TextView.class);
    target.imgNextAction = Utils.findRequiredViewAsType(source, R.id.imageview_next_icon, "field 'imgNextAction'", ImageView.class);
    target.fenrozaNextLoader = Utils.findRequiredViewAsType(source, R.id.fenroza_next_loader, "field 'fenrozaNextLoader'", FenrozaLoaderView.class);
    target.ivBackButton = Utils.findRequiredViewAsType(source, R.id.iv_back_button, "field 'ivBackButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
