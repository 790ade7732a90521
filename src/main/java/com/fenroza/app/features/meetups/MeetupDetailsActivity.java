/*
 * Shows one meetup and its chat: fetchMeetup asks the API for the meetup, MeetupLoadCallback hands
 * the result on, and bindMeetup fills the header card, rebuilds the header menu and then either
 * opens the comment composer or locks the footer behind a join prompt. initCommentComposer picks a
 * page of comments and loadComments requests it, and onCommentsPageLoaded adjusts paging controls
 * once it arrives. subscribeRealtimeUpdates attaches the realtime comment and typing listeners,
 * whose references are kept in fields so removeFirebaseListeners can detach them on destroy or
 * when the join prompt replaces the composer. The many static methods taking the activity as an
 * argument let the separate listener and callback classes read and change its shared state, such
 * as the visible index range, pending typing key and auto-scroll flag. showShakeNotification
 * stands apart and builds a local notification that reopens this screen for a given meetup.
 */
package com.fenroza.app.features.meetups;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;
import com.fenroza.app.service.MyFirebaseMessagingService;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.base.SwipeBackActivity;
import app.model.TopicCache;
import app.emoji.EmojiPopupWindow;
import app.mention.text.MentionSpanInfo;
import app.model2.Meetup;
import app.model2.PostActivity;
import app.model2.FirebaseChatMessage;
import app.api.model.RoomWithUser;
import app.comments.card.UserSelectListener;
import app.meetups.listeners.MessageAdapter;
import app.meetups.listeners.MeetupLoadCallback;
import app.meetups.listeners.LeaveMeetupCallback;
import app.meetups.listeners.MeetupChildListener;
import app.meetups.listeners.MeetupDetailsDataListener;
import app.meetups.listeners.MeetupDeleteCallback;
import app.meetups.listeners.MeetupDeleteLeaveDialog;
import app.meetups.listeners.MeetupDetailsCard;
import app.meetups.listeners.MeetupCommentsFooterListener;
import app.meetups.listeners.MeetupCommentTextWatcher;
import app.meetups.listeners.MentionListener;
import app.meetups.listeners.MeetupCommentsFooterAdapterListener;
import app.meetups.listeners.MeetupScrollListener;
import app.meetups.listeners.MentionSearchCallback;
import app.meetups.listeners.NoOpMeetupCallback;
import app.meetups.listeners.MeetupCommentsPageCallback;
import app.api.ApiClient;
import app.session.Prefs;
import app.session.UserPrefs;
import app.image.ImageLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the card's change listener so MeetupDetailsCardView can tell the activity when
 * membership changes, through onMeetupChanged and onMeetupAction.
 */
