/*
 * Applies a topic choice from TopicSubSelectionLayout to CreatePostRecoActivity. Each pick clears
 * selectedTopicIds and refills it before applySelectedTopic runs, so the set holds only the latest
 * choice. A grouped entry adds the ids of its plain members and applies its first member's topic.
 * A single entry adds its own id. A community adds its id and applies its first topic if it has
 * one.
 */
package app.createpost;

import android.os.Handler;

import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;

import app.dialog.AppUtils;
import app.model2.Community;

public class TopicPickListener implements TopicSubSelectionLayout.OnTopicSelectedListener {
    public final CreatePostRecoActivity activity;

    public TopicPickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubTopicPicked(SuggestionEntry suggestionEntry) {
        AppUtils.logEvent("Post Interest Picked");
        // a grouped entry selects all of its members
        if (suggestionEntry instanceof TopicSuggestionList) {
            activity.selectedTopicIds.clear();
            TopicSuggestionList selectedEntry = (TopicSuggestionList) suggestionEntry;
            for (int i = 0; i < selectedEntry.topicItems.size(); i++) {
                SuggestionEntry item = selectedEntry.topicItems.get(i);
                // Nested TopicSuggestionList items are skipped, so only the ids of individual
                // suggestions are collected.
                if (!(item instanceof TopicSuggestionList)) {
                    activity.selectedTopicIds.add(item.suggestion.id);
                }
            }
            CreatePostRecoActivity.applySelectedTopic(activity, selectedEntry.topicItems.get(0).topic);
        } else {
            activity.selectedTopicIds.clear();
            activity.selectedTopicIds.add(suggestionEntry.suggestion.id);
            CreatePostRecoActivity.applySelectedTopic(activity, suggestionEntry.topic);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; FocusRunnable runs 300ms later.
        new Handler().postDelayed(new FocusRunnable(this), 300);
    }

    @Override
    public void onTopicPicked(final Community tagItem) {
        activity.selectedTopicIds.clear();
        activity.selectedTopicIds.add(String.valueOf(tagItem.getId()));
        // An empty topic list leaves the community id selected but applies no topic.
        if (tagItem.getTopics().size() > 0) {
            CreatePostRecoActivity.applySelectedTopic(activity, (Topic) tagItem.getTopics().get(0));
        }
    }
}
