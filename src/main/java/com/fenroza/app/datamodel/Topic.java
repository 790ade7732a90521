/*
 * Holds one topic received from the server. It is filled either by Gson through the
 * @SerializedName fields or by bindJsonData, and it is passed between Android components as a
 * Parcel through the Parcel constructor, writeToParcel and CREATOR. The nested TopicCategory enum
 * gives each known category a constant whose uniqueId equals its own name. The static compareTopic
 * and getUNIQUE_ID helpers use valueOf to map a topic's uniqueId string onto one of these
 * constants, so uniqueId must spell a constant exactly.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model2.TopicCreator;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class Topic implements JsonBinder {

    /**
     * Known topic categories, matched against a topic's unique id.
     */
    public enum TopicCategory {
        Games("Games"),
        Arts("Arts"),
        Fashion("Fashion"),
        Causes("Causes"),
        Politics("Politics"),
        Career("Career"),
        Technology("Technology"),
        TV_Shows("TV_Shows"),
        Sports("Sports"),
        Celebrities("Celebrities"),
        Personality("Personality"),
        Photography("Photography"),
        Automobiles("Automobiles"),
        Fitness("Fitness"),
        Philosophy("Philosophy"),
        Pets("Pets"),
        Relationships("Relationships"),
        Food_Drink("Food_Drink"),
        Travel("Travel"),
        Movies("Movies"),
        Books("Books"),
        Music("Music");

        public String uniqueId;

        TopicCategory(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public String get() {
            return uniqueId;
        }
    }

    /**
     * Uses valueOf rather than comparing strings. A topic whose uniqueId is "Music" matches Music,
     * but "music" or an unknown id throws IllegalArgumentException, and a null uniqueId throws
     * NullPointerException, instead of returning false.
     */
    public static boolean compareTopic(Topic topic, TopicCategory category) {
        return category.equals(TopicCategory.valueOf(topic.uniqueId));
    }

    /**
     * Returns true on the first listed category that matches and false when none match. With no
     * categories passed, valueOf never runs and the result is false.
     */
    public static boolean compareTopic(Topic topic, TopicCategory... multipleCategories) {
        for (TopicCategory category : multipleCategories) {
            if (category.equals(TopicCategory.valueOf(topic.uniqueId))) {
                return true;
            }
        }
        return false;
    }

    public static TopicCategory getUNIQUE_ID(Topic topic) {
        return TopicCategory.valueOf(topic.uniqueId);
    }

    @SerializedName("id")
    public String id;
    @SerializedName("topic")
    public String title;
    @SerializedName("unique_id")
    public String uniqueId;
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("color_code")
    public String colorCode;
    /**
     * bindJsonData never reads this field; it starts null and is carried through the Parcel round
     * trip.
     */
    public String storedImagePath = null;
    public boolean isFollowing = false;

    public Topic() {

    }

    public Topic(JsonObject jsonObject) {
        bindJsonData(jsonObject);
    }

    @Override
    public void bindJsonData(JsonObject jsonObject) {
        // These five keys must be present as JSON primitives. A missing key makes getAsString run
        // on null, and a JSON null arrives as a JsonNull that fails the cast.
        id = ((JsonPrimitive) jsonObject.get("id")).getAsString();
        title = ((JsonPrimitive) jsonObject.get("topic")).getAsString();
        imageUrl = ((JsonPrimitive) jsonObject.get("image")).getAsString();
        colorCode = ((JsonPrimitive) jsonObject.get("color_code")).getAsString();
        uniqueId = ((JsonPrimitive) jsonObject.get("unique_id")).getAsString();

        // is_following is optional; without it isFollowing keeps its current value, which is false
        // on a new object.
        if (jsonObject.has("is_following")) {
            isFollowing = ((JsonPrimitive) jsonObject.get("is_following")).getAsBoolean();
        }
    }

    @Override
    public String toString() {
        return new StringBuilder().append("\ttopic -{")
                .append(" \tid = ").append(id)
                .append(" \ttitle = ").append(title)
                .append(" \timageUrl = ").append(imageUrl)
                .append(" \tuniqueId = ").append(uniqueId)
                .append(" \tcolorCode = ").append(colorCode)
                .append(" \tstoredImagePath = ").append(storedImagePath)
                .append(" \tisFollowing = ").append(isFollowing)
                .append("}")
                .toString();
    }

    // Parcelable Interface
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Topic> CREATOR = new TopicCreator();

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering either side shifts every later value.
     */
    public Topic(Parcel in) {
        id = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        colorCode = in.readString();
        uniqueId = in.readString();
        storedImagePath = in.readString();
        isFollowing = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(colorCode);
        dest.writeString(uniqueId);
        dest.writeString(storedImagePath);
        dest.writeByte((byte) (isFollowing ? 1 : 0));
    }
}
