/*
 * Holds one event as the app shows it and moves it between two forms. bindJsonData fills every
 * field from a Gson object sent by the server, and the Parcel constructor and writeToParcel carry
 * the event between Android components. Nested Topic, User and College objects are built by their
 * own JSON constructors and parceled through their own class loaders. Both parcel methods share
 * one fixed field order, so a field added to one must be added at the same position in the other.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;

import com.google.gson.JsonObject;

public class Event implements JsonBinder {

    public String id;
    public String title;
    public String location;
    /**
     * Boxed, but writeToParcel unboxes it through writeFloat, so it must be non-null before the
     * event is parceled.
     */
    public Float distance;
    public String description;
    public String posterUrl;
    public String rsvpStatus;
    public String privacy;
    public String type;
    public String startTime;
    public String endTime;
    public String themeId;
    public String uniqueUrl;
    public int commentsCount;
    public int goingCount;
    public boolean isFollowing;
    public int pollsLeftToAnswer;
    public float percentageMatchInTopic;
    public boolean canParticipate;
    public boolean isExpired;
    public boolean isOnline;
    public Topic topic;
    public User host;
    /**
     * Stays null when the server sends no college or sends a JSON null for it; toString prints it
     * as the text null rather than failing.
     */
    public College college;

    /**
     * Like distance, lat and lng are unboxed by writeDouble when parceling, so they must be set
     * first.
     */
    public Double lat;
    public Double lng;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel carries no field names,
     * so shifting one read misaligns every later value. isFollowing is read last among the
     * booleans, after isOnline, even though it is declared earlier.
     */
    public Event(Parcel in) {
        id = in.readString();
        title = in.readString();
        location = in.readString();
        distance = in.readFloat();
        description = in.readString();
        posterUrl = in.readString();
        rsvpStatus = in.readString();
        privacy = in.readString();
        type = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        themeId = in.readString();
        uniqueUrl = in.readString();
        commentsCount = in.readInt();
        goingCount = in.readInt();
        pollsLeftToAnswer = in.readInt();
        percentageMatchInTopic = in.readFloat();
        canParticipate = in.readByte() != 0;
        isExpired = in.readByte() != 0;
        isOnline = in.readByte() != 0;
        isFollowing = in.readByte() != 0;

        lat = in.readDouble();
        lng = in.readDouble();

        topic = in.readParcelable(Topic.class.getClassLoader());
        host = in.readParcelable(User.class.getClassLoader());
        college = in.readParcelable(College.class.getClassLoader());
    }

    /**
     * Leaves every field at its Java default: null references, zero counts and false flags.
     */
    public Event() {

    }

    /**
     * Every key except college must be present with a non-null value. Gson returns null for a
     * missing member, so the chained getAs call fails, and a JSON null cannot be cast to a
     * primitive. Several server keys differ from the field names: image fills posterUrl, comments
     * and attending fill the two counts, need_to_answer fills pollsLeftToAnswer, long fills lng
     * and created_by fills host.
     */
    @Override
    public void bindJsonData(JsonObject jsonObject) {

        id = jsonObject.getAsJsonPrimitive("id").getAsString();
        title = jsonObject.getAsJsonPrimitive("title").getAsString();
        location = jsonObject.getAsJsonPrimitive("location").getAsString();
        distance = jsonObject.getAsJsonPrimitive("distance").getAsFloat();
        description = jsonObject.getAsJsonPrimitive("description").getAsString();
        posterUrl = jsonObject.getAsJsonPrimitive("image").getAsString();
        rsvpStatus = jsonObject.getAsJsonPrimitive("rsvp_status").getAsString();
        privacy = jsonObject.getAsJsonPrimitive("privacy").getAsString();
        type = jsonObject.getAsJsonPrimitive("type").getAsString();
        startTime = jsonObject.getAsJsonPrimitive("start_time").getAsString();
        endTime = jsonObject.getAsJsonPrimitive("end_time").getAsString();
        themeId = jsonObject.getAsJsonPrimitive("theme_id").getAsString();
        uniqueUrl = jsonObject.getAsJsonPrimitive("unique_url").getAsString();
        commentsCount = jsonObject.getAsJsonPrimitive("comments").getAsInt();
        goingCount = jsonObject.getAsJsonPrimitive("attending").getAsInt();
        pollsLeftToAnswer = jsonObject.getAsJsonPrimitive("need_to_answer").getAsInt();
        percentageMatchInTopic = jsonObject.getAsJsonPrimitive("percentage_match_in_topic").getAsFloat();
        canParticipate = jsonObject.getAsJsonPrimitive("can_participate").getAsBoolean();
        isExpired = jsonObject.getAsJsonPrimitive("is_expired").getAsBoolean();
        isOnline = jsonObject.getAsJsonPrimitive("is_online").getAsBoolean();
        isFollowing = jsonObject.getAsJsonPrimitive("is_following").getAsBoolean();
        lat = jsonObject.getAsJsonPrimitive("lat").getAsDouble();
        lng = jsonObject.getAsJsonPrimitive("long").getAsDouble();
        topic = new Topic(jsonObject.getAsJsonObject("topic"));
        host = new User(jsonObject.getAsJsonObject("created_by"));
        // Guarded separately because college is optional; both an absent key and an explicit null
        // leave the field untouched.
        if(jsonObject.has("college") && !jsonObject.get("college").isJsonNull())
            college = new College(jsonObject.getAsJsonObject("college"));

    }

    /**
     * Calls toString on topic and host directly, so both must be non-null. college goes through
     * string concatenation and may be null.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("eventModel : ")
                .append(" \tid = ").append(id)
                .append(" \ttitle = ").append(title)
                .append(" \tlocation = ").append(location)
                .append(" \tlat = ").append(lat)
                .append(" \tlng = " + lng)
                .append(" \tdistance = " + distance)
                .append(" \tdescription = ").append(description)
                .append(" \ttype = ").append(type)
                .append(" \trsvp = ").append(rsvpStatus)
                .append(" \tpollsLeft = ").append(pollsLeftToAnswer)
                .append(" \tcomments = " + commentsCount)
                .append(" \tgoing = " + goingCount)
                .append(" \tposterUrl = ").append(posterUrl)
                .append(" \tprivacy = ").append(privacy)
                .append(" \tstartTime = ").append(startTime)
                .append(" \tendtime = ").append(endTime)
                .append(" \tthemeId = ").append(themeId)
                .append(" \teventUrl = ").append(uniqueUrl)
                .append(" \tcanParticipate = ").append(canParticipate)
                .append(" \tisExpired = " + isExpired)
                .append(" \n isOnline = " + isOnline)
                .append(" \n isFollowing = " + isFollowing)
                .append(" \ntopic = " + topic.toString())
                .append(" \nhost = " + host.toString())
                .append(" \ncollege = " + college);
        return s.toString();
    }

    /**
     * Required by Parcelable: Android reads this static field to rebuild events, and arrays of
     * events, from a Parcel.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean travels as one byte, 1 for true and 0 for false, which the Parcel constructor
     * turns back with != 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(location);
        dest.writeFloat(distance);
        dest.writeString(description);
        dest.writeString(posterUrl);
        dest.writeString(rsvpStatus);
        dest.writeString(privacy);
        dest.writeString(type);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(themeId);
        dest.writeString(uniqueUrl);
        dest.writeInt(commentsCount);
        dest.writeInt(goingCount);
        dest.writeInt(pollsLeftToAnswer);
        dest.writeFloat(percentageMatchInTopic);
        dest.writeByte((byte) (canParticipate ? 1 : 0));
        dest.writeByte((byte) (isExpired ? 1 : 0));
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isFollowing ? 1 : 0));
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeParcelable(topic, flags);
        dest.writeParcelable(host, flags);
        dest.writeParcelable(college, flags);
    }

    /**
     * Builds a fully populated event in one step; the key requirements of bindJsonData apply.
     */
    public Event(JsonObject jsonObject) {
        bindJsonData(jsonObject);
    }
}
