/*
 * Parcelable.Creator for MCPResultItemData: createFromParcel delegates all reading to the Parcel
 * constructor, and newArray returns an array of the requested size.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroza.app.datamodel.MCPResultItemData;

public final class MCPResultItemDataCreator implements Parcelable.Creator<MCPResultItemData> {

    @Override
    public MCPResultItemData createFromParcel(Parcel in) {
        return new MCPResultItemData(in);
    }

    @Override
    public MCPResultItemData[] newArray(int size) {
        return new MCPResultItemData[size];
    }

}
