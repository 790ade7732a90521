/*
 * Builds the screen for sharing a post or inviting people to an event, with one tab per entry in a
 * string array. The extras read in onCreate decide which kind of user list each tab shows and
 * which header text appears. The inner pager adapter reads invitePeople through the static
 * accessors and creates a new InviteFragment for each page, tagged with a data-type argument. The
 * two share methods send the ids in selectedUserIds to the API with the post or event id from the
 * extras, and send nothing while the list is empty.
 */
package com.fenroza.app.features.posts.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.SlidingTabLayout;

import app.api.ApiClient;
import app.postdetail.listeners.InviteSentCallback;
import app.postdetail.listeners.InviteSentCallbackAlt;
import app.postdetail.listeners.ShareActionClickListener;
import app.postdetail.listeners.TabColorProvider;
import app.model.PostCategory;
import app.base.BaseSidePaneActivity;
import app.base.HomeNavigationListener;
import app.ui.invite.InviteFragment;

import java.util.ArrayList;
import java.util.List;

public class FenrozaShareActivity extends BaseSidePaneActivity implements InviteFragment.AdapterListener {

    /**
     * Extra keys read in onCreate; the *_VALUE constants are compared against the inviteObject and
     * invitePeople extras to choose the header text and the fragment types.
     */
    public static String EVENT_ID_KEY = "EVENT_ID";
    public static String POST_ID_KEY = "POST_ID";
    public static String POST_TYPE_KEY = "POST_TYPE";
    public static String INVITE_OBJECT_KEY = "KEY_INVITE_OBJECT";
    public static String INVITE_PEOPLE_KEY = "KEY_INVITE_PEOPLE";
    public static String EVENT_OBJECT_VALUE = "EVENT";
    public static String POST_OBJECT_VALUE = "POST";
    public static String INVITE_COLLEGE_ONLY_VALUE = "INVITE_COLLEGE_ONLY";
    public static String INVITE_ALL_VALUE = "INVITE_ALL";
    /**
     * Set only when the POST_ID extra is present, so it stays null for event invites;
     * sharePostWithSelectedUsers sends it as is.
     */
    public String postId;
    public String eventId;
    public String inviteObject;
    public String invitePeople;
    public ImageView doneButton;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Static accessors take the activity as an argument, and the inner SharePagerAdapter reaches
     * these fields and factory methods through them.
     */
    public static String getInviteObject(FenrozaShareActivity fenrozaShareActivity) {
        return fenrozaShareActivity.inviteObject;
    }

    public static String getInvitePeople(FenrozaShareActivity fenrozaShareActivity) {
        return fenrozaShareActivity.invitePeople;
    }

    public static InviteFragment newFriendsFragment(FenrozaShareActivity fenrozaShareActivity) {
        return fenrozaShareActivity.createFriendsFragment();
    }

    /**
     * Each of the four factory methods builds a new InviteFragment whose only argument is a
     * data-type string; they differ only in which InviteFragment type constant they pass (friends,
     * college friends, followers or college followers).
     */
    public final InviteFragment createFriendsFragment() {
        InviteFragment inviteFragment = new InviteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(InviteFragment.KEY_ARG_DATA_TYPE_KEY, InviteFragment.friendType);
        inviteFragment.setArguments(bundle);
        return inviteFragment;
    }

    public static InviteFragment newCollegeFriendsFragment(FenrozaShareActivity fenrozaShareActivity) {
        return fenrozaShareActivity.createCollegeFriendsFragment();
    }

    public final InviteFragment createCollegeFriendsFragment() {
        InviteFragment inviteFragment = new InviteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(InviteFragment.KEY_ARG_DATA_TYPE_KEY, InviteFragment.collegeFriendType);
        inviteFragment.setArguments(bundle);
        return inviteFragment;
    }

    public static InviteFragment newFollowersFragment(FenrozaShareActivity fenrozaShareActivity) {
        return fenrozaShareActivity.createFollowersFragment();
    }

    public final InviteFragment createFollowersFragment() {
        InviteFragment inviteFragment = new InviteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(InviteFragment.KEY_ARG_DATA_TYPE_KEY, InviteFragment.followType);
        inviteFragment.setArguments(bundle);
        return inviteFragment;
    }

    public static InviteFragment newCollegeFollowersFragment(FenrozaShareActivity fenrozaShareActivity) {
        return fenrozaShareActivity.createCollegeFollowersFragment();
    }

