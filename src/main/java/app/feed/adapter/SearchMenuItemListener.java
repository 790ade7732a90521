/*
 * Handles the search screen's popup menu. Rate opens the app's store listing, feedback opens the
 * feedback form and invite shares an invite link, and any other id does nothing.
 */
package app.feed.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.api.ApiClient;
import app.session.UserPrefs;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.features.search.SearchActivity;

public class SearchMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final SearchActivity activity;

    public SearchMenuItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final SearchActivity a = this.activity;
        final int itemId = item.getItemId();
        switch (itemId) {

            case R.id.rate_us:
                // Both rate and feedback mark the app as rated.
                UserPrefs.markAppRated();
                // ACTION_VIEW on this web address throws ActivityNotFoundException if no installed
                // app can open it.
                final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenroza.app"));
                a.startActivity(rateIntent);
                break;
            case R.id.feedback:
                UserPrefs.markAppRated();
                final Intent feedbackIntent = new Intent(a, UserFeedbackActivity.class);
                a.startActivity(feedbackIntent);
                break;
            case R.id.app_invite:
                ApiClient.shareInviteLink(a);
                break;
        }
        // Returns false even for handled items, so the click is reported as not consumed.
        return false;
    }

}
