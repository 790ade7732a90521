/*
 * Collects free-text feedback whose type is chosen by the caller. onCreate reads the type from the
 * FEEDBACK_INTENT extra into the static feedbackType, falling back to FEEDBACK. The send button
 * starts grey, half transparent and disabled. A text watcher and a submit listener are both built
 * with this activity, whose views are public fields.
 */
package com.fenroza.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroza.app.R;

import app.base.BaseActivity;
import app.base.FeedbackSubmitListener;
import app.base.FeedbackTextWatcher;

public class UserFeedbackActivity extends  BaseActivity{


    /**
     * Values a caller can pass under feedbackIntentKey to pick the feedback type.
     */
    public static String suggestImprovementsType = "SUGGEST_IMPROVEMENTS";
    public static String reportIssuesType = "REPORT_ISSUES";
    public static String dontLikeAppType = "DONT_LIKE_APP";
    public static String likeFenrozaAppType = "LIKE_FENROZA_APP";
    public static String feedbackIntentKey = "FEEDBACK_INTENT";

    /**
     * Static, so every instance shares it and each onCreate overwrites it; for example, opening
     * without the extra resets it to FEEDBACK.
     */
    public static String feedbackType = "FEEDBACK";

    public EditText feedbackEditText;
    public Button sendButton;
    public View doneProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);

        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.containsKey(feedbackIntentKey)){
            // A present key is taken as stored, so an extra that maps to null leaves feedbackType
            // null.
            feedbackType = extras.getString(feedbackIntentKey);
        } else {
            feedbackType = "FEEDBACK";
        }

        feedbackEditText = (EditText)findViewById(R.id.user_feedback_edit_text);
        sendButton = (Button)findViewById(R.id.send_feedback_button);
        // The button starts disabled, and the text watcher is attached to the input just after.
        sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey);
        sendButton.setAlpha(0.5f);
        sendButton.setEnabled(false);

        doneProgressBar = findViewById(R.id.done_progress_bar);

        feedbackEditText.addTextChangedListener(new FeedbackTextWatcher(UserFeedbackActivity.this));

        ((TextView)findViewById(R.id.headerTextView)).setText(getString(R.string.title_activity_user_feedback));
        setupSendButton();
        setupBackButton();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, with no prompt about text that has not been sent.
        finish();
    }


    /**
     * Attaches the submit listener, then resets to the idle layout through toggleLayout.
     */
    public void setupSendButton(){
        sendButton.setOnClickListener(new FeedbackSubmitListener(UserFeedbackActivity.this));
        toggleLayout();
    }

    // Shows the send button, hiding the progress bar that takes its place while sending.
    public void toggleLayout(){
        sendButton.setVisibility(View.VISIBLE);
        doneProgressBar.setVisibility(View.GONE);
    }
}
