/*
 * Routes taps on side-pane entries: closes the pane, records the chosen section in the static
 * BaseSidePaneActivity.selectedTab, then navigates to it. The profile picture and settings icon go
 * straight to "PROFILE_SETTING" without changing selectedTab.
 */
package app.base;

import android.view.View;

import com.fenroza.app.R;

public class SidePaneMenuClickListener
        implements View.OnClickListener {
    public final BaseSidePaneActivity sidePane;

    public SidePaneMenuClickListener(BaseSidePaneActivity sidePane) {
        this.sidePane = sidePane;
    }

    @Override
    public void onClick(View view) {
        // The pane closes before any navigation, for every id.
        this.sidePane.closeSidePane();
        switch (view.getId()) {
            case R.id.follow_menu:
                BaseSidePaneActivity.selectedTab = "FOLLOW";
                break;
            case R.id.home_menu:
                BaseSidePaneActivity.selectedTab = "HOME";
                break;
            case R.id.invite_menu:
                BaseSidePaneActivity.selectedTab = "INVITE";
                break;
            case R.id.user_profile_pic:
            case R.id.sidepane_settings_icon:
                this.sidePane.navigateTo("PROFILE_SETTING");
                // Returning here skips the shared navigateTo below and leaves selectedTab at its
                // previous section.
                return;
            case R.id.messages_menu:
                BaseSidePaneActivity.selectedTab = "MESSAGES";
                break;
            case R.id.notifications_menu:
                BaseSidePaneActivity.selectedTab = "NOTIFICATIONS";
                break;
            case R.id.people_menu:
                BaseSidePaneActivity.selectedTab = "PEOPLE";
                break;
            case R.id.side_pane_credit_holder:
                BaseSidePaneActivity.selectedTab = "MENU_CREDITS";
                break;
            case R.id.search_menu:
                BaseSidePaneActivity.selectedTab = "SEARCH";
                break;
        }
        // An unlisted id leaves selectedTab unchanged, so this navigates again to the previously
        // selected section.
        this.sidePane.navigateTo(BaseSidePaneActivity.selectedTab);
    }
}
