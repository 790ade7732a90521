/*
 * Parcelable creator that rebuilds ActivityDepricated objects through their Parcel constructor and
 * allocates typed arrays of them for the Parcel framework.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.ActivityDepricated;

public final class ActivityDeprecatedCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ActivityDepricated(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivityDepricated[size];
    }
}
