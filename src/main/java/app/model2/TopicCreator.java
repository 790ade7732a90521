package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.Topic;

/**
 * Parcelable creator for Topic. newArray returns a typed Topic array of the requested size.
 */
public final class TopicCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new Topic(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new Topic[size];
    }
}
