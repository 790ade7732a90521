/*
 * Chat message model with three ways to build it: from a server JSON object in which every key is
 * optional, from a key/value map whose id also serves as the firebase id, or through
 * createNewMessage for a locally composed message. String fields start as empty strings, so unset
 * values read as "" rather than null. The post field is filled only when the JSON holds a post
 * object, which is converted into PostData through Gson. Status is a plain string, and the static
 * constants name the values used for it.
 */
package app.model2;

import com.fenroza.app.datamodel.PostData;

import app.dialog.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
    /**
     * Status strings compared against the status field; they are non-final statics, so any code
     * can reassign them.
     */
    public static String DELIVERED = "DELIVERED";
    public static String SENT = "SENT";
    public static String ERROR = "ERROR";
    public static String SEEN = "SEEN";
    public String id = "";
    public String uuid = "";
    public String firebaseId = "";
    public String text = "";
    public String fromUserId = "";
    public String toUserId = "";
    public String roomId = "";
    public String status = "";
    public String createdAtTS = "";
    public String updateAtTS = "";
    public boolean isSystemGenerated;
    public PostData post = null;
    public boolean isHidden;

    public ChatMessage() {

    }

    public ChatMessage(JSONObject json) {
        try {
            // Each key is read only if present and otherwise defaults to "" or false, so a sparse
            // object still yields a usable message.
            this.id = json.has("_id") ? json.getString("_id") : "";
            this.text = json.has("text") ? json.getString("text") : "";
            this.fromUserId = json.has("from_user_id") ? json.getString("from_user_id") : "";
            this.toUserId = json.has("to_user_id") ? json.getString("to_user_id") : "";
            this.roomId = json.has("room_id") ? json.getString("room_id") : "";
            this.status = json.has("status") ? json.getString("status") : "";
            // getBoolean throws JSONException when hidden is present but not boolean-like, which
            // ends parsing at this line.
            this.isHidden = json.has("hidden") ? json.getBoolean("hidden") : false;
            this.isSystemGenerated = json.has("is_system_generated") ? json.getBoolean("is_system_generated") : false;
            this.createdAtTS = json.has("createdAt") ? json.getString("createdAt") : "";
            this.updateAtTS = json.has("updatedAt") ? json.getString("updatedAt") : "";
            this.uuid = json.has("uuid") ? json.getString("uuid") : "";
            this.firebaseId = json.has("firebase_id") ? json.getString("firebase_id") : "";
            // The org.json post object is turned back into text and re-parsed with Gson, because
            // PostData is built from a Gson JsonObject.
            if (json.has("post")) {
                String data = json.getJSONObject("post").toString();
                com.google.gson.JsonElement response = new com.google.gson.JsonParser().parse(data);
                this.post = new PostData(response.getAsJsonObject());
            }

        } catch (JSONException e) {
            // A JSONException keeps every field assigned before the failing key and leaves the
            // later ones at their defaults; the object is still constructed.
            e.printStackTrace();
        }
    }

    /**
     * pId fills both id and firebaseId. A missing userId leaves fromUserId as "", and a missing
     * status falls back to SEEN.
     */
    public ChatMessage(String pId, HashMap map) {
        this.id = pId;
        this.firebaseId = pId;
        if (map.containsKey("message")) {
            // toString is called on the stored value, so a key mapped to null throws
            // NullPointerException here.
            this.text = map.get("message").toString();
        } else {
            this.text = "";
        }
        if (map.containsKey("userId")) {
            this.fromUserId = map.get("userId").toString();
        }
        if (map.containsKey("status")) {
            this.status = map.get("status").toString();
        } else {
            this.status = SEEN;
        }
        // The epoch-millisecond timestamp becomes an ISO-style UTC string, for example 1000 gives
        // "1970-01-01T00:00:01.000Z"; without the key, createdAtTS stays "".
        if (map.containsKey("timestamp")) {
            // A non-numeric timestamp makes parseLong throw NumberFormatException, which this
            // constructor does not catch.
            Long tsLong = Long.parseLong(map.get("timestamp").toString());
            Date date = new Date(tsLong);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The pattern writes a literal 'Z', so the formatter must run in GMT for that suffix
            // to match the time shown.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            this.createdAtTS = sdf.format(date);
        }
        if (map.containsKey("is_system_generated")) {
            // parseBoolean returns true only for "true" in any case; any other text gives false.
            this.isSystemGenerated = Boolean.parseBoolean(map.get("is_system_generated").toString());
        } else {
            this.isSystemGenerated = false;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getFromUserId() {
        return fromUserId.toString();
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAtTS() {
        return createdAtTS;
    }

    public String getUpdateAtTS() {
        return updateAtTS;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public PostData getPost() {
        return post;
    }

    public boolean isSystemGenerated() {
        return isSystemGenerated;
    }

    public boolean isHidden() {
        return isHidden;
    }

    /**
     * Every key is required: a missing one throws at that step, so later fields and both
     * timestamps keep their "" defaults. id and firebaseId are never set here.
     */
    public static ChatMessage createNewMessage(JSONObject json) {
        ChatMessage newMessage = new ChatMessage();
        try {
            newMessage.text = json.getString("message");
            newMessage.fromUserId = json.getString("from_user_id");
            newMessage.toUserId = json.getString("to_user_id");
            newMessage.status = json.getString("status");
            newMessage.roomId = json.getString("room_id");
            newMessage.uuid = json.getString("uuid");
            // Both timestamps come from the local clock rather than the JSON.
            newMessage.createdAtTS = AppUtils.getCurrentTimestamp();
            newMessage.updateAtTS = AppUtils.getCurrentTimestamp();
            return newMessage;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newMessage;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatedAtTS(String createdAtTS) {
        this.createdAtTS = createdAtTS;
    }

    public void setUpdateAtTS(String updateAtTS) {
        this.updateAtTS = updateAtTS;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public void setSystemGenerated(boolean systemGenerated) {
        isSystemGenerated = systemGenerated;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setPost(PostData post) {
        this.post = post;
    }
}
