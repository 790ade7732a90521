/*
 * Holds one place result: name, address text, coordinates, icon, type list and first photo
 * reference. Two setData overloads fill it from the same place shape, one from an org.json object
 * and one from a Gson object. They differ in the key read for the id and in how absent strings are
 * handled. Only the scalar fields survive a Parcel round trip; placeTypes is not written, so an
 * unparceled copy has an empty type list.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlaceData implements Parcelable {


    public String name;             // name of the place
    public String vicinity;         // loc string of the place

    public double latitude;       // lat of the place
    public double longitude;      // lng of the place

    public String placeId;
    public String icon;
    public String photoReference;

    /**
     * Filled by appending, so each setData call on the same object adds to the types already
     * there. An empty types array adds a single empty string, and so does a types key missing in
     * the Gson path.
     */
    public List<String> placeTypes = new ArrayList<>();


    public GooglePlaceData(JSONObject jsonObject) throws JSONException {
        setData(jsonObject);
    }

    /**
     * True only when a non-empty photo reference was parsed; an object built from JSON without
     * photos keeps it null.
     */
    public boolean hasPlacePhoto() {
        return photoReference != null && !TextUtils.isEmpty(photoReference);
    }

    /**
     * The org.json path takes the id from place_id. The four string fields fall back to an empty
     * string when absent or null. types and geometry.location.lat are required and throw
     * JSONException otherwise, while lng uses optDouble and becomes NaN if missing.
     */
    public void setData(JSONObject jsonObject) throws JSONException {
        placeId = !jsonObject.isNull("place_id") ? jsonObject.getString("place_id") : "";
        name = !jsonObject.isNull("name") ? jsonObject.getString("name") : "";
        vicinity = !jsonObject.isNull("vicinity") ? jsonObject.getString("vicinity") : "";
        icon = !jsonObject.isNull("icon") ? jsonObject.getString("icon") : "";

        JSONArray typesArray = jsonObject.getJSONArray("types");
        if (typesArray != null && typesArray.length() > 0) {
            for (int i = 0; i < typesArray.length(); i++) {
                placeTypes.add(typesArray.getString(i));
            }
        } else {
            placeTypes.add("");
        }

        JSONObject loc = (JSONObject) ((JSONObject) jsonObject.get("geometry")).get("location");

        latitude = loc.getDouble("lat");
        longitude = loc.optDouble("lng");

        if (!jsonObject.isNull("photos")) {
            JSONArray photos = jsonObject.getJSONArray("photos");
            // isNull(0) is also true for an empty array, so an empty photos list leaves
            // photoReference null. Only the first photo is used.
            if (!photos.isNull(0)) {
                photoReference = photos.getJSONObject(0).getString("photo_reference");
            }
        }

    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("name = ")
                .append(name)
                .append(" vicinity = ")
                .append(vicinity)
                .append(" lat = ")
                .append(latitude)
                .append(" lng = ")
                .append(longitude)
                .append(" placeID = ")
                .append(placeId)
                .append(" \nicon = ")
                .append(icon)
                .append("\nphoto =  ")
                .append(photoReference)
                .append("\nplaceTypes = ")
                .append(placeTypes.toString());

        return sb.toString();
    }

    public static final Creator<GooglePlaceData> CREATOR = new Creator<GooglePlaceData>() {
        @Override
        public GooglePlaceData createFromParcel(Parcel in) {
            return new GooglePlaceData(in);
        }

        @Override
        public GooglePlaceData[] newArray(int size) {
            return new GooglePlaceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven fields; the Parcel constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(vicinity);
        dest.writeString(placeId);
        dest.writeString(icon);

        dest.writeDouble(latitude);
        dest.writeDouble(longitude);

        dest.writeString(photoReference);
    }


    public GooglePlaceData(JsonObject jsonObject) {
        setData(jsonObject);
    }

    public GooglePlaceData(Parcel in) {
        name = in.readString();
        vicinity = in.readString();
        placeId = in.readString();
        icon = in.readString();

        latitude = in.readDouble();
        longitude = in.readDouble();

        photoReference = in.readString();
    }

    /**
     * The Gson path reads the id from the id key instead of place_id and treats only a missing key
     * as absent. geometry.location with both lat and lng is required.
     */
    public void setData(JsonObject jsonObject) {
        placeId = jsonObject.has("id") ? jsonObject.getAsJsonPrimitive("id").getAsString() : "";
        name = jsonObject.has("name") ? jsonObject.getAsJsonPrimitive("name").getAsString() : "";
        vicinity = jsonObject.has("vicinity") ? jsonObject.getAsJsonPrimitive("vicinity").getAsString() : "";
        icon = jsonObject.has("icon") ? jsonObject.getAsJsonPrimitive("icon").getAsString() : "";

        JsonArray typesArray = jsonObject.getAsJsonArray("types");
        if (typesArray != null && typesArray.size() > 0) {
            for (int i = 0; i < typesArray.size(); i++) {
                placeTypes.add(typesArray.get(i).getAsString());
            }
        } else {
            placeTypes.add("");
        }

        JsonObject loc = jsonObject.getAsJsonObject("geometry").getAsJsonObject("location");

        latitude = loc.getAsJsonPrimitive("lat").getAsDouble();
        longitude = loc.getAsJsonPrimitive("lng").getAsDouble();

        if (jsonObject.has("photos")) {
            JsonArray photos = jsonObject.getAsJsonArray("photos");
            // Only the first photo's reference is kept; an empty array leaves it null.
            if (photos.size() > 0) {
                photoReference = ((JsonObject) photos.get(0)).getAsJsonPrimitive("photo_reference").getAsString();
            }
        }
    }
}
