/*
 * Implements the details view's callback interface by wrapping the details activity. Other classes
 * cast the view's callback to this type to reach that activity.
 */
package app.communities.callbacks;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CommunityDetailsView;

public class CommunityDetailsViewDelegate implements CommunityDetailsView.CommunityDetailsCallback {

    public final CommunityDetailsActivity activity;

    public CommunityDetailsViewDelegate(CommunityDetailsActivity communityDetailsActivity) {
        this.activity = communityDetailsActivity;
    }
}
