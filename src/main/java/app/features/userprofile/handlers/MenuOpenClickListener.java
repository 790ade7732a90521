/*
 * Prepares and opens the profile popup menu on click. It sets the visibility of the request item
 * from the chat status and sets the block item's title from the stored blocked id. It then marks
 * the icon selected and shows the menu.
 */
package app.features.userprofile.handlers;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.model.RequestState;
import app.session.UserPrefs;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class MenuOpenClickListener implements View.OnClickListener {

  public final UserProfileActivity activity;
  public final MenuItem requestItem;
  public final MenuItem blockItem;
  public final ImageView menuIcon;
  public final PopupMenu menu;

  public MenuOpenClickListener(UserProfileActivity activity, MenuItem requestItem,
      MenuItem blockItem, ImageView menuIcon, PopupMenu menu) {
    this.activity = activity;
    this.requestItem = requestItem;
    this.blockItem = blockItem;
    this.menuIcon = menuIcon;
    this.menu = menu;
  }

  @Override public void onClick(View v) {

    String chatStatus = activity.user.chatStatus;

    // The request item is shown only when the chat status equals the approved label, including
    // when the status is null.
    if (RequestState.APPROVED.label.equals(chatStatus)) {
      requestItem.setVisible(true);
    } else {
      requestItem.setVisible(false);
    }

    // The empty-string check comes first, so an empty blocked id always gives "Block user".
    // "Unblock user" appears only when the id matches the current user's id.
    if (!"".equals(activity.blockedUserId) && UserPrefs.getUserId()
        .equals(activity.blockedUserId)) {
      blockItem.setTitle("Unblock user");
    } else {
      blockItem.setTitle("Block user");
    }

    // Selected state set here is reset by the menu's dismiss listener.
    menuIcon.setImageResource(R.drawable.header_menu_selected);
    menu.show();
  }
}
