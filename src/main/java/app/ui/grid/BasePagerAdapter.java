/*
 * Empty abstract base over PagerAdapter that adds no members of its own.
 */
package app.ui.grid;

import android.support.v4.view.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {

}
