/*
 * Walks the user through a topic's polls until the required number are answered, then either
 * continues to post or event creation or returns a count to the caller. onCreate reads the topic,
 * target and quota from intent extras. It builds a paged RecyclerView of polls, requests the topic
 * details for the header and loads page 1. The adapter's listener, callbacks and the static
 * onPollAnswered share this activity's public fields. answeredCount grows toward
 * pollsLeftToAnswer, and proceedAfterPolls or onBackPressed report the difference. When
 * pendingSync is set, onPause starts a people-network computation on the server.
 */
package com.fenroza.app.features.polls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiClient;
import app.base.BaseSidePaneActivity;
import app.createpost.CreatePostActivity;
import app.features.polls.listeners.MinTopicRefreshClickListener;
import app.features.polls.listeners.MinTopicHeaderCallback;
import app.features.polls.listeners.MinTopicPollsButtonListener;
import app.features.polls.listeners.MinTopicPollsCallback;
import app.features.polls.listeners.MinTopicPollsEmptyCallback;
import app.features.polls.listeners.MinTopicPollsListener;
import app.features.polls.listeners.MinTopicPollsScrollListener;
import app.features.polls.listeners.PollsAdapter;
import app.features.polls.listeners.MinTopicPollsLoader;
import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;
import com.google.gson.JsonArray;
import app.dialog.AppUtils;

public class MinTopicPollsActivity extends BaseSidePaneActivity {
    /**
     * The two target values are compared against the onDoneTarget extra. Because equals is called
     * on the constant, a null or unknown target safely takes the last branch of proceedAfterPolls.
     */
    public static String createPostTarget = "TARGET_CREATE_POST";
    public static String createEventTarget = "TARGET_CREATE_EVENT";

    public static String onDoneTargetKey = "ARG_ON_DONE_TARGET";
    public static String topicNameKey = "ARG_TOPIC_NAME";
    public static String topicColorKey = "ARG_TOPIC_COLOR";

    public RecyclerView pollsListView;
    public TextView statusText;
    public PollsAdapter adapter;

    public View loadingView;

    public String topicId;
    public String topicName;
    public String topicTitle;
    public String topicColor;

    public String actionType;
    public String postPrivacy;

    public String onDoneTarget;

    public int pollsLeftToAnswer;
    public int answeredCount = 0;

    public int page = 0;
    public boolean headerAdded;
    public boolean pendingSync = false;

    /**
     * Same paging scheme as the other poll lists: the first call requests page 1 and hides the
     * footer, and the second requests page 2 and shows it.
     */
    public final void loadPage() {
        // The loading footer is toggled for the first two pages only
        if (page == 0) {
            adapter.removeFooter(loadingView);
        } else if (page == 1) {
            adapter.addFooter(loadingView);
        }
        page++;
        ApiClient.apiService.getTopicQuestions(topicId, page,
                new MinTopicPollsCallback(this));
    }

