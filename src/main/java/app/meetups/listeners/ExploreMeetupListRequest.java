/*
 * The anonymous-free TypeToken subclass gives Gson the generic List<MentionSpanInfo> type at
 * runtime.
 */
package app.meetups.listeners;

import app.mention.text.MentionSpanInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExploreMeetupListRequest extends TypeToken<List<MentionSpanInfo>> {
    public ExploreMeetupListRequest(MessageAdapter adapter) {
    }
}
