package app.meetups.listeners;

import app.mention.text.MentionSpanInfo;
import f.i.b.c.a_2;

import java.util.List;

/**
 * Fixes the type parameter to a list of MentionSpanInfo.
 */
public class CreateMeetupListRequest extends a_2<List<MentionSpanInfo>> {
    public CreateMeetupListRequest(MessageAdapter adapter) {
    }
}
