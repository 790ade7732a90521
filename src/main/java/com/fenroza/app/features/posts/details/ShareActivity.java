/*
 * Lets the user pick people from a paged list of friends and share a post with them. onCreate
 * takes the post id from the intent and sets up a RecyclerView with a PeopleAdapter in "SELECT"
 * mode. It then attaches scroll, back, send and loading-page listeners, each given this activity,
 * and requests the first page. The public fields hold the state those listener objects share with
 * it: the chosen users, the sharing flag and the page counters.
 */
package com.fenroza.app.features.posts.details;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseActivity;
import app.api.ApiClient;
import app.dialog.AppUtils;
import app.wellato.fragments.adapters.PeopleAdapter;
import app.postdetail.listeners.ShareActivityListener;
import app.postdetail.listeners.ShareActivityNoopCallback;
import app.postdetail.listeners.ShareBackClickListener;
import app.postdetail.listeners.ShareLoadingListener;
import app.postdetail.listeners.SharePostsScrollListener;
import app.postdetail.listeners.ShareSendClickListener;
import app.postdetail.listeners.ShareUsersCallback;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public TextView titleView;
    public TextView countView;
    public Button shareButton;

    public PeopleAdapter adapter;

    /**
     * Users chosen for sharing; handed to sharePost, then replaced with a new empty list.
     */
    public List<String> sharedUsers = new ArrayList<>();

    public String postId;
    /**
     * Set once a share request has gone out; nothing in this class sets it back to false, so later
     * calls to shareWithSelectedUsers send nothing.
     */
    public boolean sharing = false;

    /**
     * currentPage is the last page requested and loadedPage the last one marked loaded;
     * loadNextPage only asks for more while the two are equal.
     */
    public int currentPage = 0;
    public int loadedPage = 0;

    public LoadingPage loadingPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = extras.getString("KEY_POST_ID");
            extras.getString("KEY_POST_TYPE");
        }
        setContentView(R.layout.activity_share);
        titleView = findViewById(R.id.activity_share_title);
        countView = findViewById(R.id.activity_share_count);
        countView.setTypeface(countView.getTypeface(), Typeface.BOLD);
        shareButton = findViewById(R.id.textview_share_action);

        titleView.setText("Share post");
        shareButton.setText("Share");

        recyclerView = findViewById(R.id.activity_share_listview);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        adapter = new PeopleAdapter(this, new JsonArray(), "FOLLOW", new ShareActivityListener(this));
        adapter.setFilter("SELECT");
        adapter.addHeader(LayoutInflater.from(this).inflate(R.layout.view_fake_header_8, null));

        AppUtils.createLoadingFooter(this);
        // The cast holds because the layout manager was set to a LinearLayoutManager just above.
        recyclerView.addOnScrollListener(new SharePostsScrollListener(this,(LinearLayoutManager) recyclerView.getLayoutManager()));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.header_back_button).setOnClickListener(new ShareBackClickListener(this));
        shareButton.setOnClickListener(new ShareSendClickListener(this));

        loadingPage = findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new ShareLoadingListener(this));

        loadNextPage();
    }

    public void loadNextPage() {

        // A page is still pending while currentPage is ahead of loadedPage. Starting from 0 and 0,
        // a call requests page 1, and any further call returns here until loadedPage also reaches
        // 1; this class never changes loadedPage.
        if (currentPage != loadedPage) return;

        currentPage += 1;

        ApiClient.apiService.getUserFriends(currentPage, new ShareUsersCallback(this));
    }

    // Shares the post with the selected users only once, then clears the selection
    public static void shareWithSelectedUsers(ShareActivity activity) {
        if (!activity.sharing) {
            activity.sharing = true;
            ApiClient.apiService.sharePost(activity.postId, activity.sharedUsers, new ShareActivityNoopCallback(activity));
            // A fresh list is assigned rather than clear() called, so the list object already
            // passed to sharePost is left as it was.
            activity.sharedUsers = new ArrayList<>();
        }
    }
}
