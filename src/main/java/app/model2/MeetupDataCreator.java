/*
 * Parcelable.Creator for MeetupData that rebuilds instances through the Parcel constructor and
 * supplies sized MeetupData arrays.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.MeetupData;

public final class MeetupDataCreator implements Parcelable.Creator<MeetupData> {

    @Override
    public MeetupData createFromParcel(Parcel in) {
        return new MeetupData(in);
    }

    @Override
    public MeetupData[] newArray(int size) {
        return new MeetupData[size];
    }

}
