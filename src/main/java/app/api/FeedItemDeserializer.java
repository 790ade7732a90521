/*
 * Gson deserializer that turns one feed entry into a MeetupFeedItem by branching on the entry's
 * "type" field. A "FEED_MEETUP" entry has its reason strings, activity, comment and nested meetup
 * copied onto the item. The meetup is converted through the supplied context, so any adapters
 * registered for Meetup are applied. Any other type becomes a separator item that carries the raw
 * JSON object.
 */
package app.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import app.model2.Meetup;
import app.model2.MeetupFeedItem;

import java.lang.reflect.Type;

public class FeedItemDeserializer implements JsonDeserializer {


    public FeedItemDeserializer() {
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {

        MeetupFeedItem meetupFeedsFilterObj;
        // The entry must be a JSON object with "type" as a primitive: a missing key makes
        // getAsString throw NullPointerException, and a non-primitive value fails the cast.
        if(((JsonPrimitive)json.getAsJsonObject().get("type")).getAsString().equals("FEED_MEETUP")){

            JsonObject data = json.getAsJsonObject();
            meetupFeedsFilterObj = new MeetupFeedItem();
            // reason, reason_message and reason_message_urlized must be present as primitives,
            // while a missing comment is stored as null.
            String reason = ((JsonPrimitive)data.get("reason")).getAsString();
            JsonObject activity = (JsonObject)data.get("activity");
            String reason_message = ((JsonPrimitive)data.get("reason_message")).getAsString();
            JsonElement item = data.get("comment");
            String reason_message_urlized = ((JsonPrimitive)data.get("reason_message_urlized")).getAsString();
            JsonObject meetupObj = (JsonObject)data.get("meetup");
            Meetup meetup = (Meetup)context.deserialize(meetupObj, Meetup.class);

            meetupFeedsFilterObj.setReason(reason);
            meetupFeedsFilterObj.setActivity(activity);
            meetupFeedsFilterObj.setReasonMessage(reason_message);
            meetupFeedsFilterObj.setComment(item);
            meetupFeedsFilterObj.setReasonMessageUrlized(reason_message_urlized);
            meetupFeedsFilterObj.setType("FEED_MEETUP");
            meetupFeedsFilterObj.setFeedItem(meetup);
        } else {

            JsonObject data = json.getAsJsonObject();
            meetupFeedsFilterObj = new MeetupFeedItem();

            // Every type other than FEED_MEETUP, including unknown ones, is labelled as a
            // separator and keeps the whole object as its payload.
            meetupFeedsFilterObj.setType("FAR_AWAY_MEETUPS_SEPARATOR");
            meetupFeedsFilterObj.setFeedItem(data);

        }

        return meetupFeedsFilterObj;
    }
}
