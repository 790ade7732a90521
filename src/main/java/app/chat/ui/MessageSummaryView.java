/*
 * Fills a chat-list row from a ChatRoom and turns taps and long presses into navigation or
 * selection calls. The constructor inflates the layout and wires the delete and unfriend buttons,
 * each to a dialog that gets this row. bind must run before any tap, because onClick and the
 * static helpers read room, which stays null until then. The static getters let the dialogs and
 * MuteClickListener reach this row's room and listener. Selection is decided by the caller: this
 * view only reports presses with its position and the selected flag it was last bound with.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.model2.ChatRoom;

/**
 * One row of the chat list: the partner's picture and name, the last message and its time, the
 * unread count and a mute icon. A tap opens the chat; a long press selects the row and shows its
 * actions (mute, delete, unfriend), a second long press clears the selection.
 */
public class MessageSummaryView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Told when a row is selected or unselected, and when an action on a row should drop the
     * selection.
     */
    public interface ItemListener {
        void onSelectionReset(int position, boolean selected, String partnerUserId);

        void onItemSelected(int position, boolean selected);
    }

    /**
     * Null until bind; every static helper and onClick dereference it.
     */
    public ChatRoom room;
    public ItemListener listener;
    /**
     * Adapter position from the last bind, passed back to the listener so the caller can find the
     * row.
     */
    public int position;
    /**
     * Set only by bind. This view never flips it, so a selection change shows only after the
     * caller rebinds the row.
     */
    public boolean selected;

    public CircularImageView userPicture;
    public TextView nameText;
    public TextView messageText;
    public TextView timeText;
    public TextView unreadCountText;
    public ImageView muteIcon;
    public View actionsContainer;
    public TextView muteAction;

    /**
     * The listener is fixed here and reused by every bind for the mute action, so a row cannot
     * switch listeners.
     */
    public MessageSummaryView(Context context, ItemListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.message_summary_item, this);
        userPicture = (CircularImageView) findViewById(R.id.user_pic);
        nameText = (TextView) findViewById(R.id.user_name);
        messageText = (TextView) findViewById(R.id.message);
        timeText = (TextView) findViewById(R.id.time);
        unreadCountText = (TextView) findViewById(R.id.unread_count);
        muteIcon = (ImageView) findViewById(R.id.mute_icon);
        actionsContainer = findViewById(R.id.actions_container);
        muteAction = (TextView) findViewById(R.id.mute_action);
        // These listeners are set once, not per bind, so the dialogs read whatever room is bound
        // when they are clicked.
        findViewById(R.id.delete_action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteChatDialog(MessageSummaryView.this, getContext()).show();
            }
        });
        findViewById(R.id.unfriend_action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new UnfriendDialog(MessageSummaryView.this, getContext()).show();
            }
        });
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * These accessors throw NullPointerException if called before bind.
     */
    public static ChatRoom getRoom(MessageSummaryView view) {
        return view.room;
    }

    public static ItemListener getListener(MessageSummaryView view) {
        return view.listener;
    }

    public static String getPartnerUserId(MessageSummaryView view) {
        return view.room.getPartnerUserId();
    }

    public static String getRoomId(MessageSummaryView view) {
        return view.room.getRoomId();
    }

    /**
     * The meetup's title for a meetup room, else the partner's first name; "" when neither is
     * known.
     */
    public static String getPartnerName(MessageSummaryView view) {
        // A meetup room without meetup data falls through to the chat user's first name.
        if (view.room.isMeetupSummary() && view.room.getMeetupData() != null) {
            return view.room.getMeetupData().getTitle();
        }
        return view.room.getChatUser() != null ? view.room.getChatUser().getFirstName() : "";
    }

    /**
     * Shows the mute icon and the mute action's label for the room's current muted state.
     */
    public static void refreshMuteIcon(MessageSummaryView view) {
        view.muteIcon.setVisibility(view.room.isMuted() ? VISIBLE : GONE);
        view.muteAction.setText(view.room.isMuted() ? "Unmute" : "Mute");
    }

    /**
     * Rows are recycled, so each field and each visible part is reset on every call; skipping one
     * would show a previous room's value.
     */
    public void bind(ChatRoom model, int position, boolean selected) {
        this.room = model;
        this.position = position;
        this.selected = selected;
        nameText.setText(getPartnerName(this));
        if (model.isMeetupSummary()) {
            ImageLoader.loadUrl(getContext(), model.getMeetupData() != null ? model.getMeetupData().getImage() : null, userPicture);
        } else {
            ImageLoader.loadUrl(getContext(), model.getChatUser() != null ? model.getChatUser().getProfilePic() : null, userPicture);
        }
        // A typing partner replaces the last message until typing stops.
        if (model.isTyping()) {
            // In a meetup room the typer is named, for example "Sam is typing..."; a one-to-one
            // chat shows "typing..." only.
            messageText.setText(model.isMeetupSummary() ? model.getTypingUserName() + " is typing..." : "typing...");
        } else if (model.getLastMessage() != null) {
            messageText.setText(model.getLastMessage().getText());
        } else if (model.getMeetupMessage() != null) {
            messageText.setText(model.getMeetupMessage().text);
        } else {
            messageText.setText("");
        }
        timeText.setText(AppUtils.formatChatTime(model.getDateTime()));
        // The count text is set even at zero, where it is hidden, so a later count is never stale.
        unreadCountText.setText(String.valueOf(model.getUnreadCount()));
        unreadCountText.setVisibility(model.getUnreadCount() > 0 ? VISIBLE : GONE);
        // A new listener is made on each bind so the mute action is tied to this row's current
        // binding.
        muteAction.setOnClickListener(new MuteClickListener(this, listener));
        refreshMuteIcon(this);
        actionsContainer.setVisibility(selected ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (selected) {
            // A tap on the selected row only clears the selection.
            if (listener != null) {
                listener.onItemSelected(position, true);
            }
            return;
        }
        // Meetup rooms open the live meetup screen with only the meetup id, and none of the chat
        // extras are sent.
        if (room.isMeetupSummary()) {
            LiveMeetupActivity.launch(getContext(), room.getMeetupId());
            return;
        }
        Intent intent = new Intent(getContext(), ChatActivity.class);
        // The partner id is always sent; the message id and user model are added only when
        // present.
        intent.putExtra("argUserID", room.getPartnerUserId());
        if (room.getLastMessage() != null) {
            intent.putExtra("ARG__SUMMARY_MESSAGE_ID", room.getLastMessage().getId());
        }
        if (room.getChatUser() != null) {
            intent.putExtra("ARG_CHAT_USER_MODEL", room.getChatUser());
        }
        getContext().startActivity(intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so without a listener no selection
        // happens.
        if (listener == null) {
            return false;
        }
        // The current flag is sent so the caller can decide whether this press selects or clears
        // the row.
        listener.onItemSelected(position, selected);
        return true;
    }
}
