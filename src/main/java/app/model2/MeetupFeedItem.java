/*
 * Holds one entry of a meetup feed: Gson fills its fields from the JSON keys named in the
 * SerializedName annotations, and a typed payload sits in feedItem. equals and hashCode identify
 * an entry by its type together with the id of its payload read as a Meetup. toString prints every
 * field for logging.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MeetupFeedItem<T> {
    
    /**
     * Two values of type that this class declares.
     */
    public static final String TYPE_SEPERATOR = "FAR_AWAY_MEETUPS_SEPARATOR";
    
    public static final String TYPE_MEETUP_FEED = "FEED_MEETUP";
    
    @SerializedName("reason")
    public String reason;
    
    @SerializedName("activity")
    public JsonObject activity;
    
    @SerializedName("reason_message")
    public String reasonMessage;
    
    @SerializedName("comment")
    public JsonElement comment;
    
    @SerializedName("reason_message_urlized")
    public String reasonMessageUrlized;
    
    @SerializedName("type")
    public String type;
    
    /**
     * Payload of the entry; unlike the fields above it carries no SerializedName, and equals reads
     * it as a Meetup.
     */
    public T feedItem;
    
    
    /**
     * Entries are equal when their type strings match and their payloads, cast to Meetup, have
     * equal ids; a differing type gives false without touching the payloads.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        if (!(obj instanceof MeetupFeedItem)) {
            return false;
        }
        MeetupFeedItem<Meetup> e = (MeetupFeedItem<Meetup>) obj;
        
        if (this.type.equals(e.type)) {
            return ((Meetup) this.feedItem).getId().equals(((Meetup) e.feedItem).getId());
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        // Starts from the type's hash, or 0 when type is null. Only for a Meetup payload does it
        // fold in the id's hash as 31 * result + idHash, matching the fields equals compares;
        // other payloads hash on type alone.
        int result = type != null ? type.hashCode() : 0;
        if (feedItem instanceof Meetup) {
            Object id = ((Meetup) feedItem).getId();
            result = 31 * result + (id != null ? id.hashCode() : 0);
        }
        return result;
    }
    
    public JsonObject getActivity() {
        return activity;
    }
    
    public JsonElement getComment() {
        return comment;
    }
    
    public T getFeedItem() {
        return feedItem;
    }
    
    public String getReason() {
        return reason;
    }
    
    public String getReasonMessage() {
        return reasonMessage;
    }
    
    public String getReasonMessageUrlized() {
        return reasonMessageUrlized;
    }
    
    public String getType() {
        return type;
    }
    
    public void setActivity(JsonObject activity) {
        this.activity = activity;
    }
    
    public void setComment(JsonElement comment) {
        this.comment = comment;
    }
    
    public void setFeedItem(T feedItem) {
        this.feedItem = feedItem;
    }
    
    public void setReason(String reason) {
        this.reason = reason;
    }
    
    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }
    
    public void setReasonMessageUrlized(String reasonMessageUrlized) {
        this.reasonMessageUrlized = reasonMessageUrlized;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
        return "MeetupFeedItem{" +
                "reason = '" + reason + '\'' +
                ",activity = '" + activity + '\'' +
                ",reason_message = '" + reasonMessage + '\'' +
                ",comment = '" + comment + '\'' +
                ",reason_message_urlized = '" + reasonMessageUrlized + '\'' +
                ",type = '" + type + '\'' +
                ",feedItem = '" + feedItem + '\'' +
                "}";
    }
}
