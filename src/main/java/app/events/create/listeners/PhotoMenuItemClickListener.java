/*
 * Acts on the two entries of the creation screen's photo menu. Choosing a photo goes through
 * AppUtils.choosePhoto. Picking from themes starts the theme picker for a result and passes the
 * current interestId as an extra.
 */
package app.events.create.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;
import com.fenroza.app.features.events.create.ThemePhotoPickerActivity;

import app.dialog.AppUtils;

/**
 * Handles photo menu click on the CreateEventActivity
 */
public class PhotoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final CreateEventActivity activity;

    public PhotoMenuItemClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_choose_photo:
                AppUtils.choosePhoto(activity);
                break;

            case R.id.menu_pick_from_theme:
                // The picker's result returns to the screen's onActivityResult tagged with
                // themeRequestCode.
                activity.startActivityForResult(
                        new Intent(activity, ThemePhotoPickerActivity.class)
                                .putExtra("interestId", activity.interestId),
                        activity.themeRequestCode
                );
                break;
        }
        // Returning false leaves the click unconsumed; item ids other than the two cases do
        // nothing.
        return false;
    }
}
