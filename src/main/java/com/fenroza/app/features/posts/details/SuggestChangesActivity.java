/*
 * Screen for writing a suggested change to a post's text, built on the user feedback layout with
 * its labels and hint replaced. It prefills the editor from the "postText" extra and keeps the
 * "argUserID" extra. It then passes itself, with its public fields, to a text watcher and a submit
 * listener.
 */
package com.fenroza.app.features.posts.details;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroza.app.R;

import app.base.BaseActivity;
import app.postdetail.listeners.SuggestChangesSubmitListener;
import app.postdetail.listeners.SuggestChangesTextWatcher;

public class SuggestChangesActivity extends BaseActivity {

    public EditText feedbackEdit;
    public Button sendButton;
    public String postText;
    public String userId;
    public View progressBar;

    @Override
    public void onBackPressed() {
        // Back simply closes the screen, with no confirmation, even when text has been typed.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postText = extras.getString("postText");
            userId = extras.getString("argUserID");
        }

        feedbackEdit = findViewById(R.id.user_feedback_edit_text);
        sendButton = findViewById(R.id.send_feedback_button);
        sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey);
        sendButton.setText("Suggest");
        feedbackEdit.setHint("Start typing your suggestion");
        // The send button starts dimmed and disabled; nothing in this class turns it back on.
        sendButton.setAlpha(0.5f);
        sendButton.setEnabled(false);
        progressBar = findViewById(R.id.done_progress_bar);

        if (postText != null) {
            feedbackEdit.setText(postText);
            // Puts the cursor after the prefilled text so typing continues at its end; skipped
            // when the extra is missing.
            feedbackEdit.setSelection(postText.length());
        }

        feedbackEdit.addTextChangedListener(new SuggestChangesTextWatcher(this));

        TextView title = findViewById(R.id.headerTextView);
        title.setText("Suggest Changes");

        setupSendButton();
        refreshHeader();
    }

    public void setupSendButton() {
        sendButton.setOnClickListener(new SuggestChangesSubmitListener(this));
    }
}
