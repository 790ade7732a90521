/*
 * Parcelable.Creator that turns a Parcel into a Like through its Parcel constructor and allocates
 * Like arrays.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.Like;

public final class LikeCreator implements Parcelable.Creator<Like> {

    @Override
    public Like createFromParcel(Parcel in) {
        return new Like(in);
    }

    @Override
    public Like[] newArray(int size) {
        return new Like[size];
    }

}
