/*
 * Shows a card with one visibility location and a dot that marks whether that location is chosen.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

public class PostVisibilityCardView extends FrameLayout {

    public TextView locationText;
    public ImageView selectedDot;

    public PostVisibilityCardView(Context context) {
        super(context);
        initView(context);
    }

    public PostVisibilityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostVisibilityCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this, so both child views are looked up right after inflating into
     * this frame.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cardview_post_visibility, this);

        locationText = (TextView) findViewById(R.id.textview_visibility_location);
        selectedDot = (ImageView) findViewById(R.id.imageview_selected_dot);
    }
    /**
     * Chosen shows the pink dot and not chosen the white 14 dp circle; the state itself is not
     * stored.
     */
    public void setChosen(boolean chooseState) {
        if (chooseState) {
            selectedDot.setImageResource(R.drawable.pink_dot);
        } else {
            selectedDot.setImageResource(R.drawable.circle_14dp_white);
        }
    }

    public void setText(String locationDescription) {
        locationText.setText(locationDescription);
    }
}
