/*
 * Scrolls the settings fragment's scroll view so the privacy header sits just below a 75 dp band
 * at the top. It measures the header inside the given view and converts the dp offset to pixels
 * with the screen density.
 */
package app.account.listeners;

import android.graphics.Rect;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.account.UserAccountSettingFragment;

public class ScrollToPrivacyRunnable implements Runnable {

    public final UserAccountSettingFragment fragment;
    public final View view;

    public ScrollToPrivacyRunnable(UserAccountSettingFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        float density = fragment.getContext().getResources().getDisplayMetrics().density;
        final int HEADER_HEIGHT_DP = 75;
        // Converts dp to pixels. At density 2.0, 75 dp gives 150 px.
        float headerHeight = density * HEADER_HEIGHT_DP;
        Rect rect = AppUtils.getViewBounds(view.findViewById(R.id.header_privacy));
        // With the header's bottom at 1200 px and density 2.0, the scroll goes to y = 1050, which
        // leaves 150 px above the header's bottom edge. Only the vertical position changes.
        fragment.scrollView.scrollTo(0, rect.bottom - (int) headerHeight);
    }
}
