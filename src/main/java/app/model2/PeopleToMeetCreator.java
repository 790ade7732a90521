/*
 * Parcelable creator that rebuilds PeopleToMeet objects through their Parcel constructor and
 * allocates PeopleToMeet arrays of a requested size.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.PeopleToMeet;

public final class PeopleToMeetCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new PeopleToMeet(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new PeopleToMeet[size];
    }
}
