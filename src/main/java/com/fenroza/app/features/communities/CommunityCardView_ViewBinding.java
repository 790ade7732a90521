/*
 * Binds the community card's image, info panel, name, member count, CTA label and avatar row by id
 * from the inflated source view. It fails at once if any view is missing or has another type.
 * unbind does nothing, so the fields stay set.
 */
package com.fenroza.app.features.communities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;

public class CommunityCardView_ViewBinding implements Unbinder {

    /**
     * Every view id here must exist in layout_community_cardview, which CommunityCardView inflates
     * into itself just before binding.
     */
    @UiThread
    public CommunityCardView_ViewBinding(CommunityCardView target, View source) {
        target.imageViewCommunityImage =
                Utils.findRequiredViewAsType(source, R.id.imageview_community_image, "field 'imageViewCommunityImage'", ImageView.class);
        target.linearLayoutCommunityInfo =
                Utils.findRequiredViewAsType(source, R.id.linearlayout_community_info, "field 'linearLayoutCommunityInfo'", LinearLayout.class);
        target.textViewCommunityName =
                Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textViewCommunityName'", TextView.class);
        target.textViewMembersCount =
                Utils.findRequiredViewAsType(source, R.id.textview_members_count, "field 'textViewMembersCount'", TextView.class);
        target.textViewCTA =
                Utils.findRequiredViewAsType(source, R.id.textview_cta, "field 'textViewCTA'", TextView.class);
        target.overlappingQueueLayout =
                Utils.findRequiredViewAsType(source, R.id.overlapping_queue_layout, "field 'overlappingQueueLayout'", OverlappingQueueLayout.class);
    }

    @Override
    public void unbind() {
    }
}
