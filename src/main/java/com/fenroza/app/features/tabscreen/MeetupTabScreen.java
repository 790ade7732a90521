/*
 * Runs the meetup feed tab, a paged list of meetups inside a pull-to-refresh layout. On inflation
 * it builds the adapter with a spacer header and a loading footer, then requests page one through
 * ApiClient with MeetupFeedCallback; the scroll listener, empty observer and callback work on the
 * shared page counters, end-of-list flag and separator item through the public accessors.
 * Event-bus handlers patch single rows when the user joins, leaves, edits or deletes a meetup.
 * Footers for the end message and the beyond-range offer are added or removed based on the stored
 * joined meetup id and the separator's "meetups_more_then_5km" count. On the first session, a
 * timed owl sequence can run before the empty card appears.
 */
package com.fenroza.app.features.tabscreen;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.MultiSwipeRefreshLayout;
import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.kyleduo.switchbutton.SwitchButton;

import app.api.ApiClient;
import app.api.model.LocationRequestedEvent;
import app.api.model.MatchMeetupResponse;
import app.api.model.NamedValue;
import app.api.model.RoomIdValue;
import app.api.model.RoomWithFlag;
import app.api.model.RoomWithUser;
import app.base.HomeActivity;
import app.features.userprofile.handlers.MeetupFeedAdapter;
import app.chat.listeners.MeetupFeedCallback;
import app.chat.listeners.MeetupFeedEmptyObserver;
import app.chat.listeners.MeetupFeedScrollListener;
import app.chat.listeners.SilentResponseCallback;
import app.chat.listeners.TextFlipAnimationListener;
import app.model.TopicCache;
import app.image.ShareHelper;
import app.model2.Meetup;
import app.model2.MeetupFeedItem;
import app.session.UserPrefs;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the tab screen and as the listener for the "free" switch in the activity header bar.
 */
