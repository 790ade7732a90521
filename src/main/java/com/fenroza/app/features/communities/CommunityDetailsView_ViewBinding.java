/*
 * Binds the card's name, tagline, image, online users bar, info container and action button from
 * layout_community_detail into CommunityDetailsView fields. initViews calls ButterKnife.bind with
 * the inflated view, which runs this constructor; each required lookup fails with an error naming
 * the field if its id is missing or the view has another type.
 */
package com.fenroza.app.features.communities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.OnlineUsersTopBar;

import butterknife.internal.Utils;

public class CommunityDetailsView_ViewBinding implements Unbinder {

    @UiThread
    public CommunityDetailsView_ViewBinding(final CommunityDetailsView target, View source) {
        target.textViewCommunityName = Utils.findRequiredViewAsType(source, R.id.textview_community_title, "field 'textViewCommunityName'", TextView.class);
        target.textViewCommunityTagline = Utils.findRequiredViewAsType(source, R.id.textview_community_tagline, "field 'textViewCommunityTagline'", TextView.class);
        target.imageViewCommunityImage = Utils.findRequiredViewAsType(source, R.id.imageview_community_image, "field 'imageViewCommunityImage'", ImageView.class);
        target.onlineUsersTopBar = Utils.findRequiredViewAsType(source, R.id.online_users_top_bar, "field 'onlineUsersTopBar'", OnlineUsersTopBar.class);
        target.linearLayoutCommunityInfoContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_community_info_container, "field 'linearLayoutCommunityInfoContainer'", LinearLayout.class);
        target.textViewCTA = Utils.findRequiredViewAsType(source, R.id.textview_community_details_cta, "field 'textViewCTA'", TextView.class);
    }

    /**
     * Releases nothing; the view's fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
