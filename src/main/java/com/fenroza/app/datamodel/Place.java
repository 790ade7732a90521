package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.PlaceCreator;
import f.i.b.w;
import f.i.b.x;
import f.i.b.z;
import f.i.b.a.c_2;

/**
 * Place model. Parcel order is id, name, image, googleId, address, lat, lng, type, both when
 * writing and when reading.
 */
public class Place implements JsonBinder
{
    public static final Creator<Place> CREATOR = new PlaceCreator();
    @c_2("id")
    public String id;

    @c_2("name")
    public String name;

    @c_2("image")
    public String image;

    @c_2("google_id")
    public String googleId;

    @c_2("address")
    public String address;

    @c_2("lat")
    public float lat;

    @c_2("long")
    public float lng;

    @c_2("type")
    public String type;

    /**
     * Reads must follow writeToParcel's order exactly, since strings and floats carry no field
     * tags.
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


    public Place(x response)
    {
        bindJsonData(response);
    }

    @Override
    public void bindJsonData(x response)
    {
        // id, name and address must be present in the response. type alone is optional and falls
        // back to "".
        id = ((z) response.a.get("id")).h();
        if(response.a.containsKey("type"))
        {
            type = ((z) response.a.get("type")).h();
        } else {
            type = "";
        }
        name = ((z) response.a.get("name")).h();
        address = ((z) response.a.get("address")).h();
        // Worldwide places carry no image, Google id or coordinates
        if(!"WORLDWIDE".equals(type)) {
            image = ((z) response.a.get("image")).h();
            googleId = ((z) response.a.get("google_id")).h();
            // A lat or long value that is a w is skipped, leaving the field at its earlier value,
            // which is 0 on a new object.
            if(!(response.a.get("lat") instanceof w)) {
                lat = ((z) response.a.get("lat")).c();
            }
            if(!(response.a.get("long") instanceof w)) {
                lng = ((z) response.a.get("long")).c();
            }
        } else {
            // WORLDWIDE places get empty strings and 0,0 so that none of these fields stays null
            // or stale for that type.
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

    /**
     * The float is boxed on return. Passing a null Float to setLat or setLng throws
     * NullPointerException on unboxing.
     */
    public Float getLat()
    {
        return lat;
    }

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
