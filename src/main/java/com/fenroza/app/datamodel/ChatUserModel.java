/*
 * Chat user record built from an org.json object or a Parcel. It has getters and setters for the
 * profile fields and a Parcel writer that mirrors the Parcel constructor.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model2.ChatUserCreator;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserModel implements JsonBinder {

    public String id;
    public String userId;
    public String firstName;
    public String lastName;
    public String profilePic;
    public boolean isBanned;
    /**
     * Neither list is filled from JSON or from a Parcel, so an object read from a Parcel has empty
     * lists.
     */
    public ArrayList<String> usersBlocked = new ArrayList<String>();
    public ArrayList<String> usersBlockedBy = new ArrayList<String>();
    public int age;
    public String gender;

    public ChatUserModel(JSONObject json) {
        try {
            // A missing key falls back to "", false or 0. A key with an unusable type throws, and
            // the catch swallows it, so that field and every later one keep their Java defaults.
            // For example, "age":"abc" leaves age 0 and gender null.
            this.id = json.has("_id") ? json.getString("_id") : "";
            this.userId = json.has("user_id") ? json.getString("user_id") : "";
            this.firstName = json.has("first_name") ? json.getString("first_name") : "";
            this.lastName = json.has("last_name") ? json.getString("last_name") : "";
            this.profilePic = json.has("profile_pic") ? json.getString("profile_pic") : "";
            this.isBanned = json.has("is_banned") ? json.getBoolean("is_banned") : false;
            this.age = json.has("age") ? json.getInt("age") : 0;
            this.gender = json.has("gender") ? json.getString("gender") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindJsonData(JsonObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The banned flag is read as an
     * int, and any non-zero value means true.
     */
    public ChatUserModel(Parcel in) {
        id = in.readString();
        userId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        profilePic = in.readString();
        isBanned = in.readInt() != 0;
        age = in.readInt();
        gender = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profilePic);
        // The flag is written as a full int holding 1 or 0; the byte cast does not change either
        // value.
        dest.writeInt((byte) (isBanned ? 1 : 0));
        dest.writeInt(age);
        dest.writeString(gender);
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ChatUserModel> CREATOR
            = new ChatUserCreator();

}
