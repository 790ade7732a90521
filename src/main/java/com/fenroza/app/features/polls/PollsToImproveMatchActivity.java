/*
 * Shows a paged list of another user's polls within one topic so the viewer can answer them, and
 * returns to the post it was opened from. onCreate reads the topic, user and post ids from the
 * intent extras and sets up the list, header, loading footer, scroll listener and back button. It
 * then sends user-detail, topic-detail, first-page and match-percentage requests, and each of
 * their callbacks receives this activity. The public fields are the shared state those listener
 * and callback classes work with, such as page, isLoading, hasVoted and the user's name and
 * picture. After a vote, leaving the screen asks the server to recompute the people network.
 */
package com.fenroza.app.features.polls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.base.BaseSidePaneActivity;
import app.features.polls.listeners.ImproveMatchClickListener;
import app.features.polls.listeners.ImproveMatchEndlessScrollListener;
import app.features.polls.listeners.ImproveMatchNoopCallback;
import app.features.polls.listeners.ImproveMatchPercentageCallback;
import app.features.polls.listeners.ImproveMatchPollListener;
import app.features.polls.listeners.ImproveMatchPollsCallback;
import app.features.polls.listeners.ImproveMatchPostClickListener;
import app.features.polls.listeners.ImproveMatchTopicCallback;
import app.features.polls.listeners.ImproveMatchUserCallback;
import app.features.polls.listeners.PollsAdapter;
import app.image.ImageLoader;
import app.api.ApiClient;
import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import app.dialog.AppUtils;

import com.google.gson.JsonArray;

public class PollsToImproveMatchActivity extends BaseSidePaneActivity {

    /**
     * All three ids stay null when the intent has no extras, and each is passed as is to the
     * requests below.
     */
    public String topicId;
    public String userId;
    public String postId;

    public String userPictureUrl;
    public String userName;
    public String topicTitle;
    public boolean hasVoted = false;
    public RecyclerView recyclerView;
    public View loadingView;
    public boolean isLoading;
    public PollsAdapter adapter;
    /**
     * Number of the last page requested, 0 before any request; fetchNextPage increments it before
     * sending, so the first page requested is 1.
     */
    public int page = 0;

    // Entry points used by the listener classes.
    public static void fetchPostMatchOf(PollsToImproveMatchActivity activity) {
        activity.fetchPostMatch();
    }

    public static void fetchNextPageOf(PollsToImproveMatchActivity activity) {
        activity.fetchNextPage();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the post detail screen for postId, then finishes this activity so it
        // does not stay beneath that screen.
        Intent intent = new Intent(getBaseContext(),
                PostDetailActivity.class);
        intent.putExtra("argPostId", postId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            topicId = bundle.getString("argTopicID");
            userId = bundle.getString("argUserID");
            postId = bundle.getString("argPostID");
        }
        setContentView(R.layout.activity_user_topic_polls);
        setupViews("");

        recyclerView = (RecyclerView) findViewById(R.id.improve_match_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        // The header is inflated without a parent and handed to the adapter, which places it above
        // the poll rows.
        View header = inflater.inflate(R.layout.view_fake_header_8, null);
        // The adapter starts with an empty JsonArray; poll rows arrive later through the page
        // callback.
        adapter = new PollsAdapter(this, new JsonArray(), new ImproveMatchPollListener(this));
        adapter.addHeader(header);
        loadingView = AppUtils.createLoadingView(this);
        // The scroll listener receives the LinearLayoutManager set just above, so the cast holds.
        recyclerView.addOnScrollListener(new ImproveMatchEndlessScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        View goback_button = findViewById(R.id.back_button);
        goback_button.setOnClickListener(new ImproveMatchPostClickListener(this));
        recyclerView.setAdapter(adapter);
        // The four requests run without waiting for each other, so their callbacks may arrive in
        // any order.
        ApiClient.apiService.getUserDetailsBasic(userId, new ImproveMatchUserCallback(this));
        ApiClient.apiService.getTopicDetail(topicId, new ImproveMatchTopicCallback(this));
        fetchNextPage();
        fetchPostMatch();
    }
    public final void fetchNextPage() {
        // The loading footer is added only while page is 0 or 1, which covers the first two
        // requests; later requests add none here.
        if (page == 0) {
            adapter.addFooter(loadingView);
        } else if (page == 1) {
            adapter.addFooter(loadingView);
        }
        // Because the increment comes before the call, the request carries the new number; for
        // example, the call from onCreate sends page 1.
        page++;
        ApiClient.apiService.getTopicUserQuestions(userId, topicId, page, new ImproveMatchPollsCallback(this));
    }

    public final void fetchPostMatch(){
        // The result of the comment check on postId goes to ImproveMatchPercentageCallback
        // together with this activity.
        ApiClient.apiService.checkIfUserCanComment(postId , new ImproveMatchPercentageCallback(this));
    }
    @Override
    public void onPause() {
        super.onPause();
        // hasVoted starts false and is set outside this method; while it is true, every pause
        // requests the server computation again.
        if(hasVoted){ApiClient.apiService.startPeopleNetworkComputation(new ImproveMatchNoopCallback(this));}
    }

    /**
     * Reveals the backdrop and the match-improved popup, and passes matchDiff to the picture
     * view's circumference setting. It loads activity.userPictureUrl into that view, writes
     * activity.userName into the message and shows the home button wired to
     * ImproveMatchClickListener. Both fields must already hold the user's values when this is
     * called.
     */
    public static void showSuccessfulVoteMsg(PollsToImproveMatchActivity activity, final Float matchDiff) {
        View popup = activity.findViewById(R.id.match_improved_toast);
        activity.findViewById(R.id.improve_match_back_drop).setVisibility(View.VISIBLE);
        CircularImageView userPicture = (CircularImageView) popup.findViewById(R.id.p_improve_match_user_picture);
        userPicture.setCircumferenceParameters(matchDiff);
        ImageLoader.loadUrl(activity, activity.userPictureUrl, userPicture);
        TextView messageText = (TextView) popup.findViewById(R.id.p_improve_match_text_1);
        messageText.setText("Match improved with " + activity.userName);
        View base_home_button = activity.findViewById(R.id.home_button);
        base_home_button.setVisibility(View.VISIBLE);
        base_home_button.setOnClickListener(new ImproveMatchClickListener(activity));
    }
}
