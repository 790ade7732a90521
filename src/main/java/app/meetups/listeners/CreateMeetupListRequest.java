/*
 * Subclassing Gson's TypeToken captures List<MentionSpanInfo> at runtime for deserializing JSON
 * arrays.
 */
package app.meetups.listeners;

import app.mention.text.MentionSpanInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CreateMeetupListRequest extends TypeToken<List<MentionSpanInfo>> {
    public CreateMeetupListRequest(MessageAdapter adapter) {
    }
}
