/*
 * Restores the normal menu icon when the profile popup menu closes, undoing the selected icon set
 * when the menu was opened.
 */
package app.features.userprofile.handlers;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class MenuDismissListener implements PopupMenu.OnDismissListener {

  public final ImageView icon;

  public MenuDismissListener(UserProfileActivity activity, ImageView icon) {
    this.icon = icon;
  }

  @Override public void onDismiss(PopupMenu menu) {
    icon.setImageResource(R.drawable.header_menu_normal);
  }
}
