/*
 * Handles the post detail popup menu. Each item starts another screen, opens a confirmation
 * dialog, toggles notifications, or hands sharing and link copying to the activity. postType
 * decides which editor opens. The delete and report dialogs attach helper listeners that receive
 * this listener and the dialog.
 */
package app.postdetail.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.account.NotifyCommunityActivity;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.model.PostCategory;

public class PostMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PostDetailActivity activity;
    public final String postType;

    public PostMenuClickListener(PostDetailActivity activity, String postType) {
        this.activity = activity;
        this.postType = postType;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // An item id that matches no case falls through and nothing happens.
        switch (item.getItemId()) {
            case R.id.edit_post:
                Intent intent;
                // Recommendation posts open the recommendation editor. Every other type, null
                // included, opens the ask screen, because equals is called on the constant.
                if (PostCategory.RECOMMEND.equals(postType)) {
                    intent = new Intent(activity, CreatePostRecoActivity.class);
                } else {
                    intent = new Intent(activity, AskRecomendationActivity.class);
                }
                intent.putExtra("argPostId", PostDetailActivity.getPostId(activity));
                // The activity's result handling must match request code 32 to react when the edit
                // finishes.
                activity.startActivityForResult(intent, 32);
                break;
            case R.id.delete_post:
                Dialog dialog = new Dialog(activity);
                // The title feature has to be removed before setContentView; calling it after the
                // content is set throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_delete_post);

                Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                // Both buttons come from the inflated layout. If a layout lacks these ids,
                // findViewById returns null and setOnClickListener throws.
                btnNo.setOnClickListener(new DismissDialogClickListener(this, dialog));

                Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
                btnYes.setOnClickListener(new PostConfirmClickListener(this, dialog));

                dialog.show();
                break;
            case R.id.notify_community:
                Intent invitePeopleIntent = new Intent(activity, NotifyCommunityActivity.class);
                // This screen takes the post id under ARG_POST_ID, a different key from the
                // argPostId used by the edit screens.
                invitePeopleIntent.putExtra("ARG_POST_ID", PostDetailActivity.getPostId(activity));
                activity.startActivity(invitePeopleIntent);
                break;
            case R.id.follow_post:
                // Reads the same flag MenuNotifyToggleListener used for the item's title, so the
                // label shown and the action taken agree.
                if (((com.google.gson.JsonPrimitive) PostDetailActivity.getPostData(activity).get("is_notification_on")).getAsBoolean())
                    PostDetailActivity.turnOffNotifications(activity);
                else
                    PostDetailActivity.turnOnNotifications(activity);
                break;
            case R.id.share_post:
                PostDetailActivity.requestSharePopup(activity);
                break;
            case R.id.copy_post_link:
                PostDetailActivity.requestCopyPostLink(activity);
                break;
            case R.id.view_profile:
                Intent profileIntent = new Intent(activity, UserProfileActivity.class);
                profileIntent.putExtra("argUserID", activity.authorId);
                activity.startActivity(profileIntent);
                break;
            case R.id.report_post:
                Dialog reportDialog = new Dialog(activity);
                reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                reportDialog.setContentView(R.layout.popup_report_post);

                Button btnReportNo = (Button) reportDialog.findViewById(R.id.btnNo);
                // The report dialog has its own pair of helper listeners but uses the same btnNo
                // and btnYes ids as the delete dialog.
                btnReportNo.setOnClickListener(new DismissDialogClickListenerAlt(this, reportDialog));

                Button btnReportYes = (Button) reportDialog.findViewById(R.id.btnYes);
                btnReportYes.setOnClickListener(new PostSecondaryClickListener(this, reportDialog));

                reportDialog.show();
                break;
        }
        // Returns false for every item, handled ones included, so each click is reported as not
        // consumed.
        return false;
    }
}
