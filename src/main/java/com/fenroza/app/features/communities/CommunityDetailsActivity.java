/*
 * Shows one community's header card, an overflow menu and its paginated post feed, identified by
 * an id or unique URL taken from the launch intent. onCreate wires the views bound by ButterKnife,
 * reads the intent (which starts the community request) and attaches listener and callback objects
 * from app.communities, which reach back into this activity through its public fields and static
 * accessors. When CommunityDetailsView binds a community it calls setupCreatePostFab,
 * showOverflowMenu, refreshFeed and setHeaderTitle here, so the feed's first page follows the
 * community binding. Feed pages are counted by loadCount, which refreshFeed resets and fetchFeed
 * advances before each request. A post created from the FAB returns RESULT_OK and reloads the
 * feed.
 */
package com.fenroza.app.features.communities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.model2.Community;
import app.communities.callbacks.CommunityDetailsBase;
import app.communities.callbacks.CommunityDetailsLoadCallback;
import app.communities.callbacks.CommunityDetailsRefreshListener;
import app.communities.callbacks.CommunityDetailsViewDelegate;
import app.communities.callbacks.CommunityFeedCallback;
import app.communities.callbacks.LeaveCommunityDialog;
import app.communities.callbacks.CommunityPostsScrollListener;
import app.communities.callbacks.HeaderTitleAnimationListener;
import app.community.people.FeedAdapter;
import app.feed.card.EndOfFeedCreatePostCard;
import app.image.ShareHelper;
import app.model.PostCategory;
import app.session.UserPrefs;
import app.ui.grid.CollapseStateListener;
import app.dialog.AppUtils;

public class CommunityDetailsActivity extends HomeActivity {
    /**
     * Request code for the create-post screen; onActivityResult matches it to reload the feed
     * after a post is created.
     */
    private static final int REQUEST_CODE_CREATE_POST = 946;

    public LoadingPage loadingPage;

    public CommunityDetailsView communityDetailsView;

    public CollapsingToolbarLayout collapsingToolbarLayout;

    public RecyclerView recyclerViewFeed;

    public SwipeRefreshLayout swipeRefreshLayout;

    public ImageView headerBack;

    public ImageView headerMenuIcon;

    public FloatingActionButton fabCreatePostButton;

    public AppBarLayout appBarLayout;

    public TextView headerTitle;

    public FeedAdapter feedAdapter;

    public String communityId;
    public String communityUrl;

    public Community community;
    /**
     * Raised by refreshFeed each time the feed is restarted from page 1.
     */
    public boolean forceRefresh;
    public boolean loaded;
    public EndOfFeedCreatePostCard scrollHandler;
    public View placeholderView;
    /**
     * Number of the last feed page requested; 0 means none since the last reset, so the next
     * fetchFeed asks for page 1.
     */
    public int loadCount = 0;

    /**
     * Static accessors let the listener and callback classes in app.communities reach this
     * activity's state.
     */
    public static FeedAdapter getFeedAdapter(CommunityDetailsActivity activity) {
        return activity.feedAdapter;
    }

    public static EndOfFeedCreatePostCard getScrollHandler(CommunityDetailsActivity activity) {
        return activity.scrollHandler;
    }

    public static Community getCommunity(CommunityDetailsActivity activity) {
        return activity.community;
    }

    public static View getPlaceholderView(CommunityDetailsActivity activity) {
        return activity.placeholderView;
    }

    public static void applyHeaderTextVisibility(CommunityDetailsActivity activity, CollapseStateListener.State state) {
        activity.updateHeaderTextVisibility(state);
    }

