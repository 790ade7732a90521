/*
 * Rebuilds a GooglePlaceData from a Parcel by handing it to that class's Parcel constructor, and
 * allocates GooglePlaceData arrays on request.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.GooglePlaceData;

public final class GooglePlaceDataCreator implements Parcelable.Creator<GooglePlaceData> {

    @Override
    public GooglePlaceData createFromParcel(Parcel in) {
        return new GooglePlaceData(in);
    }

    @Override
    public GooglePlaceData[] newArray(int size) {
        return new GooglePlaceData[size];
    }

}
