/*
 * Builds a suggestion card with a message, an action label and one clickable action container, and
 * gives the caller setters to fill in the text.
 */
package com.fenroza.app.features.feed.cardview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import app.feed.card.WellaToClickListener;

/**
 * Suggestion card with a message and one action. Tapping the action container runs
 * WellaToClickListener.
 */
public class PollSuggestionCardView extends FrameLayout {
    public View cardLayout;
    public TextView messageView;
    public TextView actionTextView;
    public View actionContainer;

    public PollSuggestionCardView(Context context) {
        // Passing a null AttributeSet creates the card with default attributes.
        super(context, null);
        // Inflating into this returns this, so parentView.findViewById and findViewById search the
        // same tree.
        View parentView = LayoutInflater.from(context).inflate(R.layout.poll_suggestion_cardview, this);
        cardLayout = findViewById(R.id.card_layout);
        messageView = (TextView) parentView.findViewById(R.id.poll_suggestion_card_message);
        actionTextView = (TextView) parentView.findViewById(R.id.poll_suggestion_card_action_text);
        actionContainer = findViewById(R.id.poll_suggestion_card_action_container);
        actionContainer.setOnClickListener(new WellaToClickListener(this));
    }

    /**
     * The position argument does not affect the result; the card is always set to opaque white.
     */
    public void setCardBackground(int position) {
        cardLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The int overloads take string resource ids, and TextView resolves each id to its text.
     */
    public void setMessage(int stringResource) {
        messageView.setText(stringResource);
    }

    public void setActionText(String text) {
        actionTextView.setText(text);
    }

    public void setActionText(int stringResource) {
        actionTextView.setText(stringResource);
    }
}
