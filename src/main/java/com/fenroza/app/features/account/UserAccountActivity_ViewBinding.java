/*
 * Binds the profile screen's views: the constructor finds each view in source by its id and
 * assigns it to a public field of UserAccountActivity. Utils.findRequiredViewAsType throws when a
 * view is missing or has the wrong type, and uses the field text in its error message, so every
 * listed id must exist in the layout that is already set. The collapsing toolbar and the
 * notification count are looked up only into local variables, so they must exist but are not
 * stored on the activity. unbind leaves the fields as they are.
 */
package com.fenroza.app.features.account;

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

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class UserAccountActivity_ViewBinding implements Unbinder {

  @UiThread
  public UserAccountActivity_ViewBinding(final UserAccountActivity target, final View source) {
    // Required lookup kept only in a local, so a layout without this id still fails binding.
    CollapsingToolbarLayout collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.main_collapsing, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.myProfileRecycler = Utils.findRequiredViewAsType(source, R.id.my_profile_receyler, "field 'myProfileRecycler'", RecyclerView.class);
    target.settingsIcon = Utils.findRequiredViewAsType(source, R.id.account_setting_action, "field 'settingsIcon'", ImageView.class);
    target.userDetailsTV = Utils.findRequiredViewAsType(source, R.id.activity_user_details, "field 'userDetailsTV'", TextView.class);
    target.userBioStatus = Utils.findRequiredViewAsType(source, R.id.user_account_user_status, "field 'userBioStatus'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loadingPage'", FenrozaLoaderView.class);
    target.profileTitle = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profileTitle'", TextView.class);
    target.verifyIcon = Utils.findRequiredViewAsType(source, R.id.verify_icon, "field 'verifyIcon'", ImageView.class);
    target.userDob = Utils.findRequiredViewAsType(source, R.id.user_dob, "field 'userDob'", TextView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backIcon'", ImageView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.inviteLyt = Utils.findRequiredViewAsType(source, R.id.lyt_invite, "field 'inviteLyt'", LinearLayout.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.notfication_icon, "field 'notificationIcon'", LinearLayout.class);
    // Also looked up into a local only; the activity has no field for it.
    TextView notificationCount = Utils.findRequiredViewAsType(source, R.id.notification_count_text, "field 'notificationCount'", TextView.class);
    target.verifyEmailBar = Utils.findRequiredViewAsType(source, R.id.yellow_bar, "field 'verifyEmailBar'", LinearLayout.class);
    target.yellowBarText = Utils.findRequiredViewAsType(source, R.id.yellow_bar_text, "field 'yellowBarText'", TextView.class);
    target.yellowBarCta = Utils.findRequiredViewAsType(source, R.id.yellow_bar_cta, "field 'yellowBarCta'", TextView.class);
    target.textViewCurrentFenrozaCash = Utils.findRequiredViewAsType(source, R.id.textview_current_fenroza_cash, "field 'textViewCurrentFenrozaCash'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
