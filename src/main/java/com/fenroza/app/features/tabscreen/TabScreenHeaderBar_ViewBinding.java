/*
 * Connects TabScreenHeaderBar's public view fields to the views in its inflated header layout;
 * ButterKnife.bind in the bar's init finds this class by its _ViewBinding suffix and runs the
 * constructor once per bind. Each lookup goes by resource id and expected type, and the quoted
 * field name appears in the error if a view is absent or of another type.
 */
package com.fenroza.app.features.tabscreen;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import butterknife.internal.Utils;

public class TabScreenHeaderBar_ViewBinding implements Unbinder {

    /**
     * Every field is required, so the layout must contain all ten ids, including notfication_icon
     * as it is spelled.
     */
    @UiThread
    public TabScreenHeaderBar_ViewBinding(TabScreenHeaderBar target, View view) {
        target.discoverIcon = Utils.findRequiredViewAsType(view, R.id.header_discover, "field 'discoverIcon'", FrameLayout.class);
        target.lytFreeSwitchContainer = Utils.findRequiredViewAsType(view, R.id.lyt_iam_free, "field 'lytFreeSwitchContainer'", FrameLayout.class);
        target.llProfileIcon = Utils.findRequiredViewAsType(view, R.id.ll_profile, "field 'llProfileIcon'", LinearLayout.class);
        target.lytNotificationButton = Utils.findRequiredViewAsType(view, R.id.notfication_icon, "field 'lytNotificationButton'", LinearLayout.class);
        target.feedSwitch = Utils.findRequiredViewAsType(view, R.id.feed_switch, "field 'feedSwitch'", LinearLayout.class);
        target.headerLocation = Utils.findRequiredViewAsType(view, R.id.header_location, "field 'headerLocation'", TextView.class);
        target.notificationCount = Utils.findRequiredViewAsType(view, R.id.notification_count_text, "field 'notificationCount'", TextView.class);
        target.headerText = Utils.findRequiredViewAsType(view, R.id.headerTitle, "field 'headerText'", TextView.class);
        target.discoverImage = Utils.findRequiredViewAsType(view, R.id.discover_icon, "field 'discoverImage'", ImageView.class);
        target.profileIcon = Utils.findRequiredViewAsType(view, R.id.profile_icon, "field 'profileIcon'", CircularImageView.class);
    }

    /**
     * Releases nothing; the bar keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
