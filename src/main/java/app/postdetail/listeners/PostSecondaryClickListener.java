package app.postdetail.listeners;

import android.app.Dialog;
import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

// Confirm dialog click listener
public class PostSecondaryClickListener implements View.OnClickListener {
    public final PostMenuClickListener activity;
    public final Dialog alertDialog;

    public PostSecondaryClickListener(PostMenuClickListener activity, Dialog alertDialog) {

        this.activity = activity;
        this.alertDialog = alertDialog;
    }
    @Override
    public void onClick(View v) {
        // Passes this screen's post id to reportPost, then closes the dialog.
        PostDetailActivity activity = this.activity.activity;
        activity.reportPost(PostDetailActivity.getPostId(activity));
        alertDialog.dismiss();
    }
};
