/*
 * Gson-mapped record of one user action, whose activity_type is matched against the string
 * constants declared here. Each record carries its creator, an optional comment, a meetup and a
 * timestamp string. The post is kept as a raw Gson JsonElement, so its structure is interpreted by
 * whoever reads it.
 */
package app.model2;

import com.fenroza.app.datamodel.User;

public class UserActivity {


    /**
     * Values expected in activityType; they are compared as plain strings, so any other value from
     * the server is kept unchanged.
     */
    public static final String CREATE_EVENT = "CREATE_EVENT";
    public static final String JOIN_MEETUP = "JOIN_MEETUP";
    public static final String CREATE_POST = "CREATE_POST";
    public static final String GOING_TO_EVENT = "GOING_TO_EVENT";
    public static final String NOT_GOING_TO_EVENT = "NOT_GOING_TO_EVENT";
    public static final String CREATE_MEETUP = "CREATE_MEETUP";
    public static final String LIKE_POST = "LIKE_POST";
    public static final String COMMENT_POST = "COMMENT_POST";

    public static final String LIKE_POST_COMMENT = "LIKE_POST_COMMENT";
    public static final String COMMENT_EVENT = "COMMENT_EVENT";
    public static final String LIKE_COMMENT_EVENT = "LIKE_COMMENT_EVENT";
    public static final String CHECKIN = "CHECKIN";
    public static final String CHECKOUT = "CHECKOUT";

    public static final String LIKE_MEETUP_COMMENT = "LIKE_MEETUP_COMMENT";

    /**
     * Spam report types cover posts, events and their comments.
     */
    public static final String SPAM_POST = "SPAM_POST";
    public static final String SPAM_EVENT = "SPAM_EVENT";
    public static final String SPAM_EVENT_COMMENT = "SPAM_EVENT_COMMENT";
    public static final String SPAM_POST_COMMENT = "SPAM_POST_COMMENT";

    /**
     * Left as an untyped JsonElement so one field can hold whatever post shape the server sends;
     * getPost returns it unparsed.
     */
    @com.google.gson.annotations.SerializedName("post")
    public com.google.gson.JsonElement post;

    @com.google.gson.annotations.SerializedName("activity_type")
    public String activityType;

    @com.google.gson.annotations.SerializedName("comment")
    public String comment;

    @com.google.gson.annotations.SerializedName("id")
    public int id;

    @com.google.gson.annotations.SerializedName("created_by")
    public User createdBy;

    /**
     * Meetup has no import, so it resolves to the type of that name in this package.
     */
    @com.google.gson.annotations.SerializedName("meetup")
    public Meetup meetup;

    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @com.google.gson.annotations.SerializedName("timestamp")
    public String timestamp;


    public com.google.gson.JsonElement getPost() {
        return post;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getComment() {
        return comment;
    }

    public int getId() {
        return id;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Meetup getMeetup() {
        return meetup;
    }

    public void setMeetup(Meetup meetup) {
        this.meetup = meetup;
    }

    /**
     * The parameter type is com.google.gson.JsonObject while the field is com.google.gson.JsonElement. The assignment compiles only while
     * JsonObject stays assignable to JsonElement.
     */
    public void setPost(com.google.gson.JsonObject post) {
        this.post = post;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Every field is included; createdBy and meetup are printed through their own toString.
        return
                "UserActivity{" +
                        "post = '" + post + '\'' +
                        ",activity_type = '" + activityType + '\'' +
                        ",comment = '" + comment + '\'' +
                        ",id = '" + id + '\'' +
                        ",created_by = '" + createdBy + '\'' +
                        ",meetup = '" + meetup + '\'' +
                        ",timestamp = '" + timestamp + '\'' +
                        "}";
    }
}
