/*
 * Keeps OnBoardingTopicsActivity in step with topic taps. It shows and saves the following count,
 * refreshes the Next button, and records each topic's selected state in followedTopics.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;

import app.onboarding.topics.TopicsAdapter;
import app.session.UserPrefs;

public class TopicSelectionListener implements TopicsAdapter.TopicChangeListener {

    public final OnBoardingTopicsActivity.TopicsLoadTask owner;

    public TopicSelectionListener(OnBoardingTopicsActivity.TopicsLoadTask topicsLoadTask) {
        this.owner = topicsLoadTask;
    }

    @Override
    public void onTopicChanged(int followingCount, String topic, boolean selected) {
        // The adapter supplies the total, so the count is overwritten rather than added to.
        owner.activity.followingCount = followingCount;
        owner.activity.topicCountView.setText(Integer.toString(owner.activity.followingCount));

        UserPrefs.editor.putInt("number_of_topics", owner.activity.followingCount);
        UserPrefs.editor.commit();
        owner.activity.updateNextButton();
        if (owner.activity.followedTopics.containsKey(topic)) {
            owner.activity.followedTopics.remove(topic);
        }
        // Removing and then putting leaves the topic mapped to its latest state. A deselected
        // topic stays in the map with the value false.
        owner.activity.followedTopics.put(topic, selected);
    }
}
