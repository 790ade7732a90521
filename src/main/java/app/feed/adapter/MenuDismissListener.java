/*
 * Puts the header menu button back to its normal icon whenever the popup menu closes. The activity
 * passed to the constructor is accepted but never stored.
 */
package app.feed.adapter;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.search.SearchActivity;

public class MenuDismissListener implements PopupMenu.OnDismissListener {

    public final ImageView menuButton;

    public MenuDismissListener(SearchActivity activity, ImageView menuButton) {
        this.menuButton = menuButton;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        this.menuButton.setImageResource(R.drawable.header_menu_normal);
    }

}
