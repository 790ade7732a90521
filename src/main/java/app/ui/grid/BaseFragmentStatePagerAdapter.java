/*
 * Fragment state pager adapter base whose subclasses must say, for each page position, whether
 * that page is enabled.
 */
package app.ui.grid;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public abstract boolean isPageEnabled(int position);

    protected BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
