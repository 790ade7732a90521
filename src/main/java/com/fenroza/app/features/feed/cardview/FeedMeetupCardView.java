/*
 * Renders one meetup as a feed card and keeps it current while it is on screen. bindMeetup fills
 * every part from a Meetup: the status sentence kept in statusText, activity name, location,
 * avatar queue, slots message, privacy tag and main action button, and then starts the countdown.
 * The countdown line is statusText plus the remaining time, so the status sentence must exist
 * before scheduleCountdown runs. A java.util.Timer runs a MeetupCountdownTask every 15 minutes,
 * and EventBus events for expiry, joins, leaves and deletions re-render the button and counts.
 * Registration happens on window attach; detach unregisters and stops the Timer. When the end time
 * passes, markExpired swaps in a past-tense message and drops the Timer.
 */
package com.fenroza.app.features.feed.cardview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;
import com.fenroza.app.popup.GenericPopup;

import app.api.ApiClient;
import app.model.TopicCache;
import app.api.model.NamedValue;
import app.api.model.RoomIdValue;
import app.api.model.RoomWithFlag;
import app.api.model.StringValue;
import app.feed.card.MeetupCountdownTask;
import app.feed.card.MeetupInviteAnimationListener;
import app.feed.card.MeetupJoinCallback;
import app.feed.card.MeetupJoiningAnimationListener;
import app.feed.card.MeetupPopupClickListener;
import app.model2.Meetup;
import app.model2.PostActivity;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.image.ShareHelper;

