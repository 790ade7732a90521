package com.fenroza.app.features.posts.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import d.a.a_2;

/**
 * Each lookup pairs a view id in source with the target field it fills and the view class
 * expected. All five fields are set before the constructor returns.
 */
public class CreatePostPopup_ViewBinding implements Unbinder {
    @UiThread
    public CreatePostPopup_ViewBinding(CreatePostPopup target, View source) {
        target.meetupText = a_2.c(source, R.id.meetupText, "field 'meetupText'", TextView.class);
        target.meetupImageView = a_2.c(source, R.id.meetup_image_view, "field 'meetupImageView'", ImageView.class);
        target.meetupBox = a_2.c(source, R.id.ask_meetup_box, "field 'meetupBox'", LinearLayout.class);
        target.recommendBox = a_2.c(source, R.id.ask_recommend_box, "field 'recommendBox'", LinearLayout.class);
        target.askBox = a_2.c(source, R.id.ask_question_box, "field 'askBox'", LinearLayout.class);
    }
}
