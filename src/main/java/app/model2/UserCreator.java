package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.User;

/**
 * Creator for User. Its Parcel constructor does the reading.
 */
public final class UserCreator implements Parcelable.Creator<User> {

    @Override
    public User createFromParcel(Parcel in) {
        return new User(in);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }

}
