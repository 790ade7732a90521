/*
 * Lists a user's answered polls, either within one topic or across all topics when no topic id is
 * given, and shows a current match value. onCreate reads the topic and user ids, sets up the list
 * with a header, loading footer, scroll listener and close button, then requests user details, the
 * topic title when a topic is set, the first page and the match. Listener and callback classes
 * page through fetchPageOf. onMatchChanged records new match values and marks that a vote
 * happened, and after a vote each pause asks the server to recompute the people network.
 */
package com.fenroza.app.features.polls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.base.BaseSidePaneActivity;
import app.features.polls.listeners.CloseClickListener;
import app.features.polls.listeners.ImprovePollsCallback;
import app.features.polls.listeners.ImproveMatchDoneCallback;
import app.features.polls.listeners.PollsAdapter;
import app.features.polls.listeners.TopicMatchCallback;
import app.features.polls.listeners.UserTopicEmptyPollsCallback;
import app.features.polls.listeners.UserTopicMatchCallback;
import app.features.polls.listeners.UserTopicPollsEmptyCallback;
import app.features.polls.listeners.UserTopicPollsListener;
import app.features.polls.listeners.UserTopicPollsScrollListener;
import app.features.polls.listeners.UserTopicTitleCallback;
import app.features.polls.listeners.UserTopicUserCallback;
import app.api.ApiClient;
import com.fenroza.app.R;
import app.dialog.AppUtils;

import com.google.gson.JsonArray;

public class UserTopicPollsActivity extends BaseSidePaneActivity {
    /**
     * Last requested page, 0 before any request; fetchPage increments it before sending.
     */
    public int page = 0;
    public String topicId;
    public String userId;
    public String postId;
    /**
     * Default display name, kept unless something else replaces it.
     */
    public String userName = "User";
    public String profilePictureUrl;
    public boolean hasVoted = false;
    public RecyclerView recyclerView;
    public PollsAdapter adapter;
    public boolean isLoading = false;
    public Long matchValue;
    public View loadingView;
    /**
     * Flipped on each change of the match value; because it starts true, the first change sets it
     * false and skips a refetch.
     */
    public boolean shouldRefreshMatch = true;

    // Entry point used by the listener classes.
    public static void fetchPageOf(UserTopicPollsActivity activity) {
        activity.fetchPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            topicId = bundle.getString("argTopicID");
            userId = bundle.getString("argUserID");
        }
        setContentView(R.layout.activity_user_topic_polls);
        setupViews("");
        recyclerView = (RecyclerView)findViewById(R.id.improve_match_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PollsAdapter(this, new JsonArray(), new UserTopicPollsListener(this));
        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        View header = inflater.inflate(R.layout.view_fake_header_8, null);
        adapter.addHeader(header);
        loadingView = AppUtils.createLoadingView(this);
        recyclerView.addOnScrollListener(new UserTopicPollsScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        recyclerView.setAdapter(adapter);
        View goback_button = findViewById(R.id.back_button);
        // The close listener is attached only when the layout contains a back button.
        if (goback_button != null) {
            goback_button.setOnClickListener(new CloseClickListener(this));
        }
        TextView textview = (TextView)findViewById(R.id.improve_match_topic);
        // The heading starts as the current-match string.
        textview.setText(getString(R.string.current_match));
        ApiClient.apiService.getUserDetailsBasic(userId, new UserTopicUserCallback(this));
        // The topic title is requested only when a topic id was supplied.
        if (topicId != null){ApiClient.apiService.getTopicDetail(topicId, new UserTopicTitleCallback(this));}
        fetchPage();
        fetchTopicMatch();
    }
    public final void fetchPage() {
        // As in the other polls screen, the loading footer is added only for the requests made
        // while page is 0 or 1.
        if (page == 0) {
            adapter.addFooter(loadingView);
        } else if (page == 1) {
            adapter.addFooter(loadingView);
        }
        page++;
        // With a null topic id, the page comes from the user's answered questions across all
        // topics; otherwise only that topic's questions are fetched, each with its own callback.
        if (topicId == null){
            ApiClient.apiService.getUserAnsweredQuestions(userId, page, new ImprovePollsCallback(this));
        } else{
            ApiClient.apiService.getTopicUserQuestions(userId, topicId, page, new UserTopicEmptyPollsCallback(this));
        }
    }

    public final void fetchTopicMatch() {
        // Without a topic, the match is read from the user's basic details; with one, it comes
        // from the topic-match endpoint.
        if (topicId == null){
            ApiClient.apiService.getUserDetailsBasic(userId, new UserTopicMatchCallback(this));
        } else{
            ApiClient.apiService.getTopicMatch(userId, topicId, new TopicMatchCallback(this));
        }
    }

    public void fetchUserPolls() {
        // The overall match for userId goes to ImproveMatchDoneCallback along with this activity.
        ApiClient.apiService.getOverallMatch(userId, new ImproveMatchDoneCallback(this));
    }
    @Override
    public void onPause() {
        super.onPause();
        // Repeats on every pause while hasVoted is true.
        if(hasVoted){ApiClient.apiService.startPeopleNetworkComputation(new UserTopicPollsEmptyCallback(this));}
    }

    // Refetches the topic match on every second change of the match value.
    public void onMatchChanged(Long newMatchValue) {
        hasVoted = true;
        // newMatchValue must not be null, since equals is called on it. A value equal to the
        // stored one only sets hasVoted. For example, starting with the flag true and no stored
        // value, the values 5, 7, 7, 9 flip it to false at 5, to true at 7 (refetch), leave it at
        // the repeated 7, and set it false at 9.
        if (!newMatchValue.equals(matchValue)) {
            shouldRefreshMatch = !shouldRefreshMatch;
            if (shouldRefreshMatch) {
                fetchTopicMatch();
            }
        }
        // The value is stored after the comparison, so the next call compares against it.
        matchValue = newMatchValue;
    }
}
