package app.meetups.listeners;

import app.mention.text.MentionSpanInfo;
import f.i.b.c.a_2;

import java.util.List;

/**
 * Fixes the type parameter to a list of MentionSpanInfo.
 */
public class ExploreMeetupListRequest extends a_2<List<MentionSpanInfo>> {
    public ExploreMeetupListRequest(MessageAdapter adapter) {
    }
}
