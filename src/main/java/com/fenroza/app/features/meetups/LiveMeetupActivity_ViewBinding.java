/*
 * Wires the live meetup chat screen's views into fields of a LiveMeetupActivity in one pass, when
 * the constructor is given the target activity and the root view to search. Each lookup goes
 * through Butterknife's Utils, which fails at once if the id is missing from the layout or, for
 * the typed lookups, if the view is not of the stated class, so the layout and these field types
 * must change together. The quoted string passed with each lookup names the field in that error
 * message. The binding object keeps no state of its own.
 */
package com.fenroza.app.features.meetups;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.ContextMenuTopBar;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.meetups.chat.EntryQuestionView;
import com.fenroza.app.features.meetups.chat.LiveChatQuestionsBar;

import butterknife.internal.Utils;

public class LiveMeetupActivity_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread, as the annotation marks, because it reads the view tree; source
     * must already contain every id looked up below.
     */
    @UiThread
    public LiveMeetupActivity_ViewBinding(final LiveMeetupActivity target, View source) {
        target.expiringTimeHeader = Utils.findRequiredViewAsType(source, R.id.expiring_time_header, "field 'expiringTimeHeader'", FrameLayout.class);
        target.timerImageView = Utils.findRequiredViewAsType(source, R.id.timer_animation, "field 'timerImageView'", LottieAnimationView.class);
        target.timerText = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timerText'", TextView.class);
        target.timerCounter = Utils.findRequiredViewAsType(source, R.id.timer_counter, "field 'timerCounter'", TextView.class);
        // Field names and view ids differ here and in several lines below (chat_user_name,
        // details, chat_user_picture, c_footer_active); a layout change must follow the id, not
        // the field name.
        target.meetupTitleText = Utils.findRequiredViewAsType(source, R.id.chat_user_name, "field 'meetupTitleText'", TextView.class);
        target.meetupSubTextTV = Utils.findRequiredViewAsType(source, R.id.details, "field 'meetupSubTextTV'", TextView.class);
        target.messagesListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messagesListView'", ListView.class);
        target.keyBoardSwitchButton = Utils.findRequiredViewAsType(source, R.id.keyboard_switch_action, "field 'keyBoardSwitchButton'", KeyBoardSwitchButton.class);
        target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendButton'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        // Untyped lookup: the field receives a plain View, so any view class may sit at
        // c_footer_active; the same holds for chat_footer below.
        target.sendActionButtonView = Utils.findRequiredView(source, R.id.c_footer_active, "field 'sendActionButtonView'");
        target.communityForumPhoto = Utils.findRequiredViewAsType(source, R.id.chat_user_picture, "field 'communityForumPhoto'", CircularImageView.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backIcon'", ImageView.class);
        target.chatEditText = Utils.findRequiredViewAsType(source, R.id.chat_edit_text, "field 'chatEditText'", EmojiconEditText.class);
        target.chatFooter = Utils.findRequiredView(source, R.id.chat_footer, "field 'chatFooter'");
        // The result is kept only in a local, but the lookup still runs, so shadow_image must
        // exist in the layout and be an ImageView or binding fails.
        ImageView shadow = Utils.findRequiredViewAsType(source, R.id.shadow_image, "field 'shadowImage'", ImageView.class);
        target.contextMenuTopBar = Utils.findRequiredViewAsType(source, R.id.context_menu_top_bar, "field 'contextMenuTopBar'", ContextMenuTopBar.class);
        target.liveChatQuestionsBar = Utils.findRequiredViewAsType(source, R.id.top_questions_bar, "field 'liveChatQuestionsBar'", LiveChatQuestionsBar.class);
        target.entryQuestionView = Utils.findRequiredViewAsType(source, R.id.entry_question, "field 'entryQuestionView'", EntryQuestionView.class);
        target.typingStatusFooterView = Utils.findRequiredViewAsType(source, R.id.imageview_typing_frame, "field 'typingStatusFooterView'", RelativeLayout.class);
        target.userTypingImage = Utils.findRequiredViewAsType(source, R.id.user_typing_image, "field 'userTypingImage'", ImageView.class);
        target.addUser = Utils.findRequiredViewAsType(source, R.id.iv_add_user, "field 'addUser'", ImageView.class);
        target.groupChatMembersContainer = Utils.findRequiredViewAsType(source, R.id.group_chat_members_container, "field 'groupChatMembersContainer'", LinearLayout.class);
        target.groupChatMembersCount = Utils.findRequiredViewAsType(source, R.id.group_chat_user_count, "field 'groupChatMembersCount'", TextView.class);
        target.groupChatMembers = Utils.findRequiredViewAsType(source, R.id.group_chat_members, "field 'groupChatMembers'", OverlappingQueueLayout.class);

    }

    @Override
    public void unbind() {
    }
}
