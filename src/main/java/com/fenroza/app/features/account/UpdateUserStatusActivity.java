/*
 * Edits the user's bio, opened for result by launch with the current status text. onCreate logs a
 * Facebook event, prefills the editor and shows the configured character limit. It also attaches
 * StatusTextWatcher and an emoji popup to the editor, and StatusSaveClickListener to the update
 * button.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenroza.app.R;
import app.account.listeners.StatusSaveClickListener;
import app.account.listeners.StatusTextWatcher;
import com.fenroza.app.application.FenrozaApp;
import app.base.BaseActivity;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import app.emoji.EmojiPopupWindow;
import app.session.UserPrefs;

public class UpdateUserStatusActivity extends BaseActivity {

    /**
     * Read when the activity is constructed, before onCreate. The user info map must hold an
     * Integer under character_limit_status, or construction throws.
     */
    public int characterLimit = ((Integer) UserPrefs.getUserInfoMap().get("character_limit_status")).intValue();
    public TextView characterLimitText;
    public EmojiconEditText editText;
    public Button updateButton;
    public View progressBar;

    public static void launch(Activity context, String userStatus) {
        Intent intent = new Intent(context, UpdateUserStatusActivity.class);
        intent.putExtra("USER_STATUS", userStatus);
        // Request code 202 identifies this screen's result in the caller's onActivityResult.
        context.startActivityForResult(intent, 202);
    }

    @Override
    public void onBackPressed() {
        // Back finishes without calling super or setting a result, so the caller receives
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on every onCreate, including recreation after a configuration change.
        FenrozaApp.logFacebookEvent(getApplicationContext(), "Added Bio");
        setContentView(R.layout.activity_update_user_status);

        ((HeaderFragment) getFragmentManager().findFragmentById(R.id.header)).showBackArrow();
        editText = (EmojiconEditText) findViewById(R.id.user_status_edit_text);
        updateButton = (Button) findViewById(R.id.user_status_update_button);
        updateButton.setAlpha(0.5f);
        updateButton.setEnabled(false);
        progressBar = findViewById(R.id.done_progress_bar);


        // getExtras must not be null, which launch ensures by always adding USER_STATUS; a missing
        // value gives an empty editor.
        String defaultStatus = getIntent().getExtras().getString("USER_STATUS", "");
        editText.setText(defaultStatus);
        editText.setSelection(defaultStatus.length());
        characterLimitText = (TextView) findViewById(R.id.user_status_character_limit);
        characterLimitText.setText(Integer.toString(characterLimit));


        editText.addTextChangedListener(new StatusTextWatcher(this));

        TextView headerText = (TextView) findViewById(R.id.headerTextView);
        headerText.setText(getString(R.string.title_activity_update_status));
        EmojiPopupWindow emojiPopupWindow = new EmojiPopupWindow(this, findViewById(R.id.root_view));
        emojiPopupWindow.registerLayoutListener();
        emojiPopupWindow.bind(editText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
        bindUpdateButton();
    }

    public void bindUpdateButton() {
        updateButton.setOnClickListener(new StatusSaveClickListener(this));
        setupBackButton();
    }
}
