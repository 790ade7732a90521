/*
 * Shows a paged list of the people who answered one poll, whose address comes from the "pollUrl"
 * intent extra. onCreate requests the poll itself, then sets up a vertical RecyclerView backed by
 * a PeopleAdapter with a spacer header, a scroll listener and a back-button listener, and finally
 * loads the first page. loadPage advances the page counter and asks the API for that page. The
 * public fields are shared state: the callback and listener classes are each given this activity,
 * and read or update these fields through it.
 */
package com.fenroza.app.features.polls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.api.ApiClient;
import app.base.BaseSidePaneActivity;
import app.wellato.fragments.adapters.PeopleAdapter;
import app.features.polls.listeners.AnsweredPollCallback;
import app.features.polls.listeners.AnsweredPollUsersCallback;
import app.features.polls.listeners.AnsweredPollsButtonListener;
import app.features.polls.listeners.AnsweredPollsNoopListener;
import app.features.polls.listeners.AnsweredPollsScrollListener;
import com.fenroza.app.R;
import com.google.gson.JsonArray;
import app.dialog.AppUtils;

public class ListUserAnsweredPollActivity extends BaseSidePaneActivity {
    public RecyclerView listView;
    public boolean loading;
    public PeopleAdapter adapter;

    public View loadingView;

    public int page = 0;

    public String pollUrl;

    /**
     * Pre-increments the counter, so the first call requests page 1 and the second requests page
     * 2, which is when the loading footer appears. It needs adapter and loadingView to exist
     * already.
     */
    public void loadPage() {
        // The loading footer is toggled for the first two pages only
        if (page == 0) {
            adapter.removeFooter(loadingView);
        } else if (page == 1) {
            adapter.addFooter(loadingView);
        }
        page++;
        ApiClient.apiService.getUserAnsweredQuestion(pollUrl, page,
                new AnsweredPollUsersCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the bundle is missing, pollUrl stays null and that null is passed to both API
            // requests.
            pollUrl = bundle.getString("pollUrl");
        }
        setContentView(R.layout.activity_polls_opinion_people);
        setupViews("");
        ApiClient.apiService.getPoll(pollUrl, new AnsweredPollCallback(this));
        listView = (RecyclerView) findViewById(R.id.activity_polls_opinion_people_listview);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty JsonArray, and rows arrive only through the page
        // callback. Its listener is handed this activity as well.
        adapter = new PeopleAdapter(this, new JsonArray(), "FOLLOW", new AnsweredPollsNoopListener(this));
        View headerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_fake_header_8, null);
        adapter.addHeader(headerView);
        loadingView = AppUtils.createLoadingView(this);

        listView.addOnScrollListener(new AnsweredPollsScrollListener(this, (LinearLayoutManager) listView.getLayoutManager()));
        View backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(new AnsweredPollsButtonListener(this));
        }
        listView.setAdapter(adapter);
        // This runs last because loadPage touches the adapter and the loading footer, which are
        // created above.
        loadPage();
    }
}
