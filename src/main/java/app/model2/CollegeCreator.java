/*
 * Parcelable creator that turns a Parcel into a College via its Parcel constructor and sizes
 * College arrays.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.College;

public final class CollegeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new College(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new College[size];
    }
}
