/*
 * A footer card shown after a post's comments, with an end-of-list message and an animated frame;
 * the setters change the message text, and the animation is stopped when the view leaves the
 * window.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

public class PostCommentFooterLayout extends FrameLayout {

    public ImageView animatedFrame;
    public TextView endMessageText;

    public PostCommentFooterLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_post_footer, this);
        endMessageText = (TextView) findViewById(R.id.result_end_message);
        animatedFrame = (ImageView) findViewById(R.id.animated_frame);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The frame's background must be an AnimationDrawable for this cast to work; stopping it
        // on detach keeps it from running after the card leaves the window.
        final AnimationDrawable animation = (AnimationDrawable) animatedFrame
                .getBackground();
        animation.stop();
    }

    public void setNoMoreCommentsMessage(int messageRes) {
        endMessageText.setText(messageRes);
    }

    public void setNoMoreCommentsMessage(String message) {
        endMessageText.setText(message);
    }
}
