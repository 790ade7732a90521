/*
 * Holds one chat-list entry. It is parsed either from a server JSON room record with org.json, or
 * from a Gson element of a chat-requests response via getInstance, which runs the JSON constructor
 * and then adds the requesting user and a request status. The constructor reads the type before
 * the last message, so a MEETUP room stores that message as a LiveChatMessage and any other room
 * stores it as a ChatMessage. getDateTime takes the time from whichever of the two is set, and
 * compareTo orders rooms by that time, newest first, with rooms that have no message time at the
 * end.
 */
package app.model2;

import app.dialog.AppUtils;

import com.fenroza.app.datamodel.ChatUserModel;
import com.fenroza.app.datamodel.MeetupData;
import com.fenroza.app.datamodel.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoom implements Comparable<ChatRoom> {

    public String id;
    public String userId;
    public String partnerUserId;
    public String roomId;
    public String type;
    public String subType;
    public String meetupId;
    public MeetupData meetupData;
    /**
     * Count from unread_messages; 0 when the key is absent.
     */
    public int unreadCount;
    /**
     * Server timestamp strings kept unparsed; empty when the key is absent or when parsing stopped
     * before reaching them.
     */
    public String createdAtTS = "";
    public String updateAtTS = "";
    public boolean isMuted;
    public boolean blocked;
    public boolean isTyping;
    public String typingUserName = "";

    /**
     * The other participant: parsed from partner_user_obj, or, for a request entry without one,
     * built by getInstance from the requesting user's id, names and picture.
     */
    public ChatUserModel chatUser;
    /**
     * The constructor fills at most one of lastMessage and meetupMessage, chosen by
     * isMeetupSummary; getDateTime reads lastMessage first.
     */
    public ChatMessage lastMessage;
    public LiveChatMessage meetupMessage;
    public boolean isWomenOnly;

    /**
     * Message status of a chat-request room whose request is still open to accept or decline.
     */
    public static final int CHAT_REQUESTED_AVAILABLE = 1;
    /**
     * 0 for a plain room; getInstance sets CHAT_REQUESTED_AVAILABLE for an open chat request.
     */
    public int messageStatus;
    /**
     * Users shown for a chat-request room: the requesting user, filled by getInstance.
     */
    public ArrayList<User> activeUsers = new ArrayList<>();

    public String getCreatedAtTS() {
        return createdAtTS;
    }

    /**
     * Time of the room's latest message, taken from lastMessage when present, else from
     * meetupMessage, and null when neither is set; compareTo relies on that null to push
     * message-less rooms to the end.
     */
    public Date getDateTime() {
        if (lastMessage != null) {
            return AppUtils.toDate(lastMessage.createdAtTS);
        }
        if (meetupMessage != null) {
            return AppUtils.toDate(meetupMessage.createdAtTS);
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public MeetupData getMeetupData() {
        return meetupData;
    }

    public String getMeetupId() {
        return meetupId;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getTypingUserName() {
        return typingUserName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUpdateAtTS() {
        return updateAtTS;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * True only when type is exactly MEETUP; a null or empty type gives false.
     */
    public boolean isMeetupSummary() {
        return this.type != null && ("MEETUP").equals(this.type);
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isTyping() {
        return isTyping;
    }

    public boolean isWomenOnly() {
        return isWomenOnly;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCreatedAtTS(String createdAtTS) {
        this.createdAtTS = createdAtTS;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setMeetupData(MeetupData meetupData) {
        this.meetupData = meetupData;
    }

    public void setMeetupId(String meetupId) {
        this.meetupId = meetupId;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTyping(boolean typing) {
        isTyping = typing;
    }

    public void setTypingUserName(String typingUserName) {
        this.typingUserName = typingUserName;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateAtTS(String updateAtTS) {
        this.updateAtTS = updateAtTS;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ChatUserModel getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatUserModel chatUser) {
        this.chatUser = chatUser;
    }

    public LiveChatMessage getMeetupMessage() {
        return meetupMessage;
    }

    public void setMeetupMessage(LiveChatMessage meetupMessage) {
        this.meetupMessage = meetupMessage;
    }

    public void setWomenOnly(boolean womenOnly) {
        isWomenOnly = womenOnly;
    }

    public ChatRoom() {

    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public ArrayList<User> getActiveUsers() {
        return activeUsers;
    }

    /**
     * Builds a room from one entry of a chat-requests response: the room fields as in the JSON
     * constructor, plus the requesting "user", who becomes the active user and, when the entry
     * has no partner object, the chat user. An entry without a "status", or with status
     * REQUESTED, is an open request. Returns null for an entry that is not an object or whose
     * user cannot be read.
     */
    public static ChatRoom getInstance(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        try {
            JsonObject json = element.getAsJsonObject();
            // The Gson object is turned into text and reparsed with org.json so that the shared
            // JSON constructor reads the common room fields.
            ChatRoom room = new ChatRoom(new JSONObject(json.toString()));
            if (json.has("user") && json.get("user").isJsonObject()) {
                User user = new User(json.getAsJsonObject("user"));
                room.activeUsers.add(user);
                // A partner_user_obj parsed by the constructor takes precedence; otherwise a chat
                // user is built from an empty JSON object and then filled with the request user's
                // id, names and picture.
                if (room.chatUser == null) {
                    ChatUserModel chatUser = new ChatUserModel(new JSONObject());
                    chatUser.setUserId(user.id);
                    chatUser.setFirstName(user.firstName);
                    chatUser.setLastName(user.lastName);
                    chatUser.setProfilePic(user.profilePicture);
                    room.chatUser = chatUser;
                }
                // The constructor stores an empty string for a missing partner_user_id, hence the
                // isEmpty test; null is still possible when its parsing stopped before that key.
                if (room.partnerUserId == null || room.partnerUserId.isEmpty()) {
                    room.partnerUserId = user.id;
                }
            }
            // A missing, JSON null, object or array status counts as REQUESTED. For example, an
            // entry without status gets messageStatus 1, while any status string other than
            // REQUESTED gets 0.
            String status = json.has("status") && json.get("status").isJsonPrimitive() ? json.get("status").getAsString() : "REQUESTED";
            room.messageStatus = "REQUESTED".equals(status) ? CHAT_REQUESTED_AVAILABLE : 0;
            return room;
        } catch (Exception e) {
            return null;
        }
    }

    public ChatRoom(JSONObject objectJSON) {
        // A null argument is replaced by an empty object, which leaves every string field empty,
        // the count at 0 and every flag false.
        if (objectJSON == null) {
            objectJSON = new JSONObject();
        }
        // A JSONException, for example a non-string _id or a non-numeric unread_messages, stops
        // parsing at that key. Fields read earlier keep their values, the rest keep their
        // defaults, and the error never reaches the caller.
        try {
            id = objectJSON.has("_id") ? objectJSON.getString("_id") : "";
            userId = objectJSON.has("user_id") ? objectJSON.getString("user_id") : "";
            partnerUserId = objectJSON.has("partner_user_id") ? objectJSON.getString("partner_user_id") : "";
            roomId = objectJSON.has("room_id") ? objectJSON.getString("room_id") : "";
            unreadCount = objectJSON.has("unread_messages") ? objectJSON.getInt("unread_messages") : 0;
            blocked = objectJSON.has("blocked") ? objectJSON.getBoolean("blocked") : false;
            isMuted = objectJSON.has("muted") ? objectJSON.getBoolean("muted") : false;
            isWomenOnly = objectJSON.has("is_women_only") ? objectJSON.getBoolean("is_women_only") : false;
            // type must be read before last_message below, because isMeetupSummary decides which
            // message class parses it.
            type = objectJSON.has("type") ? objectJSON.getString("type") : "";
            meetupId = objectJSON.has("meetup_id") ? objectJSON.getString("meetup_id") : "";
            createdAtTS = objectJSON.has("createdAt") ? objectJSON.getString("createdAt") : "";
            updateAtTS = objectJSON.has("updatedAt") ? objectJSON.getString("updatedAt") : "";

            if (objectJSON.has("meetup_obj") && !objectJSON.isNull("meetup_obj")) {
                JSONObject meetupObj = objectJSON.getJSONObject("meetup_obj");
                meetupData = new MeetupData(meetupObj);
            }

            if (objectJSON.has("partner_user_obj") && !objectJSON.isNull("partner_user_obj")) {
                JSONObject partnerUserObj = objectJSON.getJSONObject("partner_user_obj");
                chatUser = new ChatUserModel(partnerUserObj);
            }

            // Example: type MEETUP puts the last_message object into meetupMessage; any other
            // type, including an empty one, puts it into lastMessage.
            if (objectJSON.has("last_message") && !objectJSON.isNull("last_message")) {
                JSONObject lastMessageJson = objectJSON.getJSONObject("last_message");
                if (isMeetupSummary()) {
                    meetupMessage = new LiveChatMessage(lastMessageJson);
                } else {
                    lastMessage = new ChatMessage(lastMessageJson);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int compareTo(ChatRoom other) {
        // Newest first, and a room with a time sorts before one without. Traced cases: a null
        // other gives -1. An other without a time gives 0 if this has none too, else -1. This
        // without a time gives 1. With both times present, other is compared to this, so a later
        // this yields a negative result and comes first.
        if (other == null || other.getDateTime() == null)
            return (other != null && this.getDateTime() == null) ? 0 : -1;
        if (this.getDateTime() == null) {
            return 1;
        } else {
            return other.getDateTime().compareTo(this.getDateTime());
        }
    }
}
