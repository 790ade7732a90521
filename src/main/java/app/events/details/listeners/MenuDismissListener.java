/*
 * Puts the header menu icon back to its normal drawable whenever PopupMenu reports that the menu
 * was dismissed.
 */
package app.events.details.listeners;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventDetailActivity;

public class MenuDismissListener implements PopupMenu.OnDismissListener { 
    public final ImageView menuIcon;
    public MenuDismissListener(EventDetailActivity activity, ImageView menuIcon) {
        this.menuIcon = menuIcon;
    }
    @Override
    public void onDismiss(PopupMenu popupMenu) {
        menuIcon.setImageResource(R.drawable.header_menu_normal);
    }
}
