/*
 * Pairs one suggestion to meet with the topic it came from, for use as a child row or as the
 * single item of a TopicGroup.
 */
package app.createpost;

import com.fenroza.app.datamodel.SuggestionToMeet;
import com.fenroza.app.datamodel.Topic;

public class SuggestionEntry {
    public Topic topic;
    public SuggestionToMeet suggestion;

    public SuggestionEntry(Topic topic, SuggestionToMeet suggestion) {
        this.topic = topic;
        this.suggestion = suggestion;
    }
}
