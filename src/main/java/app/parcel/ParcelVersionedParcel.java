package app.parcel;

import android.os.Parcel;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelVersionedParcel extends VersionedParcel {

    public final SparseIntArray fieldPositions = new SparseIntArray();
    public final int endPosition;
    public final Parcel parcel;
    public final String indent;
    public final int startPosition;
    // The current field we're writing
    public int currentField = -1;
    // The current position in the Parcel for reading
    public int readPosition = 0;

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String indent) {
        this.parcel = parcel;
        startPosition = start;
        endPosition = end;
        readPosition = startPosition;
        this.indent = indent;
    }

    // Scans forward from the read position for the given field id and positions the parcel after its header
    @Override
    public boolean a(int field) {
        while (readPosition < endPosition) {
            parcel.setDataPosition(readPosition);
            int size = parcel.readInt();
            int fieldId = parcel.readInt();
            readPosition += size;
            if (fieldId == field) {
                parcel.setDataPosition(parcel.dataPosition());
                return true;
            }
        }
        return false;
    }

    @Override
    public void b(int field) {
        a();
        currentField = field;
        // We need some place to write the parcel size, save it now
        fieldPositions.put(field, parcel.dataPosition());
        // Write a placeholder for size which we'll fill in after writing the value
        parcel.writeInt(0);
        parcel.writeInt(field);
    }

    @Override
    public String c() {
        return parcel.readString();
    }

    @Override
    public VersionedParcel b() {
        return new ParcelVersionedParcel(parcel,
                parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition, indent + "  ");
    }

    @Override
    public void a() {
        // Fill in the parcelable size
        if (currentField >= 0) {
            int field = fieldPositions.get(currentField);
            int startPosition = parcel.dataPosition();
            parcel.setDataPosition(field);
            parcel.writeInt(startPosition - field);
            parcel.setDataPosition(startPosition);
        }
    }

}
