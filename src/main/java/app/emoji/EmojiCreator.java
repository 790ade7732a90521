/*
 * Rebuilds Emojicon objects from a Parcel through Emojicon's Parcel constructor, and allocates
 * Emojicon arrays of the requested size for Parcelable unmarshalling.
 */
package app.emoji;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.custom.emoji.Emojicon;

public final class EmojiCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return new Emojicon(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new Emojicon[size];
	}
}
