package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.MeetupDataCreator;
import f.i.b.x;
import f.i.b.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meetup model, filled either from an x response or from a JSONObject. In the x path an absent key
 * leaves a string field "" and a boolean false, except isGoing.
 */
public class MeetupData implements  JsonBinder
{

    public static final Creator<MeetupData> CREATOR = new MeetupDataCreator();
    public String id;
    public String text;
    public String image;
    public String title;
    public boolean isMuted;
    public boolean isGoing;
    public String meetupRequestStatus;
    public String entryQuestion;
    public String endTime;
    public String startTime;
    public String pinnedTopic;
    public boolean isOnline;
    public boolean hasMessaged;
    public boolean isEntryQuestionManditory;

    /**
     * Restores only id, text and image, in that order. Every other field keeps its Java default
     * (null or false).
     */
    public MeetupData(Parcel in)
    {
        id = in.readString();
        text = in.readString();
        image = in.readString();
    }

    public MeetupData(JSONObject jsonObject)
    {
        bindJsonData(jsonObject);
    }

    public MeetupData(x jsonObject)
    {
        bindJsonData(jsonObject);
    }

    @Override
    public void bindJsonData(x response)
    {
        // Each key is checked with containsKey before it is read, so any subset of keys may be
        // absent.
        id = response.a.containsKey("id") ? ((z) response.a.get("id")).h() : "";

        text = response.a.containsKey("text") ? ((z) response.a.get("text")).h() : "";

        image = response.a.containsKey("image") ? ((z) response.a.get("image")).h() : "";

        title = response.a.containsKey("title") ? ((z) response.a.get("title")).h() : "";

        isMuted = response.a.containsKey("is_muted") ? ((z) response.a.get("is_muted")).o() : false;

        // Unlike the other flags, an absent is_going counts as true.
        isGoing = response.a.containsKey("is_going") ? ((z) response.a.get("is_going")).o() : true;

        meetupRequestStatus = response.a.containsKey("meetup_request_status") ? ((z) response.a.get("meetup_request_status")).h() : "";

        entryQuestion = response.a.containsKey("entry_question") ? ((z) response.a.get("entry_question")).h() : "";

        endTime = response.a.containsKey("end_time") ? ((z) response.a.get("end_time")).h() : "";

        startTime = response.a.containsKey("start_time") ? ((z) response.a.get("start_time")).h() : "";

        pinnedTopic = response.a.containsKey("pinned_topic") ? ((z) response.a.get("pinned_topic")).h() : "";

        isOnline = response.a.containsKey("is_online") ? ((z) response.a.get("is_online")).o() : false;

        hasMessaged = response.a.containsKey("has_messaged") ? ((z) response.a.get("has_messaged")).o() : false;

        isEntryQuestionManditory = response.a.containsKey("is_entry_question_mandatory") ? ((z) response.a.get("is_entry_question_mandatory")).o() : false;



    }

    /**
     * Sets only id, text, image, title and meetupRequestStatus. The other fields keep whatever
     * they held before this call.
     */
    public void bindJsonData(JSONObject jsonObject)
    {

        try
        {
            // This path takes the id from "_id", while the x path reads "id".
            id = jsonObject.has("_id") ? jsonObject.getString("_id") : "";
            text = jsonObject.has("text") ? jsonObject.getString("text") : "";
            image = jsonObject.has("image") ? jsonObject.getString("image") : "";
            title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            text = jsonObject.has("text") ? jsonObject.getString("text") : "";
            meetupRequestStatus = jsonObject.has("meetup_request_status") ? jsonObject.getString("meetup_request_status") : "";
        }
        catch (JSONException e)
        {
            // A JSONException is logged and swallowed. Fields assigned before the failing key keep
            // their new values, and the rest stay as they were.
            e.printStackTrace();
        }

    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {

    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isMuted()
    {
        return isMuted;
    }

    public void setMuted(boolean muted)
    {
        isMuted = muted;
    }

    public String getMeetupRequestStatus()
    {
        return meetupRequestStatus;
    }

    public void setMeetupRequestStatus(String meetupRequestStatus)
    {
        this.meetupRequestStatus = meetupRequestStatus;
    }

    public boolean isGoing()
    {
        return isGoing;
    }

    public void setGoing(boolean going)
    {
        isGoing = going;
    }

    public String getEntryQuestion()
    {
        return entryQuestion;
    }

    public void setEntryQuestion(String entryQuestion)
    {
        this.entryQuestion = entryQuestion;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getPinnedTopic()
    {
        return pinnedTopic;
    }

    public void setPinnedTopic(String pinnedTopic)
    {
        this.pinnedTopic = pinnedTopic;
    }

    public boolean isOnline()
    {
        return isOnline;
    }

    public void setOnline(boolean online)
    {
        isOnline = online;
    }

    public boolean isHasMessaged()
    {
        return hasMessaged;
    }

    public void setHasMessaged(boolean hasMessaged)
    {
        this.hasMessaged = hasMessaged;
    }

    public boolean isEntryQuestionManditory()
    {
        return isEntryQuestionManditory;
    }

    public void setEntryQuestionManditory(boolean entryQuestionManditory)
    {
        isEntryQuestionManditory = entryQuestionManditory;
    }

}
