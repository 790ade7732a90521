/*
 * Community record that Gson fills from JSON through the @SerializedName keys, and that Java
 * serialization can write whole because it implements Serializable. Identity rests on id alone:
 * equals and hashCode both use it, so lists, sets and maps treat two instances with the same id as
 * one community even when their other fields differ. The no-arg constructor gives topics an empty
 * list, while members and every other reference field start null until JSON or a setter fills
 * them. toString prints most fields under their JSON key names for logging.
 */
package app.model2;

import android.support.annotation.Nullable;

import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.datamodel.User;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization walks every non-transient field, so the User, Topic and List objects held
 * here must be serializable too, or writing a Community throws NotSerializableException.
 */
public class Community implements java.io.Serializable{

    @SerializedName(value = "image")
    public String image;

    @SerializedName(value = "is_parent_pref")
    public boolean isParentPref;

    @SerializedName(value = "description")
    public String description;

    @SerializedName(value = "tag_line")
    public String tagLine;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "created_by")
    public User createdBy;

    @SerializedName(value = "score")
    public int score;

    @SerializedName(value = "accent_color")
    public String accentColor;

    @SerializedName(value = "unique_url")
    public String uniqueUrl;

    @SerializedName(value = "is_gif_enabled")
    public boolean isGifEnabled;

    @SerializedName(value = "hint")
    public String hint;

    /**
     * Starts as the empty list from the constructor, but setTopics can replace it with any list or
     * null; getTopics hands back this same list, so changes made through it change this community.
     */
    @SerializedName(value = "topics")
    public List<Topic> topics;

    /**
     * Has no default, so getMembers returns null when the JSON carried no "members" key and
     * setMembers was never called.
     */
    @SerializedName(value = "members")
    public List<User> members;

    @SerializedName(value = "name")
    public String name;

    /**
     * The only input to equals and hashCode; changing it while the instance is in a HashSet or is
     * a HashMap key leaves it filed under its old hash.
     */
    @SerializedName(value = "id")
    public int id;

    @SerializedName(value = "num_following")
    public int numFollowing;

    /**
     * Stored apart from numFollowing; setFollowing does not touch the count, so a caller that
     * toggles following must update numFollowing itself.
     */
    @SerializedName(value = "is_following")
    public boolean isFollowing;

    @SerializedName(value = "tab_image")
    public String tabImage;

    /**
     * Gson calls this no-arg constructor before setting fields, so when the JSON has no "topics"
     * key the list stays empty instead of null.
     */
    public Community() {
        topics = new ArrayList<>();
    }

    public String getAccentColor() {
        return accentColor;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public String getDescription() {
        return description;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<User> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public int getNumFollowing() {
        return numFollowing;
    }

    public int getScore() {
        return score;
    }

    public String getTabImage() {
        return tabImage;
    }

    public String getTagLine() {
        return tagLine;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public String getType() {
        return type;
    }

    public String getUniqueUrl() {
        return uniqueUrl;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isIsGifEnabled() {
        return isGifEnabled;
    }

    public boolean isIsParentPref() {
        return isParentPref;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsGifEnabled(boolean isGifEnabled) {
        this.isGifEnabled = isGifEnabled;
    }

    public void setIsParentPref(boolean isParentPref) {
        this.isParentPref = isParentPref;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumFollowing(int numFollowing) {
        this.numFollowing = numFollowing;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTabImage(String tabImage) {
        this.tabImage = tabImage;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueUrl(String uniqueUrl) {
        this.uniqueUrl = uniqueUrl;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null argument is never equal; any other argument is cast to Community and compared by
        // id only, so ids 7 and 7 match even with different names, while 7 and 8 do not.
        if (obj == null)
            return false;
        if (this.id == ((Community)obj).id)
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode in step with equals: equal ids give equal hashes, e.g. id 42
        // hashes to 42.
        return id;
    }

    @Override
    public String toString() {
        // Labels the output "CommunityModel" and uses the JSON key names; topics is left out, and
        // nested User and List values print through their own toString.
        return "CommunityModel{" +
                "image = '" + image + '\'' +
                ",is_parent_pref = '" + isParentPref + '\'' +
                ",description = '" + description + '\'' +
                ",tag_line = '" + tagLine + '\'' +
                ",type = '" + type + '\'' +
                ",created_by = '" + createdBy + '\'' +
                ",score = '" + score + '\'' +
                ",accent_color = '" + accentColor + '\'' +
                ",unique_url = '" + uniqueUrl + '\'' +
                ",is_gif_enabled = '" + isGifEnabled + '\'' +
                ",hint = '" + hint + '\'' +
                ",members = '" + members + '\'' +
                ",name = '" + name + '\'' +
                ",id = '" + id + '\'' +
                ",num_following = '" + numFollowing + '\'' +
                ",is_following = '" + isFollowing + '\'' +
                ",tab_image = '" + tabImage + '\'' +
                "}";
    }
}
