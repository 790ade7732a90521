/*
 * Models a message of a live or meetup chat, parsed from a server JSON object with org.json and
 * able to carry a nested reply message of the same type. Identity rests on the server id alone,
 * since equals and hashCode both use it. getUserNameColor maps the numeric sender id onto a fixed
 * colour table, so the same sender always gets the same colour, and it falls back to the first
 * entry when the id cannot be used.
 */
package app.model2;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatMessage {

    /**
     * A type value this class declares; the constructor copies type unchanged, so checking for it
     * is left to callers.
     */
    public static final String TYPE_USER_JOIN = "USER_JOINED";
    /**
     * Every string field starts empty and replyMessage null, so a message built by the no-argument
     * or null-JSON constructor has no null strings.
     */
    public String id = "";
    public String uuid = "";
    public String text = "";
    public String type = "";
    public String fromUserId = "";
    public String fromUserFirstName = "";
    public String fromUserProfilePic = "";
    public String roomId = "";
    /**
     * isSelected is never read from JSON; it holds selection state set only through setSelected.
     */
    public boolean isSelected;
    public boolean isHidden;
    public boolean isSystemGenerated;
    public String createdAtTS = "";
    public String updateAtTS = "";
    public boolean isDeleted;
    public boolean isModerator;
    public boolean isRemoved;
    public String topicReply = "";
    public LiveChatMessage replyMessage;

    public String getCreatedAtTS() {
        return createdAtTS;
    }

    public String getFromUserFirstName() {
        return fromUserFirstName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserProfilePic() {
        return fromUserProfilePic;
    }

    public String getId() {
        return id;
    }

    public LiveChatMessage getReplyMessage() {
        return replyMessage;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getText() {
        return text;
    }

    public String getTopicReply() {
        return topicReply;
    }

    public String getType() {
        return type;
    }

    public String getUpdateAtTS() {
        return updateAtTS;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isModerator() {
        return isModerator;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSystemGenerated() {
        return isSystemGenerated;
    }

    public void setCreatedAtTS(String createdAtTS) {
        this.createdAtTS = createdAtTS;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setFromUserFirstName(String fromUserFirstName) {
        this.fromUserFirstName = fromUserFirstName;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserProfilePic(String fromUserProfilePic) {
        this.fromUserProfilePic = fromUserProfilePic;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModerator(boolean moderator) {
        isModerator = moderator;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setReplyMessage(LiveChatMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSystemGenerated(boolean systemGenerated) {
        isSystemGenerated = systemGenerated;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTopicReply(String topicReply) {
        this.topicReply = topicReply;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateAtTS(String updateAtTS) {
        this.updateAtTS = updateAtTS;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Factory equivalent to the JSON constructor, including its handling of null.
     */
    public static LiveChatMessage createNewMessage(JSONObject objectJSON) {
        return new LiveChatMessage(objectJSON);
    }

    public LiveChatMessage() {

    }

    public LiveChatMessage(JSONObject objectJSON) {
        // A null object leaves all initial values in place.
        if (objectJSON == null) {
            return;
        }
        // A JSONException, such as a non-boolean hidden, ends parsing at that key. Earlier fields
        // keep their parsed values, later ones keep their defaults, and the error is only printed.
        try {
            id = objectJSON.has("_id") ? objectJSON.getString("_id") : "";
            uuid = objectJSON.has("uuid") ? objectJSON.getString("uuid") : "";
            text = objectJSON.has("text") ? objectJSON.getString("text") : "";
            type = objectJSON.has("type") ? objectJSON.getString("type") : "";
            fromUserId = objectJSON.has("from_user_id") ? objectJSON.getString("from_user_id") : "";
            fromUserFirstName = objectJSON.has("from_user_first_name") ? objectJSON.getString("from_user_first_name") : "";
            fromUserProfilePic = objectJSON.has("from_user_profile_pic") ? objectJSON.getString("from_user_profile_pic") : "";
            roomId = objectJSON.has("room_id") ? objectJSON.getString("room_id") : "";
            isHidden = objectJSON.has("hidden") ? objectJSON.getBoolean("hidden") : false;
            isSystemGenerated = objectJSON.has("is_system_generated") ? objectJSON.getBoolean("is_system_generated") : false;
            topicReply = objectJSON.has("topic_reply") ? objectJSON.getString("topic_reply") : "";
            createdAtTS = objectJSON.has("createdAt") ? objectJSON.getString("createdAt") : "";
            updateAtTS = objectJSON.has("updatedAt") ? objectJSON.getString("updatedAt") : "";
            isDeleted = objectJSON.has("is_deleted") ? objectJSON.getBoolean("is_deleted") : false;
            isModerator = objectJSON.has("is_moderator") ? objectJSON.getBoolean("is_moderator") : false;
            isRemoved = objectJSON.has("is_removed") ? objectJSON.getBoolean("is_removed") : false;
            // The reply is parsed recursively with this same constructor, so a reply can itself
            // carry a reply.
            if (objectJSON.has("reply_message_obj") && objectJSON.get("reply_message_obj") != null) {
                JSONObject replyMessageObj = objectJSON.getJSONObject("reply_message_obj");
                replyMessage = new LiveChatMessage(replyMessageObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof LiveChatMessage)) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        // Two messages are equal when their ids match, whatever their text or flags; since id
        // defaults to empty, messages parsed without _id all equal one another.
        LiveChatMessage rhs = (LiveChatMessage) obj;
        return (this.getId().equals(rhs.getId()));
    }

    @Override
    public int hashCode() {
        // Hash of id, or 0 for a null id, which keeps hashCode consistent with equals for hash
        // sets and maps.
        return getId() == null ? 0 : getId().hashCode();
    }

    /**
     * Colour table indexed by getUserNameColor; it has 22 entries, and that length is the modulus.
     */
    public static String[] USERNAME_COLORS_LIST = {"#7c8c9c", "#b63ac2", "#94c42d", "#ff6c13",
            "#906f68", "#57a07d", "#0a92df", "#c48e5b", "#f19f46", "#f55a86", "#af63e4", "#dd6b47",
            "#2ac0a6", "#aa5940", "#b7ad15", "#6f544c", "#4b82b7", "#35a5a4", "#e3403f", "#1fac40",
            "#852a1f", "#15abcb"};

    public String getUserNameColor() {
        try {
            // Example: sender id 25 gives 25 % 22 = 3, the fourth colour. A non-numeric or empty
            // id throws NumberFormatException and gets the first colour. The long is cut to an int
            // before the modulus.
            long lfromUserId = Long.parseLong(getFromUserId());
            int color = Long.valueOf(lfromUserId).intValue()%USERNAME_COLORS_LIST.length;
            return USERNAME_COLORS_LIST[color];
        } catch (Exception e) {
            return USERNAME_COLORS_LIST[0];
        }
    }
}
