/*
 * Shows the people of one meetup in a paged RecyclerView list, with the meetup id taken from the
 * launching intent. onCreate builds the list adapter with a hidden text header and two footers, a
 * loading view and a load-more button, then calls loadMembers. That method asks the API for the
 * next page and hands the reply to a LiveMeetupMembersCallback built around this activity. The
 * retry listener, the moderators card listener and that callback all receive the activity, so its
 * public fields are the state they share, with pageNumber and forceReload deciding whether
 * loadMembers sends a request.
 */
package com.fenroza.app.features.meetups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.people.UserCardView;

import app.base.HomeActivity;
import app.cards.ResultEndCard;
import app.chat.ui.LoadMoreFooter;
import app.wellato.fragments.adapters.PeopleAdapter;
import app.meetups.listeners.LiveMeetupModeratorListener;
import app.meetups.listeners.LiveMeetupMembersCallback;
import app.meetups.listeners.LiveMeetupMembersRetryListener;
import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LiveMeetupMembersActivity extends HomeActivity implements View.OnClickListener {

/*
Fields
----------------------------------------------------------------------
 */

    public String meetupId;
    public TextView headerText;
    public LoadingPage loadingPage;

    public View loadingView;
    public boolean isPending;
    /**
     * Last page requested, 0 meaning none yet; loadMembers increments it before each request, so
     * the first request asks for page 1.
     */
    public int pageNumber = 0;
    /**
     * When true, loadMembers requests again even though pageNumber is already past 0; this class
     * only reads it.
     */
    public boolean forceReload = false;

    public LoadMoreFooter loadMoreButton;

    public MemberAdapter adapter;
    public RecyclerView recyclerView;
    public ModeratorsCard moderatorsCard;

/*
Methods
----------------------------------------------------------------------
 */

    public class MemberAdapter extends PeopleAdapter {

        public MemberAdapter(Context context, JsonArray data) {
            super(context, data);
        }

        /**
         * Each element of users is cast to JsonObject and wrapped in a User, so a non-object
         * element would throw ClassCastException here.
         */
        @Override
        public void bindUserView(View v, int pos) {
            UserCardView card = (UserCardView) v;
            card.bindUser(new User((JsonObject) users.get(pos)));
        }

        @Override
        public View createUserView() {
            // Row views are always UserCardView, which bindUserView relies on when it casts v.
            return new UserCardView(context);
        }

        @Override
        public View createEndView() {
            // End-of-results card handed to PeopleAdapter on request, carrying the no_more_people
            // message.
            ResultEndCard card = new ResultEndCard(context);
            card.setResultEndMessage(R.string.no_more_people);
            return card;
        }

    }

    /**
     * The null check lets this be called before onCreate creates loadingView, or after a missing
     * meetup id skipped that setup.
     */
    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.header_back_button: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        meetupId = intent.getStringExtra("KEY_MEETUP_ID");

        // Without a meetup id there is nothing to load, so the activity finishes without setting a
        // layout and every view field stays null.
        if (!TextUtils.isEmpty(meetupId)) {
            setContentView(R.layout.activity_live_meetup_members);
            headerText = findViewById(R.id.header_text);
            /*making header text bold*/
            headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);

            recyclerView = (RecyclerView) findViewById(R.id.listview_activity_people_joining_meetup);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            loadingPage = findViewById(R.id.loading_page);
            loadingPage.setLoadingListener(new LiveMeetupMembersRetryListener(this));

            adapter = new MemberAdapter(this, new JsonArray());
            TextView headerMemberOnline = new TextView(LiveMeetupMembersActivity.this);
            headerMemberOnline.setText("PEOPLE ACTIVE IN LAST 24 HRS");
            headerMemberOnline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            headerMemberOnline.setTextColor(Color.parseColor("#FF4A434E"));
            headerMemberOnline.setVisibility(View.GONE);
            // The same 16 dp converted by AppUtils.dpToPx is used for left, top and bottom
            // padding; the right edge gets none.
            int paddingInPx = AppUtils.dpToPx(LiveMeetupMembersActivity.this, 16);
            int verticalPaddingInPx = AppUtils.dpToPx(LiveMeetupMembersActivity.this, 16);
            headerMemberOnline.setPadding(paddingInPx, verticalPaddingInPx, 0, verticalPaddingInPx);
            adapter.addHeader(headerMemberOnline);
            moderatorsCard = new ModeratorsCard(LiveMeetupMembersActivity.this, meetupId);
            moderatorsCard.setModeratorsCardListener(new LiveMeetupModeratorListener(LiveMeetupMembersActivity.this));

            findViewById(R.id.header_back_button).setOnClickListener(this);

            loadingView = AppUtils.createLoadingView(this);
            adapter.addFooter(loadingView);

            loadMoreButton = new LoadMoreFooter(LiveMeetupMembersActivity.this);
            // Tapping load-more hides the button and shows the loading view before requesting, so
            // it cannot be tapped again while the request is out.
            loadMoreButton.setOnClickListener(v -> {
                setLoadingVisible(true);
                loadMoreButton.setVisibility(View.GONE);
                loadMembers();
            });
            // Starts hidden; onCreate never shows it.
            loadMoreButton.setVisibility(View.GONE);
            adapter.addFooter(loadMoreButton);


            // The header and both footers are added before the adapter is attached, so the first
            // layout already includes them.
            recyclerView.setAdapter(adapter);

            loadMembers();
        } else {
            finish();
        }
    }

    public void loadMembers() {
        // Example: on the first call pageNumber goes 0 to 1, the loading footer is hidden and page
        // 1 is requested; a second call with forceReload false leaves pageNumber at 1 and sends
        // nothing; with forceReload true it becomes 2 and page 2 is requested.
        if (pageNumber == 0 || forceReload) {
            pageNumber++;

            if (pageNumber == 1) {
                // Only for the first page is the loading footer hidden; later pages leave it as
                // the caller set it, for example visible after a load-more tap.
                setLoadingVisible(false);
            }

            ApiClient.apiService.getUsersGoingToMeetupJson(meetupId, pageNumber, new LiveMeetupMembersCallback(LiveMeetupMembersActivity.this));
        }
    }
}
