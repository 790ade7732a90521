/*
 * Writes and reads VersionedParcel fields on an Android Parcel as size-prefixed blocks.
 * setOutputField writes a header of two ints (a size placeholder, then the field id) and records
 * where that header starts in fieldPositions. closeField later goes back and patches the size.
 * readField walks those headers from readPosition up to endPosition, using each size to jump to
 * the next block. createSubParcel hands out a reader that shares the same Parcel, bounded by the
 * current block, so nested objects cannot read past their parent's field.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelVersionedParcel extends VersionedParcel {

    /**
     * Maps each field id to the Parcel offset of its size placeholder, so closeField can seek back
     * and patch it.
     */
    public final SparseIntArray fieldPositions = new SparseIntArray();
    public final int endPosition;
    public final Parcel parcel;
    public final String indent;
    public final int startPosition;
    // The current field we're writing
    public int currentField = -1;
    // The current position in the Parcel for reading
    public int readPosition = 0;

    /**
     * start and end bound the region this reader may scan; readPosition begins at start, so a
     * fresh reader sees every block in the region.
     */
    public ParcelVersionedParcel(Parcel parcel, int start, int end, String indent) {
        this.parcel = parcel;
        startPosition = start;
        endPosition = end;
        readPosition = startPosition;
        this.indent = indent;
    }

    // Scans forward from the read position for the given field id and positions the parcel after its header
    @Override
    public boolean readField(int field) {
        while (readPosition < endPosition) {
            parcel.setDataPosition(readPosition);
            int size = parcel.readInt();
            int fieldId = parcel.readInt();
            // size covers the whole block, header included, so adding it lands on the next header;
            // e.g. a header at 100 with 12 value bytes stores size 20, and the next scan starts at
            // 120.
            readPosition += size;
            if (fieldId == field) {
                parcel.setDataPosition(parcel.dataPosition());
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOutputField(int field) {
        // The previous field is closed before the new header is written, because closeField
        // measures from the current position to the previous field's header.
        closeField();
        currentField = field;
        // We need some place to write the parcel size, save it now
        fieldPositions.put(field, parcel.dataPosition());
        // Write a placeholder for size which we'll fill in after writing the value
        parcel.writeInt(0);
        parcel.writeInt(field);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public VersionedParcel createSubParcel() {
        // Before any readField call, readPosition still equals startPosition and the child may
        // read up to this reader's end; after one, it is bounded by the end of the field just
        // found.
        return new ParcelVersionedParcel(parcel,
                parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition, indent + "  ");
    }

    @Override
    public void closeField() {
        // Fill in the parcelable size
        if (currentField >= 0) {
            // The local startPosition here is the end of the value just written, not the reader's
            // start; the difference from the placeholder offset is the block size, header
            // included.
            int field = fieldPositions.get(currentField);
            int startPosition = parcel.dataPosition();
            parcel.setDataPosition(field);
            parcel.writeInt(startPosition - field);
            // Returning to the end position lets the next write continue after the value instead
            // of over it.
            parcel.setDataPosition(startPosition);
        }
    }

    // The remaining reads and writes go straight to the parcel; a byte array is written with its
    // length first, -1 for null.
    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            parcel.writeInt(len);
            parcel.writeByteArray(b, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeBoolean(boolean val) {
        // Booleans take a full int (1 or 0); readBoolean treats any non-zero int as true.
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public byte[] readByteArray() {
        // A negative length marks a null array written by writeByteArray; otherwise the length
        // sizes the buffer that readByteArray fills.
        int len = parcel.readInt();
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T readParcelable() {
        return (T) parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

}
