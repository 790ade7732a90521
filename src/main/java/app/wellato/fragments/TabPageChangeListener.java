/*
 * Reacts to the ViewPager selecting a page. It records the position in WellaToActivity's static
 * initialTab, scrolls that tab's fragment back to its top, and shows only the views that belong to
 * the selected tab.
 */
package app.wellato.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.wellato.WellaToActivity;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final WellaToActivity activity;

    public TabPageChangeListener(WellaToActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {

        WellaToActivity.initialTab = position;

        WellaToActivity.getTabFragment(activity, position).scrollToTop();

        // The filter layout is visible only on tab 1 and the footer text container only on tab 0;
        // selecting tab 2 hides both.
        WellaToActivity.getFilterLayout(activity).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.footer_text_container).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
