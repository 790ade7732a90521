/*
 * Hosts the list of pending chat requests under a header showing their count. The starting count
 * comes from the "keyRequestCount" intent extra, which ChatRequestListHeader sends. A
 * ChatRequestCountUpdater tied to this activity is given to the list fragment so the shown count
 * can change as requests are handled. Each resume clears any message notification.
 */
package com.fenroza.app.features.chat;

import android.os.Bundle;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.service.MyFirebaseMessagingService;

import app.base.BaseActivity;
import app.chat.ui.ChatRequestCountUpdater;
import app.chat.ui.ChatRequestBackListener;
import app.chat.ui.ChatRequestListFragment;
import app.session.AppPrefs;

public class ChatRequestListActivty extends BaseActivity {

    /**
     * Shows `requestCount`; the updater given to the fragment holds this activity, which exposes
     * both fields to it.
     */
    public TextView requestCountText;
    public int requestCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_request_list);
        
        // When opened from a notification, the stored active-message flag is cleared and written
        // at once with `commit()`.
        if (launchedFromNotification) {
            AppPrefs.editor.putBoolean("KEY_HAS_ACTIVE_MESSAGE_PUSH_NOTIF", false);
            AppPrefs.editor.commit();
        }

        // Falls back to 0 when the launching intent carries no count.
        requestCount = getIntent().getIntExtra("keyRequestCount", 0);
        requestCountText = (TextView) findViewById(R.id.request_count);
        requestCountText.setText(String.valueOf(requestCount));

        ChatRequestListFragment listFragment = new ChatRequestListFragment();
        listFragment.setListener(new ChatRequestCountUpdater(this));
        getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
        findViewById(R.id.header_back_button).setOnClickListener(new ChatRequestBackListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so a notification arriving while the activity
        // was paused is also cleared.
        MyFirebaseMessagingService.cancelMessageNotification(this);
    }
}
