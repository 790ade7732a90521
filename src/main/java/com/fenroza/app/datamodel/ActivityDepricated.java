/*
 * Activity record filled from a Gson JSON object or a Parcel, written back to a Parcel in the same
 * order, and convertible into a PostActivity.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model2.ActivityDeprecatedCreator;
import app.model2.PostActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

@Deprecated
public class ActivityDepricated implements JsonBinder {

    public static final Parcelable.Creator<ActivityDepricated> CREATOR
            = new ActivityDeprecatedCreator();
    public String id, title, iconUrl, iconColored;

    public ActivityDepricated(JsonObject jsonObject) {
        bindJsonData(jsonObject);
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Changing one order without
     * the other shifts every field.
     */
    public ActivityDepricated(Parcel in) {
        id = in.readString();
        title = in.readString();
        iconUrl = in.readString();
        iconColored = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void bindJsonData(JsonObject jsonObject) {
        // Each key must be present as a JSON primitive, or the cast or getAsString throws.
        // iconColored is not set here, so it stays null for JSON-built objects.
        id = ((JsonPrimitive) jsonObject.get("id")).getAsString();
        title = ((JsonPrimitive) jsonObject.get("name")).getAsString();
        iconUrl = ((JsonPrimitive) jsonObject.get("image")).getAsString();
    }

    public PostActivity convertToMeetupActivity() {
        PostActivity activity = new PostActivity();
        // Integer.valueOf needs a numeric id: "42" becomes 42, while a non-numeric id throws
        // NumberFormatException.
        activity.setId(Integer.valueOf(id));
        activity.setName(title);
        activity.setImage(iconUrl);

        return activity;
    }

    @Override
    public String toString() {
        return "activity -> "
                + " id = " + id
                + " title = " + title
                + " iconUrl = " + iconUrl
                + " iconColored = " + iconColored;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(iconColored);
    }
}
