/*
 * Puts the header menu icon back to its normal drawable whenever the popup menu this listener is
 * registered on closes, whether or not an item was chosen.
 */
package app.checkin.businessplace;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class MenuDismissListener implements PopupMenu.OnDismissListener {

    private final ImageView menuIcon;

    public MenuDismissListener(BusinessPlaceActivity activity, ImageView menuIcon) {
        this.menuIcon = menuIcon;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        menuIcon.setImageResource(R.drawable.header_menu_normal);
    }
}
