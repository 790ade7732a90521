/*
 * Stores the community details activity for use as a CollapseStateListener and adds no behaviour
 * beyond holding that reference.
 */
package app.communities.callbacks;

import com.fenroza.app.features.communities.CommunityDetailsActivity;

import app.ui.grid.CollapseStateListener;

public class CommunityDetailsBase extends CollapseStateListener {

    public final CommunityDetailsActivity activity;

    public CommunityDetailsBase(CommunityDetailsActivity activity) {
        this.activity = activity;
    }
}
