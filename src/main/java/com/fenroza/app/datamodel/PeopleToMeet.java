/*
 * Represents a community entry that Gson fills by reflection through the SerializedName keys, and
 * that can also travel through Parcels and Java serialization. The Parcel constructor and
 * writeToParcel share one fixed order over eleven fields. As a result, communityName, tagline,
 * description, accentColor, createdBy, members and unique_url come back null after a Parcel round
 * trip. filterByRank orders a list for display, and equals and hashCode both depend on id alone,
 * so two instances with the same id match in hash-based collections.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model2.PeopleToMeetCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PeopleToMeet implements Serializable, Parcelable
{
    public static final Creator<PeopleToMeet> CREATOR = new PeopleToMeetCreator();
    @SerializedName("community_name")
    @Expose
    public String communityName;
    @SerializedName("tag_line")
    @Expose
    public String tagline;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("accent_color")
    @Expose
    public String accentColor;
    @SerializedName("created_by")
    @Expose
    public User createdBy;
    @SerializedName("is_default_selected")
    @Expose
    public boolean isDefaultSelected;
    @SerializedName("score")
    @Expose
    public long score;
    @SerializedName("is_following")
    @Expose
    public boolean isFollowing;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("is_selected")
    @Expose
    public boolean isSelected;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("is_default_create_post")
    @Expose
    public boolean isDefaultCreatePost;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("num_following")
    @Expose
    public int numFollowing;
    /**
     * The list is created by this initialiser, so it already exists, empty, when the Parcel
     * constructor body runs and readList adds into it.
     */
    @SerializedName("topics")
    @Expose
    public List<Topic> topics = new ArrayList<>();
    @SerializedName("members")
    @Expose
    public List<User> members;
    @SerializedName("rank")
    @Expose
    public int rank;
    @SerializedName("unique_url")
    @Expose

    public String unique_url;

    public PeopleToMeet(Parcel inputParcel)
    {
        // Reads values in exactly the order writeToParcel writes them, so adding or moving a field
        // in one method without the other shifts every later read.
        isDefaultSelected = (Boolean) inputParcel.readValue(Boolean.class.getClassLoader());
        score = (Long) inputParcel.readValue(Long.class.getClassLoader());
        isFollowing = (Boolean) inputParcel.readValue(Boolean.class.getClassLoader());
        name = (String) inputParcel.readValue(String.class.getClassLoader());
        isSelected = (Boolean) inputParcel.readValue(Boolean.class.getClassLoader());
        image = (String) inputParcel.readValue(String.class.getClassLoader());
        isDefaultCreatePost = (Boolean) inputParcel.readValue(Boolean.class.getClassLoader());
        // writeValue boxed the int id as an Integer and tagged it that way, so readValue returns
        // an Integer and the cast holds whatever class loader is passed.
        id = (Integer) inputParcel.readValue(Long.class.getClassLoader());
        // readList appends into the existing topics list instead of replacing it.
        inputParcel.readList(topics, Topic.class.getClassLoader());
        numFollowing = (Integer) inputParcel.readValue(Long.class.getClassLoader());
        rank = (Integer) inputParcel.readValue(Long.class.getClassLoader());
    }

    public PeopleToMeet() {

    }

    /**
     * Sets the eleven parcelled fields only, so the other Gson-mapped fields stay null. topics
     * keeps the caller's list object itself, so later changes to that list show through here.
     */
    public PeopleToMeet(boolean isDefaultSelected, long score, boolean isFollowing, String name, boolean isSelected, String image, boolean isDefaultCreatePost, int id,
                        List<Topic> topics, int numFollowing, int rank)
    {
        this.isDefaultSelected = isDefaultSelected;
        this.score = score;
        this.isFollowing = isFollowing;
        this.name = name;
        this.isSelected = isSelected;
        this.image = image;
        this.isDefaultCreatePost = isDefaultCreatePost;
        this.id = id;
        this.topics = topics;
        this.numFollowing = numFollowing;
        this.rank = rank;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public List<Topic> getTopics()
    {
        return topics;
    }

    public void setTopics(List<Topic> topics)
    {
        this.topics = topics;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public long getScore()
    {
        return score;
    }

    public void setScore(long score)
    {
        this.score = score;
    }

    public String getName()
    {
        return name;
    }

    public String getCommunityName()
    {
        return communityName;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getNumFollowing()
    {
        return numFollowing;
    }

    public void setNumFollowing(int numFollowing)
    {
        this.numFollowing = numFollowing;
    }

    public boolean isIsDefaultSelected()
    {
        return isDefaultSelected;
    }

    public void setIsDefaultSelected(boolean isDefaultSelected)
    {
        this.isDefaultSelected = isDefaultSelected;
    }

    public boolean isIsDefaultCreatePost()
    {
        return isDefaultCreatePost;
    }

    public void setIsDefaultCreatePost(boolean isDefaultCreatePost)
    {
        this.isDefaultCreatePost = isDefaultCreatePost;
    }

    public boolean isFollowing()
    {
        return isFollowing;
    }

    public void setFollowing(boolean isFollowing)
    {
        this.isFollowing = isFollowing;
    }

    public int getRank()
    {
        return rank;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public String getTagline()
    {
        return tagline;
    }

    public String getDescription()
    {
        return description;
    }

    public String getAccentColor()
    {
        return accentColor;
    }

    public List<User> getMembers()
    {
        return members;
    }

    public User getCreatedBy()
    {
        return createdBy;
    }

    public String getUniqueUrl()
    {
        return unique_url;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(isDefaultSelected);
        dest.writeValue(score);
        dest.writeValue(isFollowing);
        dest.writeValue(name);
        dest.writeValue(isSelected);
        dest.writeValue(image);
        dest.writeValue(isDefaultCreatePost);
        dest.writeValue(id);
        dest.writeList(topics);
        dest.writeValue(numFollowing);
        dest.writeValue(rank);
    }

    // Sorts in place: higher rank first; on equal rank, the order depends on the following state.
    public static List<PeopleToMeet> filterByRank(List<PeopleToMeet> models)
    {

        // Null or empty input returns Collections.emptyList(), which is immutable and is not the
        // argument. Any other input is sorted and returned as the same list object, so that list
        // must allow element replacement or Collections.sort throws UnsupportedOperationException.
        if(models == null || models.isEmpty()){return Collections.emptyList();}

        // Collections.sort is stable, so entries the comparator ties (same rank and same following
        // state) keep their input order; for example, the rank and following pairs (2,no),
        // (5,yes), (5,no) sort to (5,no), (5,yes), (2,no).
        Collections.sort(models, (lhs, rhs) -> {

            if(lhs.getRank() > rhs.getRank()) {
                return -1;
            } else if (lhs.getRank() == rhs.getRank()){
                // On equal rank, a followed lhs against an unfollowed rhs returns 1, so the
                // followed entry moves back. Entries with the same following state tie, and an
                // unfollowed lhs against a followed rhs returns -1.
                if(lhs.isFollowing() && !rhs.isFollowing() ) {
                    return 1;
                } else if (lhs.isFollowing() == rhs.isFollowing()) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                return 1;
            }


        });

        return models;
    }

    @Override
    public String toString()
    {
        // Produces text such as "id = 7 name = Hiking", and the name part is dropped when name is
        // null.
        String txt = "id = " + Integer.toString(id);
        if (name != null)
            txt += " name = " + name;
        return txt;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (o == null)
            return false;

        if (!(o instanceof PeopleToMeet))
            return false;

        PeopleToMeet other = (PeopleToMeet) o;

        // Only id is compared, so two entries with equal ids but different names or ranks are
        // equal.
        if(other.getId() != this.getId())
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Returning id keeps hashCode consistent with equals, which also compares only id.
        return id;
    }
}
