/*
 * Handles clicks on the place screen's popup menu. Rate opens the store listing, feedback opens
 * UserFeedbackActivity, and invite has ApiClient share an invite link. Both rate and feedback
 * first mark the app as rated.
 */
package app.checkin.businessplace;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;

import app.api.ApiClient;
import app.session.AppPrefs;

public class PlaceMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final BusinessPlaceActivity activity;

    public PlaceMenuItemListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate_us:
                AppPrefs.markAppRated();
                // Uses an ACTION_VIEW intent on the store URL, so whichever installed app handles
                // that link opens the listing.
                Intent rateUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.example.placechat"));
                activity.startActivity(rateUsIntent);
                break;
            case R.id.feedback:
                AppPrefs.markAppRated();
                Intent feedbackIntent = new Intent(activity, UserFeedbackActivity.class);
                activity.startActivity(feedbackIntent);
                break;
            case R.id.app_invite:
                ApiClient.shareInviteLink(activity);
                break;
        }
        // Returns false for every item, including ids not listed above, so the click is reported
        // as not consumed.
        return false;
    }
}
