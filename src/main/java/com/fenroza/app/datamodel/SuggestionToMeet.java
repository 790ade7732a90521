package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.SuggestionToMeetCreator;
import f.i.b.s;
import f.i.b.x;
import f.i.b.z;

/**
 * Only id, name and isFollowing survive parceling, in that order; all other fields return at their
 * defaults.
 */
@Deprecated
public class SuggestionToMeet implements JsonBinder
{

    public static final Creator<SuggestionToMeet> CREATOR = new SuggestionToMeetCreator();
    public Topic topic;
    public boolean isSelected;
    public String id;
    public String name;
    /**
     * Starts as "" so that a response without an image key, or the Parcel path, never leaves
     * imageUrl null.
     */
    public String imageUrl = "";
    public boolean isFollowing;
    public int score;
    public int numFollowing;
    public boolean isDefaultSelected;
    public boolean isCreatePostSelected;

    public SuggestionToMeet(Parcel inputParcel)
    {
        this.id = inputParcel.readString();
        this.name = inputParcel.readString();
        this.isFollowing = inputParcel.readByte() == 1;
    }

    public SuggestionToMeet()
    {

    }

    public SuggestionToMeet(x repsonse)
    {
        bindJsonData(repsonse);
    }

    @Override
    public void bindJsonData(x response)
    {
        // id, name and is_following must be present; every later key is optional.
        id = ((z) response.a.get("id")).h();
        name = ((z) response.a.get("name")).h();
        isFollowing = ((z) response.a.get("is_following")).o();

        if (response.a.containsKey("image"))
        {
            imageUrl = ((z) response.a.get("image")).h();
        }

        if (response.a.containsKey("topics"))
        {
            s topicsArray = (s) response.a.get("topics");
            if (topicsArray != null && topicsArray.size() > 0)
            {
                // Only the first entry of topics becomes topic. A missing or empty array leaves
                // topic null.
                topic = new Topic(topicsArray.get(0).f());
            }
        }

        if (response.a.containsKey("score"))
        {
            score = ((z) response.a.get("score")).d();
        }

        // && short-circuits, so a missing key yields false without any lookup.
        isSelected = response.a.containsKey("is_selected") && ((z) response.a.get("is_selected")).o();

        isDefaultSelected = response.a.containsKey("is_default_selected") && ((z) response.a.get("is_default_selected")).o();

        isCreatePostSelected = response.a.containsKey("is_default_create_post") && ((z) response.a.get("is_default_create_post")).o();

        if (response.a.containsKey("num_following"))
        {
            numFollowing = ((z) response.a.get("num_following")).d();
        }

    }

    @Override
    public String toString()
    {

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
