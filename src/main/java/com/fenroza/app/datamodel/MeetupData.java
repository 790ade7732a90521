/*
 * Holds one meetup's details, filled from a Gson JsonObject, from an org.json JSONObject, or in
 * part from a Parcel. The Gson bindJsonData sets all fourteen fields. The JSONObject version sets
 * only id, text, image, title and meetupRequestStatus. The Parcel constructor reads just id, text
 * and image. Any field a path leaves out stays at its Java default of null or false, and the
 * public fields and the getter and setter pairs read and write the same state.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.MeetupDataCreator;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meetup model, filled either from a Gson JsonObject or from a JSONObject. In the Gson path an absent key
 * leaves a string field "" and a boolean false, except isGoing.
 */
public class MeetupData implements  JsonBinder
{

    /**
     * Android reads this static CREATOR field when it rebuilds a MeetupData from a Parcel.
     */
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
     * Reads three strings in the order id, text, image, and every other field keeps its default,
     * so isGoing is false here although the Gson path defaults it to true.
     */
    public MeetupData(Parcel in)
    {
        id = in.readString();
        text = in.readString();
        image = in.readString();
    }

    /**
     * The two JSON constructors differ only in the overload they reach: a JSONObject goes to the
     * org.json binder, which sets five fields, and a JsonObject goes to the Gson binder, which
     * sets all of them.
     */
    public MeetupData(JSONObject jsonObject)
    {
        bindJsonData(jsonObject);
    }

    public MeetupData(JsonObject jsonObject)
    {
        bindJsonData(jsonObject);
    }

    @Override
    public void bindJsonData(JsonObject response)
    {
        // Each key is checked with has before it is read, so any subset of keys may be
        // absent.
        id = response.has("id") ? ((JsonPrimitive) response.get("id")).getAsString() : "";

        // Each value is cast to JsonPrimitive, so a key that is present with a JSON null value
        // throws ClassCastException here and in every read below except pinned_topic.
        text = response.has("text") ? ((JsonPrimitive) response.get("text")).getAsString() : "";

        image = response.has("image") ? ((JsonPrimitive) response.get("image")).getAsString() : "";

        title = response.has("title") ? ((JsonPrimitive) response.get("title")).getAsString() : "";

        isMuted = response.has("is_muted") ? ((JsonPrimitive) response.get("is_muted")).getAsBoolean() : false;

        // A missing is_going yields true, so a response such as {"id":"m1"} binds with isGoing
        // true while isMuted, isOnline and hasMessaged are false.
        isGoing = response.has("is_going") ? ((JsonPrimitive) response.get("is_going")).getAsBoolean() : true;

        meetupRequestStatus = response.has("meetup_request_status") ? ((JsonPrimitive) response.get("meetup_request_status")).getAsString() : "";

        entryQuestion = response.has("entry_question") ? ((JsonPrimitive) response.get("entry_question")).getAsString() : "";

        endTime = response.has("end_time") ? ((JsonPrimitive) response.get("end_time")).getAsString() : "";

        startTime = response.has("start_time") ? ((JsonPrimitive) response.get("start_time")).getAsString() : "";

        // pinned_topic alone is guarded against JSON null, and a null value and an absent key both
        // give "".
        pinnedTopic = response.has("pinned_topic") && !response.get("pinned_topic").isJsonNull() ? ((JsonPrimitive) response.get("pinned_topic")).getAsString() : "";

        isOnline = response.has("is_online") ? ((JsonPrimitive) response.get("is_online")).getAsBoolean() : false;

        hasMessaged = response.has("has_messaged") ? ((JsonPrimitive) response.get("has_messaged")).getAsBoolean() : false;

        isEntryQuestionManditory = response.has("is_entry_question_mandatory") ? ((JsonPrimitive) response.get("is_entry_question_mandatory")).getAsBoolean() : false;



    }

    public void bindJsonData(JSONObject jsonObject)
    {

        // A JSONException ends the try block early, so every field after the failing key keeps the
        // value it held before, and the exception is printed rather than rethrown.
        try
        {
            // This path takes the id from "_id", while the Gson path reads "id".
            id = jsonObject.has("_id") ? jsonObject.getString("_id") : "";
            text = jsonObject.has("text") ? jsonObject.getString("text") : "";
            image = jsonObject.has("image") ? jsonObject.getString("image") : "";
            title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            text = jsonObject.has("text") ? jsonObject.getString("text") : "";
            meetupRequestStatus = jsonObject.has("meetup_request_status") ? jsonObject.getString("meetup_request_status") : "";
        }
        catch (JSONException e)
        {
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

    /**
     * Returns true for an object bound from a Gson response that lacks is_going, and false for one
     * built from a JSONObject or a Parcel unless setGoing was called.
     */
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
