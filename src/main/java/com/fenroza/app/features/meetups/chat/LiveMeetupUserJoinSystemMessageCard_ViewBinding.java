/*
 * Sets the card's userImage and systemMessage from the given view tree. The card binds itself as
 * both target and source, so both ids must be in the inflated card layout. A missing or mistyped
 * view makes the lookup throw.
 */
package com.fenroza.app.features.meetups.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class LiveMeetupUserJoinSystemMessageCard_ViewBinding implements Unbinder {
    @UiThread
    public LiveMeetupUserJoinSystemMessageCard_ViewBinding(LiveMeetupUserJoinSystemMessageCard target, View source) {
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
        target.systemMessage = Utils.findRequiredViewAsType(source, R.id.system_message, "field 'systemMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        // Views stay bound to the target.
    }
}
