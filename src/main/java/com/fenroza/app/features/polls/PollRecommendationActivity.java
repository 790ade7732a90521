/*
 * Offers more polls related to one poll, identified by the "argPollID" extra, within the topic
 * named by "argPollTopic". onCreate builds a paged RecyclerView of PollsAdapter rows with a spacer
 * header, a scroll listener and a back-button listener, hides the done button, then loads page 1.
 * loadPage advances the page counter and requests the next batch of recommendations. The listener
 * and callbacks get this activity and work through its public fields, such as pollsAnswered and
 * pendingSync. When pendingSync is set, leaving the screen starts the people-network computation.
 */
package com.fenroza.app.features.polls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiClient;
import app.base.BaseSidePaneActivity;
import app.features.polls.listeners.NetworkComputationCallback;
import app.features.polls.listeners.PollRecommendationListener;
import app.features.polls.listeners.PollRecommendationBackClickListener;
import app.features.polls.listeners.PollRecommendationScrollListener;
import app.features.polls.listeners.PollsAdapter;
import app.features.polls.listeners.PollRecommendationsPageCallback;
import app.session.AppPrefs;
import com.fenroza.app.R;
import com.google.gson.JsonArray;
import app.dialog.AppUtils;

public class PollRecommendationActivity extends BaseSidePaneActivity {
    public View loadingView;
    public RecyclerView recyclerView;
    public PollsAdapter adapter;
    public Button doneButton;
    public boolean loading;
    public String pollId ;
    public String pollTopic;
    public int pollsAnswered = 0;
    public int page = 0;
    public boolean pendingSync = false;
    /**
     * This is read during construction, before onCreate runs. The cast unboxes the map value, so
     * the stored entry must be an Integer.
     */
    public int numRecommendations = (int) AppPrefs.getUserInfoMap().get("num_poll_recommendations");

    /**
     * The first call requests page 1 with no footer. The second requests page 2 and adds the
     * loading footer, and later pages leave the footer as it is.
     */
    public void loadPage() {
        // The loading footer is toggled for the first two pages only
        if (page == 0) {
            adapter.removeFooter(loadingView);
        } else if (page == 1) {
            adapter.addFooter(loadingView);
        }
        page++;
        ApiClient.apiService.getPollRecommendations(pollId, page, new PollRecommendationsPageCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pollId = bundle.getString("argPollID");
            pollTopic =  bundle.getString("argPollTopic");
        }
        setContentView(R.layout.activity_recommended_polls);
        setupViews("");
        recyclerView = (RecyclerView) findViewById(R.id.activity_recommended_polls_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        View headerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_fake_header_8, null);
        adapter = new PollsAdapter(this, new JsonArray(), new PollRecommendationListener(this));
        adapter.addHeader(headerView);
        loadingView = AppUtils.createLoadingView(this);
        recyclerView.addOnScrollListener(new PollRecommendationScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        TextView topicTextView = (TextView) findViewById(R.id.activity_recommended_polls_in_topic);
        // A missing topic extra leaves pollTopic null, and the string concatenation then shows the
        // word "null".
        topicTextView.setText("Share more opinions in " + pollTopic);
        View backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(new PollRecommendationBackClickListener(this));
        }
        doneButton = (Button) findViewById(R.id.improve_feed_done);
        // The done button starts hidden. Nothing in onCreate makes it visible again.
        doneButton.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        loadPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The computation request goes out on each pause while the flag is set, because the flag
        // is not cleared here.
        if(pendingSync) {
            ApiClient.apiService.startPeopleNetworkComputation(new NetworkComputationCallback(this));
        }
    }
}
