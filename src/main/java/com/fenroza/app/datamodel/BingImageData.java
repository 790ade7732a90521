/*
 * Image search result that fills its id, image URL and thumbnail URL from a Gson JSON object.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class BingImageData implements Parcelable {

    public String id;
    public String imageurl;
    public String thumbnailUrl;
    public String searchQuery;

    public void bindJsonData(JsonObject jsonObject) {
        // All three keys must be present as JSON primitives, or the cast or getAsString throws.
        // searchQuery is not set by this method and keeps its previous value.
        this.id = ((JsonPrimitive) jsonObject.get("imageId")).getAsString();
        this.imageurl = ((JsonPrimitive) jsonObject.get("contentUrl")).getAsString();
        this.thumbnailUrl = ((JsonPrimitive) jsonObject.get("thumbnailUrl")).getAsString();

    }


    @Override
    public String toString() {
        String text = "bingImage - ";
        text += "id  = " + id;
        text += "url = " + imageurl;
        text += "thumbnail = " + thumbnailUrl;
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
