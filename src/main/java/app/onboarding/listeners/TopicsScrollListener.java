/*
 * Drives a sticky header over the topics grid from scroll events. It estimates how far the list
 * has scrolled, derives where the header would sit if it moved with the content, and runs a
 * three-state machine kept in the measurer's scrollPosition and pendingCount: follow the content,
 * stay hidden while scrolling on, and slide back in once the direction reverses. The result
 * becomes the header's translationY.
 */
package app.onboarding.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;

import app.ui.grid.ListItemMeasurer;

public class TopicsScrollListener implements AbsListView.OnScrollListener {

    public final OnBoardingTopicsActivity activity;

    public TopicsScrollListener(OnBoardingTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // From position 5 on no update runs, so the header keeps the translation set by the last
        // handled event.
        if (activity.gridView.getFirstVisiblePosition() < 5) {
            int headerHeight = activity.headerLayout.getHeight();
            int shadowHeight = activity.stickyShadow.getHeight();
            ListItemMeasurer measurer = activity.stickyHeader;

            int diff = headerHeight - shadowHeight;

            int scrollY = 0;

            if (measurer.measured) {

                View firstVisChild = measurer.list.getChildAt(0);

                if (firstVisChild != null) {

                    // Scroll distance is the first child's hidden part plus the cached heights of
                    // all earlier positions; unmeasured positions add nothing. Example: child top
                    // -30, cached 120 and 80 for positions 0 and 1, first visible 2 gives 230.
                    scrollY = -firstVisChild.getTop();

                    measurer.heightCache.put(measurer.list.getFirstVisiblePosition(), firstVisChild.getHeight());

                    for (int i = 0; i < measurer.list.getFirstVisiblePosition(); ++i)
                    {
                        if (measurer.heightCache.get(i) != null)
                            scrollY += measurer.heightCache.get(i);
                    }

                }

            }

            // The scroll used is capped at the absolute gap between total content height and list
            // height, so the header stops moving once the content cannot scroll further.
            int desiredY = measurer.header.getTop() - Math.min(Math.abs(measurer.totalHeight - measurer.list.getHeight()), scrollY);

            int currentY = desiredY;

            switch (measurer.scrollPosition)
            {
                case 0:
                    // Once the header would be pushed beyond its own height above its top, the
                    // state switches to hidden and remembers that offset.
                    if (currentY < -headerHeight)
                    {
                        measurer.scrollPosition = 1;
                        measurer.pendingCount = currentY;
                    }
                    break;
                case 1: {
                    {
                        // intermediate state
                        // waiting until user changes scroll direction

                        if (currentY > measurer.pendingCount)
                        {
                            measurer.scrollPosition = 2;
                        }
                        else
                        {
                            measurer.pendingCount = currentY;
                        }
                    }
                }
                break;
                case 2: {
                    // from content to top

                    currentY -= measurer.pendingCount;

                    // The header comes back measured from the lowest point reached: headerHeight
                    // 100, pendingCount -500 and desiredY -450 give -50, so half of it shows.
                    currentY -= headerHeight;

                    // Continuing that example, desiredY -380 gives 20, so pendingCount becomes
                    // -480 and the header stays pinned at 0 while the user keeps scrolling down.
                    if (currentY > 0)
                    {
                        // cancelling content movement if it goes too far down

                        measurer.pendingCount = desiredY - headerHeight;
                        currentY = 0;
                    }

                    if (desiredY > 0)
                    {
                        measurer.scrollPosition = 0;
                        // if y = 0 is reached, we can switch to default mode
                        currentY = desiredY;
                    }

                    if (currentY < -headerHeight)
                    {
                        // if size of content above is enough for opening
                        measurer.scrollPosition = 1;
                        measurer.pendingCount = desiredY;
                    }

                } break;
                // Any other state value pins the header at translation 0.
                default:
                    currentY = 0;
                    break;
            }

            // Without the flag the header follows currentY with no floor.
            if (!measurer.flag) {
                measurer.header.setTranslationY(currentY);
            }
            else {
                // diff is the header height minus the shadow height. Header 150, shadow 10 and
                // offset 0 give a floor of -140. At or below the floor the header is held at the
                // floor.
                if (currentY > -(diff + measurer.offset)) {
                    measurer.header.setTranslationY(currentY);
                }

                if (currentY <= -(diff + measurer.offset)) {
                    measurer.header.setTranslationY(-(diff + measurer.offset));
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

}
