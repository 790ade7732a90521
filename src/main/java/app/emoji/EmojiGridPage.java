/*
 * Builds one page of the emoji keyboard: a grid with a footer view, backed by an EmojiAdapter over
 * this page's emoji array. Taps go through an EmojiSelectRelay, which uses the popup stored in
 * listener to insert the emoji and then informs emojiSelectCallback. The page's view is built once
 * here and later handed to the pager by EmojiPagerAdapter.
 */
package app.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.Emojicon;
import com.fenroza.app.custom.widgets.GridViewWithHeaderAndFooter;

import java.util.Arrays;

public class EmojiGridPage {
	public View view;
	public EmojiPopupWindow listener;
	public EmojiPickerCallback emojiSelectCallback;
	public GridViewWithHeaderAndFooter gridView;
	public View footerView;
	public Emojicon[] emojis;

	public EmojiGridPage(Context context, Emojicon[] emojis, EmojiPickerCallback emojiSelectCallback, EmojiPopupWindow popup){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = popup;
		view = inflater.inflate(R.layout.emoji_grid, null);
		this.emojiSelectCallback = emojiSelectCallback;
		gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.emoji_gridView);
		footerView = LayoutInflater.from(context).inflate(R.layout.emoji_keboard_footer_view, null);
		gridView.addFooterView(footerView);
		// A null array falls back to the shared PlaceData.firstCategory array. A given array is
		// copied into a new array of the same length, so later writes to the caller's array do not
		// reach the grid.
		if(emojis == null)
			this.emojis = PlaceData.firstCategory;
		else
			this.emojis = Arrays.asList(emojis).toArray(new Emojicon[emojis.length]);
		EmojiAdapter adapter = new EmojiAdapter(view.getContext(), this.emojis);
		// The relay needs this page's listener and emojiSelectCallback, which are already assigned
		// above.
		adapter.emojiClickListener = new EmojiSelectRelay(this);
		gridView.setAdapter(adapter);
	}

	public interface EmojiSelectListener {
		void onEmojiPicked(Emojicon emoji);
	}
}
