/*
 * Assigns the layout's views to the UserAccountTabScreen fields by resource id. Each lookup uses
 * ButterKnife's Utils.findRequiredViewAsType, which fails with an exception naming the field when
 * the view is missing or of another type, so the layout must contain every id listed here. The
 * constructor does all of the work; unbind does nothing and leaves the screen's fields assigned.
 */
package com.fenroza.app.features.tabscreen;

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

public class UserAccountTabScreen_ViewBinding implements Unbinder {
    @UiThread
    public UserAccountTabScreen_ViewBinding(UserAccountTabScreen screen, View view) {
        // Looks up the collapsing toolbar the same way, so a layout without it fails here, but the
        // result is kept only as a local.
        CollapsingToolbarLayout collapsingToolbar = Utils.findRequiredViewAsType(view, R.id.main_collapsing, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        screen.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        screen.myProfileRecycler = Utils.findRequiredViewAsType(view, R.id.my_profile_receyler, "field 'myProfileRecycler'", RecyclerView.class);
        screen.settingsIcon = Utils.findRequiredViewAsType(view, R.id.account_setting_action, "field 'settingsIcon'", ImageView.class);
        screen.userDetailsTV = Utils.findRequiredViewAsType(view, R.id.activity_user_details, "field 'userDetailsTV'", TextView.class);
        screen.userBioStatus = Utils.findRequiredViewAsType(view, R.id.user_account_user_status, "field 'userBioStatus'", TextView.class);
        screen.appBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        screen.loadingPage = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'loadingPage'", FenrozaLoaderView.class);
        screen.profileTitle = Utils.findRequiredViewAsType(view, R.id.profile_title, "field 'profileTitle'", TextView.class);
        screen.verifyIcon = Utils.findRequiredViewAsType(view, R.id.verify_icon, "field 'verifyIcon'", ImageView.class);
        screen.userDob = Utils.findRequiredViewAsType(view, R.id.user_dob, "field 'userDob'", TextView.class);
        screen.backIcon = Utils.findRequiredViewAsType(view, R.id.back_button, "field 'backIcon'", ImageView.class);
        screen.footer = Utils.findRequiredViewAsType(view, R.id.footer, "field 'footer'", LinearLayout.class);
        screen.inviteLyt = Utils.findRequiredViewAsType(view, R.id.lyt_invite, "field 'inviteLyt'", LinearLayout.class);
        screen.notificationIcon = Utils.findRequiredViewAsType(view, R.id.notfication_icon, "field 'notificationIcon'", LinearLayout.class);
        screen.notificationCount = Utils.findRequiredViewAsType(view, R.id.notification_count_text, "field 'notificationCount'", TextView.class);
        screen.verifyEmailBar = Utils.findRequiredViewAsType(view, R.id.yellow_bar, "field 'verifyEmailBar'", LinearLayout.class);
        screen.yellowBarText = Utils.findRequiredViewAsType(view, R.id.yellow_bar_text, "field 'yellowBarText'", TextView.class);
        screen.yellowBarCta = Utils.findRequiredViewAsType(view, R.id.yellow_bar_cta, "field 'yellowBarCta'", TextView.class);
        // The screen's updateFenrozaCash still checks this field for null, although a missing view
        // would already have failed here.
        screen.textViewCurrentFenrozaCash = Utils.findRequiredViewAsType(view, R.id.textview_current_fenroza_cash, "field 'textViewCurrentFenrozaCash'", TextView.class);
    }

    /**
     * Clears nothing, so the bound views stay referenced by the screen after unbind.
     */
    @Override
    public void unbind() {
    }
}
