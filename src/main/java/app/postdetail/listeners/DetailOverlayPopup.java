/*
 * A share popup anchored at the first view, which also keeps a second view in anchorView2 for
 * callers to read.
 */
package app.postdetail.listeners;

import android.content.Context;
import android.view.View;

import app.popup.SharePopup;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class DetailOverlayPopup extends SharePopup {
    public final View anchorView2;

    public DetailOverlayPopup(PostDetailActivity owner, Context context, View anchor1, View anchor2) {
        super(context, anchor1);
        this.anchorView2 = anchor2;
    }
}
