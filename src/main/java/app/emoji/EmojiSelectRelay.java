/*
 * Forwards a tap from an EmojiGridPage's adapter first to the popup's text inserter, which puts
 * the emoji into the bound EditText, and then to the page's callback, which in the popup records
 * it as recent.
 */
package app.emoji;

import com.fenroza.app.custom.emoji.Emojicon;

import app.emoji.EmojiGridPage.EmojiSelectListener;

public class EmojiSelectRelay implements EmojiGridPage.EmojiSelectListener {
	public final EmojiGridPage page;

	public EmojiSelectRelay(EmojiGridPage page){
		this.page = page;
	}

	@Override
	public void onEmojiPicked(Emojicon emojicon) {
		// page.listener is the popup passed to the page constructor. The inserter stays null until
		// bind runs, and then only the callback fires.
		EmojiSelectListener listener = page.listener.textInsertListener;
		if (listener != null)
			listener.onEmojiPicked(emojicon);
		if (page.emojiSelectCallback != null)
			page.emojiSelectCallback.onEmojiSelected(page.view.getContext(), emojicon );
	}
}
