/*
 * Represents one uploaded item of an event album, filled from a server JSON object or restored
 * from a Parcel, with the uploader kept as a nested User.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;

import com.google.gson.JsonObject;

public class EventAlbumPhoto implements JsonBinder {

    public String id;
    public String uri;
    public String mediaType;
    public User uploadedBy;

    public EventAlbumPhoto(JsonObject jsonObject) {
        bindJsonData(jsonObject);
    }

    /**
     * Requires id, image, media_type and uploaded_by. The server's image key lands in uri, and the
     * uploader is parsed by User's own JSON constructor.
     */
    @Override
    public void bindJsonData(JsonObject jsonObject) {
        id = jsonObject.getAsJsonPrimitive("id").getAsString();
        uri = jsonObject.getAsJsonPrimitive("image").getAsString();
        mediaType = jsonObject.getAsJsonPrimitive("media_type").getAsString();
        uploadedBy = new User(jsonObject.getAsJsonObject("uploaded_by"));
    }

    /**
     * uploadedBy must be non-null here because its toString is called directly.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("event photo -- ")
                .append("\t id = ").append(id)
                .append("\t uri = ").append(uri)
                .append("\t mType = ").append(mediaType)
                .append("\t uploader = ").append(uploadedBy.toString())
                .toString();
    }

    public static final Creator<EventAlbumPhoto> CREATOR = new Creator<EventAlbumPhoto>() {
        @Override
        public EventAlbumPhoto createFromParcel(Parcel in) {
            return new EventAlbumPhoto(in);
        }

        @Override
        public EventAlbumPhoto[] newArray(int size) {
            return new EventAlbumPhoto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uri);
        dest.writeString(mediaType);
        dest.writeParcelable(uploadedBy, flags);
    }

    /**
     * Reads in the order writeToParcel writes: id, uri, mediaType, then the uploader through
     * User's class loader.
     */
    public EventAlbumPhoto(Parcel in) {
        id = in.readString();
        uri = in.readString();
        mediaType = in.readString();
        uploadedBy = in.readParcelable(User.class.getClassLoader());
    }
}
