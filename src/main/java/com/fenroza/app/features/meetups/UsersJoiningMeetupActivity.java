/*
 * Lists the users going to a meetup and offers WhatsApp invites from the header, from the
 * adapter's end card and from a separate end-of-list card. onCreate asks for the meetup itself
 * through UsersJoiningFirstPageCallback and for the first user page through loadNextPage. The
 * static accessors expose the activity's fields so the page callbacks can read and set them.
 * endOfList decides which end card the adapter builds, and forceReload decides whether
 * loadNextPage fetches beyond the first page. Each invite action returns without sharing while
 * shareInfo is null.
 */
package com.fenroza.app.features.meetups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.people.UserCardView;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.cards.ResultEndCard;
import app.image.ShareHelper;
import app.wellato.fragments.adapters.UserListAdapter;
import app.meetups.listeners.UsersJoiningFirstPageCallback;
import app.meetups.listeners.UsersJoiningPageCallback;
import app.meetups.listeners.UsersJoiningScrollListener;
import app.model2.Meetup;

import java.util.ArrayList;
import java.util.List;

public class UsersJoiningMeetupActivity extends HomeActivity implements View.OnClickListener {
    public String meetupId;
    public TextView headerText;
    public UserListAdapter adapter;
    public RecyclerView peopleList;
    public View endOfListFooter;
    public View loadingView;
    public Meetup shareInfo;
    /**
     * While false, loadNextPage sends no request once the first page has been asked for.
     */
    public boolean forceReload = false;
    public boolean isLoading;
    public boolean endOfList;
    /**
     * Last page requested; loadNextPage pre-increments it, so the first request is for page 1.
     */
    public int page = 0;

    /**
     * Static accessors for the page callbacks. Each setter returns the value it stored.
     */
    public static UserListAdapter getAdapter(UsersJoiningMeetupActivity activity) {
        return activity.adapter;
    }

    public static TextView getHeaderText(UsersJoiningMeetupActivity activity) {
        return activity.headerText;
    }

    /**
     * Reads the endOfListFooter field; setHeaderView below writes that same field.
     */
    public static View getHeaderView(UsersJoiningMeetupActivity activity) {
        return activity.endOfListFooter;
    }

    public static View setHeaderView(UsersJoiningMeetupActivity activity, View value) {
        activity.endOfListFooter = value;
        return value;
    }

    public static View getLoadingView(UsersJoiningMeetupActivity activity) {
        return activity.loadingView;
    }

    public static Meetup getShareInfo(UsersJoiningMeetupActivity activity) {
        return activity.shareInfo;
    }

    public static Meetup setShareInfo(UsersJoiningMeetupActivity activity, Meetup value) {
        activity.shareInfo = value;
        return value;
    }

    public static boolean isEndOfList(UsersJoiningMeetupActivity activity) {
        return activity.endOfList;
    }

    public static boolean setEndOfList(UsersJoiningMeetupActivity activity, boolean value) {
        activity.endOfList = value;
        return value;
    }

    public static boolean isForceReload(UsersJoiningMeetupActivity activity) {
        return activity.forceReload;
    }

    public static boolean setForceReload(UsersJoiningMeetupActivity activity, boolean value) {
        activity.forceReload = value;
        return value;
    }

    public static boolean isLoading(UsersJoiningMeetupActivity activity) {
        return activity.isLoading;
    }

    public static boolean setLoading(UsersJoiningMeetupActivity activity, boolean value) {
        activity.isLoading = value;
        return value;
    }

