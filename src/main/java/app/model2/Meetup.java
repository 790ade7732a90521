/*
 * Meetup record that initilize builds from a JSON element with a default Gson, matching each field
 * to its @SerializedName key; keys missing from the JSON leave Java defaults (null, 0, 0.0,
 * false). Besides plain accessors it derives three values: getFirstPeopleToMeet picks the head of
 * peopleToMeet or null, getShareText builds an invitation from a share base URL and area id read
 * from UserPrefs.prefs plus uniqueUrl, and the private getRemainingTime turns AppUtils' seconds
 * until endTime into a rounded label. Counters, lists and flags are separate fields, so each
 * setter changes only its own value.
 */
package app.model2;

import android.text.TextUtils;

import app.dialog.AppUtils;
import app.session.UserPrefs;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.datamodel.User;

import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.List;

public class Meetup {

    /**
     * Minute step for getRemainingTime: with under an hour left, the minutes are rounded up to the
     * next multiple of this value, so 16 becomes 30 and 15 stays 15.
     */
    public static final int ROUND_OFF_MINS = 15;
    @SerializedName(value = "address")
    public String address;

    @SerializedName(value = "post_activity")
    public PostActivity meetupActivity;

    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives: a map for a JSON object, a
     * list, a String, a Double for a number, or null; callers must check the runtime type before
     * using it.
     */
    @SerializedName(value = "college")
    public Object college;

    @SerializedName(value = "preview_title")
    public String previewTitle;

    @SerializedName(value = "preview_width")
    public int previewWidth;

    @SerializedName(value = "city")
    public String city;

    @SerializedName(value = "is_hidden")
    public boolean isHidden;

    @SerializedName(value = "privacy")
    public String privacy;

    @SerializedName(value = "user_messaging_header")
    public String userMessagingHeader;