    public final InviteFragment createCollegeFollowersFragment() {
        InviteFragment inviteFragment = new InviteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(InviteFragment.KEY_ARG_DATA_TYPE_KEY, InviteFragment.collegeFollowType);
        inviteFragment.setArguments(bundle);
        return inviteFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenroza_share);
        doneButton = (ImageView) findViewById(R.id.done);
        TextView numUsersSelectedTextView = (TextView) findViewById(R.id.num_users_selected_textview);
        // The listener is bound before the extras are parsed, but it only runs on a later click,
        // after onCreate has filled postId, eventId and the other fields.
        doneButton.setOnClickListener(new ShareActionClickListener(this));
        setupViews("");
        // The activity must be started with extras, because containsKey is called on this result
        // directly.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey(POST_ID_KEY)) {
            this.postId = extras.getString(POST_ID_KEY);
        }
        // Bundle.getString returns null for a missing key, so eventId, inviteObject and
        // invitePeople are null when their extras are absent.
        this.eventId = extras.getString(EVENT_ID_KEY);
        this.inviteObject = extras.getString(INVITE_OBJECT_KEY);
        this.invitePeople = extras.getString(INVITE_PEOPLE_KEY);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.tabs_screen_pager);
        // invitePeople is assigned above, before the adapter whose getItem reads it is attached to
        // the pager.
        viewPager.setAdapter(new SharePagerAdapter(getSupportFragmentManager()));
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        tabLayout.setCustomTabView(R.layout.view_tabview_purple, R.id.tab_text);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.tabs_bg));

        tabLayout.setCustomTabColorizer(new TabColorProvider(FenrozaShareActivity.this));

        // The header is set only for POST with a non-null type, or for EVENT. For example, POST
        // with postType QUESTION shows the question string, POST with an unlisted type shows the
        // literal text, and POST with a null type or any other inviteObject keeps the layout's
        // default text.
        String postType = extras.getString(POST_TYPE_KEY);
        TextView headerText = (TextView) findViewById(R.id.headerTextView);
        if (POST_OBJECT_VALUE.equals(inviteObject)) {
            if (postType != null) {
                if (postType.equals(PostCategory.DISCUSS)) {
                    headerText.setText(getString(R.string.p_share_post_type_discuss));
                } else if (postType.equals(PostCategory.QUESTION)) {
                    headerText.setText(getString(R.string.p_share_post_type_question));
                } else if (postType.equals(PostCategory.RECOMMEND)) {
                    headerText.setText(getString(R.string.p_share_post_type_recommend));
                } else if (postType.equals(PostCategory.SHARE)) {
                    headerText.setText(getString(R.string.p_share_post_type_share));
                } else if (postType.equals(PostCategory.LOOKING_TO_MEET)) {
                    headerText.setText(getString(R.string.p_share_post_type_meet));
                } else {
                    headerText.setText("Share this post");
                }
            }
        } else if (EVENT_OBJECT_VALUE.equals(inviteObject)) {
            headerText.setText(getString(R.string.invite_activity));
        }
        setupBackButton();
    }

    @Override
    public void setupBackButton() {
        // The null check lets this run on layouts that have no back_button view.
        View v = findViewById(R.id.back_button);
        if (v != null) {
            v.setOnClickListener(new HomeNavigationListener(this));
        }
    }

    /**
     * Sends nothing when no users are selected; event invites use InviteSentCallbackAlt, while
     * post shares below use InviteSentCallback.
     */
    public void shareEventWithSelectedUsers() {
        if (selectedUserIds.size() > 0) {
            ApiClient.apiService.inviteToEvent(eventId, selectedUserIds, new InviteSentCallbackAlt(this));
        }
    }

    public void sharePostWithSelectedUsers() {
        if (selectedUserIds.size() > 0) {
            ApiClient.apiService.sharePost(postId, selectedUserIds, new InviteSentCallback(this));
        }
    }

    /**
     * Both share methods read this list, and while it is empty neither one calls the API.
     */
    public List<String> selectedUserIds = new ArrayList<>();

    class SharePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The tab count and the tab titles both come from this array, so they always match, but
         * getItem builds fragments only for positions 0 and 1.
         */
        public String[] tabNames = getResources().getStringArray(R.array.fenroza_share_tab_names);

        public SharePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Position 0 is the friends list and position 1 the followers list. INVITE_ALL
                    // chooses the full list and INVITE_COLLEGE_ONLY the college-only list. Any
                    // other invitePeople value, including null, falls through to the final return
                    // null.
                    if (INVITE_ALL_VALUE.equals(getInvitePeople(FenrozaShareActivity.this))) {
                        return newFriendsFragment(FenrozaShareActivity.this);
                    } else if (INVITE_COLLEGE_ONLY_VALUE.equals(getInvitePeople(FenrozaShareActivity.this))) {
                        return newCollegeFriendsFragment(FenrozaShareActivity.this);
                    }
                    break;
                case 1:
                    if (INVITE_ALL_VALUE.equals(getInvitePeople(FenrozaShareActivity.this))) {
                        return newFollowersFragment(FenrozaShareActivity.this);
                    } else if (INVITE_COLLEGE_ONLY_VALUE.equals(getInvitePeople(FenrozaShareActivity.this))) {
                        return newCollegeFollowersFragment(FenrozaShareActivity.this);
                    }
                    break;
                default:
                    break;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }
    }
}
