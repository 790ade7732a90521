/*
 * Holds a user profile and builds it in three ways. initialize uses Gson reflection with the
 * @SerializedName keys. bindJsonData is written by hand and also flattens the nested education and
 * workplace objects into plain fields. bindHashMap accepts either snake_case or camelCase keys.
 * Users travel between Android components as Parcels, but only the fields listed in writeToParcel
 * and the Parcel constructor make that trip. Identity is the id string: equals compares ids and
 * hashCode parses the id as an int.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.model2.UserCreator;
import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;

public class User implements JsonBinder {


    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";
    @SerializedName("profile_picture_large")
    public String profilePictureLarge;
    @SerializedName("id")
    public String id;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("username")
    public String userName;
    @SerializedName("gender")
    public String gender;
    @SerializedName("age")
    public String age;
    @SerializedName("location")
    public String location;
    @SerializedName("profile_picture")
    public String profilePicture;
    @SerializedName("area")
    public String area;
    @SerializedName("type")
    public String type;
    @SerializedName("area_place")
    public JsonElement areaPlace;
    @SerializedName("city_place")
    public JsonElement cityPlace;
    @SerializedName("is_verified")
    public boolean isVerified;
    @SerializedName("apartment_flat_number")
    public String apartmentFlatNumber;
    @SerializedName("apartment_tower")
    public String apartmentTower;
    @SerializedName("is_online")
    public boolean isOnline;
    /**
     * The boxed counters start at 0L, so a source that omits the key leaves 0 rather than null.
     */
    @SerializedName("num_posts")
    public Long numPosts = 0L;
    @SerializedName("num_comments")
    public Long numComments = 0L;
    @SerializedName("num_meetups")
    public Long numMeetups = 0L;
    @SerializedName("education")
    public JsonObject education;
    @SerializedName("workplace")
    public JsonObject workplace;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("hometown")
    public JsonObject homeTown;
    @SerializedName("people_to_meet")
    @Nullable
    public List<PeopleToMeet> peopleToMeetList;
    @SerializedName("num_common_pref")
    public int numCommonPrefs;
    @SerializedName("auth_type")
    public String authType;
    @SerializedName("profile_pic_available")
    public boolean profilePicAvailable;
    @SerializedName("refferal_code")
    public String refferalCode;
    @SerializedName("credits")
    public int credits;
    @SerializedName("remaining_credits")
    public int remainingCredits;
    @SerializedName("percentage_match")
    public Float matchPercentage;
    @SerializedName("date_joined")
    public String dateJoined;
    @SerializedName("is_fenroza_friend")
    public boolean isFenrozaFriend;
    @SerializedName("last_login_time")
    public String lastLoginTime;
    @SerializedName("status")
    public String userBio;
    @SerializedName("chat_status")
    public String chatStatus;
    @SerializedName("work_name")
    public String workName;
    @SerializedName("popularity")
    public int popularity;
    public String educationName;
    public String collegeBranch;
    public int yearOfGraduation;
    public int yearOfCollegeAdmis;
    public String workplaceName;
    public String workDesignation;
    public boolean workStatus;
    public static int INDEX_USER_FIRST_NAME = 1;

    public User(JsonObject json) {
        bindJsonData(json);

    }


    /**
     * Gson fills fields by reflection after the no-argument constructor, and bindJsonData does not
     * run. Required keys are therefore not checked, and educationName, workplaceName and the other
     * derived fields are not filled from the nested objects.
     */
    public static User initialize(JsonElement json) {
        return new GsonBuilder().create().fromJson(json, User.class);
    }

    public User(){

    }

    public String getPicUrl() {
        return profilePicture;
    }

    @Override
    public void bindJsonData(JsonObject jsonObject) {

        // These nine keys are required and must be JSON primitives; a missing key leads to
        // getAsString on null and a NullPointerException.
        id = ((JsonPrimitive) jsonObject.get("id")).getAsString();
        firstName = ((JsonPrimitive) jsonObject.get("first_name")).getAsString();
        lastName = ((JsonPrimitive) jsonObject.get("last_name")).getAsString();
        userName = ((JsonPrimitive) jsonObject.get("username")).getAsString();
        gender = ((JsonPrimitive) jsonObject.get("gender")).getAsString();
        age = ((JsonPrimitive) jsonObject.get("age")).getAsString();
        location = ((JsonPrimitive) jsonObject.get("location")).getAsString();
        profilePicture = ((JsonPrimitive) jsonObject.get("profile_picture")).getAsString();
        type = ((JsonPrimitive) jsonObject.get("type")).getAsString();
        // Absent apartment keys become "" rather than null, so these two fields are never null
        // after this method.
        apartmentFlatNumber = jsonObject.has("apartment_flat_number") ? ((JsonPrimitive) jsonObject.get("apartment_flat_number")).getAsString() : "";
        apartmentTower = jsonObject.has("apartment_tower") ? ((JsonPrimitive) jsonObject.get("apartment_tower")).getAsString() : "";
        // Each optional key below leaves its field unchanged when absent; for example, a fresh
        // object keeps numPosts at 0.
        if (jsonObject.has("is_online"))
            isOnline = ((JsonPrimitive) jsonObject.get("is_online")).getAsBoolean();
        if (jsonObject.has("num_posts"))
            numPosts = ((JsonPrimitive) jsonObject.get("num_posts")).getAsLong();
        if (jsonObject.has("num_comments"))
            numComments = ((JsonPrimitive) jsonObject.get("num_comments")).getAsLong();
        if (jsonObject.has("num_meetups"))
            numMeetups = ((JsonPrimitive) jsonObject.get("num_meetups")).getAsLong();
        if (jsonObject.has("education")) {
            JsonObject educationJson = (JsonObject) jsonObject.get("education");
            // Education fields are set only when the nested object has a name. The branch falls
            // back to "" and the two years fall back to 0.
            if (educationJson.has("name")) {
                educationName = ((JsonPrimitive) educationJson.get("name")).getAsString();
                collegeBranch = educationJson.has("branch") ? ((JsonPrimitive) educationJson.get("branch")).getAsString() : "";
                String admission_year = educationJson.has("year_of_admission") ? ((JsonPrimitive) educationJson.get("year_of_admission")).getAsString() : "";
                String graduation_year = educationJson.has("year_of_graduation") ? ((JsonPrimitive) educationJson.get("year_of_graduation")).getAsString() : "";
                // The isEmpty check must come first because TextUtils.isDigitsOnly returns true
                // for "", and Integer.parseInt("") would throw. So "2016" gives 2016, while "" or
                // "2016-17" gives 0. A digit string beyond int range, such as "99999999999", still
                // throws NumberFormatException.
                yearOfGraduation = !TextUtils.isEmpty(graduation_year) ? (TextUtils.isDigitsOnly(graduation_year) ? Integer.parseInt(graduation_year) : 0) : 0;
                yearOfCollegeAdmis = !TextUtils.isEmpty(admission_year) ? (TextUtils.isDigitsOnly(admission_year) ? Integer.parseInt(admission_year) : 0) : 0;
            }

        }
        // Each workplace key is read on its own, so a workplace holding only work_status sets
        // workStatus and leaves the name and designation as they were.
        if (jsonObject.has("workplace")) {
            JsonObject workPlaceObj = (JsonObject) jsonObject.get("workplace");
            if (workPlaceObj.has("name")) {
                workplaceName = ((JsonPrimitive) workPlaceObj.get("name")).getAsString();
            }
            if (workPlaceObj.has("work_designation")) {
                workDesignation = ((JsonPrimitive) workPlaceObj.get("work_designation")).getAsString();
            }
            if (workPlaceObj.has("work_status")) {
                workStatus = ((JsonPrimitive) workPlaceObj.get("work_status")).getAsBoolean();
            }
        }
        if (jsonObject.has("area")) {
            area = ((JsonPrimitive) jsonObject.get("area")).getAsString();
        }
    }

    /**
     * Most fields accept a snake_case or camelCase key and keep their current value when neither
     * is present. id, gender, age and location have no fallback and must be present, since calling
     * toString on a missing entry throws NullPointerException.
     */
    public void bindHashMap(HashMap hashMap) {
        id = hashMap.get("id").toString();
        firstName = hashMap.containsKey("first_name") ? hashMap.get("first_name").toString()
                : hashMap.containsKey("firstName") ? hashMap.get("firstName").toString() : firstName;
        lastName = hashMap.containsKey("last_name") ? hashMap.get("last_name").toString()
                : hashMap.containsKey("lastName") ? hashMap.get("lastName").toString() : lastName;
        userName = hashMap.containsKey("username") ? hashMap.get("username").toString()
                : hashMap.containsKey("userName") ? hashMap.get("userName").toString() : userName;

        profilePicture = hashMap.containsKey("profile_picture") ? hashMap.get("profile_picture").toString()
                : hashMap.containsKey("profilePicture") ? hashMap.get("profilePicture").toString() : profilePicture;

        // The preferred spelling differs per field: camelCase wins for isOnline and numPosts, and
        // snake_case wins for the others. So a map holding numPosts=5L and num_posts=7L yields 5.
        // The casts need Boolean and Long values; an Integer count throws ClassCastException.
        isOnline = hashMap.containsKey("isOnline") ? (Boolean) hashMap.get("isOnline")
                : hashMap.containsKey("is_online") ? (Boolean) hashMap.get("is_online") : isOnline;

        numPosts = hashMap.containsKey("numPosts") ? (Long) hashMap.get("numPosts")
                : hashMap.containsKey("num_posts") ? (Long) hashMap.get("num_posts") : numPosts;

        numComments = hashMap.containsKey("num_comments") ? (Long) hashMap.get("num_comments")
                : hashMap.containsKey("numComments") ? (Long) hashMap.get("numComments") : numComments;

        numMeetups = hashMap.containsKey("num_meetups") ? (Long) hashMap.get("num_meetups")
                : hashMap.containsKey("numMeetups") ? (Long) hashMap.get("numMeetups") : numMeetups;
        gender = hashMap.get("gender").toString();
        age = hashMap.get("age").toString();
        location = hashMap.get("location").toString();
    }

    public String getDateJoined() {
        return dateJoined;
    }

    public void setDateJoined(String dateJoined) {
        this.dateJoined = dateJoined;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getUserBio() {
        return userBio;
    }

    public void setUserBio(String userBio) {
        // Stores "" in place of null, so a null bio can only come from Gson or from writing the
        // public field directly.
        this.userBio = userBio == null ? "" : userBio;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("\tuserInfo -{")
                .append(" \tid = ").append(id)
                .append(" \tfName = ").append(firstName)
                .append(" \tlName = ").append(lastName)
                .append(" \tuName = ").append(userName)
                .append(" \tgender = ").append(gender)
                .append(" \tage = ").append(age)
                .append(" \tprofilePic = ").append(profilePicture)
                .append(" \ttype = ").append(type)
                .append(" \tapartmentFlatNumber = ").append(apartmentFlatNumber)
                .append(" \tapartmentTower = ").append(apartmentTower)
                .append(" \tlocation = ").append(location)
                .append("}")
                .toString();
    }

    public String getAge() {
        // Returns "" both for a missing age and for the value "0"; any other value, such as "25",
        // is returned unchanged.
        return age == null || age.equals("0") ? "" : age;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof User)) {
            return false;
        }
        User user = (User) obj;
        // Two users are equal when their id strings match, whatever their other fields hold; the
        // receiver's id must be non-null.
        return this.id.equals(user.id);
    }

    @Override
    public int hashCode() {
        // Parsing the id keeps hashCode consistent with equals, because equal id strings give
        // equal ints. For example, id "42" hashes to 42, while a non-numeric or null id throws
        // NumberFormatException.
        return Integer.parseInt(id);
    }

    /**
     * Reads fields in the order writeToParcel writes them, and a Parcel has no field names, so
     * adding or moving a field means changing both methods together. Fields not listed here, such
     * as isVerified, dateJoined and the JSON objects, come back at their defaults.
     */
    public User(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        userName = in.readString();
        gender = in.readString();
        age = in.readString();
        location = in.readString();
        profilePicture = in.readString();
        type = in.readString();
        apartmentFlatNumber = in.readString();
        apartmentTower = in.readString();
        isOnline = in.readByte() == 1;
        numPosts = in.readLong();
        numComments = in.readLong();
        numMeetups = in.readLong();
        educationName = in.readString();
        collegeBranch = in.readString();
        yearOfGraduation = in.readInt();
        yearOfCollegeAdmis = in.readInt();
        workplaceName = in.readString();
        workDesignation = in.readString();
        workStatus = in.readInt() != 0;
    }


    // Parcelable Interface
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a User from a Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(userName);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(location);
        dest.writeString(profilePicture);
        dest.writeString(type);
        dest.writeString(apartmentFlatNumber);
        dest.writeString(apartmentTower);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        // writeLong takes a primitive, so a null counter here would throw NullPointerException on
        // unboxing; the 0L defaults keep a fresh object from reaching that case.
        dest.writeLong(numPosts);
        dest.writeLong(numComments);
        dest.writeLong(numMeetups);
        dest.writeString(educationName);
        dest.writeString(collegeBranch);
        dest.writeInt(yearOfGraduation);
        dest.writeInt(yearOfCollegeAdmis);
        dest.writeString(workplaceName);
        dest.writeString(workDesignation);
        dest.writeByte((byte) (workStatus ? 1 : 0));
    }
}
