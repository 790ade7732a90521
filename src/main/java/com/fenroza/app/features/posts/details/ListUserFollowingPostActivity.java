/*
 * Shows a paged list of people for a post, such as the users who liked it, inside a RecyclerView
 * backed by a PeopleAdapter. The KEY_LIST_TYPE extra chooses the title text, and for post likes it
 * also fetches the post itself. loadFollowingPage requests one page at a time with
 * FollowingFetchCallback, guarded by isLoading and isFinished, and the scroll and retry listeners
 * receive the activity. The static accessors give code holding the activity access to its loading
 * page, title and end-of-list view.
 */
package com.fenroza.app.features.posts.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import app.dialog.AppUtils;
import app.api.ApiClient;
import app.wellato.fragments.adapters.PeopleAdapter;
import app.postdetail.listeners.FollowingActivityListener;
import app.postdetail.listeners.FollowingFetchCallback;
import app.postdetail.listeners.FollowingPostsCallback;
import app.postdetail.listeners.FollowingRetryListener;
import app.postdetail.listeners.FollowingScrollListener;
import app.base.BaseActivity;
import app.cards.ResultEndCard;
import com.google.gson.JsonArray;

public class ListUserFollowingPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The number of the last page requested, where 0 means no request yet; loadFollowingPage
     * increments it before each request.
     */
    public int page = 0;
    public Long offset = 0L;
    public RecyclerView recyclerView;
    public boolean isLoading;
    public boolean isFinished;

    public TextView titleText;
    public TextView followingCountText;

    public LoadingPage loadingPage;
    public String postId;

    public PeopleAdapter adapter;
    public String listType;

    public static LoadingPage getLoadingPage(ListUserFollowingPostActivity activity) {
        return activity.loadingPage;
    }

    public static TextView getTitleText(ListUserFollowingPostActivity activity) {
        return activity.titleText;
    }

    public static View getEndOfListView(ListUserFollowingPostActivity activity) {
        return activity.endOfListView;
    }

    public static View newEndOfListView(ListUserFollowingPostActivity activity) {
        return activity.createEndOfListView();
    }

    public static View setEndOfListView(ListUserFollowingPostActivity activity, View view) {
        activity.endOfListView = view;
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_back_button) {
            onBackPressed();
        } else if (id == R.id.activity_post_following_header_view) {
            // When this screen was opened from the post detail screen, finishing it returns there
            // instead of stacking a second detail screen; otherwise a new PostDetailActivity is
            // opened for postId.
            if (getIntent().getBooleanExtra("launchedFromPostDetial", false)) {
                finish();
            } else {
                Intent intent = new Intent(this, PostDetailActivity.class);
                intent.putExtra("argPostId", postId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Extras are optional here, and missing keys leave postId and listType null.
        if (extras != null) {
            if (extras.containsKey("postId")) {
                postId = extras.getString("postId");
            }
            if (extras.containsKey("KEY_COMMENT_ID")) {
                extras.getString("KEY_COMMENT_ID");
            }
            if (extras.containsKey("KEY_USER_ID")) {
                extras.getString("KEY_USER_ID");
            }
            if (extras.containsKey("KEY_LIST_TYPE")) {
                listType = extras.getString("KEY_LIST_TYPE");
            }
        }
        setContentView(R.layout.activity_post_following_people);
        followingCountText = (TextView) findViewById(R.id.activity_post_following_count);
        titleText = (TextView) findViewById(R.id.activity_post_following_title);
        // KEY_POST_LIKE fetches the post with getSinglePost. The two other known types set a fixed
        // title and toggle the no_following view, and any other listType leaves the title as the
        // layout defines it.
        if ("KEY_POST_LIKE".equals(listType)) {
            ApiClient.apiService.getSinglePost(postId, new FollowingPostsCallback(this));
        } else if ("KEY_COMMENT_LIKE".equals(listType)) {
            titleText.setText("People who liked this comment");
            findViewById(R.id.no_following).setVisibility(View.GONE);
        } else if ("KEY_USER_FAVOURITE".equals(listType)) {//userfollowers
            titleText.setText("People who follow you");
            findViewById(R.id.no_following).setVisibility(View.VISIBLE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.activity_post_following_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter starts with an empty JsonArray and only a header view; loadingFooter is
        // created here but is attached only by loadFollowingPage.
        adapter = new PeopleAdapter(this, new JsonArray(), "FOLLOW", new FollowingActivityListener(this));
        adapter.addHeader(LayoutInflater.from(this).inflate(R.layout.view_fake_header_8, null));
        loadingFooter = AppUtils.createLoadingView(this);
        recyclerView.addOnScrollListener(new FollowingScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));

        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new FollowingRetryListener(this));
        recyclerView.setAdapter(adapter);
        // page and isLoading are reset just before the first load, so the guard in
        // loadFollowingPage lets that request through.
        page = 0;
        isLoading = false;
        loadFollowingPage();

        findViewById(R.id.header_back_button).setOnClickListener(this);
        findViewById(R.id.activity_post_following_header_view).setOnClickListener(this);
    }

    public View loadingFooter;

    public View endOfListView;

    public final View createEndOfListView() {
        ResultEndCard view = new ResultEndCard(this);
        view.setResultEndMessage(R.string.no_more_people);
        return view;
    }

    public void loadFollowingPage() {
        // On the first call page is 0, so the footer is removed, page becomes 1 and page 1 is
        // requested. On the next accepted call page is 1, so the footer is added if none is
        // present and page 2 is requested. Later calls leave the footer as it is.
        if (!isFinished && !isLoading) {
            if (page == 0) {
                adapter.removeFooter(loadingFooter);
            } else if (page == 1) {
                if (adapter.getFooterCount() == 0) {
                    adapter.addFooter(loadingFooter);
                }
            }

            page += 1;
            // isLoading stays true from here on, which blocks further requests until something
            // clears it.
            isLoading = true;
            ApiClient.apiService.getUsersFollowingPost(postId, page, new FollowingFetchCallback(this));
        }
    }
}
