/*
 * Represents one chat message as stored in the Firebase Realtime Database. The map constructor
 * reads a raw child map keyed by its database key and fills absent entries with defaults, and the
 * getters expose the fields for display and writing. getTimestamp hands back the server-timestamp
 * placeholder so that a written message is stamped by the server, while the time read back lives
 * in timestamp.
 */
package app.model2;

import app.mention.text.MentionSpanInfo;

import com.fenroza.app.datamodel.User;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseChatMessage {
    /**
     * Empty by default; the map constructor does not set it, only setId does.
     */
    public String id = "";
    /**
     * Database key of the message node, supplied by the map constructor or by setFirebaseKey.
     */
    public String firebaseKey;
    public String message;
    public String userId = "";
    public String name;
    public String userPic;
    public String status;
    public Long timestamp;
    public String timestampStr;
    public boolean isSystemMessage;
    public String systemMessageType = "";
    public HashMap post;
    public String type;
    public User user;
    public String imageId;
    public String imageUrl;
    public List<MentionSpanInfo> mentions;

    /**
     * Delivery status values stored in status; the map constructor uses SEEN when a record has no
     * status.
     */
    public static String SENT = "SENT";
    public static String RECEIVED = "RECEIVED";
    public static String DELIVERED = "DELIVERED";
    public static String SEEN = "SEEN";
    public static String ERROR = "ERROR";

    public FirebaseChatMessage() {

    }

    /**
     * Builds an outgoing message with only text, sender id and name; status, timestamp and the
     * rest stay unset.
     */
    public FirebaseChatMessage(String message, String userId, String name) {
        this.message = message;
        this.userId = userId;
        this.name = name;
    }

    /**
     * Each value is taken by toString, so numbers and booleans stored by the database are accepted
     * for the string fields. An absent message becomes empty, an absent status becomes SEEN, an
     * absent flag false and an absent system type empty. An absent userId keeps its empty initial
     * value, and an absent name stays null.
     */
    public FirebaseChatMessage(String firebaseKey, HashMap messageFromDB) {
        this.firebaseKey = firebaseKey;
        if (messageFromDB.containsKey("message"))
            this.message = messageFromDB.get("message").toString();
        else this.message = "";

        if (messageFromDB.containsKey("userId"))
            this.userId = messageFromDB.get("userId").toString();

        if (messageFromDB.containsKey("name"))
            this.name = messageFromDB.get("name").toString();

        if (messageFromDB.containsKey("status"))
            this.status = messageFromDB.get("status").toString();
        else this.status = SEEN;

        // Parsed from the value's text, so a stored 12345 becomes the Long 12345; when absent,
        // timestamp stays null.
        if (messageFromDB.containsKey("timestamp"))
            this.timestamp = Long.parseLong(messageFromDB.get("timestamp").toString());

        if (messageFromDB.containsKey("is_system_generated"))
            this.isSystemMessage = Boolean.parseBoolean(messageFromDB.get("is_system_generated").toString());
        else this.isSystemMessage = false;

        if (messageFromDB.containsKey("system_message_type"))
            this.systemMessageType = messageFromDB.get(
                    "system_message_type").toString();
        else this.systemMessageType = "";

        // The nested post map is kept as the same map object the database returned, only cast, not
        // copied.
        if (messageFromDB.containsKey("post")) {
            this.post = (HashMap) messageFromDB.get("post");
        } else this.post = null;

        if (messageFromDB.containsKey("type")) {
            this.type = messageFromDB.get("type").toString();
        } else this.type = null;

        // An image entry is a nested map whose id and image keys give imageId and imageUrl;
        // without one, both are null.
        if (messageFromDB.containsKey("image") && messageFromDB.get("image") != null) {
            HashMap image = (HashMap) messageFromDB.get("image");
            this.imageId = image.get("id").toString();
            this.imageUrl = image.get("image").toString();
        } else {
            this.imageId = null;
            this.imageUrl = null;
        }


    }

    public String getFirebaseKey() {
        return firebaseKey;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<MentionSpanInfo> getMentions() {
        return mentions;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public HashMap getPostObject() {
        return post;
    }

    public String getStatus() {
        return status;
    }

    public String getSystemMessageType() {
        return systemMessageType;
    }

    /**
     * Returns the Realtime Database server-timestamp placeholder rather than the stored time, so a
     * serializer that reads getters writes the server's own clock under timestamp; the time read
     * back from the database is in getTimestampLong.
     */
    public Map<String, String> getTimestamp() {
        return ServerValue.TIMESTAMP;
    }

    public Long getTimestampLong() {
        return timestamp;
    }

    public String getTimestampStr() {
        return timestampStr;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setFirebaseKey(String firebaseKey) {
        this.firebaseKey = firebaseKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsSystemMessage(boolean isSystemMessage) {
        this.isSystemMessage = isSystemMessage;
    }

    public void setMentions(List<MentionSpanInfo> mentions) {
        this.mentions = mentions;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystemMessageType(String systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestampStr(String timestampStr) {
        this.timestampStr = timestampStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
