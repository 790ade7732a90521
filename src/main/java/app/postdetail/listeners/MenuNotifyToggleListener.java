/*
 * Click handler for the post menu icon. It labels the notification item from the post's current
 * is_notification_on flag, highlights the icon and shows the popup. MenuDismissListener switches
 * the icon back.
 */
package app.postdetail.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class MenuNotifyToggleListener implements View.OnClickListener {
    public final PostDetailActivity activity;
    public final MenuItem menuItem;
    public final ImageView icon;
    public final PopupMenu menu;

    public MenuNotifyToggleListener(PostDetailActivity activity, MenuItem menuItem, ImageView menuIcon, PopupMenu menu) {
        this.activity = activity;
        this.menuItem = menuItem;
        this.icon = menuIcon;
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // The title is relabelled on every open, so it follows the latest post data. A missing
        // flag makes get return null and the call throws.
        if (((com.google.gson.JsonPrimitive) PostDetailActivity.getPostData(activity).get("is_notification_on")).getAsBoolean())
            menuItem.setTitle("Turn off notifications");
        else
            menuItem.setTitle("Turn on notifications");
        icon.setImageResource(R.drawable.header_menu_selected);
        menu.show();
    }
}