public class MeetupDetailsActivity extends SwipeBackActivity implements UserSelectListener, MeetupDetailsCardView.MeetupChangeListener {
  private static final String TAG = MeetupDetailsActivity.class.getSimpleName();
  public View rootView;
  public LoadingPage loadingPage;
  public ProgressBar doneProgressBar;
  public TextView meetupHeader;
  public View headerMenuIcon;
  public ImageView sendButton;
  public View sendActionButtonView;
  public View newCommentsLL;
  public View typingFrameLL;
  public TextView charLimitText;
  public ListView meetupItemsList;
  public EmojiconEditText commentEditText;
  public FrameLayout meetupLoadingContainer;
  public FrameLayout emptyMeetupView;
  /**
   * isSendingComment guards the send handler against re-entry while a message is being posted;
   * isLoadingMeetup is only read and written through the static accessors below.
   */
  public boolean isSendingComment = false, isLoadingMeetup = false;
  public boolean isAutoScroll = true, hasShownToast = false, editedFromDetailScreen = false, commentsEnabled = true;
  /**
   * charLimit is read once from preferences when the activity is constructed, falling back to 300.
   * The pair firstVisibleIndex and lastVisibleIndex at 0 and 0 means no range recorded yet, and
   * totalPages at 0 means not computed yet (see onCommentsPageLoaded).
   */
  public int firstVisibleIndex = 0, lastVisibleIndex = 0, totalComments = 0, totalPages = 0, charLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);
  /**
   * pendingTypingKey is the child key of this user's own entry under the typing node; onPause
   * removes that entry and clears the key once removal completes.
   */
  public String meetupId, pendingTypingKey;
  public Meetup meetup;
  public MessageAdapter adapter;
  public ShowMoreCommentsFooter commentsFooter;
  public MeetupDetailsCardView cardView;
  public CharSequence commentText = "";
  /**
   * typingUsers is replaced with an empty map each time subscribeRealtimeUpdates runs;
   * showTypingFrame reads only its size.
   */
  public HashMap<String, User> typingUsers;
  /**
   * Posted with a 10 second delay on the typing frame so the typing and new-comments indicators
   * fade out by themselves.
   */
  public Runnable hideTypingRunnable;
  public DatabaseReference commentsRef, typingRef;
  public ValueEventListener typingValueListener;
  public ChildEventListener typingChildListener, commentsChildListener;
  private EmojiPopupWindow emojiPopup;

  @Override
  public void onUserSelected(User user) {
  }

  @Override
  public void onSwipeBack() {
    // onBackPressed sets the slide-out transition; the override that follows replaces it with a
    // fade because the later call wins.
    onBackPressed();
    overridePendingTransition(0, android.R.anim.fade_out);
  }

  @Override
  public void onMeetupChanged() {
    // Membership was gained, so the composer is enabled without jumping to a focused comment and
    // the menu is rebuilt to show the member options.
    initCommentComposer(false);
    showHeaderMenu();
  }

  @Override
  public void onMeetupAction() {
    // Membership was lost or is needed, so input is locked behind the join toast and the menu is
    // rebuilt.
    showJoinPrompt();
    showHeaderMenu();
  }

  @Override
  public void onEnterAnimationComplete() {
    super.onEnterAnimationComplete();
    Bundle extras = getIntent().getExtras();
    // Without extras there is no toast code and no swap flag to act on.
    if (extras == null) return;

    if (!hasShownToast) {

      // Reads the code stored under "y" by launchFromUri; a missing value gives 100, which matches
      // neither case, so no toast is shown.
      switch (extras.getByte("y", (byte) 100)) {
        case 101:
          FenrozaApp.showToastResource(this, R.string.toast_create_meetup);
          break;
        case 102:
          FenrozaApp.showToastResource(this, R.string.toast_joined_meetup);
          break;
        default:
          break;
      }

      // Writes the neutral code back into the extras; hasShownToast is what stops a second toast
      // on later enter animations of this same instance.
      extras.putByte("y", (byte) 100); // remove for resume
      hasShownToast = true;
    }

    // in case of quick swap
    if (extras.getBoolean("KEY_SWAPPING_MEETUP", false)) {
      // The join is only requested when the fetch has already returned; if the meetup is still
      // loading, nothing is requested here.
      if (meetup != null) {
        cardView.requestJoin();
      }
    }
  }

  /**
   * The Uri is set as the intent data, so onCreate takes the meetupId from its last path segment
   * before falling back to the extra. activationCode ends up under "y", where
   * onEnterAnimationComplete maps 101 and 102 to toasts.
   */
  public static void launchFromUri(Context context, String meetupId, Uri data, byte activationCode) {
    Intent profileIntent = new Intent(context, MeetupDetailsActivity.class);
    Bundle extras = new Bundle();
    extras.putString("meetupId", meetupId);
    extras.putByte("y", activationCode);
    profileIntent.putExtras(extras);
    profileIntent.setData(data);
    context.startActivity(profileIntent);
  }

  /**
   * The KEY_STARTED_AFTER_EDIT flag becomes editedFromDetailScreen, which makes the next
   * bindMeetup post the updated meetup on the EventBus once.
   */
  public static void launchAfterEdit(Context context, String meetupId) {
    Intent profileIntent = new Intent(context, MeetupDetailsActivity.class);
    profileIntent.putExtra("meetupId", meetupId);
    profileIntent.putExtra("KEY_STARTED_AFTER_EDIT", true);
    context.startActivity(profileIntent);
  }

  /**
   * The KEY_SWAPPING_MEETUP flag makes onEnterAnimationComplete ask the card to request a join.
   */
  public static void startSwappingMeetup(Context context, String meetupId) {
    Intent profileIntent = new Intent(context, MeetupDetailsActivity.class);
    profileIntent.putExtra("meetupId", meetupId);
    profileIntent.putExtra("KEY_SWAPPING_MEETUP", true);
    context.startActivity(profileIntent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meetup_detail);
    // Binding must come after setContentView so the public view fields used below are populated.
    ButterKnife.bind(this);
    overridePendingTransition(R.anim.slide_in_bottom, 0);
    try {
      // The id comes from the last path segment, so a Uri path ending in abc gives meetupId "abc".
      // A null Uri throws NullPointerException and an empty path throws IndexOutOfBoundsException;
      // both fall back to the extra set by the launch helpers.
      Uri dataUri = getIntent().getData();
      List<String> segments = dataUri.getPathSegments();
      meetupId = segments.get(segments.size() - 1);
    } catch (NullPointerException | IndexOutOfBoundsException exp) { //Intent Triggered
      meetupId = getIntent().getStringExtra("meetupId");
    }

    editedFromDetailScreen = getIntent().getBooleanExtra("KEY_STARTED_AFTER_EDIT", false);

    // finish() does not end onCreate: the list, adapter and composer below are still set up, and
    // only the fetch is skipped.
    if (meetupId == null || TextUtils.isEmpty(meetupId)) {
      finish();
    } else {
      // Only the first load passes true; the retry from the loading page and the refresh after an
      // edit pass false.
      fetchMeetup(true);
    }

    // The card goes in as the list header before setAdapter; older platform versions of ListView
    // reject headers added after an adapter is set.
    cardView = new MeetupDetailsCard(this, this, this);
    meetupItemsList.addHeaderView(cardView);

    adapter = new MessageAdapter(this, null);
    meetupItemsList.setAdapter(adapter);

    // attachScrollChild is given the chat list; it comes from SwipeBackActivity and is not defined
    // in this class.
    attachScrollChild(meetupItemsList);
    // This footer is replaced by the one built with the adapter listener further down; only the
    // later instance is the one onCommentsPageLoaded adds and removes.
    commentsFooter = new ShowMoreCommentsFooter(this, new MeetupCommentsFooterListener(this));

    // A retry from the loading page refetches without requesting the initial scroll.
    loadingPage.setLoadingListener(() -> this.fetchMeetup(false));

    doneProgressBar.setVisibility(View.GONE);
    MyFirebaseMessagingService.cancelPushNotification(this);

    // The emoji popup watches the root view's layout and toggles between the keyboard and emoji
    // input through the switch button; initCommentComposer binds it again each time the composer
    // is enabled.
    emojiPopup = new EmojiPopupWindow(this, findViewById(R.id.root_view));
    emojiPopup.registerLayoutListener();
    emojiPopup.bind(commentEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
    commentEditText.clearFocus();
    // When the callback reports open, the send button and character counter appear and the list
    // scrolls to its end; any exception from the scroll is swallowed so it cannot break the
    // callback.
    waitForLayout(rootView, open -> {
      this.sendActionButtonView.setVisibility(open ? View.VISIBLE : View.GONE);
      this.charLimitText.setVisibility(open ? View.VISIBLE : View.GONE);
      if (open) {
        try {
          this.meetupItemsList.smoothScrollToPosition(this.adapter.getCount());
        } catch (Exception ex) {
        }
      }
    });
    this.commentEditText.addTextChangedListener(new MeetupCommentTextWatcher(this));
    // Kept as a single instance so removeCallbacks can cancel the exact runnable that
    // showTypingFrame posted.
    this.hideTypingRunnable = this::hideNewCommentsAndTyping;
    this.newCommentsLL.setOnClickListener(v -> {
      if (this.meetupItemsList != null && this.adapter != null) {
        // Posting defers the scroll until the list has finished any pending layout, then the
        // banner and typing indicator are hidden.
        this.meetupItemsList.post(() -> {
          this.meetupItemsList.smoothScrollToPosition(this.adapter.getCount());
          hideNewCommentsAndTyping();
        });
      }
    });
    this.commentEditText.setMentionDetectCallback(new MentionListener(this));
    this.commentsFooter = new ShowMoreCommentsFooter(this, new MeetupCommentsFooterAdapterListener(this));
    this.commentEditText.setOnListScrollListener(new MeetupScrollListener(this));
    // The mention popup spans the screen less 2.7 times 12 dp and is shifted right by 12 dp. At 3x
    // density 12 dp is 36 px, so a 1080 px screen gives 1080 − 97.2 = 982.8, cast to 982 px, with
    // a 36 px offset.
    int imageSize = AppUtils.dpToPx(this.getResources(), 12);
    int popupWidth = (int) (AppUtils.getScreenWidth() - imageSize * 2.7);
    ListPopupWindow popWindow = this.commentEditText.getPopupWindow();
    this.commentEditText.setMaxMentionsDisplayInList(4);
    popWindow.setWidth(popupWidth);
    popWindow.setHorizontalOffset(imageSize);
    popWindow.setAnchorView(findViewById(R.id.popup_anchor));
  }

  /**
   * Each removal is guarded by its own null check, so this can run before subscribeRealtimeUpdates
   * has created any reference or listener. The typing child listener is set from outside through
   * setTypingChildListener.
   */
  public final void removeFirebaseListeners() {
    if (this.typingRef != null) {
      if (this.typingValueListener != null) {
        this.typingRef.removeEventListener(this.typingValueListener);
      }
      if (this.typingChildListener != null) {
        this.typingRef.removeEventListener(this.typingChildListener);
      }
    }
    if (this.commentsRef != null) {
      if (this.commentsChildListener != null) {
        this.commentsRef.removeEventListener(this.commentsChildListener);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the realtime listeners so they stop delivering into a destroyed activity.
    removeFirebaseListeners();
  }

  /**
   * Needs meetup to be loaded, since it is dereferenced throughout. A new PopupMenu and click
   * listener are built on every call, so each rebind replaces the previous menu.
   */
  public final void showHeaderMenu() {
    headerMenuIcon.setVisibility(View.VISIBLE);
    ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MenuStyle);
    PopupMenu headerMenu = new PopupMenu(ctw, headerMenuIcon);
    // INVISIBLE keeps the icon's space in the header while hiding it from users who are not going
    // or whose meetup has expired.
    if (!meetup.isGoing() || meetup.isExpired()) {
      headerMenuIcon.setVisibility(View.INVISIBLE);
      headerMenuIcon.setClickable(false);
    }
    headerMenu.inflate(R.menu.menu_meetup_detail);
    headerMenu.setOnMenuItemClickListener(menuItem -> {
      switch (menuItem.getItemId()) {
        case R.id.edit_meetup:
          AppUtils.trackEvent("Edit Activity 3-dot");
          Intent editIntent = new Intent(MeetupDetailsActivity.this, CreateMeetupActivity.class);
          editIntent.putExtra("argPostId", meetup.getId());
          editIntent.putExtra("argMeetupEditFromDetailScreen", true);
          // Request code 0 is not checked on return; onActivityResult relies only on RESULT_OK and
          // the argMeetupEditFromDetailScreen extra.
          startActivityForResult(editIntent, 0);
          return true;
        case R.id.leave_meetup:

          MeetupDeleteLeaveDialog dialog = null;
          boolean isUserCreatorOfMeetup;
          // Exactly one person going is treated as the current user being alone, so the dialog
          // offers deleting the meetup instead of leaving it.
          if (meetup.getNumGoing() == 1) {
            isUserCreatorOfMeetup = true;
          } else {
            isUserCreatorOfMeetup = false;
          }
          dialog = new MeetupDeleteLeaveDialog(this,
              MeetupDetailsActivity.this, isUserCreatorOfMeetup);

          if (isUserCreatorOfMeetup) {
            dialog.yesText.setText("Delete");
            dialog.noText.setText("Cancel");
            dialog.titleText.setText("Delete activity");
            dialog.icon.setImageResource(R.drawable.dialog_delete_confirmation);
            dialog.messageText.setText(R.string.delete_meetup_message);
          } else {
            dialog.yesText.setText("Leave");
            dialog.noText.setText("Cancel");
            dialog.titleText.setText("Leave activity");
            dialog.icon.setImageResource(R.drawable.left_menu_signout_normal);
            dialog.messageText.setText(R.string.leave_meetup_message);
          }
          dialog.show();
          return true;
        default:
          break;
      }
      return false;
    });
    // Renames the first item of the inflated menu to match the delete dialog chosen above when
    // only one person is going.
    if (meetup.getNumGoing() == 1) headerMenu.getMenu().getItem(0).setTitle("Delete activity");

    MenuItem editItem = headerMenu.getMenu().findItem(R.id.edit_meetup);
    // Editing is offered only to users who are going.
    if (meetup.isGoing()) {
      editItem.setVisible(true);
    } else {
      editItem.setVisible(false);
    }

    headerMenuIcon.setOnClickListener(view -> {
      headerMenu.show();
    });
    headerMenuIcon.setClickable(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Refetches only when the editor returned OK with the edit flag set; passing false skips the
    // initial scroll request.
    if (resultCode == Activity.RESULT_OK && data != null) {
      editedFromDetailScreen = data.getBooleanExtra("argMeetupEditFromDetailScreen", false);
      if (editedFromDetailScreen) {
        fetchMeetup(false);
      }
    }
  }

  public final void fetchMeetup(boolean scrollWhenSet) {
    // Asynchronous; MeetupLoadCallback receives scrollWhenSet along with the response.
    ApiClient.apiService.getSingleMeetup(this.meetupId, new MeetupLoadCallback(this, scrollWhenSet));
  }

  public final void leaveMeetup() {
    ApiClient.apiService.leaveMeetup(this.meetupId, new LeaveMeetupCallback(this));

    // The card switches to the left state as soon as the request is sent, without waiting for
    // LeaveMeetupCallback.
    cardView.leaveMeetup(false);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Restarts the card's end countdown only if none is running and the meetup has loaded; onStop
    // nulls it so this check can create a new one.
    if (cardView.endsCountDown == null && cardView.meetup != null) {
      cardView.startEndsCountdown();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // cancel the end countdown
    if (cardView.endsCountDown != null) {
      cardView.endsCountDown.cancel();
      cardView.endsCountDown = null;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(0, R.anim.slide_out_bottom);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Deletes this user's typing entry when the screen pauses, so others stop seeing them as
    // typing; the key is cleared only once the delete completes.
    if (this.typingRef != null && this.pendingTypingKey != null) {
      this.typingRef.child(this.pendingTypingKey).removeValue().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener<Void>) job -> this.pendingTypingKey = null);
    }
  }

  public final void deleteMeetup() {
    // Same pattern as leaveMeetup, with true passed to the card for the delete case.
    ApiClient.apiService.deleteMeetup(meetupId, new MeetupDeleteCallback(this));

    cardView.leaveMeetup(true);
  }

  public final void showJoinPrompt() {
    // remove keyboard and text capture system
    View.OnClickListener listener = view -> FenrozaApp.showShortToast(this, "Join the activity to send message");
    View layout = findViewById(R.id.relativelayout_meetup_detail_footer);
    layout.setClickable(true);
    layout.setOnClickListener(listener);
    findViewById(R.id.keyboard_switch_action).setOnClickListener(listener);
    findViewById(R.id.keyboard_switch_action).setAlpha(0.5f);
    commentEditText.setOnClickListener(listener);
    // Making the field non-focusable in touch mode stops the keyboard opening; initCommentComposer
    // restores it along with full alpha.
    commentEditText.setFocusableInTouchMode(false);
    commentEditText.setAlpha(0.5f);
    sendButton.setOnClickListener(listener);
    // Clears the shown chat and detaches the realtime listeners so no further comments or typing
    // updates arrive for a non-member.
    adapter.messages.clear();
    adapter.notifyDataSetChanged();
    removeFirebaseListeners();
  }

  public final void loadComments(int pageNumber, String focusItemId, boolean highlightFocused) {
    // Asynchronous; the page callback gets the focus id and highlight flag and later calls
    // onCommentsPageLoaded.
    ApiClient.apiService.getMeetupComments(meetupId, pageNumber, new MeetupCommentsPageCallback(this, highlightFocused, focusItemId));
  }

  public final void hideNewCommentsAndTyping() {
    if (this.hideTypingRunnable != null) {
      // Cancels the delayed hide on both views before hiding now, so it cannot fire again later.
      this.newCommentsLL.removeCallbacks(this.hideTypingRunnable);
      this.typingFrameLL.removeCallbacks(this.hideTypingRunnable);
    }
    // Animates only a fully shown indicator. The animator runs 0 to 1 over 200 ms and 1 − value is
    // applied: at 0.5 scale and alpha are 0.5, at 0.8 alpha is 0.2 but scale stays at the 0.4
    // floor. The view stays VISIBLE at alpha 0, which is the state showTypingFrame checks before
    // fading it back in.
    if (1.0F == this.newCommentsLL.getAlpha()) {
      ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
      animator.setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(valueAnimator -> {
        float v = 1 - (Float) valueAnimator.getAnimatedValue();
        newCommentsLL.setScaleX(Math.max(0.4f, v));
        newCommentsLL.setScaleY(Math.max(0.4f, v));
        newCommentsLL.setAlpha(v);
      });
      animator.start();
    }
    if (1.0F == typingFrameLL.getAlpha()) {
      ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
      animator.setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(valueAnimator -> {
        float v = 1 - (Float) valueAnimator.getAnimatedValue();
        typingFrameLL.setScaleX(Math.max(0.4f, v));
        typingFrameLL.setScaleY(Math.max(0.4f, v));
        typingFrameLL.setAlpha(v);
      });
      animator.start();
    }
  }

  public final void initCommentComposer(boolean highlightFocused) {
    // Needs meetup to be loaded. The index range is reset because a fresh page set is about to
    // load.
    this.totalComments = meetup.getNumComments();
    this.firstVisibleIndex = 0;
    this.lastVisibleIndex = 0;
    int pageNumber = 1;
    String focusCommentId = null;
    Bundle extras = getIntent().getExtras();
    // Without a focus request or both commentIndex and commentId extras, page 1 (the newest
    // comments) is loaded.
    if (!highlightFocused || extras == null || !extras.containsKey("commentIndex") || !extras.containsKey("commentId")) {
      // scroll cleanly to bottom
    } else {
      int index = extras.getInt("commentIndex");
      // An index above the known total goes to page 1. Otherwise the page is computed; with 45
      // comments, index 30 is on page 1 and index 10 on page 2.
      pageNumber = (index > this.totalComments ? 1 : findPageForIndex(index, this.totalComments, pageNumber));
      focusCommentId = extras.getString("commentId");
    }
    // The focus id is passed on, but the highlight flag given to loadComments here is false.
    loadComments(pageNumber, focusCommentId, false);
    View layout = findViewById(R.id.relativelayout_meetup_detail_footer);
    // Undoes the footer's catch-all join listener that showJoinPrompt installed.
    layout.setClickable(false);
    layout.setOnClickListener(null);
    // The emoji popup is rebound each time the composer is enabled.
    if (emojiPopup == null) {
      emojiPopup = new EmojiPopupWindow(this, findViewById(R.id.root_view));
      emojiPopup.registerLayoutListener();
    }
    emojiPopup.bind(commentEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
    findViewById(R.id.keyboard_switch_action).setAlpha(1f);
    commentEditText.setOnClickListener(null);
    commentEditText.setFocusableInTouchMode(true);
    commentEditText.setAlpha(1f);
    View.OnClickListener listener = view -> {
      AppUtils.trackEvent("Chat in Meetup");
      // A send already in progress is ignored, and so is whitespace-only text, which returns
      // without setting the flag.
      if (isSendingComment) return;
      String message = commentEditText.getText().toString();
      final String s = message;
      if (s.trim().length() == 0) {
        return;
      } else {
        isSendingComment = true;
        if (!TextUtils.isEmpty(s)) {
          sendButton.setVisibility(View.GONE);
          doneProgressBar.setVisibility(View.VISIBLE);
          doneProgressBar.animate().alpha(1.0f);

          // Mentions are read before setText("") clears the field and its mention spans.
          List<MentionSpanInfo> mentions = this.commentEditText.getMentions();

          if (adapter != null) {
            // The message is shown locally at once, built from the stored user profile and the
            // current timestamp, before the API request is made.
            FirebaseChatMessage chatMessage = new FirebaseChatMessage();
            chatMessage.setUserId(UserPrefs.getUserId());
            chatMessage.setName(UserPrefs.getFullName());
            chatMessage.setUserPic(UserPrefs.getProfilePicture());
            chatMessage.setMessage(s);
            chatMessage.setType("");
            chatMessage.setMentions(mentions);
            chatMessage.setTimestampStr(AppUtils.getCurrentTimestamp());
            adapter.addMessage(chatMessage);
            adapter.notifyDataSetChanged();
          }

          commentEditText.setText("");
          isSendingComment = false;
          sendButton.setVisibility(View.VISIBLE);
          doneProgressBar.setVisibility(View.GONE);
          // Scrolls to the adapter count so the new message is visible at the bottom.
          meetupItemsList.smoothScrollToPosition(adapter.getCount());

          // Mentions are serialized to a JSON string with Gson for the API; NoOpMeetupCallback
          // receives the response.
          String stringMentions = new com.google.gson.GsonBuilder().create().toJson(mentions);
          ApiClient.apiService.createMeetupComment(this.meetupId, s, stringMentions, new NoOpMeetupCallback(this));
        }
      }
    };
    sendButton.setOnClickListener(listener);
  }

  // each page holds 20 comments, counted back from the newest
  public final int findPageForIndex(int index, int totalComments, int page) {
    // Page p covers indices in (total − 20·p, total − 20·(p − 1)]. Each recursive call shifts the
    // window down by 20: with total 45 and index 3, the windows are (25,45], (5,25] and (−15,5],
    // giving page 3. The index must not exceed totalComments, which initCommentComposer checks, or
    // no window ever matches.
    int totalPages = totalComments - 20;
    if (index > totalPages && index <= totalComments) {
      return page;
    } else {
      return findPageForIndex(index, totalPages, page + 1);
    }
  }

  public static void updateVisibleRange(MeetupDetailsActivity activityRef, int index) {
    // (0,0) means empty, so the first index sets both ends and later ones only widen the range: 5,
    // 8, 3 and then 6 give (3,8). An index of 0 recorded first leaves both at 0, so the next index
    // is again taken as the first.
    if (activityRef.firstVisibleIndex == 0 && activityRef.lastVisibleIndex == 0) {
      activityRef.lastVisibleIndex = index;
      activityRef.firstVisibleIndex = index;
    } else if (index > activityRef.lastVisibleIndex) {
      activityRef.lastVisibleIndex = index;
    } else if (index < activityRef.firstVisibleIndex) {
      activityRef.firstVisibleIndex = index;
    }
  }

  public static void notifyMentions(MeetupDetailsActivity activityRef, int page, CharSequence query) {
    // No mention search runs while comments are disabled through setCommentsEnabled.
    if (!activityRef.commentsEnabled) return;
    // Searches users by query within this meetup's scope; MentionSearchCallback gets the requested
    // page of results.
    ApiClient.apiService.getUsersForMentions(activityRef.meetupId, page, "MEETUP", query, new MentionSearchCallback(activityRef));
  }

  public static void onCommentsPageLoaded(MeetupDetailsActivity activityRef, JsonObject result, int pageNumber) {
    // Computed once while still 0, as the ceiling of totalComments/20: 45 comments give 3 pages
    // and 40 give 2. With 0 comments it stays 0 and is computed again on the next call.
    if (activityRef.totalPages == 0) {
      // evaluate
      if (activityRef.totalComments % 20 != 0) {
        activityRef.totalPages = (activityRef.totalComments / 20) + 1;
      } else {
        activityRef.totalPages = (activityRef.totalComments / 20);
      }
    }
    // The response must contain has_next_page as a JSON primitive, or the cast or getAsBoolean
    // throws.
    boolean hasNextPage = ((JsonPrimitive) result.get("has_next_page")).getAsBoolean();
    if (!hasNextPage) {
      activityRef.cardView.setPreviousCommentsVisible(false);
    } else {
      activityRef.cardView.setPreviousCommentsVisible(true);
    }
    // Page 1 or a range starting at index 1 means the newest or oldest edge is reached, so the
    // footer is removed; any other page adds it.
    if (pageNumber == 1 || activityRef.firstVisibleIndex == 1) {
      activityRef.meetupItemsList.removeFooterView(activityRef.commentsFooter);
    } else {
      activityRef.meetupItemsList.addFooterView(activityRef.commentsFooter);
      // With 3 total pages, page 2 hides the load-latest control, and any other middle page shows
      // it and resets the footer's loading state.
      if (pageNumber == activityRef.totalPages - 1) {
        activityRef.commentsFooter.setLoadLatestHidden(true);
      } else {
        activityRef.commentsFooter.setLoadingNext(false);
        activityRef.commentsFooter.setLoadLatestHidden(false);
      }
    }
  }

  public static void bindMeetup(MeetupDetailsActivity activityRef, Meetup meetup, boolean focusOnLaunch) {
    // The meetup is stored on both the activity and the card before anything else, because every
    // later read goes through cardView.meetup and showHeaderMenu reads the activity's copy.
    activityRef.meetup = meetup;
    activityRef.cardView.meetup = activityRef.meetup;
    // A single participant gets the solo layout instead of the list of participant names.
    if (activityRef.cardView.meetup.getNumGoing() == 1) {
      activityRef.cardView.showSoloParticipant();
    } else {
      activityRef.cardView.updateParticipantsNames();
    }

    //Chat status of meetup
    if (activityRef.cardView.meetup.isGoing()) {
      activityRef.cardView.chatStatusTv.setVisibility(View.GONE);
    } else {
      activityRef.cardView.chatStatusTv.setVisibility(View.VISIBLE);
    }

    //Description of meetup
    String meetupCreatorTxt = activityRef.cardView.meetup.getText();
    if (!TextUtils.isEmpty(meetupCreatorTxt)) {
      activityRef.cardView.postTextView.setText(meetupCreatorTxt);
      activityRef.cardView.postTextView.setVisibility(View.VISIBLE);
    } else {
      activityRef.cardView.postTextView.setVisibility(View.GONE);
    }

    //MeetupActivity models is null for some meetups but need to track this issue.
    PostActivity meetupActivity = activityRef.cardView.meetup.getMeetupActivity();
    String interestName = "";
    if (meetupActivity == null) {
      // Without an activity model, the first people-to-meet entry supplies the name, so that list
      // must not be empty; the event is logged with the meetup id.
      PeopleToMeet peopleToMeet = (PeopleToMeet) activityRef.cardView.meetup.getPeopleToMeet().get(0);
      interestName = peopleToMeet.getName();
      activityRef.cardView.interestName.setText(interestName);
      Crashlytics.log("MeetupActivity was null for meetup " + activityRef.cardView.meetup.getId());
    } else {
      interestName = meetupActivity.getName();
      activityRef.cardView.interestName.setText(interestName);
    }

    //Event participant status
    activityRef.cardView.updateParticipantsCount();
    int totalJoinees = activityRef.cardView.meetup.getNumGoing();

    //Generate joinee profile pictures
    View.OnClickListener userClick = (view) -> {
      activityRef.cardView.onJoineesClick(view);
    };

    // Neighbouring avatar circles overlap by 12 dp.
    int overlapSize = AppUtils.dpToPx(activityRef.cardView.getResources(), 12);
    activityRef.cardView.overlappingQueueLayout.setOverlap(overlapSize);

    //Event creator, loggedIn, and two more
    {
      //First pic is event creator (Organizer)
      activityRef.cardView.overlappingQueueLayout.removeAllViews();
      int nextTopMargin = AppUtils.dpToPx(activityRef.cardView.getResources(), 2);

      String fullImageUrl = activityRef.cardView.meetup.getCreatedBy().profilePicture;
      int imageSize = (int) activityRef.cardView.getResources().getDimension(R.dimen.op_attending_meetup_dimen);

      String uId = activityRef.cardView.meetup.getCreatedBy().id;
      activityRef.cardView.addJoineeCircle(fullImageUrl, uId, nextTopMargin, imageSize, userClick, true);

      //If loggedIn user is going to event
      //Second pic is loggedIn user
      //Others pics are other members of this event
      imageSize = (int) activityRef.cardView.getResources().getDimension(R.dimen.others_attending_meetup_dimen);
      // Counts the circles shown, starting at 1 for the creator. The current user is added second
      // only when going and not the creator, and the loop skips both those ids. With five going
      // and the user among them but not the creator, the circles are creator, user and one other.
      int InnerPicCount = 1;
      boolean loggedInAdded = false;
      User creatorItem = activityRef.cardView.meetup.getCreatedBy();
      if (activityRef.cardView.meetup.isGoing() && creatorItem != null && !creatorItem.id.equals(TopicCache.getLoggedUser().id)) {
        fullImageUrl = TopicCache.getLoggedUser().profilePicture;
        InnerPicCount += 1;

        uId = TopicCache.getLoggedUser().id;
        activityRef.cardView.addJoineeCircle(fullImageUrl, uId, nextTopMargin, imageSize, userClick, false);

        loggedInAdded = true;
      }

      for (User userCircle : activityRef.cardView.meetup.getUsersGoing()) {
        // at most three pictures in total
        if (InnerPicCount == 3) break;
        else {
          if (userCircle.id.equals(TopicCache.getLoggedUser().id)) continue;
          if (userCircle.id.equals(activityRef.cardView.meetup.getCreatedBy().id)) continue;

          fullImageUrl = userCircle.profilePicture;
          InnerPicCount += 1;

          uId = userCircle.id;
          activityRef.cardView.addJoineeCircle(fullImageUrl, uId, nextTopMargin, imageSize, userClick, false);
        }
      }

      activityRef.cardView.overlappingQueueLayout.setVisibility(View.VISIBLE);

      int currentShowingPicCount = InnerPicCount;

      // Leftover participants appear as a grey counter: 7 going with 3 circles gives "+4". Nothing
      // is added when every participant already has a circle.
      if (totalJoinees > currentShowingPicCount) {
        activityRef.cardView.othersCountView = LayoutInflater.from(activityRef.cardView.getContext())
            .inflate(R.layout.meetup_joinee_count_text, activityRef.cardView.overlappingQueueLayout, false);

        TextView others = (TextView) activityRef.cardView.othersCountView.findViewById(R.id.textview_feed_meetup_attendee_count);
        others.setText("+" + String.valueOf(totalJoinees - currentShowingPicCount));

        Drawable background = ResourcesCompat.getDrawable(activityRef.cardView.getResources(), R.drawable.circle_grey, null);
        others.setBackground(background);

        int leftMargin = AppUtils.dpToPx(activityRef.cardView.getResources(), 4);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMarginStart(leftMargin);
        activityRef.cardView.overlappingQueueLayout.addView(activityRef.cardView.othersCountView, params);
      }
    }

    //Privacy of event
    String privacy = activityRef.cardView.meetup.getPrivacy();
    // A null privacy would throw here; any value other than the two listed shows "All members".
    switch (privacy) {
      case "MEN_ONLY":
        activityRef.cardView.eventPrivacy.setText("Men only");
        break;
      case "WOMEN_ONLY":
        activityRef.cardView.eventPrivacy.setText("Women only");
        break;
      default:
        activityRef.cardView.eventPrivacy.setText("All members");
        break;
    }

    // Populate interest image and location details
    ImageLoader.loadUrl(activityRef.cardView.getContext(), activityRef.cardView.meetup.getImage(), activityRef.cardView.imgVwMeetupInterest);

    //Fetch locations for address of meetup
    if (AppUtils.isAddressAvailable()) {
      String address = activityRef.cardView.meetup.getAddress();
      activityRef.cardView.meetupLocation.setText(address);
    } else {
      String businessName = "";
      String businessLocation = "";

      String areaName = "";

      // When several locations share a type, the last AREA and the last BUSINESS entry win.
      for (Place location : activityRef.cardView.meetup.getLocations()) {
        if ("AREA".equals(location.getType())) {
          areaName = location.getName();
        }
        if ("CITY".equals(location.getType())) {
          String cityName = location.getName();
        }
        if ("BUSINESS".equals(location.getType())) {
          businessName = location.getName();
          businessLocation = location.getAddress();
        }
      }

      // Without a business location the area name is shown instead.
      if (businessName.length() <= 0) {
        businessName = areaName;
      }

      double meetupDistance = activityRef.cardView.meetup.getMeetupDistance();

      String measurementSystem = UserPrefs.prefs.getString("measurement_system", "METRIC");
      String distanceText = "";
      // Anything up to 1 shows "1" with the singular unit, e.g. 0.4 metric gives " (1 km away)".
      // Larger values are rounded up: 2.3 gives " (3 kms away)". The number is shown as given;
      // only the unit label follows the measurement preference.
      if (meetupDistance <= 1) {
        String measurementText = "mile";
        if (measurementSystem.equals("METRIC")) {
          measurementText = "km";
        }
        distanceText = " (".concat("1").concat(" ").concat(measurementText).concat(" away)");
      } else {
        String measurementText = "miles";
        if (measurementSystem.equals("METRIC")) {
          measurementText = "kms";
        }
        distanceText = " (".concat(String.valueOf((int) Math.ceil(meetupDistance))).concat(" ").concat(measurementText).concat(" away)");
      }

      activityRef.cardView.meetupLocation.setText(businessName);
      activityRef.cardView.meetupLocationDistance.setText(distanceText);

      int linkColor = ResourcesCompat.getColor(activityRef.cardView.getResources(), R.color.link_blue, null);
      activityRef.cardView.meetupLocation.setTextColor(linkColor);

      double meetupLat = activityRef.cardView.meetup.getLat();
      double meetupLon = activityRef.cardView.meetup.getLan();

      // The three location views share one listener that opens the map at the meetup's coordinates
      // captured above.
      View.OnClickListener locationClick = (view) -> {
        activityRef.cardView.openMapLocation(meetupLat, meetupLon, view);
      };

      activityRef.cardView.meetupLocation.setOnClickListener(locationClick);
      activityRef.cardView.meetupLocationIcon.setOnClickListener(locationClick);
      activityRef.cardView.meetupLocationDistance.setOnClickListener(locationClick);

      activityRef.cardView.meetupLocationIcon.setVisibility(View.VISIBLE);
    }

    //Setup share option
    activityRef.cardView.shareIcon.setOnClickListener(view -> {
      activityRef.cardView.onShareClick(view);
    });
    // Restarts the end countdown for the bound meetup and refreshes the card's main action button.
    activityRef.cardView.startEndsCountdown();
    activityRef.cardView.refreshActionButton();
    // Both share views are hidden for members and shown for non-members.
    activityRef.cardView.shareIcon.setVisibility(activityRef.cardView.meetup.isGoing() ? View.INVISIBLE : View.VISIBLE);
    activityRef.cardView.shareIconBg.setVisibility(!activityRef.cardView.meetup.isGoing() ? View.VISIBLE : View.INVISIBLE);
    // Messages are reset before initCommentComposer asks for a page, so the loaded page lands in
    // an empty list.
    activityRef.adapter.resetMessages();
    activityRef.showHeaderMenu();
    // Members get the composer, honouring focusOnLaunch; others get the locked join prompt.
    if (meetup.isGoing()) {
      activityRef.initCommentComposer(focusOnLaunch);
    } else {
      activityRef.showJoinPrompt();
    }
    activityRef.meetupHeader.setText(interestName);
    // After an edit, the updated meetup is posted once on the EventBus; clearing the flag stops
    // later rebinds from posting again.
    if (activityRef.editedFromDetailScreen) {
      EventBus.getDefault().post(new RoomWithUser(meetup.getId(), meetup));
      activityRef.editedFromDetailScreen = false;
    }
  }

  /**
   * These static trampolines let the dialog and listener classes trigger delete, leave and page
   * loads without holding instance-method references.
   */
  public static void triggerDeleteMeetup(MeetupDetailsActivity activityRef) {
    activityRef.deleteMeetup();
  }

  public static void triggerLeaveMeetup(MeetupDetailsActivity activityRef) {
    activityRef.leaveMeetup();
  }

  public static void loadCommentsPageStatic(MeetupDetailsActivity activityRef, int pageNumber, String focusedCommentId, boolean scrollWhenSet) {
    activityRef.loadComments(pageNumber, focusedCommentId, scrollWhenSet);
  }

  public static void subscribeRealtimeUpdates(MeetupDetailsActivity activityRef) {
    // The comment listener is attached only while commentsRef is still null, so repeated calls
    // keep the first one. Its path is meetup/<meetupId>/comment under the database root.
    if (activityRef.commentsRef == null) {
      FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
      DatabaseReference databaseReference =
          firebaseDatabase.getReferenceFromUrl("https://realtime-db.example");
      activityRef.commentsRef = databaseReference.child("meetup/" + activityRef.meetupId + "/comment");
      activityRef.commentsChildListener = new MeetupChildListener(activityRef);
      activityRef.commentsRef.addChildEventListener(activityRef.commentsChildListener);
    }
    // Listeners from any earlier typing reference are detached before the field is replaced, so a
    // second call does not leave duplicates attached to the old reference.
    if (activityRef.typingRef != null) {
      if (activityRef.typingValueListener != null) {
        activityRef.typingRef.removeEventListener(activityRef.typingValueListener);
      }
      if (activityRef.typingChildListener != null) {
        activityRef.typingRef.removeEventListener(activityRef.typingChildListener);
      }
    }
    activityRef.typingUsers = new HashMap<>();
    // The typing node sits at meetup/<meetupId>/typing, built from the same root as the comments
    // path.
    StringBuilder builder = new StringBuilder("https://realtime-db.example/meetup/");
    builder.append(activityRef.meetupId);
    builder.append("/typing");
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    DatabaseReference databaseReference =
        firebaseDatabase.getReferenceFromUrl(builder.toString());
    activityRef.typingRef = databaseReference;
    activityRef.typingValueListener = new MeetupDetailsDataListener(activityRef);

    // A single-value listener fires once with the current typing entries; the child listener field
    // is filled elsewhere through setTypingChildListener.
    activityRef.typingRef.addListenerForSingleValueEvent(activityRef.typingValueListener);
  }

  /**
   * The static accessors from here on expose fields to the listener and callback classes; each
   * setter returns the value it assigns.
   */
  public static MessageAdapter getAdapter(MeetupDetailsActivity activityRef) {
    return activityRef.adapter;
  }

  public static HashMap getTypingUsers(MeetupDetailsActivity activityRef) {
    return activityRef.typingUsers;
  }

  public static void showTypingFrame(MeetupDetailsActivity activityRef) {
    final ImageView imageView = (ImageView) activityRef.findViewById(R.id.imageview_typing_frame);
    // With at least one user typing, the frame animation is restarted and the new-comments banner
    // gives way to the typing frame.
    if (activityRef.typingUsers.size() > 0) {
      {
        // The cast below needs this background to be an animation-list drawable.
        imageView.setBackgroundResource(R.drawable.typing_frame_purple_animation);
      }
      {
        ((AnimationDrawable) imageView.getBackground()).start();
      }
      activityRef.newCommentsLL.setVisibility(View.GONE);
      activityRef.typingFrameLL.setVisibility(View.VISIBLE);
      // Only a fully transparent frame is animated in: it grows with an overshoot over 600 ms, so
      // its scale briefly goes past 1, and a hide is scheduled 10 seconds later. A frame already
      // showing is left alone and keeps its earlier scheduled hide.
      if (0.0F == activityRef.typingFrameLL.getAlpha()) {
        activityRef.newCommentsLL.removeCallbacks(activityRef.hideTypingRunnable);
        activityRef.typingFrameLL.removeCallbacks(activityRef.hideTypingRunnable);
        activityRef.typingFrameLL.postDelayed(activityRef.hideTypingRunnable, 10000);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(600);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(valueAnimator -> {
          float v = (Float) valueAnimator.getAnimatedValue();
          activityRef.typingFrameLL.setScaleX(v);
          activityRef.typingFrameLL.setScaleY(v);
          activityRef.typingFrameLL.setAlpha(v);
        });
        animator.start();
      }
    } else if (activityRef.typingFrameLL.getVisibility() == View.VISIBLE) {
      activityRef.hideNewCommentsAndTyping();
    }
  }

  public static int getLastVisibleIndex(MeetupDetailsActivity activityRef) {
    return activityRef.lastVisibleIndex;
  }

  /**
   * Together with setFirstVisibleIndex this lets callbacks replace the range outright, unlike
   * updateVisibleRange, which only widens it.
   */
  public static int setLastVisibleIndex(MeetupDetailsActivity activityRef, int index) {
    return activityRef.lastVisibleIndex = index;
  }

  public static int getFirstVisibleIndex(MeetupDetailsActivity activityRef) {
    return activityRef.firstVisibleIndex;
  }

  public static int setFirstVisibleIndex(MeetupDetailsActivity activityRef, int index) {
    return activityRef.firstVisibleIndex = index;
  }

  public static MeetupDetailsCardView getCardView(MeetupDetailsActivity activityRef) {
    return activityRef.cardView;
  }

  public static boolean isLoadingMeetup(MeetupDetailsActivity activityRef) {
    return activityRef.isLoadingMeetup;
  }

  public static boolean setLoadingMeetup(MeetupDetailsActivity activityRef, boolean val) {
    return activityRef.isLoadingMeetup = val;
  }

  public static boolean isAutoScroll(MeetupDetailsActivity activityRef) {
    return activityRef.isAutoScroll;
  }

  public static boolean setAutoScroll(MeetupDetailsActivity activityRef, boolean val) {
    return activityRef.isAutoScroll = val;
  }

  public static int getCharLimit(MeetupDetailsActivity activityRef) {
    return activityRef.charLimit;
  }

  public static DatabaseReference getTypingRef(MeetupDetailsActivity activityRef) {
    return activityRef.typingRef;
  }

  public static String getPendingTypingKey(MeetupDetailsActivity activityRef) {
    return activityRef.pendingTypingKey;
  }

  public static String setPendingTypingKey(MeetupDetailsActivity activityRef, String key) {
    return activityRef.pendingTypingKey = key;
  }

  public static ChildEventListener getTypingChildListener(MeetupDetailsActivity activityRef) {
    return activityRef.typingChildListener;
  }

  public static ChildEventListener setTypingChildListener(MeetupDetailsActivity activityRef, ChildEventListener listener) {
    return activityRef.typingChildListener = listener;
  }

  public static CharSequence getCommentText(MeetupDetailsActivity activityRef) {
    return activityRef.commentText;
  }

  public static CharSequence setCommentText(MeetupDetailsActivity activityRef, CharSequence text) {
    return activityRef.commentText = text;
  }

  public static String setMeetupId(MeetupDetailsActivity activityRef, String meetupId) {
    return activityRef.meetupId = meetupId;
  }

  public static Meetup getMeetup(MeetupDetailsActivity activityRef) {
    return activityRef.meetup;
  }

  public static void showHeaderMenu(MeetupDetailsActivity activityRef) {
    activityRef.showHeaderMenu();
  }

  /**
   * Gates notifyMentions; while false, no mention search is sent.
   */
  public static boolean setCommentsEnabled(MeetupDetailsActivity activityRef, boolean val) {
    return activityRef.commentsEnabled = val;
  }

  /**
   * Builds and shows a local notification for a meetup. Nothing is shown for a null meetup or for
   * a type that is null or empty.
   */
  public static void showShakeNotification(Context context, Meetup meetups, String type, boolean launchFromNotification) {

    if (meetups != null) {

      if (type != null && !type.isEmpty() && !type.equals("NEW_MEETUP_CREATED") && !type.equals("JOINED_IN_MEETUP")) {

        // The stored count goes up by one per call. It is reset to 0 when the meetup started 5 or
        // more minutes ago; a start time in the future gives negative minutes and keeps the count.
        // startTime must parse to a non-null date.
        int shake_count = Prefs.preferences.getInt("KEY_SHAKE_COUNT", 0);
        shake_count = shake_count + 1;

        if (!type.equals("NEW_MEETUP_CREATED")) {
          String startTime = meetups.getStartTime();
          Date stTime = AppUtils.parseDate(startTime);

          long milliseconds = System.currentTimeMillis() - stTime.getTime();
          long seconds = milliseconds / 1000;
          long minutes = seconds / 60;

          if (minutes >= 5) {
            shake_count = 0;
          }
        } else {
          shake_count = 0;
        }

        String body;

        // The default body depends on whether only one person is going; the branches below may
        // replace it.
        if (meetups.getNumGoing() == 1) {
          body = context.getResources().getString(R.string.default_shake_no_users_attending);
        } else {
          body = context.getResources().getString(R.string.default_shake_many_users_attending);
        }

        switch (type) {
          case "NEW_MEETUP_CREATED":
            String userCommunity = UserPrefs.getCommunityName();

            body = context.getResources().getString(R.string.shake_1_create_meetup, userCommunity);

            shake_count = 0;

            Prefs.putTyped("KEY_SHAKE_COUNT", shake_count, "INT");
            Prefs.editor.commit();

            break;
          case "JOINED_IN_MEETUP":
            if (meetups.getNumGoing() == 2) {
              body = context.getResources().getString(R.string.shake_1_join_meetup_only_op,
                  meetups.getCreatedBy().firstName, meetups.getMeetupActivity().getName());
            } else {
              body = context.getResources().getString(R.string.shake_1_join_many_participent,
                  meetups.getCreatedBy().firstName, meetups.getNumGoing() - 2, meetups.getMeetupActivity().getName());
            }

            Prefs.putTyped("KEY_SHAKE_COUNT", shake_count, "INT");
            Prefs.editor.commit();

            break;

          default:

            // Picks a message by count and attendance: a stored 1 becomes 2, and with 3 going
            // (started under 5 minutes ago) the body is shake_2_other_members_attending. Counts
            // the listed pairs do not cover keep the default body.
            if (shake_count == 1 && meetups.getNumGoing() == 1) {
              body = context.getString(R.string.shake_1_no_other_member_attending);
            } else if (shake_count == 2 && meetups.getNumGoing() > 1) {
              body = context.getString(R.string.shake_2_other_members_attending);
            } else if (shake_count == 2 && meetups.getNumGoing() == 1) {
              body = context.getString(R.string.shake_3_no_one_joined);
            } else if (shake_count == 3 && meetups.getNumGoing() == 1) {
              body = context.getString(R.string.shake_4_no_one_joined);
            } else if (shake_count == 4 && meetups.getNumGoing() == 1) {
              body = context.getString(R.string.shake_5_no_one_joined);
            }

            // The updated count is saved and committed synchronously, so the next call starts from
            // it.
            Prefs.putTyped("KEY_SHAKE_COUNT", shake_count, "INT");
            Prefs.editor.commit();

            break;
        }
        Bundle extras = new Bundle();
        extras.putString("meetupId", meetups.getId());
        //--- Meetup detail launcher intent (Direct detail Launch from push)

        Intent detailIntent = new Intent(context, MeetupDetailsActivity.class);
        detailIntent.putExtras(extras);
        // CLEAR_TOP makes an existing copy of this screen in the task come to the front and clears
        // the activities above it.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailIntent.putExtra("launched_from_notification", true);

        //-------
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = context.getString(R.string.app_name);

        //----
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, null)
            .setSmallIcon(R.drawable.push_notification_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setLargeIcon(logo)
            .setStyle(bigStyle)
            .setContentIntent(contentIntent)
            .setAutoCancel(true);

        // Vibration and high priority are added only when the call is not flagged as coming from a
        // notification.
        if (!launchFromNotification) {
          notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
          notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        }

        //--- Notification Channel needed to create for android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          int importance = NotificationManager.IMPORTANCE_HIGH;
          NotificationChannel notificationChannel = new NotificationChannel("1", "App Notifications", importance);
          notificationBuilder.setChannelId("1");
          ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, notificationBuilder.build());
      }
    }

  }
}
