/*
 * Fills the view fields of a MeetupDetailsActivity from a given root view when constructed, one
 * Butterknife lookup per view id. Each lookup fails at once if the id is missing or, for typed
 * lookups, if the view is of another class, so the layout must keep every id listed and the field
 * types must match.
 */
package com.fenroza.app.features.meetups;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import butterknife.internal.Utils;

public class MeetupDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Needs the UI thread, as annotated; source must be the inflated view tree holding all ids
     * below.
     */
    @UiThread
    public MeetupDetailsActivity_ViewBinding(MeetupDetailsActivity target, View source) {

        target.charLimitText = Utils.findRequiredViewAsType(source, R.id.char_limit_info, "field 'charLimitText'", TextView.class);
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.emojicon_edit_text, "field 'commentEditText'", EmojiconEditText.class);
        target.meetupItemsList = Utils.findRequiredViewAsType(source, R.id.meetup_items_list, "field 'meetupItemsList'", ListView.class);
        // The keyboard switch button is looked up and type-checked but kept only in a local, so
        // the layout still needs keyboard_switch_action as a KeyBoardSwitchButton.
        KeyBoardSwitchButton keyBoardSwitchButton = Utils.findRequiredViewAsType(source, R.id.keyboard_switch_action, "field 'keyBoardSwitchButton'", KeyBoardSwitchButton.class);
        target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.comment_action_send, "field 'sendButton'",ImageView.class);
        target.doneProgressBar = Utils.findRequiredViewAsType(source, R.id.done_progress_bar, "field 'doneProgressBar'", ProgressBar.class);
        // rootView, sendActionButtonView, typingFrameLL, newCommentsLL and headerMenuIcon are
        // fetched untyped, so these ids may hold any View class.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.sendActionButtonView = Utils.findRequiredView(source, R.id.c_footer_active, "field 'sendActionButtonView'");

        target.typingFrameLL = Utils.findRequiredView(source, R.id.linearlayout_someone_typing, "field 'typingFrameLL'");
        target.newCommentsLL = Utils.findRequiredView(source, R.id.linearlayout_new_comments, "field 'newCommentsLL'");
        target.headerMenuIcon = Utils.findRequiredView(source, R.id.header_menu_icon, "field 'headerMenuIcon'");
        target.meetupHeader = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'meetupHeader'", TextView.class);
        target.emptyMeetupView = Utils.findRequiredViewAsType(source, R.id.empty_meetup, "field 'emptyMeetupView'", FrameLayout.class);
        target.meetupLoadingContainer = Utils.findRequiredViewAsType(source, R.id.meetup_loading_page, "field 'meetupLoadingContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
