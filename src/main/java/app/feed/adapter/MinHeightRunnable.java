/*
 * Sizes a results tab's placeholder header and pull-to-refresh spinner from the activity's header
 * height. The height is read only when this runs, so it needs the header already laid out, since
 * getHeight() is 0 before layout.
 */
package app.feed.adapter;

import com.fenroza.app.features.search.SearchActivity;

public class MinHeightRunnable implements Runnable {
    public final SearchActivity.SearchResultsTab holder;
    public final int heightOffset;

    public MinHeightRunnable(SearchActivity.SearchResultsTab searchResultsTab, SearchActivity searchActivity,
                             int heightOffset) {
        holder = searchResultsTab;
        this.heightOffset = heightOffset;
    }

    @Override
    public void run() {
        final int height = holder.activity.headerLayout.getHeight();
        holder.fakeHeader.setMinimumHeight(height - heightOffset);
        // The spinner offsets follow the header height: a 200 px header gives a start of 150 and
        // an end of 300, and false means the spinner does not scale.
        holder.refreshLayout.setProgressViewOffset(false, height - 50, height + 100);
    }
}
