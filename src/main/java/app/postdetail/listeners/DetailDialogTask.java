/*
 * An OK dialog used from the post detail screen; pressing OK does nothing beyond what the parent
 * dialog does, and the owner argument is not kept.
 */
package app.postdetail.listeners;

import android.content.Context;

import app.popup.OkayGotItDialog;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class DetailDialogTask extends OkayGotItDialog {

    public DetailDialogTask(PostDetailActivity owner, Context context) {
        super(context);
    }

    @Override
    public void onOkay() {
    }
}
