/*
 * Parcelable creator that restores Place objects through the Place Parcel constructor and
 * allocates Place arrays of a requested size.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.Place;

public final class PlaceCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new Place(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new Place[size];
    }
}
