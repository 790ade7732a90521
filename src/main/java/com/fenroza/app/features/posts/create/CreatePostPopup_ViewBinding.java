/*
 * Fills a CreatePostPopup's meetup text, meetup image and three category boxes from its inflated
 * view. Each lookup uses findRequiredViewAsType, which throws if the id is absent or the view has
 * another type. unbind clears nothing, so the fields keep their views.
 */
package com.fenroza.app.features.posts.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class CreatePostPopup_ViewBinding implements Unbinder {
    @UiThread
    public CreatePostPopup_ViewBinding(CreatePostPopup target, View source) {
        target.meetupText = Utils.findRequiredViewAsType(source, R.id.meetupText, "field 'meetupText'", TextView.class);
        target.meetupImageView = Utils.findRequiredViewAsType(source, R.id.meetup_image_view, "field 'meetupImageView'", ImageView.class);
        target.meetupBox = Utils.findRequiredViewAsType(source, R.id.ask_meetup_box, "field 'meetupBox'", LinearLayout.class);
        target.recommendBox = Utils.findRequiredViewAsType(source, R.id.ask_recommend_box, "field 'recommendBox'", LinearLayout.class);
        target.askBox = Utils.findRequiredViewAsType(source, R.id.ask_question_box, "field 'askBox'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