    /**
     * Builds a new view on each call rather than returning a stored one.
     */
    public static View getEndOfListView(UsersJoiningMeetupActivity activity) {
        return activity.createEndOfListView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_button:
                onBackPressed();
                break;
            case R.id.header_invite_action:

                {
                    // shareInfo is set only through setShareInfo, so until that runs this tap does
                    // nothing.
                    if (shareInfo == null)
                        return;

                    ShareHelper.shareToWhatsApp(this, shareInfo.getShareText(), "Invite icon on People Joining header", "Invite icon on People Joining header");
                }
                break;
        }
    }

    /**
     * The extra key must match the one onCreate reads; an empty or missing id makes the activity
     * finish.
     */
    public static void start(Context context, String meetupId) {
        Intent intent = new Intent(context, UsersJoiningMeetupActivity.class);
        intent.putExtra("meetupId", meetupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetupId = getIntent().getStringExtra("meetupId");
        if (TextUtils.isEmpty(meetupId)) finish();
        setContentView(R.layout.activity_people_joining_meetup);
        headerText = (TextView) findViewById(R.id.header_text);
        ApiClient.apiService.getSingleMeetup(meetupId, new UsersJoiningFirstPageCallback(this));
        peopleList = (RecyclerView) findViewById(R.id.listview_activity_people_joining_meetup);
        peopleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        View fakeHeader = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_fake_header_8, peopleList, false);
        // Converts 12 dp to pixels with truncation: density 2.0 gives 24 px, and density 2.625
        // gives 31.5, cut to 31.
        int heightInPixels = (int) (12 * getResources().getDisplayMetrics().density);
        fakeHeader.setMinimumHeight(heightInPixels);
        adapter = new PeopleJoiningAdapter(this, new ArrayList<>());
        adapter.addHeader(fakeHeader);
        findViewById(R.id.header_back_button).setOnClickListener(this);
        findViewById(R.id.header_invite_action).setOnClickListener(this);
        loadingView = AppUtils.createLoadingView(this);
        peopleList.addOnScrollListener(new UsersJoiningScrollListener(this, (LinearLayoutManager) peopleList.getLayoutManager()));
        peopleList.setAdapter(adapter);
        // page is still 0 here, so the guard in loadNextPage lets this first load through.
        loadNextPage();

    }

    public void loadNextPage() {
        // Only the first call, with page still 0, passes without forceReload; every later call
        // needs forceReload true.
        if (page != 0 && !forceReload)
            return;
        // The loading footer is added before only the first two requests: at page 0 before page 1
        // is fetched, and at page 1 before page 2. From page 2 on, none is added.
        if (page == 0) {
            adapter.addFooter(loadingView);
        } else if (page == 1) {
            adapter.addFooter(loadingView);
        }
        // Pre-increment so page records the page just requested: 0 becomes 1 on the first call.
        ApiClient.apiService.getUsersGoingToMeetupList(meetupId,++page, new UsersJoiningPageCallback(this));
    }

    class PeopleJoiningAdapter extends UserListAdapter {

        public PeopleJoiningAdapter(Context context, List<User> users) {
            super(context, users);
        }

        @Override
        public View createItemView() {
            return new UserCardView(context);
        }

        @Override
        public void bindItemView(View view, int position) {
            UserCardView userCardView = (UserCardView) view;
            User user = users.get(position);
            userCardView.bindUser(user);
        }

        @Override
        public View createEndView() {

            // Reads endOfList when the view is built: a no-more-people card when it is set,
            // otherwise an invite card.
            if (endOfList) {
                ResultEndCard resultEndCard = new ResultEndCard(context);
                resultEndCard.setResultEndMessage(R.string.no_more_people);
                return resultEndCard;
            } else {
                // Inflated against peopleList without attaching, so its layout params are
                // generated for the list but the card is not added to it here.
                View shareCard = LayoutInflater.from(context).inflate(R.layout.meetup_invite_card, peopleList, false);
                shareCard.setOnClickListener(v -> {
                    if (shareInfo == null)
                        return;
                    ShareHelper.shareToWhatsApp(UsersJoiningMeetupActivity.this, shareInfo.getShareText(), "", "");
                });
                return shareCard;
            }

        }
    }

    public final View createEndOfListView() {
        FrameLayout rootView = new FrameLayout(this);
        // With a non-null root, inflate attaches the layout and returns that root, so shareCard is
        // the FrameLayout itself and the click listener covers the whole card.
        View shareCard = LayoutInflater.from(this).inflate(R.layout.card_end_of_list, rootView);
        TextView shareMessageTV = shareCard.findViewById(R.id.invite_message);
        TextView tvAddInvite = shareCard.findViewById(R.id.add_cta);
        shareMessageTV.setText("Know someone who should join?");
        tvAddInvite.setText("INVITE");
        shareCard.setOnClickListener(v -> {
            if (shareInfo == null)
                return;
            ShareHelper.shareToWhatsApp(UsersJoiningMeetupActivity.this, shareInfo.getShareText(), "Invite button at the bottom of People Joining list", "Invite button at the bottom of People Joining list");
        });
        return rootView;
    }
}
