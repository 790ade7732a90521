/*
 * Models one liker entry with id, name, fbId and image fields, built from server JSON or from a
 * Parcel. Its getters and setters give plain access to the same fields.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;

import com.google.gson.JsonObject;

public class Like implements JsonBinder {
    public String id;
    public String name;
    public String fbId;
    public String image;

    /**
     * Reads the four strings in the order writeToParcel writes them: id, name, fbId, image.
     */
    public Like(Parcel in) {
        id = in.readString();
        name = in.readString();
        fbId = in.readString();
        image = in.readString();
    }

    /**
     * All four keys must be present and non-null; the server's fb_id key fills fbId.
     */
    @Override
    public void bindJsonData(JsonObject jsonObject) {

        id = jsonObject.getAsJsonPrimitive("id").getAsString();
        name = jsonObject.getAsJsonPrimitive("name").getAsString();
        fbId = jsonObject.getAsJsonPrimitive("fb_id").getAsString();
        image = jsonObject.getAsJsonPrimitive("image").getAsString();
    }

    public static final Creator<Like> CREATOR = new Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel in) {
            return new Like(in);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };

    public String getFbId() {
        return fbId;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(fbId);
        dest.writeString(image);
    }

    /**
     * Builds a populated instance in one step, with the same key requirements as bindJsonData.
     */
    public Like(JsonObject jsonObject) {
        bindJsonData(jsonObject);
    }
}
