/*
 * Holds one suggestion entry bound from a Gson JsonObject, where id, name and is_following are
 * read without a presence check and every other key is optional. Only those three fields pass
 * through a Parcel. After unparcelling, the rest hold their defaults: imageUrl is "", topic is
 * null, the numbers are 0 and the other flags are false.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.SuggestionToMeetCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

@Deprecated
public class SuggestionToMeet implements JsonBinder
{

    public static final Creator<SuggestionToMeet> CREATOR = new SuggestionToMeetCreator();
    public Topic topic;
    public boolean isSelected;
    public String id;
    public String name;
    public String imageUrl = "";
    public boolean isFollowing;
    public int score;
    public int numFollowing;
    public boolean isDefaultSelected;
    public boolean isCreatePostSelected;

    /**
     * Reads id, name and a 1 or 0 following byte in the order writeToParcel writes them.
     */
    public SuggestionToMeet(Parcel inputParcel)
    {
        this.id = inputParcel.readString();
        this.name = inputParcel.readString();
        this.isFollowing = inputParcel.readByte() == 1;
    }

    public SuggestionToMeet()
    {

    }

    public SuggestionToMeet(JsonObject repsonse)
    {
        bindJsonData(repsonse);
    }

    @Override
    public void bindJsonData(JsonObject response)
    {
        id = ((JsonPrimitive) response.get("id")).getAsString();
        name = ((JsonPrimitive) response.get("name")).getAsString();
        isFollowing = ((JsonPrimitive) response.get("is_following")).getAsBoolean();

        // imageUrl keeps its "" initialiser when image is absent.
        if (response.has("image"))
        {
            imageUrl = ((JsonPrimitive) response.get("image")).getAsString();
        }

        if (response.has("topics"))
        {
            // Only the first element of topics becomes topic, and an empty array leaves topic
            // null.
            JsonArray topicsArray = (JsonArray) response.get("topics");
            if (topicsArray != null && topicsArray.size() > 0)
            {
                topic = new Topic(topicsArray.get(0).getAsJsonObject());
            }
        }

        if (response.has("score"))
        {
            score = ((JsonPrimitive) response.get("score")).getAsInt();
        }

        // The && short-circuits, so an absent key gives false without reading any value.
        isSelected = response.has("is_selected") && ((JsonPrimitive) response.get("is_selected")).getAsBoolean();

        isDefaultSelected = response.has("is_default_selected") && ((JsonPrimitive) response.get("is_default_selected")).getAsBoolean();

        // The is_default_create_post key fills isCreatePostSelected.
        isCreatePostSelected = response.has("is_default_create_post") && ((JsonPrimitive) response.get("is_default_create_post")).getAsBoolean();

        if (response.has("num_following"))
        {
            numFollowing = ((JsonPrimitive) response.get("num_following")).getAsInt();
        }

    }

    @Override
    public String toString()
    {

        // The parts are joined without separators, giving for example "suggestionToMeet id  =
        // 5name = XisFollowing true".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("suggestionToMeet ");
        stringBuilder.append("id  = " + id);
        stringBuilder.append("name = " + name);
        stringBuilder.append("isFollowing " + isFollowing);

        return stringBuilder.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.isFollowing ? 1 : 0));
    }
}
