/*
 * LinearLayout that inflates the question-bar layout in every constructor through initView. It
 * keeps the question TextView and makes it bold, and setQuestions writes text into that view.
 */
package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

public class LiveChatQuestionsBar extends LinearLayout {

    public TextView questionsText;

    public LiveChatQuestionsBar(Context context) {
        super(context);
        initView(context);
    }

    public LiveChatQuestionsBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveChatQuestionsBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_chat_quetion_bar, this);
        questionsText = findViewById(R.id.questions_text);
        // Passing the view's current typeface keeps its font family and only adds the bold style.
        questionsText.setTypeface(questionsText.getTypeface(), Typeface.BOLD);
    }

    public void setQuestions(String question) {
        // Skips the update when no text view is held, for example if initView found no view with
        // that id.
        if (questionsText != null)
            questionsText.setText(question);
    }

}
