/*
 * College record with location, status and student and alumni counts. It is filled from a Gson
 * JSON object or a Parcel and written back to a Parcel in the same field order.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model2.CollegeCreator;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class College implements JsonBinder {

    public static final Parcelable.Creator<College> CREATOR
            = new CollegeCreator();
    public String id;
    public String name;
    public String city;
    public String country;
    public String status;
    public int numberOfStudents;
    public int numberOFAlumni;

    /**
     * Leaves the strings null and the counts 0, for callers that set fields directly.
     */
    public College() {
    }

    public College(JsonObject jsonObject) {
        bindJsonData(jsonObject);
    }

    /**
     * Field order must match writeToParcel: five strings, then the student and alumni counts.
     */
    public College(Parcel in) {
        id = in.readString();
        name = in.readString();
        city = in.readString();
        country = in.readString();
        status = in.readString();
        numberOfStudents = in.readInt();
        numberOFAlumni = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void bindJsonData(JsonObject jsonObject) {
        // All seven keys are required as JSON primitives. For a missing key the cast passes on
        // null and the getter then throws NullPointerException.
        this.id = ((JsonPrimitive) jsonObject.get("id")).getAsString();
        this.name = ((JsonPrimitive) jsonObject.get("name")).getAsString();
        this.city = ((JsonPrimitive) jsonObject.get("city")).getAsString();
        this.country = ((JsonPrimitive) jsonObject.get("country")).getAsString();
        this.status = ((JsonPrimitive) jsonObject.get("status")).getAsString();
        // getAsInt also parses numeric strings, so "120" gives 120, while a non-numeric string
        // throws NumberFormatException.
        this.numberOfStudents = ((JsonPrimitive) jsonObject.get("number_of_students")).getAsInt();
        this.numberOFAlumni = ((JsonPrimitive) jsonObject.get("number_of_alumni")).getAsInt();
    }

    @Override
    public String toString() {
        // Builds one line of tab-separated fields wrapped in braces.
        String text = "\tcollegeInfo -" + "{";
        text += " \tid = " + id;
        text += " \tname = " + name;
        text += " \tcity = " + city;
        text += " \tcountry = " + country;
        text += " \tstatus = " + status;
        text += " \tstudents = " + numberOfStudents;
        text += " \talmuni = " + numberOFAlumni + "}";
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(status);
        dest.writeInt(numberOfStudents);
        dest.writeInt(numberOFAlumni);
    }
}
