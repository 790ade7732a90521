/*
 * Butter Knife view binding that fills the like, comment and source-link fields of a
 * FeedPostCardNew from source. A missing view or a view of the wrong class makes the constructor
 * throw.
 */
package com.fenroza.app.features.feed.cardview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.R;

import butterknife.internal.Utils;

public class FeedPostCardNew_ViewBinding implements Unbinder {


    @UiThread
    public FeedPostCardNew_ViewBinding(FeedPostCardNew target, View source) {
        target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", LottieAnimationView.class);
        target.urlSourceContainer = Utils.findRequiredViewAsType(source, R.id.source_link, "field 'urlSourceContainer'", LinearLayout.class);
        // findRequiredView does no cast, since likeClickView only needs to be a plain View that
        // catches taps.
        target.likeClickView = Utils.findRequiredView(source, R.id.like_click_view, "field 'likeClickView'");
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'commentTv'", TextView.class);
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'likeTv'", TextView.class);
    }

    /**
     * Left empty; the bound fields are never cleared.
     */
    @Override
    public void unbind() {
    }
}
