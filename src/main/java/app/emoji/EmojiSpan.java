/*
 * Draws an emoji drawable inline in text at a fixed square size, and changes the line's font
 * metrics so the line is at least as tall as the image. The drawable is loaded once, kept in a
 * field, and also reached through a weak reference cache.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class EmojiSpan extends ImageSpan {
	public final Context context;
	public final int resourceId;
	public final int sizePx;
	public Drawable drawable;
	public WeakReference<Drawable> cachedDrawable;

	public EmojiSpan(Context context, int resourceId, int sizePx) {
		super(context, resourceId);
		this.context = context;
		this.resourceId = resourceId;
		this.sizePx = sizePx;
	}
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		final Drawable drawable = getCachedDrawable();
		final Rect rect = drawable.getBounds();
		if (fm != null) {
			int suggestedInc = 0;
			// When the image is taller than the font, for example 40 px against ascent -24 and
			// descent 6 (30 px), the extra 10 px is split: descent becomes 11 and ascent -29, so
			// the line spans 40 px. When the image is shorter, descent is set to 0 and ascent to
			// minus the image height.
			if((rect.bottom - (fm.descent-fm.ascent))>=0){
				suggestedInc = rect.bottom - (fm.descent-fm.ascent);
			} else {
				fm.descent = 0;
			}
			fm.descent += suggestedInc/2;
			fm.bottom = fm.descent;
			fm.ascent = -rect.bottom + fm.bottom;
			fm.top = fm.ascent;
		}
		// The width is the right edge of the bounds, which is sizePx once getDrawable has set
		// them.
		return rect.right;
	}
	@Override
	public Drawable getDrawable() {
		// The drawable is loaded on first use and sized to a sizePx square; if loading throws, the
		// stack trace is printed and the field stays null.
		if (drawable == null) {
			try {
				drawable = context.getResources().getDrawable(resourceId);
				drawable.setBounds(0, 0, sizePx, sizePx);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}
	/**
	 * The weak reference is checked first; if it is empty, getDrawable is called and its result is
	 * cached again.
	 */
	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = cachedDrawable;
		Drawable d = null;
		if (wr != null)
			d = wr.get();
		if (d == null) {
			d = getDrawable();
			cachedDrawable = new WeakReference<Drawable>(d);
		}
		return d;
	}
}