    /**
     * Restarts the feed from page 1. The swipe spinner is only shown when a page was already
     * requested, so the first load, which has the loading page on screen instead, shows no
     * spinner. Example: after pages 1 and 2 loadCount is 2, the spinner starts, loadCount drops to
     * 0 and fetchFeed requests page 1.
     */
    public final void refreshFeed() {
        forceRefresh = true;
        if (loadCount != 0)
            swipeRefreshLayout.setRefreshing(true);
        loadCount = 0;
        fetchFeed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results count; a cancelled create-post screen leaves the feed as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE_POST:
                    refreshFeed();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views inside
        // it.
        setContentView(R.layout.activity_community_details);

        ButterKnife.bind(this);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's bounds, so content can
        // draw under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Reads the id or URL before anything uses them; this call also sends the first community
        // request.
        readIntentExtras(getIntent());

        loadingPage.setVisibility(View.VISIBLE);
        // Retrying from the loading page reloads both the community and the feed from page 1.
        loadingPage.setLoadingListener(() -> {
            fetchCommunity();
            refreshFeed();
        });
        swipeRefreshLayout.setRefreshing(false);
        // The delegate is the details view's path back to this activity; its hooks cast it to
        // reach the activity.
        communityDetailsView.setCommunityDetailsCallback(new CommunityDetailsViewDelegate(this));
        appBarLayout.addOnOffsetChangedListener(new CommunityDetailsBase(this));
        headerBack.setOnClickListener(view -> onBackPressed());

        scrollHandler = new EndOfFeedCreatePostCard(this);
        // The placeholder starts hidden and becomes the adapter's footer; fetchFeed hides it
        // whenever page 1 is requested, and setPlaceholderVisible toggles it.
        placeholderView = AppUtils.createPlaceholderView(this);
        placeholderView.setVisibility(View.GONE);

        feedAdapter = new FeedAdapter(this, new com.google.gson.JsonArray());
        feedAdapter.addFooter(placeholderView);

        recyclerViewFeed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewFeed.setAdapter(feedAdapter);
        // The cast holds because a LinearLayoutManager was set two lines above.
        recyclerViewFeed.addOnScrollListener(new CommunityPostsScrollListener(this, (LinearLayoutManager) recyclerViewFeed.getLayoutManager()));
        swipeRefreshLayout.setOnRefreshListener(new CommunityDetailsRefreshListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        fetchCommunity();
    }

    /**
     * Sends both id and URL; a screen opened by one start helper carries an empty string for the
     * other.
     */
    public final void fetchCommunity() {
        ApiClient.apiService.getCommunityDetails(communityId, communityUrl, new CommunityDetailsLoadCallback(this));
    }

    /**
     * Requests the next page: loadCount is advanced first, so the number sent is 1 right after a
     * reset. Requesting page 1 also hides the footer placeholder.
     */
    public final void fetchFeed() {
        loadCount++;
        if (loadCount == 1 && placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
        ApiClient.apiService.getCommunitiesFeed(loadCount, "INTEREST_SPECIFIC", communityId,
                communityUrl, new CommunityFeedCallback(this));
    }

    /**
     * Builds a new popup menu for the given community on each call and rebinds the header icon's
     * click to it, so the menu follows the latest membership state. Only the creator sees edit;
     * leave is shown only to members who are not the creator.
     */
    public void showOverflowMenu(final Community community) {
        headerMenuIcon.setVisibility(View.VISIBLE);
        Context contextForOverflowMenu = new ContextThemeWrapper(this, R.style.MenuStyle);
        final PopupMenu popupMenu = new PopupMenu(contextForOverflowMenu, headerMenuIcon, Gravity.RIGHT);
        popupMenu.inflate(R.menu.menu_community_details);
        Menu menu = popupMenu.getMenu();
        MenuItem edit = menu.findItem(R.id.item_edit_community);
        MenuItem leave = menu.findItem(R.id.item_leave_community);
        // Admin means the signed-in user's id equals the creator's id; a community with no creator
        // has no admin.
        boolean isAdmin = community.getCreatedBy() != null && UserPrefs.getUserId().equals(community.getCreatedBy().id);
        edit.setVisible(isAdmin);
        leave.setVisible(!isAdmin && community.isFollowing());

        popupMenu.setOnMenuItemClickListener(item -> {
            AppUtils.logEvent("Community_3dotMenu");
            switch (item.getItemId()) {
                case R.id.item_invite: {
                    AppUtils.logEvent("3dot_InviteToCommunity");
                    if (!TextUtils.isEmpty(community.getUniqueUrl())) {
                        String shareUrl = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.social.example/").replaceAll("/+$", "") + "/community/" + community.getUniqueUrl();
                        String shareSubject = "Hey! I have joined the community " + community.getName() + ". Why don’t you join?";
                        String shareContent = shareSubject + " \n" + shareUrl;
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                        shareIntent.setType("text/plain");
                        ShareHelper.startChooser(this, shareIntent, getString(R.string.fenroza_content_share_title));
                    }
                    break;
                }
                case R.id.item_edit_community: {
                    AppUtils.logEvent("3dot_EditCommunity");
                    CreateCommunityActivity.startEditMode(this, community);
                    break;
                }
                case R.id.item_leave_community: {
                    AppUtils.logEvent("3dot_LeaveCommunity");
                    final LeaveCommunityDialog communityInviteDialog = new LeaveCommunityDialog(this, this, community);
                    communityInviteDialog.icon.setImageResource(R.drawable.dialog_block_confirmation);
                    communityInviteDialog.titleText.setText("Leave Community");
                    communityInviteDialog.messageText.setText("You won’t be able to post in this community. Are you sure you want to leave?");
                    communityInviteDialog.show();
                    break;
                }
            }
            // Returning false reports the click to PopupMenu as not handled.
            return false;
        });

        // The icon shows its selected image while the popup is open and its normal image again
        // once it closes.
        popupMenu.setOnDismissListener(menu1 -> headerMenuIcon.setImageResource(R.drawable.header_menu_normal));

        headerMenuIcon.setOnClickListener(v -> {
            headerMenuIcon.setImageResource(R.drawable.header_menu_selected);
            popupMenu.show();
        });
    }

    public final void setHeaderTitle(Community community) {
        if (community != null) {
            headerTitle.setText(community.getName());
        }
    }

    /**
     * Opens the screen by id only; readIntentExtras then stores an empty URL.
     */
    public static void startWithId(Context context, String communityId) {
        Intent intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("COMMUNITY_ID", communityId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen by unique URL only; readIntentExtras then stores an empty id.
     */
    public static void startWithUrl(Context context, String communityUrl) {
        Intent intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("COMMUNITY_URL", communityUrl);
        context.startActivity(intent);
    }

    /**
     * Missing extras default to empty strings; with no extras bundle at all the previous id and
     * URL stay. A community request is sent either way.
     */
    public final void readIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            communityId = extras.getString("COMMUNITY_ID", "");
            communityUrl = extras.getString("COMMUNITY_URL", "");
        }
        fetchCommunity();
    }

    /**
     * The community id travels as argPeopleToMeetId, and the screen is started for a result so
     * that a RESULT_OK reply, matched by REQUEST_CODE_CREATE_POST, refreshes the feed.
     */
    public final void openCreatePost(Community community) {
        Intent createPostIntent = new Intent(this, CreatePostRecoActivity.class);
        createPostIntent.putExtra("argPeopleToMeetId", community.getId());
        createPostIntent.putExtra("ARG_ENTRY_POINT", CommunityDetailsActivity.class.getSimpleName());
        createPostIntent.putExtra("argPostType", PostCategory.RECOMMEND);
        startActivityForResult(createPostIntent, REQUEST_CODE_CREATE_POST);
    }

    /**
     * Fades the title in when the app bar is collapsed and out in any other state; the visibility
     * checks keep a repeated state from restarting the same animation.
     */
    public final void updateHeaderTextVisibility(CollapseStateListener.State state) {
        if (state.equals(CollapseStateListener.State.COLLAPSED)) {
            if (headerTitle.getVisibility() != View.VISIBLE) {
                headerTitle.setAlpha(0.0f);
                headerTitle.setVisibility(View.VISIBLE);
                // A ViewPropertyAnimator keeps its listener for later animations, so clearing it
                // stops the fade-out listener from also running when this fade-in ends.
                headerTitle.animate().alpha(1.0f).setListener(null);
            }
        } else if (headerTitle.getVisibility() == View.VISIBLE) {
            headerTitle.animate().alpha(0.0f).setListener(new HeaderTitleAnimationListener(this));
        }
    }

    /**
     * Does nothing before onCreate has created the placeholder.
     */
    public static void setPlaceholderVisible(CommunityDetailsActivity activity, boolean visible) {
        View view = activity.placeholderView;
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the FAB only for members. A laid-out button uses its own show animation; before layout
     * it is grown by hand from zero scale and alpha over 200 ms. The click listener is set in both
     * cases and opens create-post for this community.
     */
    public final void setupCreatePostFab(final Community community) {
        if (community.isFollowing()) {
            final FloatingActionButton fab = fabCreatePostButton;
            if (ViewCompat.isLaidOut(fab)) {
                fab.show();
            } else {
                // Any running animation is cancelled first so it cannot override the values set
                // below.
                fab.animate().cancel();
                fab.setScaleX(0.0f);
                fab.setScaleY(0.0f);
                fab.setVisibility(View.VISIBLE);
                fab.setAlpha(0f);
                fab.animate()
                        .setDuration(200L)
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setInterpolator(new LinearOutSlowInInterpolator());
            }
        } else {
            fabCreatePostButton.hide();
        }
        fabCreatePostButton.setOnClickListener(view -> {
            AppUtils.logEvent("Click on Create Post Floating icon");
            openCreatePost(community);
        });
    }
}
