/*
 * Tracks whether an app bar is fully expanded, fully collapsed or in between, based on its scroll
 * offset. It tells the community details screen to update its header text only when that state
 * changes. Subclasses must also be CommunityDetailsBase, because the listener casts itself to that
 * type to reach the activity.
 */
package app.ui.grid;

import android.support.design.widget.AppBarLayout;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import app.communities.callbacks.CommunityDetailsBase;

public abstract class CollapseStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset of 0 or a full collapse sends a notification, while a
     * first in-between offset does not.
     */
    public State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // tell the community screen whenever the collapse state changes
        if (offset == 0) {
            if (state != State.EXPANDED) {
                CommunityDetailsActivity.applyHeaderTextVisibility(((CommunityDetailsBase) this).activity, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                CommunityDetailsActivity.applyHeaderTextVisibility(((CommunityDetailsBase) this).activity, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                CommunityDetailsActivity.applyHeaderTextVisibility(((CommunityDetailsBase) this).activity, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
