/*
 * Drives a pull-to-refresh feed tab: onViewInflated binds views, sets up the RecyclerView with a
 * FeedAdapter, wires the city/everywhere switch popup and starts the first fetch through
 * getFeedData. The fetch counters are shared between getFeedData, the swipe refresh listener and
 * the listener and callback classes, which reach them through the static accessors. Automatic
 * refresh runs on refreshHandler, posting scheduledRefresh after the delay that refreshIndex picks
 * from refreshIntervals. timeoutTask, deferredTask and the onboarding message tasks are further
 * timed posts. detachActivity drops the activity and cancels the pending refresh, deferred and
 * timeout posts.
 */
package com.fenroza.app.features.tabscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.communities.EmptyCardView;
import com.fenroza.app.features.communities.SuggestedCommunitiesView;

import app.dialog.AppUtils;
import app.model.TopicCache;
import app.model2.Community;
import app.model2.FeedFilter;
import app.chat.listeners.FeedPopupHideListener;
import app.chat.listeners.FeedPopupShowListener;
import app.chat.listeners.FeedDataCallback;
import app.chat.listeners.DeferredRefreshTask;
import app.chat.listeners.OnboardingLoaderTask;
import app.chat.listeners.OnboardingMessageFactory;
import app.chat.listeners.OnboardingSecondMessageTask;
import app.chat.listeners.OnboardingThirdMessageTask;
import app.chat.listeners.OnboardingLoaderHideTask;
import app.chat.listeners.RefreshTimeoutTask;
import app.chat.listeners.MorePostsClickListener;
import app.chat.listeners.ScheduledRefreshTask;
import app.chat.listeners.FeedLoadingListener;
import app.chat.listeners.LoadingRetryListener;
import app.chat.listeners.FeedErrorListener;
import app.chat.listeners.FeedScrollListener;
import app.chat.listeners.FeedUsersCallback;
import app.chat.listeners.LocationCardCallbacks;
import app.chat.listeners.MorePostsAnimationListener;
import app.feed.card.EndOfFeedCreatePostCard;
import app.feed.card.EnableLocationCard;
import app.community.people.FeedAdapter;
import app.api.ApiClient;
import app.session.UserPrefs;
import app.image.ImageLoader;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InteractTabScreen extends TabScreenView {

  /**
   * Display density times 3, read by listener classes through getDpScale; on a screen with density
   * 2.0 it is 6.0.
   */
  public float dpScale = 0;
  public RecyclerView publicFeedList;
  public SwipeRefreshLayout swipeRefresh;
  public Runnable timeoutTask;
  public SwipeRefreshLayout.OnRefreshListener refreshListener;
  public FeedAdapter feedAdapter;
  public View loadingOverlay;
  public SuggestedCommunitiesView suggestedCommunities;
  public EmptyCardView emptyCard;
  public FenrozaLoaderView loaderView;
  public LoadingPage loadingPage;
  public EnableLocationCard feedHelper;
  public EndOfFeedCreatePostCard createPostEntry;
  /**
   * Either "ALL" or "CITY"; sent as the country argument of each feed request.
   */
  public String feedFilter;
  public FeedFilter<List<User>> usersRequest;
  /**
   * Position of the first FEED_NEW_USERS item as found by findNewUsersIndex, which yields
   * Integer.MIN_VALUE when there is none.
   */
  public int newUsersIndex;
  public LinearLayout feedSwitchPopup;
  public View morePostsLink;
  public Handler refreshHandler;
  public Runnable scheduledRefresh;
  public Handler deferredHandler;
  public Runnable deferredTask;
  /**
   * Index into refreshIntervals that selects the delay of the next scheduledRefresh post; the
   * swipe listener advances it only up to the last entry.
   */
  public int refreshIndex;
  /**
   * Raw list of Long delays in milliseconds, filled in onViewInflated; each entry is cast to long
   * where it is read.
   */
  public ArrayList refreshIntervals;
  public Boolean feedReady;
  /**
   * getFeedData sends a request only when these two are equal and then bumps fetchCount, so
   * fetchGeneration must be brought level through setFetchGeneration before the next page can be
   * requested.
   */
  public int fetchCount, fetchGeneration;
  public boolean loadingMore = false;
  public boolean onboardingShown = false;

  public InteractTabScreen(final Context context) {
    super(context);

  }

  // Accessors used by the feed listener classes.

  public static int setFetchGeneration(InteractTabScreen screen, int fetchGeneration) {
    screen.fetchGeneration = fetchGeneration;
    return fetchGeneration;
  }

  public static boolean isLoadingMore(InteractTabScreen screen) {
    return screen.loadingMore;
  }

  public static float getDpScale(InteractTabScreen screen) {
    return screen.dpScale;
  }

  public static FeedFilter getUsersRequest(InteractTabScreen screen) {
    return screen.usersRequest;
  }

  public static int getNewUsersIndex(InteractTabScreen screen) {
    return screen.newUsersIndex;
  }

  public static EnableLocationCard getFeedHelper(InteractTabScreen screen) {
    return screen.feedHelper;
  }

  public static LoadingPage getLoadingPage(InteractTabScreen screen) {
    return screen.loadingPage;
  }

  public static boolean isOnboardingShown(InteractTabScreen screen) {
    return screen.onboardingShown;
  }

  public static View getMorePostsLink(InteractTabScreen screen) {
    return screen.morePostsLink;
  }

  public static View getLoadingOverlay(InteractTabScreen screen) {
    return screen.loadingOverlay;
  }

  public static SuggestedCommunitiesView getSuggestedCommunities(InteractTabScreen screen) {
    return screen.suggestedCommunities;
  }

  public static SwipeRefreshLayout getSwipeRefresh(InteractTabScreen screen) {
    return screen.swipeRefresh;
  }

  public static Runnable getDeferredTask(InteractTabScreen screen) {
    return screen.deferredTask;
  }

  public static Handler getDeferredHandler(InteractTabScreen screen) {
    return screen.deferredHandler;
  }

  public static int getRefreshIndex(InteractTabScreen screen) {
    return screen.refreshIndex;
  }

  // Returns the index before it is incremented.
  public static int incrementRefreshIndex(InteractTabScreen screen) {
    return screen.refreshIndex++;
  }

  public static ArrayList getRefreshIntervals(InteractTabScreen screen) {
    return screen.refreshIntervals;
  }

  public static Runnable getScheduledRefresh(InteractTabScreen screen) {
    return screen.scheduledRefresh;
  }

  public static Handler getRefreshHandler(InteractTabScreen screen) {
    return screen.refreshHandler;
  }

  public static RecyclerView getPublicFeedList(InteractTabScreen screen) {
    return screen.publicFeedList;
  }

  public static FeedFilter setUsersRequest(InteractTabScreen screen, FeedFilter usersRequest) {
    screen.usersRequest = usersRequest;
    return usersRequest;
  }

  public static boolean setLoadingMore(InteractTabScreen screen, boolean loadingMore) {
    screen.loadingMore = loadingMore;
    return loadingMore;
  }

  public static boolean setOnboardingShown(InteractTabScreen screen, boolean onboardingShown) {
    screen.onboardingShown = onboardingShown;
    return onboardingShown;
  }

  /**
   * The result can be Integer.MIN_VALUE, so it must be checked before it is used as a list
   * position.
   */
  public static int newUsersIndexIn(InteractTabScreen screen, JsonArray feedData) {
    return screen.findNewUsersIndex(feedData);
  }

  public static int setNewUsersIndex(InteractTabScreen screen, int newUsersIndex) {
    screen.newUsersIndex = newUsersIndex;
    return newUsersIndex;
  }

  public static int setFetchCount(InteractTabScreen screen, int fetchCount) {
    screen.fetchCount = fetchCount;
    return fetchCount;
  }

  public static SuggestedCommunitiesView setSuggestedCommunities(InteractTabScreen screen, SuggestedCommunitiesView view) {
    screen.suggestedCommunities = view;
    return view;
  }

  // Returns the given flag unchanged.
  public static boolean echoFlag(InteractTabScreen screen, boolean flag) {
    return flag;
  }

  public void hideErrorState() {
    setEmptyCardVisible(this, false);
  }

  // Shows the stored profile picture in the activity header bar again.
  public void refreshProfilePic() {
    // Skipped once detachActivity has cleared activity, and when no bitmap is stored.
    if (activity != null && UserPrefs.getProfileBitmap() != null) {
      ImageLoader.loadBitmap(getContext(), UserPrefs.getProfileBitmap(), activity.getHeaderBar().profileIcon);
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.interact_feed_tab_screen;
  }


  /**
   * Looks the card up on every call and stores it in emptyCard, which onTabUnselected reads; the
   * card must be in the inflated layout, or setVisibility is called on null.
   */
  public static void setEmptyCardVisible(InteractTabScreen screen, boolean visible) {
    screen.emptyCard = (EmptyCardView) screen.findViewById(R.id.empty_card);

    if (visible) {
      screen.emptyCard.setVisibility(VISIBLE);
    } else {
      screen.emptyCard.setVisibility(GONE);
    }
  }


  @Override
  public void onPause() {
  }

  public void onTabShown() {
  }

  public void onTabHidden() {
  }

  /**
   * No-op while loadingOverlay is null, as it is before onViewInflated and after detachActivity.
   */
  public static void setLoadingOverlayVisible(InteractTabScreen screen, boolean visible){
    View loadingOverlay = screen.loadingOverlay;
    if (loadingOverlay != null) {
      if (visible) {
        loadingOverlay.setVisibility(VISIBLE);
      } else {
        loadingOverlay.setVisibility(GONE);
      }
    }
  }

  public static void setLoaderVisible(InteractTabScreen screen, boolean visible){
    FenrozaLoaderView loaderView = screen.loaderView;
    if (loaderView != null) {
      loaderView.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  /**
   * Setting both counters to 0 lets the next getFeedData pass its guard and request the first page
   * again; onboardingShown is set to true as well.
   */
  public void resetFeedState(){
    fetchCount = 0;
    fetchGeneration = 0;
    onboardingShown = true;
  }




  /**
   * Runs only when the link's alpha is exactly 1, then animates from 0 to 1 over 200 ms, with
   * MorePostsAnimationListener receiving each update.
   */
  public static void animateMorePostsLink(InteractTabScreen screen) {
    if (1 == screen.morePostsLink.getAlpha()) {
      ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
      animator.setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(new MorePostsAnimationListener(screen));
      animator.start();
    }
  }

  /**
   * Cancels the pending scheduledRefresh, deferredTask and timeoutTask posts so none of them run
   * against the detached screen; each holder is null-checked because it is created lazily or only
   * on inflation.
   */
  @Override public void detachActivity() {
    activity = null;
    feedHelper = null;
    loadingOverlay = null;
    loadingPage = null;
    if(refreshHandler != null){
      refreshHandler.removeCallbacks(scheduledRefresh);
    }
    if(deferredHandler != null){
      deferredHandler.removeCallbacks(deferredTask);
    }
    if(swipeRefresh != null){
      swipeRefresh.removeCallbacks(timeoutTask);
    }
  }


  @Override public void onViewInflated(View view) {
    // Binding must come first: it fills feedSwitchPopup, which the city and everywhere buttons
    // below are looked up in.
    ButterKnife.bind(this, view);
    feedReady = false;
    // Delays of 30 s, 3, 5 and 8 minutes; refreshIndex walks them starting from the first.
    refreshIntervals = new ArrayList();
    refreshIntervals.add(30000L);
    refreshIntervals.add(3 * 60000L);
    refreshIntervals.add(5 * 60000L);
    refreshIntervals.add(8 * 60000L);
    feedFilter = "ALL";


    dpScale = getResources().getDisplayMetrics().density * 3.0f;


    // Posted on swipeRefresh 60000 ms after inflation below and cancelled in detachActivity.
    timeoutTask = new RefreshTimeoutTask(this);
    // Pull to refresh: resets the fetch counters so getFeedData restarts at the first page, then
    // moves the automatic refresh to the next longer delay. From refreshIndex 0, the first pull
    // reposts scheduledRefresh after 180000 ms and the third after 480000 ms. Later pulls leave
    // the pending post alone, because index 3 is already the last.
    refreshListener = () -> {
      swipeRefresh.setRefreshing(true);
      resetFeedState();
      getFeedData();

      morePostsLink.setVisibility(GONE);
      if(refreshIndex < refreshIntervals.size()-1) {
        refreshIndex++;
        refreshHandler.removeCallbacks(scheduledRefresh);
        refreshHandler.postDelayed(scheduledRefresh, (long) refreshIntervals.get(refreshIndex));
      }
    };

    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.my_feed_swipe_refresh_layout);
    swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_color_2);
    swipeRefresh.setOnRefreshListener(refreshListener);
    swipeRefresh.postDelayed(timeoutTask, 60000);
    publicFeedList = (RecyclerView) findViewById(R.id.public_feed);

    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    publicFeedList.setLayoutManager(linearLayoutManager);
    feedAdapter = new FeedAdapter(getContext(), new JsonArray());
    feedHelper = new EnableLocationCard(getContext());
    feedHelper.setCallBacks(new LocationCardCallbacks(this));
    // The stored city name labels the city button and defaults to an empty string.
    String cityName = UserPrefs.prefs.getString("KEY_CITY_NAME", "");
    TextView citySwitchBtn = (TextView) feedSwitchPopup.findViewById(R.id.feed_place_city_text);
    citySwitchBtn.setText(cityName);
    View everywhereSwitchBtn = feedSwitchPopup.findViewById(R.id.everywhere_text);
    feedSwitchPopup.setOnClickListener(popup -> feedSwitchPopup.setVisibility(GONE));
    // Any click other than the everywhere button counts as the city choice. feedFilter is set
    // before onRefresh because getFeedData reads it when building the request.
    View.OnClickListener onClickListener = clicked -> {
      if (clicked == everywhereSwitchBtn) {
        feedFilter = "ALL";
        activity.getHeaderBar().setLocationFilter("ALL");
        refreshListener.onRefresh();
        AppUtils.trackEvent("Feed Switched to Everywhere");
      } else {
        feedFilter = "CITY";
        activity.getHeaderBar().setLocationFilter("CITY");
        refreshListener.onRefresh();
        AppUtils.trackEvent("Feed Switched to City");
      }
      feedSwitchPopup.setVisibility(GONE);
    };
    everywhereSwitchBtn.setOnClickListener(onClickListener);
    citySwitchBtn.setOnClickListener(onClickListener);
    loadingOverlay = AppUtils.createLoaderView(getContext());
    publicFeedList.setAdapter(feedAdapter);
    if (swipeRefresh != null) {
      swipeRefresh.setProgressViewOffset(false, -50, 100);
    }
    morePostsLink = findViewById(R.id.linearlayout_home_activity_more_posts_link);
    // The link starts hidden and fully transparent; animateMorePostsLink checks its alpha.
    morePostsLink.setAlpha(0);
    morePostsLink.setVisibility(GONE);
    morePostsLink.setOnClickListener(new MorePostsClickListener(this));

    scheduledRefresh = new ScheduledRefreshTask(this);
    refreshIndex = 0;
    if(morePostsLink != null) {
      morePostsLink.setVisibility(GONE);
      morePostsLink.setAlpha(0);
    }
    if(refreshHandler != null) {
      refreshHandler.removeCallbacks(scheduledRefresh);
    }

    // The first automatic refresh fires after refreshIntervals[0], which is 30000 ms.
    refreshHandler = new Handler();
    refreshHandler.postDelayed(scheduledRefresh, (long) refreshIntervals.get(refreshIndex));

    loaderView = (FenrozaLoaderView) findViewById(R.id.progress_bar);
    loadingPage = (LoadingPage) findViewById(R.id.loading_page);
    loadingPage.setLoadingListener(new LoadingRetryListener(this));
    loadingPage.setErrorListener(new FeedErrorListener(this));
    publicFeedList.addOnScrollListener(new FeedScrollListener(this, linearLayoutManager));
    createPostEntry = new EndOfFeedCreatePostCard(getContext());
    createPostEntry.setEntryPointTag("InteractTabCreatePost");
    // The onboarding loader is shown only in the first app session.
    if (UserPrefs.getSessionCount().intValue() == 1) {
      showOnboardingLoader();
    }
    // With both counters at their default of 0, this requests the first page.
    getFeedData();
    Tracker tracker = ((FenrozaApp) getContext().getApplicationContext()).getTracker();
    // Sets the Analytics screen name parameter before sending the screen view hit.
    tracker.set("&cd", "PUBLIC_FEED");
    tracker.send(new ScreenViewBuilder().build());
  }

  public void showOnboardingLoader() {
    final View onboardLoader = findViewById(R.id.ll_onboarding_loader);
    onboardLoader.setVisibility(VISIBLE);
    // OnboardingLoaderTask runs from the view's message queue after this method returns.
    onboardLoader.post(new OnboardingLoaderTask(this, onboardLoader));

    ImageView owlImage = (ImageView) findViewById(R.id.iv_onboard_owl_anim);
    owlImage.setBackgroundResource(R.drawable.frame_owl_blink);
    // The cast needs frame_owl_blink to be an animation-list drawable.
    AnimationDrawable frameAnimation = (AnimationDrawable) owlImage.getBackground();
    frameAnimation.start();
    TextSwitcher tvLoadingMessage = (TextSwitcher) findViewById(R.id.tv_onboard_message);
    final String[] contentArr = {
        "Fetching <b>new</b> posts from <b>your community...</b>",
        "Fetching <b>popular</b> posts in your <b>interests...</b>",
        "<b>Preparing your feed...</b>"
    };
    Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
    // A new message starts fading in 1000 ms after the switch and takes 500 ms, while the old one
    // fades out in 500 ms, so there is a short blank between them.
    inAnim.setStartOffset(1000);
    inAnim.setDuration(500);
    Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
    outAnim.setDuration(500);
    tvLoadingMessage.setInAnimation(inAnim);
    tvLoadingMessage.setOutAnimation(outAnim);
    tvLoadingMessage.setFactory(new OnboardingMessageFactory(this));

    // Timeline: the first message shows now, the second at 4000 ms, the third at 8000 ms, and the
    // loader is hidden at 12000 ms; fromHtml turns the bold tags into styled text.
    tvLoadingMessage.setText(AppUtils.fromHtml(contentArr[0]));
    tvLoadingMessage.postDelayed(new OnboardingSecondMessageTask(this, tvLoadingMessage, contentArr), 4000);
    tvLoadingMessage.postDelayed(new OnboardingThirdMessageTask(this, tvLoadingMessage, contentArr), 8000);
    tvLoadingMessage.postDelayed(new OnboardingLoaderHideTask(this, onboardLoader), 12000);
  }

  /**
   * The task and handler are created once and reused, so detachActivity cancels the same instance;
   * each call posts another run 3000 ms later.
   */
  public void scheduleDeferredRefresh(){
    if(deferredTask == null){
      deferredTask = new DeferredRefreshTask(this);
    }
    if(deferredHandler == null){
      deferredHandler = new Handler();
    }
    deferredHandler.postDelayed(deferredTask, 3000);
  }

  @Override public void onTabUnselected() {
    // Refreshes only when the empty card is showing and TopicCache holds at least one community.
    if (emptyCard != null && emptyCard.getVisibility() == VISIBLE) {
      List<Community> communities = TopicCache.communities;
      if (communities != null && communities.size() > 0) {
        if (refreshListener != null) {
          refreshListener.onRefresh();
        }
      }
    }
  }

  @Override public void onDestroyView() {
    if (publicFeedList != null) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) publicFeedList.getLayoutManager();
      // The cast relies on the LinearLayoutManager set in onViewInflated. Jumping to item 5 before
      // smoothScrollToPosition(0) keeps the animated scroll to at most five items; a list resting
      // within its first five items is left as is.
      int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      if (firstVisiblePosition > 5) {
        publicFeedList.scrollToPosition(5);

        publicFeedList.smoothScrollToPosition(0);
      }
    }
  }

  /**
   * Scans for the first item whose type is FEED_NEW_USERS; an empty array or no match gives
   * Integer.MIN_VALUE. Every item checked must be an object with a string type field, or the cast
   * or call fails.
   */
  public final int findNewUsersIndex(JsonArray feedData) {
    for (int i = 0; i < feedData.size(); i++) {
      if (((JsonPrimitive) feedData.get(i).getAsJsonObject().get("type")).getAsString().equals("FEED_NEW_USERS")) {
        return i;
      }
    }
    return Integer.MIN_VALUE;
  }


  /**
   * Does nothing while no city name is stored. Otherwise fades the popup out or in over 200 ms
   * from a set starting alpha, and shows the create post button only while the popup is hidden. It
   * reads activity, so it cannot run after detachActivity.
   */
  public void toggleFeedSwitchPopup() {
    AppUtils.trackEvent("Clicked on Feed Switch Dropdown");
    if (!TextUtils.isEmpty(UserPrefs.prefs.getString("KEY_CITY_NAME", ""))) {
      if (feedSwitchPopup.getVisibility() == VISIBLE) {
        feedSwitchPopup.setAlpha(1);
        feedSwitchPopup.animate().setDuration(200).alpha(0).setListener(new FeedPopupHideListener(this)).start();
        activity.createPostButton.setVisibility(VISIBLE);
      } else {
        feedSwitchPopup.setAlpha(0);
        feedSwitchPopup.animate().setDuration(200).alpha(1).setListener(new FeedPopupShowListener(this)).start();
        activity.createPostButton.setVisibility(GONE);
      }
    }
  }


  public void getFeedData() {
    // Only one request at a time: a page is still awaited until fetchGeneration catches up with
    // fetchCount.
    if(fetchCount != fetchGeneration){
      return;
    }
    fetchCount++;
    // The first page hides the overlay and asks for the people suggestions. Later pages show the
    // overlay as the list footer while they load.
    if(fetchCount == 1) {
      setLoadingOverlayVisible(this, false);
      getFeedUsersData();
    }else{
      feedAdapter.addFooter(loadingOverlay);
    }

    // Logged once per feed load, when the second page is requested.
    if(fetchCount == 2){
      FenrozaApp.logFacebookEvent(getContext().getApplicationContext(), "Feed Scroll");
    }
    String country = feedFilter;
    String city = "";
    long fetchStartTime = System.currentTimeMillis();

    // The callback receives this screen and the start time of the request.
    ApiClient.apiService.getFeed(fetchCount, country, city.isEmpty() ? null : Collections.singletonList(city), "",  new FeedDataCallback(this, fetchStartTime));

  }


  /**
   * Called only for the first page; FeedUsersCallback receives the people suggestions.
   */
  private void getFeedUsersData() {

    ApiClient.apiService.getFeedPeopleSuggestions(new FeedUsersCallback(this));
  }
}
