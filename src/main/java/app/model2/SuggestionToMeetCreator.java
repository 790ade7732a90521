/*
 * Parcelable creator that rebuilds SuggestionToMeet objects through their Parcel constructor and
 * allocates SuggestionToMeet arrays of a requested size.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.SuggestionToMeet;

public final class SuggestionToMeetCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SuggestionToMeet(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new SuggestionToMeet[size];
    }
}
