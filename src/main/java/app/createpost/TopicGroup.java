/*
 * Builds one topic group from a JSON object: the Topic is read from the same object, and its
 * people_to_meet array decides the group's shape. Two or more suggestions become child entries
 * followed by an All entry, so three suggestions give four children. Exactly one suggestion
 * becomes singleItem with no children, and none leaves both empty.
 */
package app.createpost;

import com.fenroza.app.datamodel.SuggestionToMeet;
import com.fenroza.app.datamodel.Topic;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TopicGroup implements ParentListItem {
    public static String ALL_LABEL = "All";
    public static String ALL_ID = "id_all";

    public List<SuggestionEntry> items;
    public Topic topic;
    public SuggestionEntry singleItem;

    public TopicGroup(JsonObject json) {
        topic = new Topic(json);
        items = new ArrayList<>();

        // The object must hold people_to_meet as a JSON array; if the member is missing, this
        // gives null and size then throws.
        JsonArray suggestions = (JsonArray) json.get("people_to_meet");
        int count = suggestions.size();

        if (count > 1) {
            for (int i = 0; i < count; ++i) {
                SuggestionToMeet suggestion = new SuggestionToMeet((JsonObject) suggestions.get(i));
                SuggestionEntry entry = new SuggestionEntry(topic, suggestion);
                items.add(entry);
            }

            // Several suggestions: add an "All <topic>" entry at the end of the list
            SuggestionToMeet allSuggestion = new SuggestionToMeet();
            allSuggestion.id = ALL_ID;
            allSuggestion.name = ALL_LABEL + " " + topic.title;
            allSuggestion.isFollowing = false;

            // The All entry carries ALL_ID and a name made of ALL_LABEL, a space and the topic
            // title, and it is given the list of entries.
            items.add(new TopicSuggestionList(topic, allSuggestion, items));
        } else if (count == 1) {
            singleItem = new SuggestionEntry(topic, new SuggestionToMeet((JsonObject) suggestions.get(0)));
        }
    }

    @Override
    public List<SuggestionEntry> getChildItemList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