import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FeedMeetupCardView extends LinearLayout {

  public static final String TAG = "FeedMeetupCardView";
  /**
   * Views injected by ButterKnife.bind in the constructor; they are null until then.
   */
  @BindView(R.id.editMeetup) public TextView editMeetup;
  @BindView(R.id.txtEmptySlots) public TextView txtEmptySlots;
  @BindView(R.id.txtMeetupMessage1) public TextView txtMeetupMessage1;
  @BindView(R.id.txtMeetupMessage2) public TextView txtMeetupMessage2;
  @BindView(R.id.img_interest_image) public ImageView imgInterestImage;
  @BindView(R.id.overlappingQueueLayout) public OverlappingQueueLayout overlappingQueueLayout;
  @BindView(R.id.meetupDistance) public TextView meetupLocationDistance;
  @BindView(R.id.meetupLocation) public TextView meetupLocation;
  @BindView(R.id.share_icon) public ImageView shareIcon;
  @BindView(R.id.txt_main_action) public TextView btnMainAction;
  @BindView(R.id.mainActionContainer) public FrameLayout mainActionContainer;
  @BindView(R.id.meetupPrivacy) public TextView meetupPrivacy;
  /**
   * Meetup currently shown; the card click listener and every update method read it, so bindMeetup
   * must run before any of them.
   */
  public Meetup meetup;
  /**
   * Created lazily in scheduleCountdown and set back to null by markExpired and stopCountdown, so
   * a fresh Timer is made after either.
   */
  public Timer countdownTimer;
  public Typeface boldTypeface;
  /**
   * Last inflated "+N" bubble from updateJoineeQueue; replaced on each call that has more
   * attendees than pictures.
   */
  public View joineeCountView;
  /**
   * When true, messages go to txtMeetupMessage1 through AppUtils.animateText; when false they are
   * set directly, and the slots message goes to txtEmptySlots instead.
   */
  public boolean animateText;
  /**
   * Status sentence built by updateStatusText or setNoUserAttendingText; setTimeAsText copies it
   * as the prefix of the countdown line.
   */
  public SpannableStringBuilder statusText;
  /**
   * Seconds until the end time as computed by the last scheduleCountdown; also read and written
   * through the static accessors.
   */
  public int secondsLeft;
  public boolean isLoaded;
  /**
   * Set when the countdown task is scheduled and cleared only by stopCountdown, so repeated
   * scheduleCountdown calls add no second task.
   */
  public boolean timerScheduled;

  /**
   * Inflating with this card as the root attaches the layout's views directly, and ButterKnife
   * then binds the fields above. The whole-card click opens meetup details for the meetup bound at
   * click time. The layout params make the card fill its parent's width and wrap its height.
   */
  public FeedMeetupCardView(Context context) {
    super(context);

    View view = LayoutInflater.from(context).inflate(R.layout.cardview_feed_meetup, this);
    ButterKnife.bind(this, view);
    setOnClickListener(v -> {
      String roomId = meetup.getId();
      MeetupDetailsActivity.launchFromUri(getContext(), roomId, null, (byte) 100);
    });

    // Loaded once here and reused for the bold spans built by the update methods.
    boldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Lato-Bold.ttf");
    this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * Rebuilds every part of the card from meetup. The status text is built first because
   * scheduleCountdown near the end appends the remaining time to it. updateActionButton runs after
   * the going and expired state is known.
   */
  public void bindMeetup(final Meetup meetup) {
    this.meetup = meetup;
    // With exactly one attendee only the creator is named, as "Name is free"; any other count uses
    // the multi-person wording.
    if (meetup.getNumGoing() == 1) {
      setNoUserAttendingText(meetup);
    } else {
      updateStatusText();
    }

    // Falls back to the first PeopleToMeet entry's name when no activity is attached, and logs the
    // meetup id; the fallback needs a non-empty PeopleToMeet list.
    PostActivity meetupActivity = meetup.getMeetupActivity();
    if (meetupActivity == null) {
      PeopleToMeet ptm = meetup.getPeopleToMeet().get(0);
      final String activityName = ptm.getName();
      txtMeetupMessage2.setText(activityName);
      Crashlytics.log("MeetupActivity was null for meetup " + meetup.getId());
    } else {
      final String activityName = meetupActivity.getName();
      txtMeetupMessage2.setText(activityName);
    }

    String imageUrl = meetup.getImage();
    ImageLoader.loadUrl(getContext(), imageUrl, imgInterestImage);

    // Shows either the full address, or a place name plus a rounded-up distance in the user's
    // measurement system.
    if (AppUtils.hasExactAddress()) {
      String address = meetup.getAddress();
      meetupLocation.setText(address);
    } else {
      String siteName = "", areaName = "";
      List<Place> locations = this.meetup.getLocations();

      // A BUSINESS name wins over an AREA name; if several places share a type, the last one in
      // the list is kept.
      for (Place place : locations) {
        if ("AREA".equals(place.getType())) {
          areaName = place.getName();
        }

        if ("BUSINESS".equals(place.getType())) {
          siteName = place.getName();
        }
      }

      String name = siteName.length() > 0 ? siteName : areaName;
      double meetupDistance = this.meetup.getMeetupDistance();
      String measurementSystem = UserPrefs.preferences.getString("measurement_system", "METRIC");
      String distance;
      // Distances up to 1 are shown as 1 in the singular; larger ones are rounded up, so 2.3
      // becomes " (3 kms away)", or " (3 miles away)" when the stored preference is anything other
      // than METRIC.
      if (meetupDistance <= 1.0) {
        final String unit = measurementSystem.equals("METRIC") ? " km" : " mile";
        distance = " (1" + unit + " away)";
      } else {
        final String unit = measurementSystem.equals("METRIC") ? " kms" : " miles";
        String roundedDistance = String.valueOf((int) Math.ceil(meetupDistance));
        distance = " ".concat("(").concat(roundedDistance).concat(unit).concat(" away)");
      }

      meetupLocation.setText(name);
      meetupLocationDistance.setText(distance);
    }

    updateSlotsMessage();
    updateJoineeQueue();

    // display gender tag on top right
    String privacy = meetup.getPrivacy();
    // Only MEN_ONLY and WOMEN_ONLY show a letter; every other privacy value hides the tag but
    // keeps its space, since it is INVISIBLE rather than GONE.
    switch (privacy) {
      case "MEN_ONLY":
        meetupPrivacy.setText("M");
        meetupPrivacy.setVisibility(View.VISIBLE);
        break;
      case "WOMEN_ONLY":
        meetupPrivacy.setText("F");
        meetupPrivacy.setVisibility(View.VISIBLE);
        break;
      default:
        meetupPrivacy.setVisibility(View.INVISIBLE);
    }

    // Editing is offered only to an attendee of a meetup that has not expired; otherwise the
    // listener is cleared, so a rebound card does not keep one from an earlier meetup.
    if (meetup.isGoing() && !meetup.isExpired()) {
      editMeetup.setVisibility(View.VISIBLE);
      editMeetup.setOnClickListener(v -> CreateMeetupActivity.start(getContext(), meetup.getId(), false));
    } else {
      editMeetup.setVisibility(View.INVISIBLE);
      editMeetup.setOnClickListener(null);
    }

    // The checks run at click time against the bound meetup: expired first, then full. Only an
    // open meetup is shared to WhatsApp with its share text.
    shareIcon.setOnClickListener(v -> {
      if (meetup.isExpired()) {
        String toastMessage = getResources().getString(R.string.expired_meetup_toast);
        Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
        return;
      }

      if (meetup.getNumGoing() >= meetup.getMaxNumOfParticipants()) {
        final String toastMessage = getResources().getString(R.string.house_full_meetup_toast);
        Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
      } else {
        ShareHelper.shareToWhatsApp(getContext(), meetup.getShareText(), "Clicked on Share icon on Meetup Feed Card",
            "Clicked on Share icon on Meetup Feed Card");
      }
    });

    // Must follow the status text. scheduleCountdown writes the time line or, with under a minute
    // left, the expired message.
    scheduleCountdown();
    updateActionButton();
    // Attendees get no share icon; while the meetup is live their action button shows INVITE
    // instead.
    final int visibility = meetup.isGoing() ? View.INVISIBLE : View.VISIBLE;
    shareIcon.setVisibility(visibility);
  }

  /**
   * Builds statusText around the creator's first name, with apartmentTower in parentheses when it
   * is set. Two attendees give "Creator and Other are free". Any other count may also name the
   * viewer, when attending and not the creator, and counts the rest. The first bold span always
   * starts at 0 and covers only the creator's first name, before any parenthesis.
   */
  public final void updateStatusText() {
    StringBuilder statusBuilder = new StringBuilder(meetup.getCreatedBy().firstName);
    String formerWorkplaceName = meetup.getCreatedBy().apartmentTower;
    if (!TextUtils.isEmpty(formerWorkplaceName)) {
      statusBuilder.append(" (").append(formerWorkplaceName).append(')');
    }

    // Example: a 4-letter creator name, no tower and a 3-letter other name give a 21-character
    // text, so the second span runs from 21 - 9 - 3 = 9 to 13. That covers the other name plus the
    // space after it.
    if (meetup.getNumGoing() == 2) {
      statusBuilder.append(" and ");

      User otherUser = null;
      // Takes the first attendee whose id differs from the creator's. If there is none, nothing
      // follows " and " and only the creator is bolded.
      for (User user : meetup.getUsersGoing()) {
        if (!user.id.equals(meetup.getCreatedBy().id)) {
          statusBuilder.append(user.firstName);
          otherUser = user;
          break;
        }
      }
      statusBuilder.append(" are free");

      int attendingIndex = 0;
      int attendingTill = meetup.getCreatedBy().firstName.length();
      statusText = new SpannableStringBuilder(statusBuilder);
      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      statusText.setSpan(typefaceSpan, attendingIndex, attendingTill, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      if (otherUser != null) {
        attendingIndex = statusBuilder.length() - " are free".length() - otherUser.firstName.length();
        attendingTill = attendingIndex + otherUser.firstName.length() + 1;
        typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
        statusText.setSpan(typefaceSpan, attendingIndex, attendingTill, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } else {
      // Example: 5 going, with the viewer attending and not the creator, gives "Creator, Viewer
      // and 3 others are free". Otherwise the count is numGoing - 1, so 4 others.
      int otherUsersAttendingCount = 0;
      StringBuilder sb = new StringBuilder();
      if (meetup.isGoing() && !meetup.getCreatedBy().id.equals(TopicCache.getLoggedUser().id)) {
        sb.append(", ");
        sb.append(TopicCache.getLoggedUser().firstName);
        sb.append(" and ");
        otherUsersAttendingCount = meetup.getNumGoing() - 2;
      } else if (meetup.getNumGoing() != 0) {
        sb.append(" and ");
        otherUsersAttendingCount = meetup.getNumGoing() - 1;
      }

      // A count of zero or less, as with 0 attendees, ends the sentence with "is free to meet" and
      // returns before any span is set, leaving it unbolded.
      if (otherUsersAttendingCount <= 0) {
        statusBuilder.append(" is free to meet");
        statusText = new SpannableStringBuilder(statusBuilder);
        return;
      } else {
        statusBuilder.append(sb);
        statusBuilder.append(otherUsersAttendingCount);
        statusBuilder.append(" others are free");
      }

      // Apply typeface spans
      int attendingIndex = 0;
      int attendingTill = meetup.getCreatedBy().firstName.length();
      final String countText = Integer.toString(otherUsersAttendingCount);
      // Spans are measured from the end. With 3 others, countStart is the length minus 17, the
      // length of "3 others are free", and countEnd is 8 past it, covering "3 others".
      final int countStart = statusBuilder.length() - (countText + " others are free").length();
      final int countEnd = countStart + (countText + " others").length();
      statusText = new SpannableStringBuilder(statusBuilder);

      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      statusText.setSpan(typefaceSpan, attendingIndex, attendingTill, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      statusText.setSpan(typefaceSpan, countStart, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /**
   * Single-attendee wording, "Name is free" or "Name (Tower) is free", with only the first name
   * bolded; it loads its own bold typeface instead of reading boldTypeface.
   */
  private void setNoUserAttendingText(Meetup meetup) {
    String firstName = meetup.getCreatedBy().firstName;
    StringBuilder statusBuilder = new StringBuilder(firstName);
    String formerWorkplaceName = meetup.getCreatedBy().apartmentTower;
    if (!TextUtils.isEmpty(formerWorkplaceName)) {
      statusBuilder.append(" (").append(formerWorkplaceName).append(')');
    }
    statusBuilder.append(" is free");
    statusText = new SpannableStringBuilder(statusBuilder);
    Typeface typeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Lato-Bold.ttf");
    CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(typeface);
    statusText.setSpan(typefaceSpan, 0, meetup.getCreatedBy().firstName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Full house takes precedence over expiry, and both show a fixed string; an open meetup shows
   * how many more people may join. Animated text goes to txtMeetupMessage1, static text to
   * txtEmptySlots.
   */
  public final void updateSlotsMessage() {
    if (meetup.getNumGoing() >= meetup.getMaxNumOfParticipants()) {
      if (animateText) {
        final String message = getResources().getString(R.string.full_house_messsage);
        AppUtils.animateText(txtMeetupMessage1, 200, message);
      } else {
        txtEmptySlots.setText(R.string.full_house_messsage, TextView.BufferType.SPANNABLE);
      }
    } else if (meetup.isExpired()) {
      if (animateText) {
        final String message = getResources().getString(R.string.expired_meetup_message);
        AppUtils.animateText(txtMeetupMessage1, 200, message);
      } else {
        txtEmptySlots.setText(R.string.expired_meetup_message, TextView.BufferType.SPANNABLE);
      }
    } else {
      // Clamped at 0, although the full-house branch above already catches numGoing at or over the
      // maximum.
      int slotsLeft = meetup.getMaxNumOfParticipants() - meetup.getNumGoing();
      if (slotsLeft < 0) slotsLeft = 0;

      SpannableStringBuilder msgBuilder;

      // Example: max 6 with 2 going gives "Looking for 4 more to join", and the digit is found at
      // index 12, so "4 more" is bolded from 12 to 18. MEN_ONLY turns the text into "4 men" and
      // ends the span at 17.
      String message = "Looking for " + Integer.toString(slotsLeft) + " more to join";
      final String subString = Integer.toString(slotsLeft);
      int startIdx = message.indexOf(subString);
      // the bold span covers a one-digit count plus the following word
      int endIdx = startIdx + " more".length() + 1;
      if (meetup.getPrivacy().equals("MEN_ONLY")) {
        message = message.replace("more", "men");
        endIdx = startIdx + " men".length() + 1;
      } else if (meetup.getPrivacy().equals("WOMEN_ONLY")) {
        message = message.replace("more", "women");
        endIdx = startIdx + " women".length() + 1;
      }

      msgBuilder = new SpannableStringBuilder(message);
      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      msgBuilder.setSpan(typefaceSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      if (animateText) {
        AppUtils.animateText(txtMeetupMessage1, 200, msgBuilder);
      } else {
        txtEmptySlots.setText(msgBuilder, TextView.BufferType.SPANNABLE);
      }
    }
  }

  /**
   * Shows the remaining time at once. With a minute or more left, it schedules one
   * MeetupCountdownTask so that later ticks fall on 15-minute boundaries of the remaining time;
   * with less, it expires the card.
   */
  public final void scheduleCountdown() {
    secondsLeft = AppUtils.secondsUntil(meetup.getEndTime());
    setTimeAsText(secondsLeft);
    int minutesLeft = secondsLeft / 60 % 60;
    // offset is the time until the remaining minutes next reach a multiple of 15. Example: 5000 s
    // left is 83 min 20 s, so minutesLeft is 23, offset is (8 * 60 + 20) * 1000 = 500000 ms, and
    // the first tick comes at 75 minutes left.
    long offset = (minutesLeft % 15 * 60 + secondsLeft % 60) * 1000L;

    if (secondsLeft >= 60) {
      if (countdownTimer == null) {
        countdownTimer = new Timer();
      }
      // The Timer is created before this guard, so a card that already has a task keeps its Timer
      // and schedules nothing new.
      if (timerScheduled) return;
      timerScheduled = true;
      // refresh every 15 minutes
      countdownTimer.schedule(new MeetupCountdownTask(this), offset, 900000L);
    } else {
      markExpired();
    }
  }

  /**
   * Rebuilds the avatar row from scratch. The creator comes first at the larger size, then the
   * viewer if attending and not the creator, then other attendees, stopping at three pictures.
   * Attendees beyond the pictures drawn become a "+N" bubble: 7 going with 3 pictures shows "+4".
   */
  public final void updateJoineeQueue() {
    int attendingCount = meetup.getNumGoing();

    final View.OnClickListener attendeeClickListener = v ->
        UsersJoiningMeetupActivity.start(getContext(), meetup.getId());

    final int overlap = AppUtils.dpToPx(getResources(), 12);
    overlappingQueueLayout.setOverlap( overlap);
    // Clearing first keeps repeated binds from stacking old avatars and bubbles.
    overlappingQueueLayout.removeAllViews();
    final int attendeeImageBorderThickness = AppUtils.dpToPx(getResources(), 2);

    // add the creator first
    int userAdded = 0;
    final int createdDimen = (int) ( getResources().getDimension(R.dimen.op_attending_meetup_dimen));
    addJoineeView(meetup.getCreatedBy().profilePicture, attendeeImageBorderThickness, createdDimen, attendeeClickListener, true);
    userAdded++;

    // add myself
    final int userDimen = (int) ( getResources().getDimension(R.dimen.others_attending_meetup_dimen));
    User creator = meetup.getCreatedBy();
    // The viewer is added before the loop, so an attending viewer who is not the creator always
    // gets one of the three pictures.
    if (meetup.isGoing() && creator != null && !creator.id.equals(TopicCache.getLoggedUser().id)) {
      addJoineeView(TopicCache.getLoggedUser().profilePicture, attendeeImageBorderThickness, userDimen, attendeeClickListener, false);
      userAdded++;
    }

    // add others
    for (User user : meetup.getUsersGoing()) {
      // stop once three pictures are in the queue
      if (userAdded == 3) {
        break;
      }

      // do not repeat me or the creator in the queue
      if (user.id.equals(TopicCache.getLoggedUser().id) ||
          user.id.equals(meetup.getCreatedBy().id)) {
        continue;
      }

      addJoineeView(user.profilePicture, attendeeImageBorderThickness, userDimen, attendeeClickListener, false);
      userAdded++;
    }

    overlappingQueueLayout.setVisibility(VISIBLE);

    // Add joinee count if there are remaining joiners
    if (attendingCount > userAdded) {
      joineeCountView = LayoutInflater.from(getContext()).inflate(R.layout.meetup_joinee_count_text,
          overlappingQueueLayout, false);
      final TextView textView = joineeCountView.findViewById(R.id.textview_feed_meetup_attendee_count);
      textView.setText("+".concat(String.valueOf(attendingCount - userAdded)));

      textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_grey, null));
      final int rightPadding = AppUtils.dpToPx(getResources(), 4);

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
      // The start margin of 4dp separates the bubble from the last avatar.
      layoutParams.setMarginStart(rightPadding);
      overlappingQueueLayout.addView(joineeCountView, layoutParams);
    }
  }

  /**
   * Inflates one bordered circular avatar of dimen by dimen, loads its picture from the url and
   * wires the attendee-list click. The creator, flagged by proPic, goes in through addItem, and
   * everyone else through addView.
   */
  public final void addJoineeView(final String attendeeImageUrl, int attendeeImageBorderThickness, int dimen, View.OnClickListener clickListener, final boolean proPic) {
    View joineeCircle = LayoutInflater.from(getContext()).inflate(R.layout.meetup_joinee_user_circle, overlappingQueueLayout, false);
    CircularImageView imageView = (CircularImageView) joineeCircle.findViewById(R.id.user_pic);
    imageView.setBorderWidth(attendeeImageBorderThickness);
    imageView.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.status_bar, null));
    imageView.setOnClickListener(clickListener);

    // The inflated params are changed in place before the view is added, so the size applies at
    // layout.
    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    params.width = dimen;
    params.height = dimen;

    ImageLoader.loadUrl(getContext(), attendeeImageUrl, imageView);
    if (proPic) {
      overlappingQueueLayout.addItem(joineeCircle);
    } else {
      overlappingQueueLayout.addView(joineeCircle);
    }
  }

  /**
   * Appends " for the next <time> to" to a copy of statusText and bolds the time. Under an hour,
   * or under two hours with at most 30 minutes past the hour, the time is in minutes, rounded
   * above 15 up to a multiple of 15; otherwise it is in whole hours, rounded up. Both view changes
   * are posted to txtMeetupMessage1, so they run on the UI thread even when this is reached from a
   * Timer task's thread.
   */
  private void setTimeAsText(int seconds) {
    int minsLeft = seconds / 60 % 60;
    int hoursLeft = seconds / 3600;

    // With less than a minute left, the expired message is shown instead and the time line is not
    // built.
    if (hoursLeft == 0 && minsLeft == 0) {
      markExpired();
      return;
    }

    SpannableStringBuilder timeAttribute = new SpannableStringBuilder(statusText);
    timeAttribute.append(" for the next ");
    final int timeAttributeStartIdx = timeAttribute.length();
    // Examples: 47 minutes rounds to 60, 80 minutes (1 h 20) to 90, and 10 minutes stays 10; 1 h
    // 45 and 3 h 05 become 2 and 4 hours.
    if (hoursLeft < 2 && minsLeft <= 30 || hoursLeft < 1) {
      int totalMinutes = hoursLeft * 60 + minsLeft;
      if (totalMinutes > 15 && (totalMinutes % 15 != 0)) {
        totalMinutes = ((totalMinutes / 15) + 1) * 15;
      }
      final String timeAttrAsText = Integer.toString(totalMinutes).concat(" minutes");
      timeAttribute.append(timeAttrAsText);
      int timeAttributeEndIdx = timeAttributeStartIdx + timeAttrAsText.length();
      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      timeAttribute.setSpan(typefaceSpan, timeAttributeStartIdx, timeAttributeEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      if (minsLeft != 0) ++hoursLeft;
      final String timeAttrAsText = Integer.toString(hoursLeft).concat(" hours");
      timeAttribute.append(timeAttrAsText);
      int timeAttributeEndIdx = timeAttributeStartIdx + timeAttrAsText.length();
      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      timeAttribute.setSpan(typefaceSpan, timeAttributeStartIdx, timeAttributeEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    final SpannableStringBuilder finalSb = new SpannableStringBuilder(timeAttribute);
    finalSb.append(" to");
    FeedMeetupCardView.this.txtMeetupMessage1.post(() -> {
      if (animateText) {
        AppUtils.animateText(txtMeetupMessage1, 200, finalSb);
      } else {
        txtMeetupMessage1.setText(finalSb, TextView.BufferType.SPANNABLE);
      }
    });

    // Queued after the text post, so it runs after the new text is set and pins the current line
    // count as the minimum.
    txtMeetupMessage1.post(() -> {
      int numLinesAvailable = txtMeetupMessage1.getLineCount();
      txtMeetupMessage1.setMinLines(numLinesAvailable);
    });
  }

  /**
   * Picks one of four states and decides whether the button is enabled, then sets text, colour,
   * background and click handler. The event handlers and markExpired call it again to re-render.
   */
  public final void updateActionButton() {
    int numGoing = meetup.getNumGoing();
    int totalSlots = meetup.getMaxNumOfParticipants();
    // 298 expired, 299 going, 300 ready to join, 301 house full
    final int state;
    boolean btnEnabled = true;
    // Expiry outranks everything, and an attendee always gets the invite state. A non-attendee
    // gets full house, join, or invite when the stored joined-meetup id is this meetup.
    if (meetup.isExpired()) {
      state = 298;
      btnEnabled = false;
    } else if (meetup.isGoing()) {

      if (numGoing >= totalSlots) {
        state = 299;
        btnEnabled = false;
      } else {
        state = 299;
      }
    } else {
      if (numGoing >= totalSlots) {
        state = 301;
        btnEnabled = false;
      } else if (!UserPrefs.getJoinedMeetupId().equals(meetup.getId())) {
        state = 300;
      } else {
        state = 299;

        if (numGoing >= totalSlots) {
          btnEnabled = false;
        }
      }
    }

    String loggedUserGender = UserPrefs.getGender();
    String meetupPrivacy = meetup.getPrivacy();

    // A gender-restricted meetup disables the button for viewers of the other gender. Outside the
    // full-house state, the handler below then toasts the reason.
    if (loggedUserGender.equals("male") && meetupPrivacy.equals("WOMEN_ONLY") ||
        loggedUserGender.equals("female") && meetupPrivacy.equals("MEN_ONLY")) {
      btnEnabled = false;
    }

    // Reset to white on each call because the invite state turns it blue and a card may be
    // re-rendered from that state.
    @ColorInt int textColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
    btnMainAction.setTextColor(textColor);

    switch (state) {
      case 298: {
        btnMainAction.setText(R.string.expired_caps);
        break;
      }
      case 301: {
        final Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.circular_bg_yellow, null);
        mainActionContainer.setBackground(bg);
        btnMainAction.setText(R.string.full_house_caps);
        mainActionContainer.setOnClickListener(v -> {
          final String toastMessage = getResources().getString(R.string.house_full_meetup_toast);
          Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
        });
        break;
      }
      case 300: {
        btnMainAction.setText(R.string.join_caps);
        mainActionContainer.setOnClickListener(v -> {
          AppUtils.trackEvent("Joined Meetup");
          // A non-empty stored joined id means the viewer is already in a meetup, so a swap popup
          // asks first. Otherwise the join request is sent, the button animates, and the container
          // stops taking clicks.
          if (!UserPrefs.getJoinedMeetupId().isEmpty()) {
            GenericPopup popup = GenericPopup.newInstance(R.drawable.swap_meetup_popup_icon,
                getResources().getString(R.string.swap_meetup_message),
                getResources().getString(R.string.swap_meetup_positive),
                getResources().getString(R.string.swap_meetup_negative),
                new MeetupPopupClickListener(this));

            popup.show(((Activity) getContext()).getFragmentManager(), "GenericPopup");
          } else {
            ApiClient.apiService.joinMeetup(meetup.getId(), new MeetupJoinCallback(this, false));
            AppUtils.animateButton(btnMainAction, 0, 200,
                true, new MeetupJoiningAnimationListener(this));
            mainActionContainer.setClickable(false);
          }
        });
        break;
      }
      case 299: {
        final Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_border_blue, null);
        textColor = ResourcesCompat.getColor(getResources(), R.color.link_blue, null);
        btnMainAction.setTextColor(textColor);
        btnMainAction.setText(R.string.invite_caps);
        mainActionContainer.setOnClickListener(v -> ShareHelper.shareToWhatsApp(getContext(), meetup.getShareText(),
            "Invite button on Meetup Feed Card", "Invite button on Meetup Feed Card"));
        mainActionContainer.setBackground(bg);
        break;
      }
      default: {
        // Do nothing
      }
    }

    // Runs for the expired and join states, and for the invite state when disabled; full house
    // keeps its own yellow background and toast. A disabled button gets a handler that toasts the
    // first matching reason, in the order expired, attending, gender, plus the rejected
    // background.
    if (state == 299 && !btnEnabled || state != 299 && state != 301) {
      if (!btnEnabled) {
        mainActionContainer.setOnClickListener(v -> {
          // Gender here comes from the logged-in user object, while the enabling check above used
          // UserPrefs.getGender().
          String loggedUserGender1 = TopicCache.getLoggedUser().gender;
          String meetupPrivacy1 = meetup.getPrivacy();
          if (meetup.isExpired()) {
            final String toastMessage = getResources().getString(R.string.expired_meetup_toast);
            Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
          } else if (meetup.isGoing()) {
            final String toastMessage = getResources().getString(R.string.house_full_meetup_toast);
            Toast toast = Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT);
            TextView messageView = (TextView) toast.getView().findViewById(android.R.id.message);
            if (messageView != null) messageView.setGravity(Gravity.CENTER);
            toast.show();
          } else if (loggedUserGender1.equals("male") && meetupPrivacy1.equals("WOMEN_ONLY")) {
            String toastMessage = getResources().getString(R.string.women_only_meetup_toast);
            Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
          } else if (loggedUserGender1.equals("female") && meetupPrivacy1.equals("MEN_ONLY")) {
            String toastMessage = getResources().getString(R.string.men_only_meetup_toast);
            Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
          }
        });
        int textColor1 = ResourcesCompat.getColor(getResources(), R.color.white, null);
        btnMainAction.setTextColor(textColor1);
      }

      final Drawable bg = ResourcesCompat.getDrawable(getResources(), btnEnabled ?
          R.drawable.rounded_blue_bg : R.drawable.invited_card_rejected_bg, null);
      mainActionContainer.setBackground(bg);
    }
  }

  /**
   * A StringValue event carries a meetup id. For the bound meetup while attending, the slots
   * message, button and countdown are refreshed and editing is removed; any other id only
   * re-renders the button.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMeetupExpired(@NonNull StringValue event) {
    if (event.value.equals(meetup.getId()) && meetup.isGoing()) {
      updateSlotsMessage();
      updateActionButton();
      scheduleCountdown();
      editMeetup.setVisibility(INVISIBLE);
      editMeetup.setOnClickListener(null);
    } else {
      updateActionButton();
    }
  }

  /**
   * Any deletion re-renders the button, whatever the room id.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserDeleteMeetupEvent(@NonNull RoomIdValue roomIdValue) {
    updateActionButton();
  }

  /**
   * Re-renders the button on every join event. setGoingState posts this event, so other attached
   * cards re-check against the new stored joined id.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserJoinMeetupEvent(@NonNull RoomWithFlag event) {
    event.roomId.equals(meetup.getId());
    updateActionButton();
  }

  /**
   * A NamedValue carries the id of a meetup the viewer left; markExpired and setGoingState both
   * post one. For the bound meetup while attending, the local model is updated first: not going,
   * viewer removed and count down by one. Then the count-dependent parts are rebuilt, with the
   * status text before scheduleCountdown.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserLeaveMeetupEvent(@NonNull NamedValue leaveEvent) {
    if (leaveEvent.name.equals(meetup.getId()) && meetup.isGoing()) {
      meetup.setIsGoing(false);
      meetup.getUsersGoing().remove(TopicCache.getLoggedUser());
      int numGoing = meetup.getNumGoing();
      --numGoing;
      meetup.setNumGoing(numGoing);
      // After leaving, a single remaining attendee gets the "is free" wording.
      if (meetup.getNumGoing() == 1) {
        setNoUserAttendingText(meetup);
      } else {
        updateStatusText();
      }
      updateJoineeQueue();
      updateSlotsMessage();
      updateActionButton();
      scheduleCountdown();
      editMeetup.setVisibility(INVISIBLE);
      editMeetup.setOnClickListener(null);
    } else {
      updateActionButton();
    }
  }

  /**
   * Registers for events while attached. The countdown is rescheduled only for a live meetup
   * without a scheduled task, since detaching cancels the Timer and clears timerScheduled.
   */
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();

    EventBus.getDefault().register(this);
    if (meetup != null) {
      if (!meetup.isExpired() && !timerScheduled) {
        scheduleCountdown();
      }
      updateActionButton();
    }
  }

  /**
   * Unregisters so the card gets no more events, then cancels the Timer so its task stops.
   */
  @Override public void onDetachedFromWindow() {
    EventBus.getDefault().unregister(this);
    stopCountdown();
    super.onDetachedFromWindow();
  }

  /**
   * Replaces the message line with a past-tense sentence, cancels the Timer and marks the model
   * expired. When this meetup is the stored joined one, it also clears that id and posts a leave
   * event. More than one attendee gives "Creator and N others were part of this activity";
   * otherwise it reads "Creator's activity ended" followed by the timeAgo text.
   */
  public final void markExpired() {
    SpannableStringBuilder sb;
    if (meetup.getNumGoing() > 1) {
      StringBuilder messageBuilder = new StringBuilder(meetup.getCreatedBy().firstName);
      messageBuilder.append(" and ");
      messageBuilder.append(meetup.getNumGoing() - 1);
      messageBuilder.append(" others were part of this activity");

      // Bold runs from 0 to just past the first space, covering the first word of the creator's
      // name and that space.
      int firstNameIdx = messageBuilder.indexOf(" ");
      // Example: 4 going bolds "3 others", starting at the first "3" in the text.
      int otherCountIdx = messageBuilder.indexOf(Integer.toString(meetup.getNumGoing() - 1));
      sb = new SpannableStringBuilder(messageBuilder);
      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      sb.setSpan(typefaceSpan, 0, firstNameIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      sb.setSpan(typefaceSpan, otherCountIdx, otherCountIdx + (Integer.toString(meetup.getNumGoing() - 1) + " others").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      StringBuilder messageBuilder = new StringBuilder(meetup.getCreatedBy().firstName);
      messageBuilder.append("'s activity ended ");
      String timeStr = AppUtils.timeAgo(meetup.getEndTime(), 15);

      // In this wording the first space follows "'s", so the possessive is bolded too.
      int firstNameIdx = messageBuilder.indexOf(" ");

      int timeStrEndIdx = messageBuilder.length();
      messageBuilder.append(timeStr);
      // The time part is bolded up to the word "ago" when the timeAgo text contains it.
      // timeStrEndIdx is never negative, so only a missing "ago" skips that span.
      int timeStrEndIdx2 = messageBuilder.indexOf("ago", timeStrEndIdx);

      sb = new SpannableStringBuilder(messageBuilder);
      CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
      sb.setSpan(typefaceSpan, 0, firstNameIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      if (timeStrEndIdx >= 0 && timeStrEndIdx2 >= 0) {
        typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
        sb.setSpan(typefaceSpan, timeStrEndIdx, timeStrEndIdx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    final SpannableStringBuilder finalSb = sb;

    // Posted, so the text change and the button refresh run later on the UI thread. By then
    // setIsExpired(true) below has run, and updateActionButton sees the expired state.
    FeedMeetupCardView.this.txtMeetupMessage1.post(() -> {
      if (FeedMeetupCardView.this.animateText) {
        AppUtils.animateText(txtMeetupMessage1, 200, finalSb);
      } else {
        txtMeetupMessage1.setText(finalSb, TextView.BufferType.SPANNABLE);
      }
      updateActionButton();
    });

    // Unlike stopCountdown, this leaves timerScheduled set; onAttachedToWindow checks isExpired
    // first, so no new task starts for an expired card.
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer.purge();
      countdownTimer = null;
    }

    meetup.setIsExpired(true);


    // The posted NamedValue reaches onUserLeaveMeetupEvent of every registered card, this one
    // included while attached.
    if (UserPrefs.getJoinedMeetupId().equals(meetup.getId())) {
      UserPrefs.setJoinedMeetupId("");
      EventBus.getDefault().post(new NamedValue(meetup.getId()));
    }
  }

  // Static accessors used by the card's timer, popup and callback helpers.
  public static Meetup getMeetup(FeedMeetupCardView view) {
    return view.meetup;
  }

  /**
   * Each setter here returns the value it stores.
   */
  public static Meetup setMeetup(FeedMeetupCardView view, Meetup meetup) {
    view.meetup = meetup;
    return meetup;
  }

  public static boolean isLoaded(FeedMeetupCardView view) {
    return view.isLoaded;
  }

  public static boolean setLoaded(FeedMeetupCardView view, boolean loaded) {
    view.isLoaded = loaded;
    return loaded;
  }

  public static int getSecondsLeft(FeedMeetupCardView view) {
    return view.secondsLeft;
  }

  public static int setSecondsLeft(FeedMeetupCardView view, int secondsLeft) {
    view.secondsLeft = secondsLeft;
    return secondsLeft;
  }

  public static Timer getCountdownTimer(FeedMeetupCardView view) {
    return view.countdownTimer;
  }

  public static void expireCard(FeedMeetupCardView view) {
    view.markExpired();
  }

  public static void refreshActionButton(FeedMeetupCardView view) {
    view.updateActionButton();
  }

  /**
   * Exposes the private setTimeAsText to holders of a card reference.
   */
  public static void showTimeLeft(FeedMeetupCardView view, int seconds) {
    view.setTimeAsText(seconds);
  }

  public static void applyGoingState(FeedMeetupCardView view, boolean isLeaveFlow) {
    view.setGoingState(isLeaveFlow);
  }

  /**
   * Records this meetup as the stored joined one. When isLeaveFlow is set, it first posts a leave
   * event for the previous id, which must be read before it is overwritten. It then posts a join
   * event for this id and animates the button with a MeetupInviteAnimationListener.
   */
  public final void setGoingState(boolean isLeaveFlow) {
    String prevRoomId = UserPrefs.getJoinedMeetupId();
    UserPrefs.setJoinedMeetupId(meetup.getId());
    if (isLeaveFlow) {
      EventBus.getDefault().post(new NamedValue(prevRoomId));
    }
    EventBus.getDefault().post(new RoomWithFlag(meetup.getId(), false));
    AppUtils.animateButton(btnMainAction, 0, 200, true,
        new MeetupInviteAnimationListener(this));
  }

  /**
   * Cancels and drops the Timer and clears timerScheduled, so the next scheduleCountdown creates a
   * Timer and schedules again. With no Timer it only clears the flag.
   */
  public final void stopCountdown() {
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer.purge();
      countdownTimer = null;
    }
    countdownTimer = null;
    timerScheduled = false;
  }

  /**
   * Public alias of stopCountdown.
   */
  public void cancelCountdown() {
    stopCountdown();
  }
}
