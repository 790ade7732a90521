/*
 * Restores the grey menu icon when the popup closes, undoing the selected icon that
 * MenuNotifyToggleListener sets on opening. The activity argument is not kept.
 */
package app.postdetail.listeners;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class MenuDismissListener implements PopupMenu.OnDismissListener {
    public final ImageView menuIcon;

    public MenuDismissListener(PostDetailActivity activity, ImageView menuIcon) {
        this.menuIcon = menuIcon;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        menuIcon.setImageResource(R.drawable.header_menu_grey);
    }
}
