/*
 * A SuggestionEntry that also carries a list of child entries; the list is kept by reference and
 * can be replaced through the public field.
 */
package app.createpost;

import com.fenroza.app.datamodel.SuggestionToMeet;
import com.fenroza.app.datamodel.Topic;

import java.util.List;

public class TopicSuggestionList extends SuggestionEntry {
    public List<SuggestionEntry> topicItems;

    public TopicSuggestionList(Topic topic, SuggestionToMeet item, List<SuggestionEntry> topicItems) {
        super(topic, item);
        this.topicItems = topicItems;
    }
}
