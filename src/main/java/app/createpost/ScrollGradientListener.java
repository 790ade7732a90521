/*
 * Shows or hides the left and right gradient overlays of the horizontal locations strip after each
 * scroll change, so an edge fades only while more content lies beyond it.
 * canScrollHorizontally(-1) tests for content to the left and canScrollHorizontally(1) for content
 * to the right. A null scroll view skips the update.
 */
package app.createpost;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenroza.app.R;

public class ScrollGradientListener implements ViewTreeObserver.OnScrollChangedListener {
    private final CreatePostActivity host;

    public ScrollGradientListener(CreatePostActivity activity) {
        this.host = activity;
    }

    @Override
    public void onScrollChanged() {
        if (host.locationsScrollView == null)
            return;
        if (host.locationsScrollView.canScrollHorizontally(-1)) {
            host.findViewById(R.id.location_left_gradient).setVisibility(View.VISIBLE);
        } else {
            host.findViewById(R.id.location_left_gradient).setVisibility(View.GONE);
        }

        if (host.locationsScrollView.canScrollHorizontally(1)) {
            host.findViewById(R.id.location_right_gradient).setVisibility(View.VISIBLE);
        } else {
            host.findViewById(R.id.location_right_gradient).setVisibility(View.GONE);
        }
    }
}
