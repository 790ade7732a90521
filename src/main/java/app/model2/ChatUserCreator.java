/*
 * Parcelable creator that rebuilds ChatUserModel objects from a Parcel and allocates typed
 * ChatUserModel arrays.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.ChatUserModel;

public final class ChatUserCreator  implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ChatUserModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ChatUserModel[size];
    }
}
