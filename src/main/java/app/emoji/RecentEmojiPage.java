package app.emoji;

import android.content.Context;

import com.fenroza.app.custom.emoji.Emojicon;

/**
 * The first emoji page, showing the recently picked emojis.
 */
public class RecentEmojiPage extends EmojiGridPage {
    public EmojiAdapter recentsAdapter;

    public RecentEmojiPage(Context context, Emojicon[] emojis, EmojiPickerCallback emojiSelectCallback, EmojiPopupWindow popup) {
        super(context, emojis, emojiSelectCallback, popup);
        // The adapter shares the recents list, so it shows every change to it.
        recentsAdapter = new EmojiAdapter(view.getContext(), PostSubmitter.getInstance(context));
        recentsAdapter.emojiClickListener = new EmojiSelectRelay(this);
        gridView.setAdapter(recentsAdapter);
    }

    public void addRecent(Context context, Emojicon emojicon) {
        PostSubmitter.getInstance(context).push(emojicon);
        recentsAdapter.notifyDataSetChanged();
    }
}
