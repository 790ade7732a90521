/*
 * Parcelable creator that rebuilds PostData objects through their Parcel constructor and allocates
 * PostData arrays of a requested size.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.PostData;

public final class PostDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new PostData(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new PostData[size];
    }
}
