/*
 * Lets a user write a notification about a post or meetup and send it through the admin
 * notification API. onCreate reads which id it was given, prefills the text with an announcement
 * tag, and attaches NotifyTextWatcher, ToggleCommunityClickListener and an emoji popup to the
 * editor. updatePost and updateMeetup each send the current text with the matching id and their
 * own reply callback.
 */
package com.fenroza.app.features.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenroza.app.R;
import app.account.listeners.NotifyMembersCallback;
import app.account.listeners.NotifyMembersSuccessCallback;
import app.account.listeners.NotifyTextWatcher;
import app.account.listeners.ToggleCommunityClickListener;
import app.api.ApiClient;
import app.base.BaseActivity;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import app.emoji.EmojiPopupWindow;

public class NotifyCommunityActivity extends BaseActivity {

    /**
     * Fixed at 200 and shown as the counter's starting value.
     */
    public int characterLimit = 200;
    public TextView characterLimitText;
    public EmojiconEditText editText;
    public Button updateButton;
    public View progressBar;
    public String postId;
    public String meetupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_community);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A post id takes precedence: with both keys only postId is set, and with neither key
            // both ids stay null.
            if (extras.containsKey("ARG_POST_ID")) {
                postId = extras.getString("ARG_POST_ID");
            } else if (extras.containsKey("ARG_MEETUP_ID")) {
                meetupId = extras.getString("ARG_MEETUP_ID");
            }
        }

        ((HeaderFragment) getFragmentManager().findFragmentById(R.id.header)).showBackArrow();


        TextView headerText = (TextView) findViewById(R.id.headerTextView);
        headerText.setText("Notify Community");

        characterLimitText = (TextView) findViewById(R.id.user_status_character_limit);
        characterLimitText.setText(Integer.toString(characterLimit));

        editText = (EmojiconEditText) findViewById(R.id.user_status_edit_text);
        // The tag is prefilled and the cursor placed after it, so typing continues the text.
        editText.setText("#Announcement ");
        editText.setSelection(editText.getText().length());
        updateButton = (Button) findViewById(R.id.user_status_update_button);
        // The send button starts dimmed and disabled; onCreate itself never enables it.
        updateButton.setAlpha(0.5f);
        updateButton.setEnabled(false);
        progressBar = findViewById(R.id.done_progress_bar);
        editText.addTextChangedListener(new NotifyTextWatcher(this));
        updateButton.setOnClickListener(new ToggleCommunityClickListener(this));
        EmojiPopupWindow emojiPopupWindow = new EmojiPopupWindow(this, findViewById(R.id.root_view));
        emojiPopupWindow.registerLayoutListener();
        emojiPopupWindow.bind(editText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
    }

    /**
     * Sends the whole editor text, tag included, with postId, which is null when the screen was
     * opened for a meetup.
     */
    public static void updatePost(NotifyCommunityActivity activity) {
        String notifyMessage = activity.editText.getText().toString();
        ApiClient.apiService.sendAdminNotification(activity.postId, notifyMessage, new NotifyMembersSuccessCallback(activity));
    }

    public static void updateMeetup(NotifyCommunityActivity activity) {
        String notifyMessage = activity.editText.getText().toString();
        ApiClient.apiService.sendAdminNotificationToMeetup(activity.meetupId, notifyMessage, new NotifyMembersCallback(activity));
    }
}
