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

import d.a.a_2;

public class UserAccountTabScreen_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread, before onViewInflated reads any bound view.
     */
    @UiThread
    public UserAccountTabScreen_ViewBinding(UserAccountTabScreen screen, View view) {
        CollapsingToolbarLayout collapsingToolbar = a_2.c(view, R.id.main_collapsing, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        screen.swipeRefreshLayout = a_2.c(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        screen.myProfileRecycler = a_2.c(view, R.id.my_profile_receyler, "field 'myProfileRecycler'", RecyclerView.class);
        screen.settingsIcon = a_2.c(view, R.id.account_setting_action, "field 'settingsIcon'", ImageView.class);
        screen.userDetailsTV = a_2.c(view, R.id.activity_user_details, "field 'userDetailsTV'", TextView.class);
        screen.userBioStatus = a_2.c(view, R.id.user_account_user_status, "field 'userBioStatus'", TextView.class);
        screen.appBarLayout = a_2.c(view, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        screen.loadingPage = a_2.c(view, R.id.progress_bar, "field 'loadingPage'", FenrozaLoaderView.class);
        screen.profileTitle = a_2.c(view, R.id.profile_title, "field 'profileTitle'", TextView.class);
        screen.verifyIcon = a_2.c(view, R.id.verify_icon, "field 'verifyIcon'", ImageView.class);
        screen.userDob = a_2.c(view, R.id.user_dob, "field 'userDob'", TextView.class);
        screen.backIcon = a_2.c(view, R.id.back_button, "field 'backIcon'", ImageView.class);
        screen.footer = a_2.c(view, R.id.footer, "field 'footer'", LinearLayout.class);
        screen.inviteLyt = a_2.c(view, R.id.lyt_invite, "field 'inviteLyt'", LinearLayout.class);
        screen.notificationIcon = a_2.c(view, R.id.notfication_icon, "field 'notificationIcon'", LinearLayout.class);
        screen.notificationCount = a_2.c(view, R.id.notification_count_text, "field 'notificationCount'", TextView.class);
        screen.verifyEmailBar = a_2.c(view, R.id.yellow_bar, "field 'verifyEmailBar'", LinearLayout.class);
        screen.yellowBarText = a_2.c(view, R.id.yellow_bar_text, "field 'yellowBarText'", TextView.class);
        screen.yellowBarCta = a_2.c(view, R.id.yellow_bar_cta, "field 'yellowBarCta'", TextView.class);
        screen.textViewCurrentFenrozaCash = a_2.c(view, R.id.textview_current_fenroza_cash, "field 'textViewCurrentFenrozaCash'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
