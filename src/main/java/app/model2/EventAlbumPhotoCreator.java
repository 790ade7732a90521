/*
 * Parcelable.Creator for EventAlbumPhoto: Android calls createFromParcel to rebuild one through
 * its Parcel constructor, and newArray to allocate a typed array.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.EventAlbumPhoto;

public final class EventAlbumPhotoCreator implements Parcelable.Creator<EventAlbumPhoto> {

    @Override
    public EventAlbumPhoto createFromParcel(Parcel in) {
        return new EventAlbumPhoto(in);
    }

    @Override
    public EventAlbumPhoto[] newArray(int size) {
        return new EventAlbumPhoto[size];
    }

}
