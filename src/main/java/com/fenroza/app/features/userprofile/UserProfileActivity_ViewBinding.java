/*
 * Finds the activity's views inside a root view by id and assigns them to its public fields. Each
 * lookup fails at once if the view is missing or has a different type. ButterKnife.bind in
 * UserProfileActivity.onCreate is what fills these fields, so the activity can use them only after
 * that call.
 */
package com.fenroza.app.features.userprofile;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

/**
 * Holds no state of its own. All its work happens in the constructor.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * source is the root view that is searched. Each id must exist there with the given type. The
   * quoted string names the field in the failure message.
   */
  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    // The id is used exactly as the layout spells it.
    target.myProfileRecycler = Utils.findRequiredViewAsType(source, R.id.my_profile_receyler, "field 'myProfileRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Looked up only so that a missing view fails here; the activity keeps no reference to it.
    CollapsingToolbarLayout collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.main_collapsing, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.userDetailsTV = Utils.findRequiredViewAsType(source, R.id.activity_user_details, "field 'userDetailsTV'", TextView.class);
    target.profileTitle = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profileTitle'", TextView.class);
    target.userDob = Utils.findRequiredViewAsType(source, R.id.user_dob, "field 'userDob'", TextView.class);
    target.userActive = Utils.findRequiredViewAsType(source, R.id.user_active_text, "field 'userActive'", TextView.class);
    target.userBioStatus = Utils.findRequiredViewAsType(source, R.id.user_account_user_status, "field 'userBioStatus'", TextView.class);
    target.verifyIcon = Utils.findRequiredViewAsType(source, R.id.verify_icon, "field 'verifyIcon'", ImageView.class);
    // loadingPage is bound to the progress_bar id, so the loader shown in onCreate is that view.
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loadingPage'", FenrozaLoaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.btnChatUser = Utils.findRequiredViewAsType(source, R.id.btn_chat_user, "field 'btnChatUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The bound views are not released.
  }
}