    @SerializedName(value = "pending_requests_count")
    public int pendingRequestsCount;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "meetup_request_status")
    public String meetupRequestStatus;

    @SerializedName(value = "num_comments")
    public int numComments;

    @SerializedName(value = "preview_link")
    public String previewLink;

    @SerializedName(value = "image_height")
    public int imageHeight;

    /**
     * A separate counter from usersGoing; nothing here keeps it equal to usersGoing.size().
     */
    @SerializedName(value = "num_going")
    public int numGoing;

    @SerializedName(value = "unique_url")
    public String uniqueUrl;

    @SerializedName(value = "text")
    public String text;

    /**
     * Kept as a String, unlike Community's int id; Meetup does not override equals or hashCode, so
     * two instances are equal only when they are the same object.
     */
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "is_online")
    public boolean isOnline;

    /**
     * Latitude; its longitude partner lives in lan under the key "long", and both read 0.0 when
     * the JSON leaves them out.
     */
    @SerializedName(value = "lat")
    public double lat;

    @SerializedName(value = "people_to_meet")
    public List<PeopleToMeet> peopleToMeet;

    /**
     * Times, including startTime and endTime, stay as unparsed Strings; getRemainingTime passes
     * endTime to AppUtils.getSecondsUntil to read it.
     */
    @SerializedName(value = "timestamp")
    public String timestamp;

    @SerializedName(value = "preview_source")
    public String previewSource;

    @SerializedName(value = "image")
    public String image;

    @SerializedName(value = "urlized_text")
    public String urlizedText;

    @SerializedName(value = "preview_image")
    public String previewImage;

    @SerializedName(value = "is_going")
    public boolean isGoing;

    @SerializedName(value = "end_time")
    public String endTime;

    @SerializedName(value = "preview_height")
    public int previewHeight;

    @SerializedName(value = "image_width")
    public int imageWidth;

    @SerializedName(value = "created_by")
    public User createdBy;

    @SerializedName(value = "start_time")
    public String startTime;

    @SerializedName(value = "is_video")
    public boolean isVideo;

    @SerializedName(value = "users_going")
    public List<User> usersGoing;

    @SerializedName(value = "is_expired")
    public boolean isExpired;

    @SerializedName(value = "approved_requests_count")
    public int approvedRequestsCount;

    @SerializedName(value = "topic")
    public Topic topic;

    @SerializedName(value = "locations")
    public List<Place> locations;

    /**
     * With Object elements, Gson fills this with maps, strings or numbers according to each JSON
     * element.
     */
    @SerializedName(value = "user_mentions")
    public List<Object> userMentions;

    @SerializedName(value = "status")
    public String status;

    /**
     * Filled from "live_meetups_count"; its setter is private, so outside code reads it through
     * getMeetupCount while only Gson's reflection or this class writes it, and toString labels it
     * "live_meetups_content".
     */
    @SerializedName(value = "live_meetups_count")
    public int meetupCount;

    /**
     * Holds the longitude; the JSON key "long" cannot be a Java field name because long is a
     * reserved word, hence the mapping.
     */
    @SerializedName(value = "long")
    public double lan;

    @SerializedName(value = "max_participants")
    public int maxNumOfParticipants;

    /**
     * Defaults to 0.0 when "distance" is absent, which cannot be told apart from a real distance
     * of zero.
     */
    @SerializedName(value = "distance")
    public double meetupDistance;

    /**
     * Plain String constants rather than an enum; a String read by Gson is a new instance, so
     * matching one of these needs equals, not ==.
     */
    public static final String ALL                  = "ALL";
    public static final String WOMEN_ONLY           = "WOMEN_ONLY";
    public static final String MEN_ONLY             = "MEN_ONLY";

    public static final String LEFT                 = "LEFT";
    public static final String REJECT               = "REJECT";
    public static final String REVOKED              = "REVOKED";
    public static final String REQUESTED            = "REQUESTED";
    public static final String APPROVED             = "APPROVED";

    public static Meetup initilize(JsonElement response){
        return new GsonBuilder().create().fromJson(response, Meetup.class);

    }

    public String getAddress() {
        return address;
    }

    public int getApprovedRequestsCount() {
        return approvedRequestsCount;
    }

    public String getCity() {
        return city;
    }

    public Object getCollege() {
        return college;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Null when the list is null and also when it is empty, otherwise element 0: [a, b] gives a,
     * [] gives null, so callers must check the result for null.
     */
    public PeopleToMeet getFirstPeopleToMeet() {
        PeopleToMeet peopleToMeet = null;
        List<PeopleToMeet> peopleToMeetList = getPeopleToMeet();
        if (peopleToMeetList != null) {
            if (peopleToMeetList.size() > 0) {
                peopleToMeet = peopleToMeetList.get(0);
            }
        }
        return peopleToMeet;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public double getLan() {
        return lan;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Returns the list held by this meetup itself, so adding to or removing from it changes this
     * meetup's data.
     */
    public List<Place> getLocations() {
        return locations;
    }

    public int getMaxNumOfParticipants() {
        return maxNumOfParticipants;
    }

    public PostActivity getMeetupActivity() {
        return meetupActivity;
    }

    public int getMeetupCount() {
        return meetupCount;
    }

    public double getMeetupDistance() {
        return meetupDistance;
    }

    public String getMeetupRequestStatus() {
        return meetupRequestStatus;
    }

    public int getNumComments() {
        return numComments;
    }

    public int getNumGoing() {
        return numGoing;
    }

    public int getPendingRequestsCount() {
        return pendingRequestsCount;
    }

    public List<PeopleToMeet> getPeopleToMeet() {
        return peopleToMeet;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getPreviewLink() {
        return previewLink;
    }

    public String getPreviewSource() {
        return previewSource;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public String getPrivacy() {
        return privacy;
    }

    /**
     * The URL is base + "/meetup/" + uniqueUrl, with base taken from the KEY_SHARE_URL preference
     * or the built-in default, and "/?aid=" + area id added only when one is stored; base B,
     * uniqueUrl "abc" and area id "p1" give "B/meetup/abc/?aid=p1", which is then set between the
     * invitation and closing lines. uniqueUrl must be non-null, since String.concat throws
     * NullPointerException on a null argument.
     */
    public String getShareText() {
        String shareUrl = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.meetups.example").concat("/").concat("meetup").concat("/").concat(uniqueUrl);
        String areaPlaceID = UserPrefs.prefs.getString("area_place_id", "");
        // TextUtils.isEmpty treats both null and "" as empty, so with the "" default a missing
        // preference leaves out the aid query.
        if (!TextUtils.isEmpty(areaPlaceID)) {
            shareUrl = shareUrl.concat("/?").concat("aid=").concat(areaPlaceID);
        }
        return "Free to join? "
                .concat(shareUrl)
                .concat("\nHope you can make it! :)");
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    public String getUniqueUrl() {
        return uniqueUrl;
    }

    public String getUrlizedText() {
        return urlizedText;
    }

    public List<Object> getUserMentions() {
        return userMentions;
    }

    public String getUserMessagingHeader() {
        return userMessagingHeader;
    }

    public List<User> getUsersGoing() {
        return usersGoing;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isGoing() {
        return isGoing;
    }

    public boolean isIsHidden() {
        return isHidden;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public boolean isIsVideo() {
        return isVideo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApprovedRequestsCount(int approvedRequestsCount) {
        this.approvedRequestsCount = approvedRequestsCount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollege(Object college) {
        this.college = college;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setIsExpired(boolean expired) {
        isExpired = expired;
    }

    /**
     * Changes only the flag; numGoing and usersGoing keep their values until set separately.
     */
    public void setIsGoing(boolean going) {
        isGoing = going;
    }

    public void setIsHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    public void setLan(double lan) {
        this.lan = lan;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocations(List<Place> locations) {
        this.locations = locations;
    }

    public void setMaxNumOfParticipants(int maxNumOfParticipants) {
        this.maxNumOfParticipants = maxNumOfParticipants;
    }

    public void setMeetupActivity(PostActivity meetupActivity) {
        this.meetupActivity = meetupActivity;
    }

    public void setMeetupDistance(double meetupDistance) {
        this.meetupDistance = meetupDistance;
    }

    public void setMeetupRequestStatus(String meetupRequestStatus) {
        this.meetupRequestStatus = meetupRequestStatus;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public void setNumGoing(int numGoing) {
        this.numGoing = numGoing;
    }

    public void setPendingRequestsCount(int pendingRequestsCount) {
        this.pendingRequestsCount = pendingRequestsCount;
    }

    public void setPeopleToMeet(List<PeopleToMeet> peopleToMeet) {
        this.peopleToMeet = peopleToMeet;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public void setPreviewSource(String previewSource) {
        this.previewSource = previewSource;
    }

    public void setPreviewTitle(String previewTitle) {
        this.previewTitle = previewTitle;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueUrl(String uniqueUrl) {
        this.uniqueUrl = uniqueUrl;
    }

    public void setUrlizedText(String urlizedText) {
        this.urlizedText = urlizedText;
    }

    public void setUserMentions(List<Object> userMentions) {
        this.userMentions = userMentions;
    }

    public void setUserMessagingHeader(String userMessagingHeader) {
        this.userMessagingHeader = userMessagingHeader;
    }

    public void setUsersGoing(List<User> usersGoing) {
        this.usersGoing = usersGoing;
    }

    @Override
    public String toString() {
        // Uses the JSON key names but leaves out address, lan, maxNumOfParticipants and
        // meetupDistance; nested objects and lists print through their own toString.
        return "MeetupsItem{" +
                "post_activity = '" + meetupActivity + '\'' +
                ",college = '" + college + '\'' +
                ",preview_title = '" + previewTitle + '\'' +
                ",preview_width = '" + previewWidth + '\'' +
                ",city = '" + city + '\'' +
                ",is_hidden = '" + isHidden + '\'' +
                ",privacy = '" + privacy + '\'' +
                ",user_messaging_header = '" + userMessagingHeader + '\'' +
                ",pending_requests_count = '" + pendingRequestsCount + '\'' +
                ",title = '" + title + '\'' +
                ",type = '" + type + '\'' +
                ",meetup_request_status = '" + meetupRequestStatus + '\'' +
                ",num_comments = '" + numComments + '\'' +
                ",preview_link = '" + previewLink + '\'' +
                ",image_height = '" + imageHeight + '\'' +
                ",num_going = '" + numGoing + '\'' +
                ",unique_url = '" + uniqueUrl + '\'' +
                ",text = '" + text + '\'' +
                ",id = '" + id + '\'' +
                ",is_online = '" + isOnline + '\'' +
                ",lat = '" + lat + '\'' +
                ",people_to_meet = '" + peopleToMeet + '\'' +
                ",timestamp = '" + timestamp + '\'' +
                ",preview_source = '" + previewSource + '\'' +
                ",image = '" + image + '\'' +
                ",urlized_text = '" + urlizedText + '\'' +
                ",preview_image = '" + previewImage + '\'' +
                ",is_going = '" + isGoing + '\'' +
                ",end_time = '" + endTime + '\'' +
                ",preview_height = '" + previewHeight + '\'' +
                ",image_width = '" + imageWidth + '\'' +
                ",created_by = '" + createdBy + '\'' +
                ",start_time = '" + startTime + '\'' +
                ",is_video = '" + isVideo + '\'' +
                ",users_going = '" + usersGoing + '\'' +
                ",is_expired = '" + isExpired + '\'' +
                ",approved_requests_count = '" + approvedRequestsCount + '\'' +
                ",topic = '" + topic + '\'' +
                ",locations = '" + locations + '\'' +
                ",user_mentions = '" + userMentions + '\'' +
                ",status = '" + status + '\'' +
                ",live_meetups_content = '" + meetupCount + '\'' +
                "}";
    }

    /**
     * Splits the seconds until endTime into whole hours and leftover minutes within the hour, e.g.
     * 5460 seconds gives hours 1 and minutes 31.
     */
    private String getRemainingTime() {
        int difference = AppUtils.getSecondsUntil(getEndTime());
        int minutes = (difference/60) % 60;
        int hours = difference / 3600;
        String remainngTime;
        // Under a full hour only minutes are shown, rounded up to the step: 1000 seconds is 16
        // minutes and becomes "30 mins", 59 becomes "60 mins", and an exact multiple such as 15
        // stays "15 mins".
        if (hours <= 0) {
            // round the minutes up to the next multiple of ROUND_OFF_MINS
            remainngTime = Integer.toString(minutes % ROUND_OFF_MINS != 0 ? ((minutes / ROUND_OFF_MINS) + 1) * ROUND_OFF_MINS : minutes).concat(" mins");
        } else {
            // From one hour up the hours round to the nearest, with exactly 30 leftover minutes
            // rounding down: 5400 seconds (1 h 30 m) gives "1 hour", 5460 seconds (1 h 31 m) gives
            // "2 hour"; the unit never takes a plural.
            hours = minutes > 30 ? hours+ 1 : hours;
            remainngTime = Integer.toString(hours).concat(" hour");
        }

        return remainngTime;
    }

    /**
     * Private, so only code inside Meetup calls it; Gson writes the field directly by reflection
     * and never needs this setter.
     */
    private void setMeetupCount(int meetupCount) {
        this.meetupCount = meetupCount;
    }
}
