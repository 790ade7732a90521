package app.model2;

import com.fenroza.app.datamodel.User;

/**
 * Model of one activity entry. activityType is a plain String, so any value, including one not
 * listed below, is kept as-is.
 */
public class UserActivity {


    /**
     * Activity type names. Word order varies (LIKE_POST_COMMENT vs LIKE_COMMENT_EVENT), so compare
     * against these constants rather than building names by hand.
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
     * The SPAM_ values mirror the post, event and comment targets above.
     */
    public static final String SPAM_POST = "SPAM_POST";
    public static final String SPAM_EVENT = "SPAM_EVENT";
    public static final String SPAM_EVENT_COMMENT = "SPAM_EVENT_COMMENT";
    public static final String SPAM_POST_COMMENT = "SPAM_POST_COMMENT";

    @f.i.b.a.c_2("post")
    public f.i.b.v post;

    @f.i.b.a.c_2("activity_type")
    public String activityType;

    @f.i.b.a.c_2("comment")
    public String comment;

    /**
     * Primitive int, so an absent id reads as 0 rather than null.
     */
    @f.i.b.a.c_2("id")
    public int id;

    @f.i.b.a.c_2("created_by")
    public User createdBy;

    @f.i.b.a.c_2("meetup")
    public Meetup meetup;

    /**
     * Kept as the raw string. Nothing here parses it.
     */
    @f.i.b.a.c_2("timestamp")
    public String timestamp;


    public f.i.b.v getPost() {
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
     * The parameter type is f.i.b.x while the field is f.i.b.v. The assignment compiles only while
     * x stays assignable to v.
     */
    public void setPost(f.i.b.x post) {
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

    /**
     * Every value is quoted, including the numeric id. Nested objects print through their own
     * toString, and unset ones print as null.
     */
    @Override
    public String toString() {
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
