/*
 * Inflates a top bar with five message and user actions into itself and sends each click to the
 * registered listener. The listener is treated as a LiveMeetupMenuListener, whose activity the
 * report action uses directly. show fades the bar in and re-enables three buttons. hide fades it
 * out through HideAnimatorListener. The set*Visible methods toggle single buttons between VISIBLE
 * and GONE.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.meetups.listeners.LiveMeetupMenuListener;
import app.ui.grid.HideAnimatorListener;

import java.util.ArrayList;

public class ContextMenuTopBar extends LinearLayout implements View.OnClickListener {

	public LinearLayout removeUserButton;
	public LinearLayout reportUserButton;
	public LinearLayout deleteMessageButton;
	public LinearLayout copyMessageButton;
	public LinearLayout replyMessageButton;
	public ContextMenuTopBarListener menuListener;
	public View rootView;

	public ContextMenuTopBar(Context context) {
		super(context);
		initViews(context);
	}

	public ContextMenuTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ContextMenuTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public final void initViews(Context ctx) {
		// The layout is attached to this view, so rootView is this bar and the button lookups
		// search its children.
		rootView = LayoutInflater.from(ctx).inflate(R.layout.top_bar_context_menu, this);
		removeUserButton = (LinearLayout) rootView.findViewById(R.id.context_menu_remove_user);
		reportUserButton = (LinearLayout) rootView.findViewById(R.id.context_menu_report_user);
		deleteMessageButton = (LinearLayout) rootView.findViewById(R.id.context_menu_delete_message);
		copyMessageButton = (LinearLayout) rootView.findViewById(R.id.context_menu_copy_message);
		replyMessageButton = (LinearLayout) rootView.findViewById(R.id.context_menu_reply_message);

		removeUserButton.setOnClickListener(this);
		reportUserButton.setOnClickListener(this);
		deleteMessageButton.setOnClickListener(this);
		copyMessageButton.setOnClickListener(this);
		replyMessageButton.setOnClickListener(this);

	}

	public void setCopyMessageVisible(boolean visible) {
		copyMessageButton.setVisibility(visible ? VISIBLE : GONE);

	}

	public void setDeleteMessageVisible(boolean visible) {
		deleteMessageButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRemoveUserVisible(boolean visible) {
		removeUserButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setReplyMessageVisible(boolean visible) {
		replyMessageButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setReportUserVisible(boolean visible) {
		reportUserButton.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void onClick(android.view.View v) {
		// A listener is needed for any action to run. Copy and reply also hide the bar afterwards.
		// Remove and delete leave it showing.
		switch (v.getId()) {
		case R.id.context_menu_remove_user:
			if (menuListener != null) {
				((LiveMeetupMenuListener) menuListener).removeUser();
			}

			break;
		case R.id.context_menu_report_user:
			if (menuListener != null) {
				// Report hides the bar and refreshes the expiry header. It reads the selected
				// message ids before clearing the selection, because clearing first would pass an
				// empty list to onItemsSelected.
				LiveMeetupMenuListener meetupListener = (LiveMeetupMenuListener) menuListener;
				meetupListener.activity.contextMenuTopBar.hide();
				LiveMeetupActivity.updateExpiryHeader(meetupListener.activity);
				ArrayList<String> selectedIds = LiveMeetupActivity.getMessagesAdapter(meetupListener.activity).getSelectedIds();
				LiveMeetupActivity activity = meetupListener.activity;
				LiveMeetupActivity.onItemsSelected(activity, activity, selectedIds);
				LiveMeetupActivity.getMessagesAdapter(meetupListener.activity).clearSelection();
			}
			break;
		case R.id.context_menu_copy_message:
			if (menuListener != null) {
				((LiveMeetupMenuListener) menuListener).copyMessage();
			}
			hide();
			break;
		case R.id.context_menu_reply_message:
			if (menuListener != null) {
				((LiveMeetupMenuListener) menuListener).replyMessage();
			}
			hide();
			break;
		case R.id.context_menu_delete_message:
			if (menuListener != null) {
				((LiveMeetupMenuListener) menuListener).deleteMessage();
			}
			break;
		}

	}

	public void setContextMenuTopBarListener(ContextMenuTopBarListener listener) {
		this.menuListener = listener;
	}

	public void setShown(boolean shown) {
		if (shown) {
			show();
		} else {
			hide();
		}
	}

	public void show() {
		// Returning early when already visible keeps a repeat call from resetting alpha to 0 and
		// flickering. It also skips showActionButtons.
		if (getVisibility() == View.VISIBLE) {//visible already
			return;
		}
		setAlpha(0.0f);
		setVisibility(View.VISIBLE);
		animate().alpha(1.0f).setListener(null);
		showActionButtons();
	}

	/**
	 * Remove, delete and copy are forced visible, overriding any earlier set*Visible(false) for
	 * them. Reply and report keep whatever they were set to.
	 */
	public void showActionButtons() {
		removeUserButton.setVisibility(View.VISIBLE);
		deleteMessageButton.setVisibility(View.VISIBLE);
		copyMessageButton.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// Only alpha is animated here; any further change on completion belongs to
		// HideAnimatorListener.
		animate().alpha(0.0f).setListener(new HideAnimatorListener(this));
	}

	public interface ContextMenuTopBarListener {
		void replyMessage();
	}

}
