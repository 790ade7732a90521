/*
 * Feeds an array or list of Emojicon to a grid. Each item is drawn as an EmojiCell that shows the
 * emoji's text and reports a tap to emojiClickListener with the item at the cell's current
 * position. EmojiGridPage sets that listener to an EmojiSelectRelay right after creating the
 * adapter, and it must be set before any cell is tapped.
 */
package app.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.Emojicon;
import com.fenroza.app.custom.emoji.EmojiconTextView;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {
	public EmojiGridPage.EmojiSelectListener emojiClickListener;

	public EmojiAdapter(Context context, List<Emojicon> data) {
		super(context, R.layout.emoji_item, data);
	}

	public EmojiAdapter(Context context, Emojicon[] data) {
		super(context, R.layout.emoji_item, data);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EmojiCell cell;
		// A recycled view is cast straight to EmojiCell, which holds because getView here returns
		// only EmojiCell views.
		if (view != null) {
			cell = (EmojiCell) view;
		} else {
			cell = new EmojiCell(this.getContext());
		}
		// The position is rewritten on every bind, so a recycled cell reports the emoji it now
		// shows and not the one it was first made for.
		cell.position = position;
		cell.emojiText.setText(getItem(position).getEmoji());
		return cell;
	}

	private class EmojiCell extends FrameLayout implements View.OnClickListener {
		public EmojiconTextView emojiText;
		public int position = 0;
		public EmojiCell(Context context) {
			super(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.emoji_item, this);
			emojiText = (EmojiconTextView) this.findViewById(R.id.emoji_icon);
			setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			emojiClickListener.onEmojiPicked(EmojiAdapter.this.getItem(position));
		}
	}
}
