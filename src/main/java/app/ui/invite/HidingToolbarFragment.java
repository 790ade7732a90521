/*
 * Base fragment that slides toolbarView up out of sight while content is dragged upward and brings
 * it back on downward scrolling, driven by ScrollCallbacks events. The field scrollY holds the
 * scroll offset where the current drag began, so the toolbar offset is the distance scrolled since
 * then. Subclasses must set toolbarView, toolbarHeight and scrollView before scroll events arrive,
 * since only showToolbar checks for null.
 */
package app.ui.invite;

import android.view.View;
import android.widget.AbsListView;

import com.fenroza.app.custom.observablescrollview.ScrollCallbacks;
import com.fenroza.app.custom.observablescrollview.ScrollDirection;
import com.fenroza.app.custom.observablescrollview.Scrollable;
import app.dialog.AppUtils;

public abstract class HidingToolbarFragment extends TrackedFragment implements ScrollCallbacks {
    public int toolbarHeight;
    public Scrollable scrollView;
    public int scrollY = 0;
    public View toolbarView;

    /*
     * Listeners
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            if (firstScroll) {
                float currentHeaderTransitionY = toolbarView.getTranslationY();
                // The baseline is reset only while the toolbar is not fully hidden, so a hidden
                // toolbar stays hidden at the start of a new drag.
                if (-toolbarHeight < currentHeaderTransitionY) {
                    this.scrollY = scrollY;
                }
            }

            // Example with toolbarHeight 56 and a drag begun at 100: at 130 the offset is -30; at
            // 200 it would be -100, which the bounds -56 and 0 limit to -56.
            float headerTranslationY = AppUtils.clamp(-(scrollY - this.scrollY), -toolbarHeight, 0);
            // Cancelling first stops a running show or hide animation from overwriting the
            // translation set by the finger.
            toolbarView.animate().cancel();
            toolbarView.setTranslationY(headerTranslationY);
        }
    }

    @Override
    public void onScrollStop() {

    }

    @Override
    public void onScrollDirectionChanged(ScrollDirection direction) {
        this.scrollY = 0;
        if (direction == ScrollDirection.DOWN) {
            showToolbar();
        } else if (direction == ScrollDirection.UP) {
            int currentScrollY = scrollView.getCurrentScrollY();
            // The toolbar is hidden only once content has scrolled at least a toolbar height;
            // nearer the top it is shown so the first rows stay uncovered.
            if (toolbarHeight <= currentScrollY) {
                if (toolbarView.getTranslationY() != -toolbarHeight) {
                    toolbarView.animate().cancel();
                    toolbarView.animate().translationY(-toolbarHeight).setDuration(200).start();
                }
            } else {
                showToolbar();
            }
        }
    }

    /*
     * Public API
     */
    public void scrollToTop() {
        showToolbar();
        if (null != scrollView && scrollView instanceof AbsListView) {
            // Jumping to position 5 first keeps the smooth scroll short when the list is far down.
            if (((AbsListView) scrollView).getFirstVisiblePosition() > 5) {
                ((AbsListView) scrollView).setSelection(5);
            }
            ((AbsListView) scrollView).smoothScrollToPosition(0);
        }
    }


    public final void showToolbar() {
        if (toolbarView != null) {
            float headerTranslationY = toolbarView.getTranslationY();
            if (headerTranslationY != 0) {
                toolbarView.animate().cancel();
                toolbarView.animate().translationY(0).setDuration(200).start();
            }
        }
    }
}
