/*
 * Custom ConstraintLayout that inflates the entry-question layout into itself and binds its views
 * in both constructors, so closeIcon is set before any method runs. setVisible switches between
 * VISIBLE and GONE, so a hidden view takes no layout space.
 */
package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenroza.app.R;

public class EntryQuestionView extends ConstraintLayout {

    public ImageView closeIcon;

    public EntryQuestionView(Context context) {
        super(context);
        ButterKnife.bind(this, inflate(getContext(), R.layout.live_chat_entry_question_view, this));
    }

    public EntryQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, inflate(getContext(), R.layout.live_chat_entry_question_view, this));
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows the close icon and attaches the caller's listener to it. Nothing here hides the icon
     * again.
     */
    public void setEntryQuestionNotMandatory(OnClickListener onCloseListener) {
        closeIcon.setVisibility(VISIBLE);
        closeIcon.setOnClickListener(onCloseListener);
    }
}
