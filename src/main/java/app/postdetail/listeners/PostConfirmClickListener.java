package app.postdetail.listeners;

import android.app.Dialog;
import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

// Confirm dialog click listener
public class PostConfirmClickListener implements View.OnClickListener {
    public final PostMenuClickListener activity;
    public final Dialog alertDialog;

    public PostConfirmClickListener(PostMenuClickListener activity, Dialog alertDialog) {

        this.activity = activity;
        this.alertDialog = alertDialog;
    }
    @Override
    public void onClick(View v) {
        // Passes this screen's post id to deletePost, then closes the dialog.
        PostDetailActivity activity = this.activity.activity;
        activity.deletePost(PostDetailActivity.getPostId(activity));
        alertDialog.dismiss();
    }
};
