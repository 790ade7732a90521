package app.postdetail.listeners;

import android.content.Context;
import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/**
 * The share popup of the post detail screen: a DetailOverlayPopup over the comment footer, with
 * the backdrop as its second view (the popup's close and dismiss handlers hide it).
 */
public class PostDetailOverlayPopup extends DetailOverlayPopup {

    public PostDetailOverlayPopup(PostDetailActivity owner, Context context, View anchor, View backdrop) {
        super(owner, context, anchor, backdrop);
    }
}
