/*
 * Adds tap-to-select behavior to a chat row for multi-select of messages. bind wires this object
 * as the click and long-click handler of the row and of any of the three text views that are set,
 * and paints an overlay on the row when the item is selected. handleClick toggles the state:
 * select only proceeds once a long click has turned on multi-select mode in shared preferences.
 * select and deselect then update the adapter's counts and positions, notify the room listener,
 * rebind and vibrate. The row view must be a FrameLayout and selectableItem must be set before the
 * first click.
 */
package app.meetups.chat.items;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;

import app.model2.LiveChatMessage;
import app.meetups.listeners.LiveMeetupRoomListener;
import app.meetups.listeners.MeetupChatAdapter;
import app.meetups.listeners.MeetupChatAdapterListener;
import app.image.VibrationHelper;
import app.session.UserPrefs;

public class SelectableMessageItem extends RelativeLayout implements View.OnLongClickListener, View.OnClickListener {

    public LiveChatMessage boundItem;
    public View itemView;
    /**
     * Adapter position used for every count and item lookup; defaults to 0 until bind is called.
     */
    public int position = 0;
    /**
     * The item whose flag select and deselect flip before rebinding, while handleClick decides
     * from boundItem.
     */
    public LiveChatMessage selectableItem;
    public EmojiconTextView firstMessageView;
    public EmojiconTextView secondMessageView;
    public EmojiconTextView thirdMessageView;

    public SelectionListener listener;

    public SelectableMessageItem(Context context) {
        super(context);
    }

    /**
     * A null parentView leaves every field and listener from the previous bind unchanged.
     */
    public void bind(LiveChatMessage item, View parentView, int position) {
        if (parentView != null) {
            itemView = parentView;
            this.position = position;
            boundItem = item;

            this.itemView.setOnLongClickListener(this);
            this.itemView.setOnClickListener(this);
            if (firstMessageView != null) {
                firstMessageView.setOnClickListener(this);
                // Clears selection and touch-mode focus so a tap on the text reaches this click
                // handler instead of only focusing the view.
                firstMessageView.setSelected(false);
                firstMessageView.setFocusableInTouchMode(false);
                firstMessageView.setOnLongClickListener(this);
            }
            if (secondMessageView != null) {
                secondMessageView.setOnClickListener(this);
                secondMessageView.setSelected(false);
                secondMessageView.setFocusableInTouchMode(false);
                secondMessageView.setOnLongClickListener(this);
            }
            if (thirdMessageView != null) {
                thirdMessageView.setOnClickListener(this);
                thirdMessageView.setOnLongClickListener(this);
                thirdMessageView.setSelected(false);
                thirdMessageView.setFocusableInTouchMode(false);
            }
            // The overlay is drawn as the row's foreground, so itemView must be a FrameLayout or
            // the cast fails.
            if (item.isSelected()) {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.chat_select_overlay));
                FrameLayout frameLayout = (FrameLayout)this.itemView;
                frameLayout.setForeground(colorDrawable);
            } else {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.transparent));
                FrameLayout frameLayout = (FrameLayout)this.itemView;
                frameLayout.setForeground(colorDrawable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(boundItem, itemView, this.position, "click");
    }

    @Override
    public boolean onLongClick(View v) {
        handleClick(boundItem, itemView, this.position, "longClick");
        // Returning true consumes the long press so a plain click does not also fire.
        return true;
    }

    public void setMeetupChatItemListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Reverses select: it lowers the selected count, removes the position, clears the adapter
     * item's flag and lowers the pending count when the sender is not the current user. It then
     * reports the new counts when a selection listener is present. The local item is then cleared,
     * the row repainted and the device vibrated, even when no listener is set.
     */
    public void deselect(Context context, View v, int position) {
        if (listener != null) {
            // The listener is cast to MeetupChatAdapterListener, so any other SelectionListener
            // implementation fails here.
            MeetupChatAdapterListener listener = (MeetupChatAdapterListener)this.listener;
            MeetupChatAdapter.decrementSelectedCount(listener.adapter);
            MeetupChatAdapter.removeSelectedPosition(listener.adapter, position);
            listener.adapter.items.get(position).setSelected(false);
            if (!listener.adapter.items.get(position).getFromUserId().equals(UserPrefs.getUserId())) {
                MeetupChatAdapter.decrementPendingCount(listener.adapter);
            }
            MeetupChatAdapter.notifyIfSelectionEmpty(listener.adapter);
            if (MeetupChatAdapter.getSelectionListener(listener.adapter) != null) {
                ((LiveMeetupRoomListener)MeetupChatAdapter.getSelectionListener(listener.adapter)).onTagsChanged(listener.adapter.selectedCount, listener.adapter.getPendingCount());
            }
        }
        selectableItem.setSelected(false);
        bind(selectableItem, v, position);
        VibrationHelper.vibrate(context);
    }

    /**
     * The clicked view only supplies a Context; the row view is what gets repainted.
     */
    public void handleClick(LiveChatMessage item, View v, int position, String type) {
        if (item.isSelected()) {
            deselect(v.getContext(), itemView, position);
        } else {
            select(v.getContext(), itemView, position, type);
        }
    }

    public void select(Context context, View v, int position, String type) {
        // Multi-select mode is a shared-preferences flag; this class sets it but never clears it.
        boolean selectionStarted = UserPrefs.prefs.getBoolean("KEY_MULTIPLE_SELECTED", false);
        if (!selectionStarted) {
            if (type.equals("longClick")) {
                // commit writes synchronously, so later clicks see the flag at once.
                UserPrefs.editor.putBoolean("KEY_MULTIPLE_SELECTED", true).commit();
            } else {
                // A plain click before multi-select mode starts returns without any change or
                // vibration.
                return;
            }
        }
        if (listener != null) {
            MeetupChatAdapterListener listener = (MeetupChatAdapterListener)this.listener;
            MeetupChatAdapter.incrementSelectedCount(listener.adapter);
            MeetupChatAdapter.addSelectedPosition(listener.adapter, position);
            listener.adapter.items.get(position).setSelected(true);
            // The pending count tracks only selected messages from other users; deselect undoes it
            // with the same check.
            if (!listener.adapter.items.get(position).getFromUserId().equals(UserPrefs.getUserId())) {
                MeetupChatAdapter.incrementPendingCount(listener.adapter);
            }
            if (MeetupChatAdapter.getSelectionListener(listener.adapter) != null) {
                ((LiveMeetupRoomListener)MeetupChatAdapter.getSelectionListener(listener.adapter)).onSelectionChanged(true);
                ((LiveMeetupRoomListener)MeetupChatAdapter.getSelectionListener(listener.adapter)).onTagsChanged(listener.adapter.selectedCount, listener.adapter.getPendingCount());
            }
        }
        selectableItem.setSelected(true);
        bind(selectableItem, v, position);
        VibrationHelper.vibrate(context);
    }

    /**
     * Empty interface; select and deselect cast it to MeetupChatAdapterListener to reach the
     * adapter.
     */
    public interface SelectionListener {
    }
}
