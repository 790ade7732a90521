/*
 * Maps a place from a Gson JsonObject, where the WORLDWIDE type clears the location-specific
 * fields. It carries the place across Parcels with a fixed eight-field order that the Parcel
 * constructor and writeToParcel share. The SerializedName keys let Gson reflection fill the same
 * fields, including the JSON key "long" into lng.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.PlaceCreator;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

public class Place implements JsonBinder
{
    public static final Creator<Place> CREATOR = new PlaceCreator();
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("google_id")
    public String googleId;

    @SerializedName("address")
    public String address;

    @SerializedName("lat")
    public float lat;

    @SerializedName("long")
    public float lng;

    @SerializedName("type")
    public String type;

    /**
     * Reads in the order writeToParcel writes, so both methods must change together.
     */
    public Place(Parcel inputParcel)
    {
        id = inputParcel.readString();
        name = inputParcel.readString();
        image = inputParcel.readString();
        googleId = inputParcel.readString();
        address = inputParcel.readString();
        lat = inputParcel.readFloat();
        lng = inputParcel.readFloat();
        type = inputParcel.readString();
    }

    public Place()
    {

    }


    public Place(JsonObject response)
    {
        bindJsonData(response);
    }

    @Override
    public void bindJsonData(JsonObject response)
    {
        // id, name and address must be present, because a missing key makes get return null and
        // the getAsString call then throws NullPointerException.
        id = ((JsonPrimitive) response.get("id")).getAsString();
        // type is optional and becomes "" when absent, which sends the object into the
        // non-WORLDWIDE branch below; the comparison there is case-sensitive.
        if(response.has("type"))
        {
            type = ((JsonPrimitive) response.get("type")).getAsString();
        } else {
            type = "";
        }
        name = ((JsonPrimitive) response.get("name")).getAsString();
        address = ((JsonPrimitive) response.get("address")).getAsString();
        // Worldwide places carry no image, Google id or coordinates
        if(!"WORLDWIDE".equals(type)) {
            image = ((JsonPrimitive) response.get("image")).getAsString();
            googleId = ((JsonPrimitive) response.get("google_id")).getAsString();
            // A lat or long value that is a JsonNull is skipped, leaving the field at its earlier value,
            // which is 0 on a new object.
            if(!(response.get("lat") instanceof JsonNull)) {
                // A missing lat key makes get return null, which is not an instance of JsonNull,
                // so the cast runs on null and getAsFloat throws. Only an explicit JSON null is
                // skipped, and the same holds for long below.
                lat = ((JsonPrimitive) response.get("lat")).getAsFloat();
            }
            if(!(response.get("long") instanceof JsonNull)) {
                lng = ((JsonPrimitive) response.get("long")).getAsFloat();
            }
        } else {
            // Resets all four fields, so reusing an object for a WORLDWIDE response clears the
            // values left by an earlier bind.
            image = "";
            googleId = "";
            lat = 0f;
            lng = 0f;
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(googleId);
        dest.writeString(address);
        dest.writeFloat(lat);
        dest.writeFloat(lng);
        dest.writeString(type);
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getGoogle_id()
    {
        return googleId;
    }

    public void setGoogle_id(String google_id)
    {
        this.googleId = google_id;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public Float getLat()
    {
        return lat;
    }

    /**
     * The getters box the float fields, while setLat and setLng unbox their argument, so passing
     * null throws NullPointerException.
     */
    public void setLat(Float lat)
    {
        this.lat = lat;
    }

    public Float getLng()
    {
        return lng;
    }

    public void setLng(Float lng)
    {
        this.lng = lng;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return  "\tPlace -{" +
                " \tid = "+ id +
                " \tname = "+ name +
                " \timage = "+ image +
                " \tlat = "+ lat +
                " \tgoogleId = "+ googleId +
                " \tlat = "+ lat +
                " \tlng = "+ lng + "}" +
                " \ttype = "+ type + "}";
    }

}