public class MeetupTabScreen extends TabScreenView implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set to 53 when the loader view retries and to 52 by reloadFeed; the listener classes read
     * and write it through getFeedType and setFeedType.
     */
    public byte refreshSource;
    public MeetupFeedAdapter feedAdapter;
    public RecyclerView meetupFeedListView;
    public LoadingPage loaderView;
    public LinearLayout lytNewMeetupsPopup;
    public FrameLayout emptyMeetupFeedCardView;
    public FenrozaLoaderView progressBar;
    public View loadingFooter;
    public View beyondRangeView;
    public View endMessageView;
    public TextView emptyFeedBeyond5KmsButton;
    @SuppressWarnings("FieldCanBeLocal")
    public MultiSwipeRefreshLayout meetupFeedSwipeRefreshLayout;

    //flags
    public boolean reloadNeeded;
    public boolean endMessageShown;
    /**
     * Holds 105 while the joined-meetup end view is shown and 107 while the plain end view is
     * shown; 106 or 108 are written when the loading footer is shown or hidden. updateEndMessage
     * compares it with 105 and 107 to decide whether the current end footer can stay.
     */
    public byte endMessageState;
    /**
     * Incremented just before each request in getMeetupFeedData, so after a reset the first
     * request is for page 1.
     */
    public int currentPage;
    /**
     * Written only through setCurrentPage and resetFeedState; getMeetupFeedData compares it with
     * currentPage.
     */
    public int lastPage;
    /**
     * While true, getMeetupFeedData requests nothing unless currentPage equals lastPage.
     */
    public boolean feedExhausted;
    public boolean beyondRangeAdded;
    /**
     * Separator row whose payload is a JsonObject holding "meetups_more_then_5km". While it is
     * non-null, getMeetupFeedData sends no request until a beyond-range button clears it.
     */
    public MeetupFeedItem beyondRangeItem;
    public boolean pendingRefresh;
    public boolean scrollFlag;
    /**
     * Equals 3dp in pixels; at a density of 2.0 it is 6px. The scroll listener reads it through
     * getScrollThreshold.
     */
    public float pixelOffset;
    /**
     * Created once by schedulePopupHide and removed from popupHandler when the popup is shown
     * again.
     */
    public Runnable popupHideRunnable;
    public Handler popupHandler;

    /**
     * Passes null to the parent constructor; the view is set up later in onViewInflated.
     */
    protected MeetupTabScreen() {
        super(null);
    }

    // Accessors used by the feed listener classes.
    public boolean hasMorePages;
    public boolean locationPromptShown;

    public MeetupFeedAdapter getFeedAdapter() {
        return feedAdapter;
    }

    public byte getFeedType() {
        return refreshSource;
    }

    public void setFeedType(byte feedType) {
        refreshSource = feedType;
    }

    public float getScrollThreshold() {
        return pixelOffset;
    }

    /**
     * Looks at the adapter's pendingItems list, which the beyond-range buttons reveal with
     * showPendingItems.
     */
    public boolean hasPendingItems() {
        return feedAdapter.pendingItems != null && !feedAdapter.pendingItems.isEmpty();
    }

    public void showHeader() {
        activity.showHeader();
    }

    public void hideHeader() {
        activity.hideHeader();
    }

    // Later pages are appended once a page has loaded.
    public boolean isAppendMode() {
        // Returns the same flag that setHasMorePages stores.
        return hasMorePages;
    }

    public void setHasMorePages(boolean hasMorePages) {
        this.hasMorePages = hasMorePages;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        setLoadingFooterVisible(hasMoreItems);
    }

    public void setFooterVisible(boolean visible) {
        setLoadingFooterVisible(visible);
    }

    public void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    public boolean isEndOfList() {
        return feedExhausted;
    }

    public void setEndOfList(boolean endOfList) {
        feedExhausted = endOfList;
    }

    /**
     * Stores into lastPage, not currentPage, so the guard in getMeetupFeedData can tell when the
     * last requested page has come back.
     */
    public void setCurrentPage(int page) {
        lastPage = page;
    }

    public void setSeparatorItem(MeetupFeedItem separatorItem) {
        beyondRangeItem = separatorItem;
    }

    /**
     * Passing false stops the end view's pulse and removes the end message footer.
     */
    public void setEndMessageShown(boolean shown) {
        updateEndMessage(shown);
    }

    public boolean isPromptDismissed() {
        return locationPromptShown;
    }

    public void setLocationPromptShown(boolean shown) {
        locationPromptShown = shown;
    }

    public void showLocationPrompt() {
        addLocationOffView();
    }

    @Override
    public void onViewInflated(View view) {
        // Binds the view fields; every later line in this method uses them, so this call must come
        // first.
        ButterKnife.bind(this, view);
        pixelOffset = 3 * getResources().getDisplayMetrics().density;
        meetupFeedSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color_2);
        meetupFeedSwipeRefreshLayout.setOnRefreshListener(MeetupTabScreen.this::reloadFeed);
        meetupFeedListView.setLayoutManager(new LinearLayoutManager(MeetupTabScreen.this.getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with an empty list. The 44dp spacer header below is the first header, so every
        // item index is shifted by getHeaderCount when notifying the adapter.
        feedAdapter = new MeetupFeedAdapter(new ArrayList<>());
        int toolbarHeight = AppUtils.dpToPx(getResources(), 44);
        View dummyMargin = new View(getContext());
        dummyMargin.setMinimumHeight(toolbarHeight);
        feedAdapter.addHeader(dummyMargin);
        // Registered before the adapter is attached, so the empty observer sees the first page's
        // inserts.
        feedAdapter.registerAdapterDataObserver(new MeetupFeedEmptyObserver(MeetupTabScreen.this));
        loadingFooter = AppUtils.createLoadingFooter(getContext());
        feedAdapter.addFooter(loadingFooter);
        meetupFeedListView.setAdapter(feedAdapter);
        meetupFeedSwipeRefreshLayout.setProgressViewOffset(false, -50, 100);
        // Lets a pull start on either the list or the empty card, so refreshing still works when
        // the feed is empty.
        meetupFeedSwipeRefreshLayout.setSwipeableChildren(R.id.meetup_feed, R.id.root_empty_meetup_card);
        // The loader's retry resets both counters to zero, so getMeetupFeedData passes its guard
        // and asks for page 1.
        loaderView.setLoadingListener(() -> {
            refreshSource = 53;
            currentPage = 0;
            lastPage = 0;
            getMeetupFeedData();
        });

        // The profile fetch and the owl onboarding are limited to the user's first session.
        if (UserPrefs.getSessionCount().intValue() == 1) {
            Activity activity = (Activity) getContext();
            if (activity instanceof TabScreenActivity) {
                ((TabScreenActivity) activity).fetchUserProfile();
            }

            // The default is true, so the owl sequence runs only when the preference was stored as
            // false.
            Boolean owlShown = UserPrefs.preferences.getBoolean("KEY_OWL_ANIMATION_SHOWN", true);
            if (!owlShown) {
                showOwlAnimation();
            }
        }

        // Sends a screen view with the custom dimension "&cd" set to MEETUP_FEED through the
        // application's analytics Tracker.
        FenrozaApp application = (FenrozaApp) getContext().getApplicationContext();
        Tracker tracker = application.getTracker();
        tracker.set("&cd", "MEETUP_FEED");
        tracker.send(new ScreenViewBuilder().build());

        // Requests the first page before the scroll listener is attached, so the listener starts
        // with page 1 already in flight.
        getMeetupFeedData();
        meetupFeedListView.addOnScrollListener(new MeetupFeedScrollListener(MeetupTabScreen.this, (LinearLayoutManager) meetupFeedListView.getLayoutManager()));

        lytNewMeetupsPopup.setAlpha(0);
        lytNewMeetupsPopup.setVisibility(View.GONE);
        // Tapping the popup scrolls toward the top, hides it, shows the progress bar and reloads
        // from page 1 with cleared paging state.
        lytNewMeetupsPopup.setOnClickListener(v -> {
            MeetupTabScreen.this.onDestroyView();
            hideNewMeetupsPopup();
            lytNewMeetupsPopup.setVisibility(View.GONE);
            setProgressVisible(true);
            resetFeedState();
            getMeetupFeedData();
        });

        // setCheckedNoEvent restores the saved state without calling onCheckedChanged, so opening
        // the screen sends nothing to the server.
        boolean isFree = UserPrefs.preferences.getBoolean("is_user_free", false);
        freeSwitch = (SwitchButton) activity.getHeaderBar().findViewById(R.id.user_free_switch);
        freeSwitch.setCheckedNoEvent(isFree);
        freeSwitch.setOnCheckedChangeListener(this);
        FrameLayout lytIamFree = (FrameLayout) activity.getHeaderBar().findViewById(R.id.lyt_iam_free);
        // Tapping the surrounding layout flips the switch with setChecked, which does fire
        // onCheckedChanged.
        lytIamFree.setOnClickListener(v -> {
            AppUtils.logEvent("I am free");
            boolean iamFree = freeSwitch.isChecked();
            freeSwitch.setChecked(!iamFree);
        });
    }

    //region on click events

    /* on checked change function for imfree switch */
    public boolean switchInitialized;
    public Toast freeToast;
    public SwitchButton freeSwitch;

    @SuppressLint("ShowToast")
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The server call and the saved preference run before the early return, so every toggle is
        // stored, including the first.
        ApiClient.apiService.markUserFree(isChecked, new SilentResponseCallback(this));
        UserPrefs.editor.putBoolean("is_user_free", isChecked);
        UserPrefs.editor.commit();
        // Turning the switch off never shows the toast. The first "on" event after creation only
        // sets switchInitialized: the first switch-on shows nothing, and a later switch-on shows
        // the toast.
        if (!isChecked || !switchInitialized) {
            switchInitialized = true;
            return;
        }

        // The toast is built once and reused, with its message centered if the platform toast has
        // a message TextView.
        if (freeToast == null) {
            freeToast = Toast.makeText(getContext(), "You will be notified about new activities", Toast.LENGTH_SHORT);
            TextView tv = (TextView) freeToast.getView().findViewById(android.R.id.message);
            if (tv != null)
                tv.setGravity(Gravity.CENTER);
        }

        // Reads the platform's toast_y_offset dimension and uses it as the top offset for the
        // top-centered toast.
        int resourceId = Resources.getSystem().getIdentifier("toast_y_offset", "dimen", "android");
        int y = getResources().getDimensionPixelSize(resourceId);
        freeToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, y);
        freeToast.show();

        // With no joined meetup id stored, turning free on also opens the activities bottom sheet.
        String key = UserPrefs.getJoinedMeetupId();
        if (key == null || key.isEmpty()) {
            activity.getActivitiesBottomSheet().show();
        }
    }

    /* end on checked change function for imfree switch*/

    @Override
    public void onResume() {
        // Coming back to the tab stops any queued shake passes.
        stopShakeAnimation();
    }

    @Override
    public void onDestroyView() {
        // From deep in the list it jumps to row 5 and then smooth-scrolls to 0. At row 40 the
        // animation covers only five rows instead of forty.
        if (meetupFeedListView != null && ((LinearLayoutManager) meetupFeedListView.getLayoutManager()).findFirstVisibleItemPosition() > 5) {
            meetupFeedListView.scrollToPosition(5);
            meetupFeedListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onScrollToTop() {
        // Registers with EventBus; onRefresh unregisters it again. While registered, the join,
        // leave, edit and delete handlers receive events.
        EventBus.getDefault().register(this);
        if (feedAdapter.getContentCount() == 0 && activity.getCurrentTabScreen() == this) {
            startShakeAnimation();
        }
    }

    @Override
    public void onPause() {
        // An empty feed starts the shake hint.
        if (feedAdapter.getContentCount() == 0) {
            startShakeAnimation();
        }
    }

    @Override
    public void onRefresh() {
        stopShakeAnimation();
        // Cancels the pending owl text flips and completion. If onboarding had not finished, it
        // completes at once so the feed and empty card are not left hidden behind the loader.
        if (owlHandler != null) {
            owlHandler.removeCallbacksAndMessages(null);
            if (!onboardingDone) {
                completeOnboarding();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    public LottieAnimationView lottieShakeAnim;
    public AnimatorSet shakeAnimatorSet;

    /**
     * Plays the Lottie animation three times in sequence. With playSequentially, each start delay
     * counts from the end of the previous pass, so for a clip of d ms the passes start at 1s, 4s+d
     * and 9s+2d.
     */
    public final void startShakeAnimation() {
        final ValueAnimator.AnimatorUpdateListener listener = animation -> {
            float progress = (Float) animation.getAnimatedValue();
            lottieShakeAnim.setProgress(progress);
        };

        // Each value animator runs for the clip's own duration, so one pass maps progress 0 to 1
        // over exactly one playback.
        final long animDuration = lottieShakeAnim.getDuration();
        ValueAnimator animator1 = ValueAnimator.ofFloat(0, 1);
        animator1.setStartDelay(1000);
        animator1.setDuration(animDuration);
        animator1.addUpdateListener(listener);

        ValueAnimator animator2 = ValueAnimator.ofFloat(0, 1);
        animator2.setStartDelay(3000);
        animator2.setDuration(animDuration);
        animator2.addUpdateListener(listener);

        ValueAnimator animator3 = ValueAnimator.ofFloat(0, 1);
        animator3.setStartDelay(5000);
        animator3.setDuration(animDuration);
        animator3.addUpdateListener(listener);

        // Stored so stopShakeAnimation can cancel the whole sequence.
        shakeAnimatorSet = new AnimatorSet();
        shakeAnimatorSet.playSequentially(animator1, animator2, animator3);
        shakeAnimatorSet.start();
    }

    public final void stopShakeAnimation() {
        // Clears the field after cancelling, so repeated stop calls do nothing.
        if (shakeAnimatorSet != null) {
            shakeAnimatorSet.cancel();
            shakeAnimatorSet = null;
        }
    }

    public Handler owlHandler;

    /**
     * Marks the owl as shown before starting, so it does not repeat. Timeline: the first message
     * at 0s, text flips at 4s and 8s, and completeOnboarding at 12s.
     */
    public void showOwlAnimation() {
        UserPrefs.editor.putBoolean("KEY_OWL_ANIMATION_SHOWN", true);
        UserPrefs.editor.commit();

        final View vLoader = findViewById(R.id.ll_onboarding_loader);
        vLoader.setVisibility(View.VISIBLE);
        // Posted so the pulse starts after the loader view has been laid out.
        vLoader.post(() -> {
            PulsarLayout pulsarLayout = vLoader.findViewById(R.id.pulsar_layout);
            pulsarLayout.startPulse();
        });

        ImageView imageView = (ImageView) findViewById(R.id.iv_onboard_owl_anim);
        imageView.setBackgroundResource(R.drawable.frame_owl_blink);
        // The background set from frame_owl_blink is used as an AnimationDrawable and started for
        // the blink.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
        frameAnimation.start();

        final String messageFreetonMeetup = new StringBuilder("\u2026someone in <b>").append(UserPrefs.getCommunityName()).append("</b> will be free too!").toString();
        final TextView statusReloadMessage = (TextView) findViewById(R.id.tv_onboard_message);
        // Kept in a field so onRefresh can remove all three delayed callbacks.
        owlHandler = new Handler();

        statusReloadMessage.setText(AppUtils.fromHtml("Whenever you are <b>free</b>…"));
        owlHandler.postDelayed(() -> animateTextFlip(statusReloadMessage, messageFreetonMeetup), 4000);
        owlHandler.postDelayed(() -> animateTextFlip(statusReloadMessage, "<b>Shake</b> your phone to <b>meetup</b>"), 8000);
        owlHandler.postDelayed(this::completeOnboarding, 12000);
        // During the first session, updateEmptyState returns at once while onboardingDone is
        // false, so the empty card stays hidden under the owl.
        updateEmptyState();
    }

    /**
     * Fades the text out over 500ms. TextFlipAnimationListener receives the new text and the 500ms
     * fade-in to run when the fade-out ends.
     */
    public final void animateTextFlip(TextView statusReloadMessage, String newText) {
        Animation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);

        Animation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new TextFlipAnimationListener(MeetupTabScreen.this, statusReloadMessage, newText, fadeInAnimation));
        statusReloadMessage.startAnimation(fadeOutAnimation);
    }

    public boolean onboardingDone;

    /**
     * Fades the feed in over 1s and the onboarding loader out over 500ms. The loader is made
     * non-clickable so touches reach the feed.
     */
    public final void completeOnboarding() {
        final View vLoader = findViewById(R.id.ll_onboarding_loader);
        meetupFeedSwipeRefreshLayout.setAlpha(0);
        meetupFeedSwipeRefreshLayout.animate().alpha(1).setDuration(1000);
        vLoader.animate().alpha(0).setDuration(500);
        vLoader.setClickable(false);
        // Set before updateEmptyState, so that method's first-session guard no longer returns
        // early.
        onboardingDone = true;
        updateEmptyState();

        // Shows the empty card and starts the shake hint only when this tab is the current one.
        if (UserPrefs.getSessionCount() != 1 || onboardingDone) {
            emptyMeetupFeedCardView.setVisibility(View.VISIBLE);

            if (activity.getCurrentTabScreen() == this) {
                startShakeAnimation();
            }
        }
    }

    //region location functions
    public boolean locationRequested;
    public View locationOffView;

    /**
     * Otto subscriber. It reloads only in the first session, after onboarding, and once location
     * is enabled.
     */
    @Subscribe
    public void locationAccessGranted(LocationRequestedEvent event) {
        Long sessionCount = UserPrefs.getSessionCount();
        if (!AppUtils.isLocationDisabled() && sessionCount.intValue() == 1 && onboardingDone)
            reloadFeed();
    }

    /**
     * Refreshes the profile when hosted by TabScreenActivity, clears paging and the separator,
     * hides the popup, and then fetches page 1.
     */
    public final void reloadFeed() {
        refreshSource = 52;
        Activity activity = (Activity) getContext();
        if (activity instanceof TabScreenActivity) {
            ((TabScreenActivity) activity).fetchUserProfile();
        }
        resetFeedState();
        hideNewMeetupsPopup();
        getMeetupFeedData();
    }

    /**
     * Acts only when this screen's location button started the request. Clearing locationRequested
     * stops later location events from reloading again.
     */
    @Subscribe
    public void updateUserLocation(LocationRequestedEvent event) {
        if (!AppUtils.isLocationDisabled()) {
            if (locationRequested) {
                locationRequested = false;
                meetupFeedSwipeRefreshLayout.setRefreshing(true);
                // Shows the refresh spinner and removes the location-off header before reloading.
                toggleFeedView(locationOffView, true);
                reloadFeed();
            }
        }
    }

    /**
     * Inflated with the list as the parent so it gets margin layout params, but it is not
     * attached, because the adapter owns it as a header. The 32 margins are in pixels.
     */
    public void addLocationOffView() {
        locationOffView = LayoutInflater.from(getContext()).inflate(R.layout.location_off_item, meetupFeedListView, false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) locationOffView.getLayoutParams();
        layoutParams.setMargins(32, 0, 32, 0);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        locationOffView.setLayoutParams(layoutParams);
        feedAdapter.addHeader(locationOffView);

        // The flag is set before the permission request so that the following location event
        // triggers the reload in updateUserLocation.
        locationOffView.findViewById(R.id.enable_location_button).setOnClickListener(v -> {
            locationRequested = true;
            ((HomeActivity) getContext()).checkLocationPermission(true);
        });
    }
    //endregion

    //region user status updating

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void userDeleteEvent(RoomIdValue event) {
        String roomId = event.roomId;
        int position = feedAdapter.findMeetupPosition(roomId);
        if (position >= 0) {
            feedAdapter.items.remove(position);
            feedAdapter.notifyItemRemoved(position + feedAdapter.getHeaderCount());
        }

        // If the end message is showing and items remain, it is rebuilt for the new content count.
        if (endMessageShown && feedAdapter.getContentCount() != 0) {
            updateEndMessage(true);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void userLeaveEvent(NamedValue event) {
        boolean remove = false;
        if (endMessageShown) {
            updateEndMessage(true);
        }

        String meetupName = event.name;
        int position = feedAdapter.findMeetupPosition(meetupName);
        if (position >= 0) {
            MeetupFeedItem feedItem = feedAdapter.items.get(position);
            Meetup meetupItem = (Meetup) feedItem.getFeedItem();
            List<User> usersGoing = meetupItem.getUsersGoing();
            int count = meetupItem.getNumGoing();

            meetupItem.setIsGoing(false);
            meetupItem.setNumGoing(count - 1);

            usersGoing.remove(TopicCache.loggedUser);
            remove = meetupItem.getNumGoing() == 0;
        }

        if (remove) {
            feedAdapter.items.remove(position);
            feedAdapter.notifyItemRemoved(position + feedAdapter.getHeaderCount());
        } else {
            feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderCount());
        }
    }

    /**
     * Replaces the row's payload with the meetup from the event and rebinds that row.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void userEditEvent(RoomWithUser event) {
        Meetup item = event.user;
        String roomId = event.roomId;
        int position = feedAdapter.findMeetupPosition(roomId);
        if (position >= 0) {
            MeetupFeedItem feedItem = feedAdapter.items.get(position);
            feedItem.setFeedItem(item);
            feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderCount());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void userJoinEvent(RoomWithFlag event) {
        if (endMessageShown) {
            updateEndMessage(true);
        }

        String meetupName = event.roomId;
        if (event.flag) {
            feedAdapter.notifyDataSetChanged();
        }

        int position = feedAdapter.findMeetupPosition(meetupName);
        if (position >= 0) {
            MeetupFeedItem feedItem = feedAdapter.items.get(position);
            Meetup meetupItem = (Meetup) feedItem.getFeedItem();
            List<User> usersGoing = meetupItem.getUsersGoing();
            int count = meetupItem.getNumGoing();

            meetupItem.setIsGoing(true);
            meetupItem.setNumGoing(count + 1);

            usersGoing.add(TopicCache.loggedUser);
        }
        feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderCount());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchMeetupApiResponse(MatchMeetupResponse response) {
        loaderView.dismiss();
        throw null;
    }
    //endregion

    //region api interaction

    public void getMeetupFeedData() {
        if (currentPage == lastPage || !feedExhausted)
            if (beyondRangeItem == null) {
                currentPage++;
                if (currentPage == 1)
                    setLoadingFooterVisible(false);
                ApiClient.apiService.getMeetups(currentPage, new MeetupFeedCallback(MeetupTabScreen.this));
            }
    }

    /**
     * Does nothing once detachActivity has cleared loadingFooter. Otherwise it also records 106 or
     * 108 in endMessageState.
     */
    public final void setLoadingFooterVisible(boolean flag) {
        if (loadingFooter != null) {
            endMessageState = flag ? (byte) 106 : (byte) 108;
            loadingFooter.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns without change when the view is not among the adapter's footers, so removing the
     * same footer twice is harmless.
     */
    public final void toggleFeedView(View view, boolean headerFooter) {
        if (headerFooter && !feedAdapter.headers.contains(view)) {
            return;
        }
        if (!feedAdapter.footers.contains(view)) {
            return;
        }
        reloadNeeded = false;
        if (headerFooter) {
            feedAdapter.removeHeader(view);
        } else {
            feedAdapter.removeFooter(view);
        }
    }

    //endregion

    //region user actions popup

    public void schedulePopupHide() {
        if (popupHideRunnable == null) {
            popupHideRunnable = this::hideNewMeetupsPopup;
            if (popupHandler == null)
                popupHandler = new Handler();
            popupHandler.postDelayed(popupHideRunnable, 3000);
        }
    }

    /**
     * Runs only when the popup is fully visible. Over 200ms alpha goes from 1 to 0 while scale
     * shrinks but never below 0.4; at value 0.7, scale is max(0.4, 0.3)=0.4 and alpha is 0.3.
     */
    public final void hideNewMeetupsPopup() {
        if (1 == lytNewMeetupsPopup.getAlpha()) {
            ValueAnimator popupHideAnim = ValueAnimator.ofFloat(0, 1).setDuration(200);
            popupHideAnim.setInterpolator(new LinearInterpolator());
            popupHideAnim.addUpdateListener(animation -> {
                float animatedValue = (float) animation.getAnimatedValue();
                lytNewMeetupsPopup.setScaleX(Math.max(0.4f, 1 - animatedValue));
                lytNewMeetupsPopup.setScaleY(Math.max(0.4f, 1 - animatedValue));
                lytNewMeetupsPopup.setAlpha(1 - animatedValue);
            });
            popupHideAnim.start();
        }
    }

    /**
     * Acts only if the popup is already VISIBLE. It cancels any queued hide, and from alpha 0 it
     * grows scale and alpha together over 400ms; the overshoot briefly pushes scale above 1.
     */
    public void showNewMeetupsPopup() {
        if (lytNewMeetupsPopup == null || lytNewMeetupsPopup.getVisibility() != View.VISIBLE) {
            return;
        }

        if (popupHandler != null && popupHideRunnable != null) {
            popupHandler.removeCallbacks(popupHideRunnable);
        }

        if (0 == lytNewMeetupsPopup.getAlpha()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(400);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(valueAnimator -> {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                lytNewMeetupsPopup.setScaleX(animatedValue);
                lytNewMeetupsPopup.setScaleY(animatedValue);
                lytNewMeetupsPopup.setAlpha(animatedValue);
            });
            animator.start();
        }
    }
    //endregion

    public final void updateEndMessage(boolean isContentChanged) {
        if (isContentChanged) {
            endMessageShown = true;

            if (endMessageView != null) {
                // The current footer is kept when its state already matches the mode (107 with no
                // joined id, 105 with one). Otherwise the state becomes 108 and the old footer is
                // removed.
                if (UserPrefs.getJoinedMeetupId().equals("") && endMessageState == 107
                        || !UserPrefs.getJoinedMeetupId().equals("") && endMessageState == 105) {
                } else {
                    endMessageState = 108;
                    toggleFeedView(endMessageView, false);
                }
            }

            if (UserPrefs.getJoinedMeetupId().equals("")) {
                endMessageState = 107;
                // The view is reused only when its root id matches the layout needed, so switching
                // modes inflates the other layout.
                if (endMessageView == null || endMessageView.getId() != R.id.meetup_feed_end_message) {
                    endMessageView = LayoutInflater.from(getContext()).inflate(R.layout.meetup_feed_end_message, meetupFeedListView, false);
                }
            } else {
                endMessageState = 105;
                if (endMessageView == null || endMessageView.getId() != R.id.people_list_end_owl_view) {
                    endMessageView = LayoutInflater.from(getContext()).inflate(R.layout.people_list_end_owl_view, meetupFeedListView, false);
                }

                PulsarLayout pulsarLayout = (PulsarLayout) endMessageView.findViewById(R.id.pulsar_layout);
                TextView statusNoMatches = (TextView) endMessageView.findViewById(R.id.end_message);
                TextView tvCtaAction = (TextView) endMessageView.findViewById(R.id.cta_action);
                pulsarLayout.startPulse();

                // One message is shown for exactly one item and another for any other count.
                if (feedAdapter.getContentCount() == 1) {
                    statusNoMatches.setText(R.string.end_of_meetup_message_1);
                } else {
                    statusNoMatches.setText(R.string.end_of_meetup_message_2);
                }
                tvCtaAction.setVisibility(View.VISIBLE);
                tvCtaAction.setText("INVITE NOW");

                if (!UserPrefs.getJoinedMeetupId().isEmpty()) {
                    tvCtaAction.setOnClickListener(v -> {
                        Meetup myMeetupItem = null;
                        // Finds the first row with custom view type 778 whose meetup the user is
                        // going to. It shares that meetup's text, or falls back to the general
                        // share listener when there is none.
                        for (int i = 0; i < feedAdapter.items.size(); i++) {
                            MeetupFeedItem feedItem = feedAdapter.items.get(i);
                            if (feedAdapter.getCustomViewType(i) == 778
                                    && ((Meetup) feedItem.getFeedItem()).isGoing()) {
                                myMeetupItem = (Meetup) feedItem.getFeedItem();
                                break;
                            }
                        }
                        if (null == myMeetupItem) {
                            ShareHelper.createShareClickListener(getContext(),
                                    "Invite on End of Meetup Page",
                                    "Invite on End of Meetup Page").onClick(null);
                        } else {
                            ShareHelper.shareToWhatsApp(getContext(), myMeetupItem.getShareText(),
                                    "Invite on End of Meetup Page",
                                    "Invite on End of Meetup Page");
                        }
                    });
                }
            }

            feedAdapter.addFooter(endMessageView);

            // The beyond-range footer is built only when the separator's "meetups_more_then_5km"
            // value is above 0.
            if (beyondRangeItem != null && beyondRangeItem.getFeedItem() != null) {
                JsonObject jsonObject = (JsonObject) beyondRangeItem.getFeedItem();
                if (((JsonPrimitive) jsonObject.get("meetups_more_then_5km")).getAsInt() > 0) {
                    if (beyondRangeView == null) {
                        beyondRangeView = LayoutInflater.from(getContext()).inflate(R.layout.item_feed_beyond_range, meetupFeedListView, false);
                    }

                    TextView meetupBeyond5KmsButton = (TextView) beyondRangeView.findViewById(R.id.meetup_beyond_5kms_button);
                    meetupBeyond5KmsButton.setVisibility(View.VISIBLE);
                    // Reveals the pending items, then clears the separator and the exhausted flag
                    // so getMeetupFeedData passes its guard. It removes the end message and this
                    // footer, shows the loading footer and fetches the next page. The separator
                    // must be cleared before the fetch, because a non-null separator blocks
                    // requests.
                    meetupBeyond5KmsButton.setOnClickListener(view -> {
                        AppUtils.logEvent("Clicked on Meetup Found Beyond 5KMs");
                        meetupBeyond5KmsButton.setVisibility(View.GONE);
                        feedAdapter.showPendingItems();
                        beyondRangeItem = null;
                        feedExhausted = false;
                        updateEndMessage(false);
                        setLoadingFooterVisible(true);
                        toggleFeedView(beyondRangeView, false);
                        getMeetupFeedData();
                    });

                    // A null parent means the view is not in the list yet, so it is added only
                    // then.
                    if (beyondRangeView.getParent() == null) {
                        beyondRangeAdded = true;
                        feedAdapter.addFooter(beyondRangeView);
                    }
                }
            }
        } else {
            // Nothing to hide if no end view was ever built.
            if (endMessageView == null) {
                return;
            }

            PulsarLayout pulsarLayout = (PulsarLayout) endMessageView.findViewById(R.id.pulsar_layout);
            if (null != pulsarLayout) {
                pulsarLayout.stopPulse();
            }

            if (endMessageShown) {
                endMessageState = 108;
                toggleFeedView(endMessageView, false);
            }
            endMessageShown = false;
        }
    }

    /**
     * Returns early during first-session onboarding. When no content rows remain, it shows the
     * empty card, starts the shake hint if this tab is current, offers the beyond-range button on
     * the card, and removes the end message and beyond-range footer. When content exists, it hides
     * the card and stops the shake.
     */
    public final void updateEmptyState() {
        if (UserPrefs.getSessionCount() == 1 && !onboardingDone)
            return;

        if (feedAdapter.getContentCount() == 0) {
            emptyMeetupFeedCardView.setVisibility(View.VISIBLE);
            if (activity.getCurrentTabScreen() == this) {
                startShakeAnimation();
            }

            if (beyondRangeItem != null && beyondRangeItem.getFeedItem() != null) {
                JsonObject jsonObject = (JsonObject) beyondRangeItem.getFeedItem();
                // With a zero or negative beyond-range count it returns here, so the end message
                // and beyond-range footer are left as they are.
                if (((JsonPrimitive) jsonObject.get("meetups_more_then_5km")).getAsInt() <= 0) {
                    return;
                }
                emptyFeedBeyond5KmsButton.setVisibility(View.VISIBLE);
                // Unlike the footer button, this one fetches nothing directly. It reveals pending
                // items, clears the separator and the exhausted flag, and sets pendingRefresh.
                emptyFeedBeyond5KmsButton.setOnClickListener(view -> {
                    AppUtils.logEvent("Clicked on Meetup Found Beyond 5KMs");
                    emptyFeedBeyond5KmsButton.setVisibility(View.GONE);
                    feedAdapter.showPendingItems();
                    setLoadingFooterVisible(true);
                    updateEmptyState();
                    beyondRangeItem = null;
                    feedExhausted = false;
                    pendingRefresh = true;
                });
            }
            updateEndMessage(false);

            if (beyondRangeAdded) {
                beyondRangeAdded = false;
                toggleFeedView(beyondRangeView, false);
            }

        } else {
            emptyMeetupFeedCardView.setVisibility(View.GONE);
            stopShakeAnimation();
        }
    }

    public final void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns paging to zero so the next getMeetupFeedData requests page 1, and removes the
     * beyond-range footer.
     */
    public void resetFeedState() {
        currentPage = 0;
        lastPage = 0;
        feedExhausted = false;
        beyondRangeItem = null;
        pendingRefresh = false;
        feedAdapter.removeFooter(beyondRangeView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.meetup_feed_tab_screen;
    }

    @Override
    public void detachActivity() {
        // Drops view and activity references. setLoadingFooterVisible checks for a null footer, so
        // it does nothing afterwards.
        activity = null;
        loaderView = null;
        emptyMeetupFeedCardView = null;
        loadingFooter = null;
    }
}
