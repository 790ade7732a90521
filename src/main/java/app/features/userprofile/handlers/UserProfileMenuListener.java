/*
 * Routes profile popup menu choices. Block either opens the block dialog or unblocks, depending on
 * the stored blocked id. Report and unfriend go to their activity methods.
 */
package app.features.userprofile.handlers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.session.UserPrefs;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class UserProfileMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final UserProfileActivity activity;

    public UserProfileMenuListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.block:
                // The dialog opens when the blocked id is empty or does not belong to the current
                // user; only a matching non-empty id unblocks.
                if ("".equals(activity.blockedUserId) || !UserPrefs.isCurrentUser(activity.blockedUserId)) {
                    activity.showBlockDialog();
                } else {
                    UserProfileActivity.unblockUser(activity);
                }
                break;
            case R.id.report:
                activity.reportUser();
                break;
            case R.id.un_friend:
                activity.showRemoveFriendDialog();
                break;
        }
        // Returns false for every item, including the three handled here.
        return false;
    }
}
