/*
 * Scrolls the activity's scroll view to 200 dp below the city visibility card's bottom, reaching
 * the activity through its DescriptionFocusListener host.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class ScrollToBottomRunnable implements Runnable {
    public final DescriptionFocusListener host;

    public ScrollToBottomRunnable(DescriptionFocusListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Density converts dp to pixels and the cast truncates, so density 1.5 gives 300 px.
        int additionalSpace = (int) (200 * host.activity.density);
        CreatePostRecoActivity.getScrollView(host.activity).smoothScrollTo(0, CreatePostRecoActivity.getCityVisibilityCard(host.activity).getBottom() + additionalSpace);
    }
}
