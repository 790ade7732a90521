/*
 * Confirmation dialog for leaving a community. Yes asks the activity's community view to leave the
 * community passed in, then closes the dialog. No only closes it.
 */
package app.communities.callbacks;

import android.content.Context;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CommunityView;

import app.model2.Community;
import app.popup.YesNoDialog;

public class LeaveCommunityDialog extends YesNoDialog {

    public final CommunityDetailsActivity activity;
    public final Community community;

    public LeaveCommunityDialog(CommunityDetailsActivity activity, Context context, Community community) {
        super(context);
        this.activity = activity;
        this.community = community;
    }

    @Override
    public void onYes() {
        CommunityView communityDetailsView = activity.communityDetailsView;
        // The activity's view can be null. Then yes sends no leave request and only closes the
        // dialog.
        if (communityDetailsView != null) {
            communityDetailsView.requestLeave(community);
        }
        // Runs whether or not a leave was requested, so the dialog never stays open after yes.
        dismiss();
    }

    @Override
    public void onNo() {
        dismiss();
    }
}
