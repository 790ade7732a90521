/*
 * Lets a new user pick topics to follow during onboarding. Topics are read from the local
 * TopicDatabase on a background thread and shown in a grid with an inflated header row, while a
 * ListItemMeasurer tracks the real header. followedTopics and followingCount are shared selection
 * state: the load task fills them, and the listeners given this activity read and change them.
 * updateNextButton shows or hides the next button by count and asks the server for the matching
 * count, and onPause sends followedTopics to the server.
 */
package com.fenroza.app.features.onboarding;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.HeaderGridView;
import com.fenroza.app.datamodel.Topic;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.onboarding.listeners.OpenQuestionsClickListener;
import app.onboarding.listeners.TopicSelectionListener;
import app.onboarding.listeners.TopicsIgnoreCallback;
import app.onboarding.listeners.TopicsLayoutRunnable;
import app.onboarding.listeners.TopicsRefreshRunnable;
import app.onboarding.listeners.TopicsScrollListener;
import app.onboarding.listeners.TotalMatchingCallback;
import app.topics.TopicDatabase;
import app.ui.grid.ListItemMeasurer;

import app.onboarding.topics.TopicsAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnBoardingTopicsActivity extends BaseActivity {

    /**
     * Maps each topic id to its following flag. The whole map is sent to processFeedOnTopics on
     * every pause.
     */
    public Map<String, Boolean> followedTopics = new HashMap<>();
    public int followingCount = 0;

    public LinearLayout introToast;
    public View headerLayout;
    public View stickyShadow;
    public HeaderGridView gridView;
    public ListItemMeasurer stickyHeader;
    public ImageView nextButton;
    public TextView peopleCountView;
    public TextView topicCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_topics);

        introToast = (LinearLayout) findViewById(R.id.topics_intro_toast);
        nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setVisibility(View.INVISIBLE);
        gridView = (HeaderGridView) findViewById(R.id.gridview);
        peopleCountView = (TextView) findViewById(R.id.people_count_textview);
        topicCountView = (TextView) findViewById(R.id.topic_count_textview);


        headerLayout = findViewById(R.id.header_layout);
        stickyShadow = findViewById(R.id.sticky_shadow);

        // init fake header
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.view_fake_header, null);
        introToast.post(new TopicsLayoutRunnable(OnBoardingTopicsActivity.this, headerView));
        gridView.addHeaderView(headerView);

        // Gets the same header_layout view as headerLayout, plus the screen density.
        stickyHeader = new ListItemMeasurer(findViewById(R.id.header_layout), gridView, getResources().getDisplayMetrics().density, true);

        initNextButton();
        nextButton.post(new TopicsRefreshRunnable(OnBoardingTopicsActivity.this));

        new TopicsLoadTask().execute();
        gridView.setOnScrollListener(new TopicsScrollListener(OnBoardingTopicsActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Send the followed topics to the server.
        ApiClient.apiService.processFeedOnTopics(followedTopics, new TopicsIgnoreCallback(OnBoardingTopicsActivity.this));
    }

    /**
     * Empty and without a call to super, so back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public void initNextButton() {
        nextButton.setOnClickListener(new OpenQuestionsClickListener(OnBoardingTopicsActivity.this));
    }

    @TargetApi(21)
    public void updateNextButton() {
        // Zero followed topics hides the button and five or more shows it. Counts from 1 to 4
        // leave it as it was, so dropping from 5 to 3 keeps it visible. The server count request
        // is sent on every call.
        if (followingCount == 0) {
            nextButton.animate().alpha(0);
            nextButton.setVisibility(View.INVISIBLE);
        } else if (followingCount >= 5) {
            nextButton.animate().alpha(1);
            nextButton.setVisibility(View.VISIBLE);
        }
        ApiClient.apiService.getNumberOfTopicMatching(new TotalMatchingCallback(OnBoardingTopicsActivity.this));
    }

    // AsyncTasks

    public class TopicsLoadTask extends AsyncTask<Void, Void, List<Topic>> {
        public final OnBoardingTopicsActivity activity = OnBoardingTopicsActivity.this;
        public TopicsLoadTask() {}

        @Override
        public List<Topic> doInBackground(Void... params) {
            TopicDatabase db = TopicDatabase.getInstance(OnBoardingTopicsActivity.this);
            return db.getAllTopics();
        }

        @Override
        public void onPostExecute(List<Topic> topicList) {
            super.onPostExecute(topicList);
            // A null list leaves the grid without an adapter and the counts unchanged.
            if (topicList != null) {
                for (Topic topic : topicList) {
                    if (topic.isFollowing) {
                        followingCount++;
                        if (followedTopics.containsKey(topic.id)) {
                            followedTopics.remove(topic.id);
                        }
                        followedTopics.put(topic.id, topic.isFollowing);
                    }
                    // These calls sit inside the loop, so for 20 topics the count text is set 20
                    // times and updateNextButton, with its server request, also runs 20 times.
                    topicCountView.setText(Integer.toString(followingCount));
                    updateNextButton();
                }
                // Here this refers to the load task, not the activity, so TopicSelectionListener
                // receives the task. onNewGridChildrenSet is called after the adapter is set.
                TopicsAdapter adapter = new TopicsAdapter(OnBoardingTopicsActivity.this, topicList, new TopicSelectionListener(this));
                gridView.setAdapter(adapter);
                stickyHeader.onNewGridChildrenSet();
            }
        }
    }
}
