/*
 * A single footer tab cell: it inflates its own layout and shows a label plus either an icon or,
 * for the profile tab, the user's picture with a not-verified badge. setTab assigns a FooterTab
 * and draws its initial state, and setSelected then restyles the cell. setTab must come first,
 * because setSelected reads the tab field. Each enum constant owns one TabStyle whose selected
 * flag setSelected writes. Every view showing that tab shares that flag, and setTab reads it back.
 */
package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.session.UserPrefs;

import app.image.ImageLoader;

import java.util.Calendar;
import java.util.Date;

public class TabItemView extends FrameLayout {

    public ImageView iconView;
    public TextView labelView;
    public CircularImageView profileImage;
    public View indicatorDot;
    public ImageView notVerifiedIcon;
    /**
     * Null until setTab runs.
     */
    public FooterTab tab;

    public TabItemView(Context context) {
        super(context);
        initViews(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called by all three constructors. The layout is inflated with this view as its parent, so
     * the findViewById calls below resolve its children.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tab_item_view, this);
        iconView = findViewById(R.id.icon);
        labelView = findViewById(R.id.label);
        indicatorDot = findViewById(R.id.indicator_dot);
        notVerifiedIcon = findViewById(R.id.not_verified_icon);
        profileImage = findViewById(R.id.user_profile);
        // Forwards taps on the picture to the whole cell, so a click listener set on the
        // TabItemView still fires.
        profileImage.setOnClickListener(view -> {
            this.performClick();
        });
    }

    public void setIndicatorVisible(boolean visible) {
        this.indicatorDot.setVisibility(visible ? VISIBLE : GONE);
    }

    public FooterTab getTabItem() {
        return tab;
    }

    public void setIndicatorIcon(@DrawableRes int resource) {
        this.indicatorDot.setBackgroundResource(resource);
    }

    @Override
    public void setSelected(boolean selected) {
        // The style belongs to the enum constant, so this flag change is global for the tab, not
        // local to this view.
        TabStyle style = tab.style;
        style.selected = selected;
        iconView.setImageResource(selected ? style.selectedIconRes : style.unselectedIconRes);
        labelView.setTextColor(selected ? Color.parseColor("#ff4081") : Color.parseColor("#888888"));
        // Only the profile tab has a border and a verification badge to manage.
        if (tab == FooterTab.Profile) {
            if (selected) {
                profileImage.setBorderColor(Color.parseColor("#ff4081"));
                setNotVerifiedVisible(false);
            } else {
                profileImage.setBorderColor(Color.WHITE);
                // When verification is mandatory, an unverified user always gets the badge. When
                // it is optional, the badge is shown and its colour also depends on how recently
                // the user joined.
                if (AppUtils.isVerificationMandatory() && !UserPrefs.isVerified()) {
                    setNotVerifiedVisible(true);
                } else if (AppUtils.isVerificationOptional() && !UserPrefs.isVerified()) {
                    setNotVerifiedVisible(true);
                    // The cutoff is the current time minus six days. For example, a user who
                    // joined three days ago parses to a date after the cutoff, so compareTo is at
                    // least 0 and the orange icon is used. A user who joined eight days ago gets
                    // the plain icon.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, -6);
                    Date date = calendar.getTime();
                    String dateJoined = UserPrefs.prefs.getString("date_joined", "");
                    // With no stored join date, the badge stays visible with whichever image it
                    // last had.
                    if (TextUtils.isEmpty(dateJoined)) {
                        return;
                    }
                    // Users who joined within the last six days get the orange icon
                    boolean orangeIconToBeSet = AppUtils.parseDate(dateJoined).compareTo(date) >= 0;
                    notVerifiedIcon.setImageResource(orangeIconToBeSet ? R.drawable.not_verified_icon_orange : R.drawable.not_verified_icon);
                }
            }
        }
    }

    /**
     * For Profile, the picture URL is loaded into profileImage and iconView is left untouched.
     * Other tabs pick their icon from the shared selected flag. The badge always starts hidden;
     * setSelected may show it later.
     */
    public void setTab(FooterTab tabItem) {
        this.tab = tabItem;
        TabStyle style = this.tab.style;

        labelView.setText(style.title);
        if (this.tab == FooterTab.Profile) {
            String profilePicture = UserPrefs.getProfilePicture();
            ImageLoader.loadUrl(getContext(), profilePicture, profileImage);
        } else {
            iconView.setImageResource(style.selected ? style.selectedIconRes : style.unselectedIconRes);
        }
        notVerifiedIcon.setVisibility(View.GONE);

    }

    public void setNotVerifiedVisible(boolean visible) {
        this.notVerifiedIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public enum FooterTab {
        /**
         * The title is read from preferences when the enum is first initialised, so later changes
         * to that preference don't reach this constant.
         */
        Meetup(new TabStyle(UserPrefs.prefs.getString("meetup_tab_footer", "Meetup"), R.drawable.footer_tab_meetup_selected, R.drawable.fotter_tab_meetup_unselected, false)),
        Interact(new TabStyle("Communities", R.drawable.footer_tab_post_selected, R.drawable.footer_tab_post_unselected, false)),
        Friends(new TabStyle("Groups", R.drawable.message_footer_tab_selected, R.drawable.message_footer_tab_unselected, false)),
        Runwals(new TabStyle("Groups", R.drawable.message_footer_tab_selected, R.drawable.message_footer_tab_unselected, false)),
        /**
         * Uses the two-argument constructor, so both icon resource fields stay 0.
         */
        Profile(new TabStyle("Profile", false));

        public TabStyle style;

        FooterTab(TabStyle style) {
            this.style = style;
        }
    }

    /**
     * Mutable display settings held by a FooterTab constant and changed in place by TabItemView.
     */
    public static class TabStyle {
        public String title;
        public int selectedIconRes;
        public int unselectedIconRes;
        public boolean selected;

        public TabStyle(String title, int selectedIconRes, int unselectedIconRes, boolean selected) {
            this.title = title;
            this.selectedIconRes = selectedIconRes;
            this.unselectedIconRes = unselectedIconRes;
            this.selected = selected;
        }

        public TabStyle(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }
}
