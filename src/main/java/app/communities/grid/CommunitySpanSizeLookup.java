/*
 * Tells the grid how many columns each position spans. Header and footer positions span two,
 * except when the fragment's type is "SUGGESTED_COMMUNITIES", where they span one; content items
 * always span one. Counts are read from the fragment's adapter on every call, so the lookup
 * follows its current state.
 */
package app.communities.grid;

import android.support.v7.widget.GridLayoutManager;

import com.fenroza.app.features.communities.fragment.CommunitiesListFragment;

import app.ui.grid.HeaderFooterAdapter;

public class CommunitySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CommunitiesListFragment fragment;

    public CommunitySpanSizeLookup(CommunitiesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int customType;
        HeaderFooterAdapter adapter = fragment.adapter;
        // Positions below headerCount are headers, and those at or past headers plus content are
        // footers. For example, 1 header and 10 items make 0 a header, 1–10 content and 11 onward
        // footers.
        int headerCount = adapter.headers.size();
        if (position < headerCount) {
            customType = -111;
        } else {
            int contentCount = headerCount + adapter.getContentCount();
            if (position >= contentCount) {
                customType = -222;
            } else {
                // Only -111 and -222 change the span, so a content type equal to either would span
                // like a header.
                customType = adapter.getCustomViewType(position - adapter.headers.size());
            }
        }

        if(customType == -222 || customType == -111) {
            // fragment.communityType must be non-null here.
            if(fragment.communityType.equals("SUGGESTED_COMMUNITIES")) {
                return 1;
            } else {
                return 2;
            }
        } else return 1;
    }
}