    /**
     * Chooses where to go once polls are done. The create-post and create-event routes start the
     * next screen and close this one. Any other target returns to the caller.
     */
    public final void proceedAfterPolls() {
        if (createPostTarget.equals(onDoneTarget)) {
            Intent createPostIntent = new Intent(this, CreatePostActivity.class);
            createPostIntent.putExtra("argTopicId", topicId);
            createPostIntent.putExtra("argPostType", actionType);
            createPostIntent.putExtra("argPostPrivacy", postPrivacy);
            // Brings an already running CreatePostActivity to the front instead of stacking a new
            // copy.
            createPostIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(createPostIntent);
            finish();
        } else if (createEventTarget.equals(onDoneTarget)) {
            Intent createEventIntent = new Intent(this, CreateEventActivity.class);
            createEventIntent.putExtra("interestId", topicId);
            createEventIntent.putExtra("interestName", topicName);
            createEventIntent.putExtra("interestColor", topicColor);
            startActivity(createEventIntent);
            finish();
        } else { // Else go back with the number of polls left to answer.
            Intent i = new Intent();
            // Reports what is still owed. For example, a quota of 5 with 2 answered returns 3.
            i.putExtra("polls_left_to_answer", pollsLeftToAnswer - answeredCount);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If we go back, send the number of polls left to answer back to the caller.
        if(createPostTarget.equals(onDoneTarget)) {
            // Only the create-post target sets a result on back. The other targets leave the
            // result unset before the activity finishes.
            Intent i = new Intent();
            i.putExtra("polls_left_to_answer", pollsLeftToAnswer - answeredCount);
            setResult(RESULT_OK, i);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getString("argTopicID");
            actionType = bundle.getString("argActionType");
            postPrivacy = bundle.getString("argPostPrivacy");
            // getInt yields 0 when the key is absent, which makes the quota zero.
            pollsLeftToAnswer = bundle.getInt("argPollsLeftToAnswer");
            onDoneTarget = bundle.getString(onDoneTargetKey);
            topicColor = bundle.getString(topicColorKey);
            topicName = bundle.getString(topicNameKey);
        }
        setContentView(R.layout.activity_min_topic_polls);
        setupViews("");

        pollsListView = (RecyclerView) findViewById(R.id.activity_topic_polls_listview);
        pollsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        View headerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_fake_header_8, null);
        adapter = new PollsAdapter(this, new JsonArray(), new MinTopicPollsListener(this));
        adapter.addHeader(headerView);
        loadingView = AppUtils.createLoadingView(this);

        pollsListView.addOnScrollListener(new MinTopicPollsScrollListener(this, (LinearLayoutManager) pollsListView.getLayoutManager()));
        View backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(new MinTopicPollsButtonListener(this));
        }
        pollsListView.setAdapter(adapter);
        // The topic-detail callback fills in the header. The page load that follows runs
        // independently of it.
        ApiClient.apiService.getTopicDetail(topicId, new MinTopicHeaderCallback(this));
        loadPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pendingSync is set elsewhere through the public field. Checking it on pause means the
        // server computation starts only if some answer changed during this visit.
        if(pendingSync) {
            ApiClient.apiService.startPeopleNetworkComputation(new MinTopicPollsEmptyCallback(this));
        }
    }

    // Counts an answered poll; once all required polls are answered, shows the done state.
    public static void onPollAnswered(MinTopicPollsActivity activity) {
        // Increments first, then compares with the quota. For example, with a quota of 3, the
        // first answer shows "2 remaining", and the third hides that text and switches to the done
        // state.
        activity.answeredCount++;
        int answeredCount = activity.answeredCount;
        int pollsLeftToAnswer = activity.pollsLeftToAnswer;
        // The check uses equality, so the done UI is built only at the moment the count reaches
        // the quota exactly.
        if (answeredCount == pollsLeftToAnswer) {
            ((TextView) activity.findViewById(R.id.improve_polls_remaining)).setVisibility(View.GONE);
            String statusMessage = "You can now create posts in " + activity.topicTitle;
            activity.statusText.setText(AppUtils.formatText(statusMessage));
            Button doneButton = (Button) activity.findViewById(R.id.improve_match_done);
            doneButton.setSelected(true);
            doneButton.setTransformationMethod(null);
            doneButton.setText("Done");
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(new MinTopicRefreshClickListener(activity));
            // The dialog receives the activity twice, and its text fields are filled in before it
            // is shown.
            MinTopicPollsLoader dialog = new MinTopicPollsLoader(activity, activity);
            dialog.headerText.setText("THAT WAS QUICK \ud83d\udc4a");
            String dialogMessage = "You can now create posts, activities and also comment in " + activity.topicTitle + ".";
            dialog.messageText.setText(dialogMessage);
            dialog.okButton.setText("Great! Let me start.");
            dialog.show();
        } else {
            ((TextView) activity.findViewById(R.id.improve_polls_remaining))
                    .setText(pollsLeftToAnswer - answeredCount + " remaining");
        }
    }
}
