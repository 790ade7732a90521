/*
 * Drives the header card of a meetup details screen. It inflates the card layout into itself,
 * binds its child views, and keeps the participant sentence, avatar row, countdown and main action
 * button in step with the Meetup model held in the meetup field. Join, swap, leave and expiry
 * flows change that model, the joined-meetup id stored in UserPrefs, and EventBus events. They
 * then re-render through updateParticipantsCount, updateParticipantsNames or showSoloParticipant,
 * and refreshActionButton. The meetup field must be set, for example through setMeetup, before the
 * methods that render it run, because they read it without null checks. Static wrappers give
 * outside code access to the card's state and actions.
 */
package com.fenroza.app.features.meetups;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.popup.GenericPopup;

import app.model.TopicCache;
import app.model2.Meetup;
import app.api.model.RoomWithFlag;
import app.api.model.NamedValue;
import app.meetups.listeners.MeetupDetailsCard;
import app.meetups.listeners.MeetupCardCountdownTimer;
import app.meetups.listeners.MeetupConfirmListener;
import app.meetups.listeners.MeetupJoinCallback;
import app.meetups.listeners.MeetupCardAnimationListener;
import app.meetups.listeners.MeetupInviteAnimationListener;
import app.meetups.listeners.MeetupCardUpdateCallback;
import app.meetups.listeners.MeetupLeaveAnimationListener;
import app.api.ApiClient;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.image.ShareHelper;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public abstract class MeetupDetailsCardView extends LinearLayout {

    public static final String TAG = MeetupDetailsCardView.class.getSimpleName();

    /**
     * The public view fields below are assigned by the MeetupDetailsCardView_ViewBinding
     * constructor when ButterKnife.bind runs in this class's constructor, so they are null before
     * that point.
     */
    public TextView postTextView;

    public TextView meetupLocation;

    public TextView meetupLocationDistance;

    public ImageView meetupLocationIcon;

    public TextView endsTimer;

    public TextView endsInText;

    public TextView eventPrivacy;

    public TextView participatingMembers;

    public TextView chatStatusTv;

    public LinearLayout showPreviousComment;

    public TextView participantsTv;

    public TextView interestName;

    public OverlappingQueueLayout overlappingQueueLayout;

    public ImageView shareIcon;

    public View shareIconBg;

    public ImageView imgVwMeetupInterest;

    public TextView btnMainAction;

    public FrameLayout mainActionContainer;

    /**
     * The model the card renders; the rendering and action methods dereference it directly, so it
     * must be set before they run.
     */
    public Meetup meetup;
    public MeetupChangeListener listener;
    /**
     * The last built participants sentence with its bold spans, replaced on each call to
     * updateParticipantsNames or showSoloParticipant.
     */
    public SpannableStringBuilder participantsText;
    /**
     * The bold font is loaded once in the constructor, and a new CalligraphyTypefaceSpan wraps it
     * for each highlighted range, because setting the same span object again on a Spannable moves
     * it instead of adding a second range.
     */
    public Typeface boldTypeface;
    /**
     * Cleared by leaveMeetup and read from outside through areCommentsEnabled.
     */
    public boolean commentsEnabled;
    /**
     * The single end-of-meetup timer: startEndsCountdown creates one only when this is null, and
     * showEndedState cancels and clears it.
     */
    public CountDownTimer endsCountDown;
    public boolean showingAllComments;

    /**
     * The bubble showing the attendee count, inflated lazily in refreshJoinees and reused; that
     * method removes and re-adds it so it stays after the newest avatar.
     */
    public View othersCountView;

    public MeetupDetailsCardView(Context context, MeetupChangeListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // and the returned view is this card itself.
        View view = inflater.inflate(R.layout.cardview_meetup_post_detail, this);
        // Fills the public view fields; showPreviousComment and interestName are used right after,
        // so binding must come first.
        ButterKnife.bind(this, view);

        // Load the next page of comments
        showPreviousComment.setOnClickListener(view1 -> {
            // Swaps the load-earlier row for the spinner until setLoadingVisible(false) is called.
            setLoadingVisible(true);
            // The cast succeeds only when this card is a MeetupDetailsCard, otherwise it throws
            // ClassCastException; the requested page starts just after the last visible comment
            // index.
            MeetupDetailsActivity activity = ((MeetupDetailsCard) this).activity;
            MeetupDetailsActivity.loadCommentsPageStatic(activity, MeetupDetailsActivity.getLastVisibleIndex(activity) + 1, null, false);
        });

        interestName.setTypeface(Typeface.DEFAULT_BOLD);
        // Kept for the bold spans built in updateParticipantsNames and showEndedState.
        boldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Lato-Bold.ttf");
    }

    /**
     * Plain show or hide of the load-earlier-comments row, ignored when the row was not bound.
     */
    public void setPreviousCommentsVisible(boolean visible) {
        if (showPreviousComment != null) {
            if (visible) {
                showPreviousComment.setVisibility(VISIBLE);
            } else {
                showPreviousComment.setVisibility(GONE);
            }
        }
    }

  /**
   * Looks the spinner up on each call and keeps exactly one of it and the load-earlier row
   * visible; does nothing if either view is missing.
   */
  public void setLoadingVisible(boolean loadingVisible) {
    View loading = findViewById(R.id.loading);
    if (showPreviousComment == null || loading == null) return;
    if (loadingVisible) {
      loading.setVisibility(VISIBLE);
      showPreviousComment.setVisibility(GONE);
    } else {
      loading.setVisibility(GONE);
      showPreviousComment.setVisibility(VISIBLE);
    }
  }

    /**
     * Joins this meetup and leaves the one stored in UserPrefs in a single API call. The button is
     * faded and made non-clickable while MeetupCardUpdateCallback waits for the result.
     */
    public void requestJoin() {
        AppUtils.animateView(btnMainAction, 0, 200, true, new MeetupCardAnimationListener(this));
        btnMainAction.setClickable(false);
        ApiClient.apiService.joinMeetupWithLeave(UserPrefs.getJoinedMeetupId(), meetup.getId(), new MeetupCardUpdateCallback(this));
    }

    /**
     * Only the local part of leaving happens here. Comments are switched off at once, and
     * skipApiCall is handed to MeetupLeaveAnimationListener, which runs after the button fade.
     */
    public void leaveMeetup(boolean skipApiCall) {
        commentsEnabled = false;
        AppUtils.animateView(btnMainAction, 0, 200, true, new MeetupLeaveAnimationListener(this, skipApiCall));
        btnMainAction.setClickable(false);
    }

    /**
     * Builds the "... free to" sentence. With exactly two going it reads "Creator (T1) and Guest
     * are free to". Otherwise it counts the others: with 5 going and the logged-in user going but
     * not the creator, it reads "Creator, Me and 3 others are free to"; in any other case with 5
     * going it reads "Creator and 4 others are free to".
     */
    public final void updateParticipantsNames() {
        // The creator's first name always starts the text at index 0, which is why each branch
        // bolds the range from 0 to its length; the tower, when present, follows in the regular
        // font.
        StringBuilder builder = new StringBuilder(meetup.getCreatedBy().firstName);
        String apartmentTower = meetup.getCreatedBy().apartmentTower;
        if (!TextUtils.isEmpty(apartmentTower)) {
            builder.append(" (")
                    .append(apartmentTower)
                    .append(')');
        }
        int numOthers;
        User onlyUser = null;
        if (meetup.getNumGoing() == 2) {
            builder.append(" and ");
            // Appends every going user other than the creator; with two going that is one name,
            // kept in onlyUser for the bold span.
            for (User user : meetup.getUsersGoing()) {
                if (!user.id.equals(meetup.getCreatedBy().id)) {
                    onlyUser = user;
                    builder.append(onlyUser.firstName);
                }
            }
            builder.append(" are free to");
            int len = meetup.getCreatedBy().firstName.length();
            participantsText = new SpannableStringBuilder(builder);
            CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(boldTypeface);
            participantsText.setSpan(span, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (onlyUser != null) {
                int personLen = onlyUser.firstName.length();
                // indexOf finds the first occurrence of the name in the whole text, and the span
                // runs one character past the name, for example "Guest " rather than "Guest".
                int startPos = builder.indexOf(onlyUser.firstName);
                span = new CalligraphyTypefaceSpan(boldTypeface);
                participantsText.setSpan(span, startPos, startPos + personLen + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            StringBuilder others = new StringBuilder();
            // A logged-in user who is going but did not create the meetup is named after the
            // creator, so both are left out of the count, hence numGoing - 2.
            if (meetup.isGoing() && !meetup.getCreatedBy().id.equals(TopicCache.getLoggedUser().id)) {
                others.append(", ");
                others.append(TopicCache.getLoggedUser().firstName);
                others.append(" and ");
                numOthers = meetup.getNumGoing() - 2;
            } else if (meetup.getNumGoing() != 0) {
                others.append(" and ");
                numOthers = meetup.getNumGoing() - 1;
            } else {
                numOthers = 0;
            }
            if (numOthers > 0) {
                builder.append(others);
                builder.append(numOthers);
                builder.append(" others are free to");
                int len = meetup.getCreatedBy().firstName.length();
                String numOthersText = Integer.toString(numOthers);
                // pos is where the count starts, found by subtracting the fixed suffix length from
                // the end. For "Creator and 4 others are free to", pos points at "4" and the span
                // covers "4 others", which is 8 characters.
                int pos = builder.length() - (numOthersText + " others are free to").length();
                int othersLen = (numOthersText + " others").length();
                participantsText = new SpannableStringBuilder(builder);
                CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(boldTypeface);
                participantsText.setSpan(span, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new CalligraphyTypefaceSpan(boldTypeface);
                participantsText.setSpan(span, pos, pos + othersLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With zero or negative others, the appended names are dropped, and "Creator is
                // free to" is set with no bold span before returning.
                builder.append(" is free to");
                participantsText = new SpannableStringBuilder(builder);
                participantsTv.setText(participantsText, TextView.BufferType.SPANNABLE);
                return;
            }
        }
        participantsTv.setText(participantsText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Appends the logged-in user's avatar to the attendee row. It then re-renders the count
     * bubble, the participant sentence, the places left and the button from the meetup model.
     */
    public static void refreshJoinees(MeetupDetailsCardView view) {
        // Taking the count bubble out first lets it be added back after the new avatar, so it
        // stays last in the row.
        view.overlappingQueueLayout.removeView(view.othersCountView);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // attachToRoot is false, so layout params come from the row but the view is attached
        // explicitly further down.
        View childView = inflater.inflate(R.layout.meetup_joinee_user_circle, view.overlappingQueueLayout, false);

        int border = AppUtils.dpToPx(view.getResources(), 2);
        CircularImageView imgVwJoineePic = childView.findViewById(R.id.user_pic);
        imgVwJoineePic.setBorderWidth(border);
        imgVwJoineePic.setBorderColor(ResourcesCompat.getColor(view.getResources(), R.color.status_bar, null));
        // Tapping the avatar opens the list of users joining this meetup.
        imgVwJoineePic.setOnClickListener(v -> UsersJoiningMeetupActivity.start(view.getContext(), view.meetup.getId()));

        String loggedUserPicture = TopicCache.getLoggedUser().profilePicture;
        int dimen = (int) view.getResources().getDimension(R.dimen.others_attending_meetup_dimen);
        ViewGroup.LayoutParams layoutParams = imgVwJoineePic.getLayoutParams();
        layoutParams.width = dimen;
        layoutParams.height = dimen;
        // The tag carries the user id, as in addJoineeCircle, so avatars in the row can be told
        // apart by user.
        childView.setTag(TopicCache.getLoggedUser().id);
        ImageLoader.loadUrl(view.getContext(), loggedUserPicture, imgVwJoineePic);
        view.overlappingQueueLayout.addView(childView);

        int numGoing = view.meetup.getNumGoing();
        // The bubble shows the total going count and appears only when more than two are going.
        if (numGoing > 2) {
            if (view.othersCountView == null) {
                view.othersCountView = LayoutInflater.from(view.getContext()).inflate(R.layout.meetup_joinee_count_text, view.overlappingQueueLayout, false);
            }
            TextView txtViewCount = view.othersCountView.findViewById(R.id.textview_feed_meetup_attendee_count);
            txtViewCount.setText(String.valueOf(numGoing));
            view.overlappingQueueLayout.addView(view.othersCountView);
        }

        if (view.meetup.getNumGoing() == 1) {
            view.showSoloParticipant();
        } else {
            view.updateParticipantsNames();
        }
        // Places left: capacity 6 with 4 going gives "2 more". updateParticipantsCount writes this
        // same view with " more to join" or the full-house text instead.
        String interestLeft = (view.meetup.getMaxNumOfParticipants() - numGoing) + " more";
        view.participatingMembers.setText(interestLeft);
        view.refreshActionButton();
    }

    // Static accessors for the card's state and actions
    public static void updateTimer(MeetupDetailsCardView view, int seconds) {
        view.showTimeLeft(seconds);
    }

    public static void endMeetup(MeetupDetailsCardView view) {
        view.showEndedState();
    }

    public static boolean isShowingAllComments(MeetupDetailsCardView view) {
        return view.showingAllComments;
    }

    public static void refreshButton(MeetupDetailsCardView view) {
        view.refreshActionButton();
    }

    public static boolean areCommentsEnabled(MeetupDetailsCardView view) {
        return view.commentsEnabled;
    }

    public static Meetup getMeetup(MeetupDetailsCardView view) {
        return view.meetup;
    }

    /**
     * Returns the value it just stored, as setMeetup does.
     */
    public static boolean setShowingAllComments(MeetupDetailsCardView view, boolean showingAllComments) {
        view.showingAllComments = showingAllComments;
        return showingAllComments;
    }

    public static Meetup setMeetup(MeetupDetailsCardView view, Meetup meetup) {
        view.meetup = meetup;
        return meetup;
    }

    /**
     * swapping makes joinMeetup post an event carrying the previously joined meetup id.
     */
    public static void join(MeetupDetailsCardView view, boolean swapping) {
        view.joinMeetup(swapping);
    }

    /**
     * Picks one of four states from the model, then applies gender privacy. A male user on a
     * WOMEN_ONLY meetup, or a female user on a MEN_ONLY one, is never enabled; otherwise enabled
     * equals canJoin. Text, click handler and background follow the state, and disabled states get
     * a handler that explains by toast why the action is unavailable.
     */
    public final void refreshActionButton() {
        int numGoing = meetup.getNumGoing();
        int maxCapacity = meetup.getMaxNumOfParticipants();
        boolean expired = meetup.isExpired();
        boolean canJoin = true;
        boolean enabled = false;
        // 298 expired, 299 going, 300 can join, 301 full
        int delta;
        if (expired) {
            delta = 298;
            canJoin = false;
        } else if (meetup.isGoing()) {
            // Going members can still invite, but a full meetup marks the action as disabled.
            if (numGoing >= maxCapacity) {
                canJoin = false;
            }
            delta = 299;
        } else if (numGoing < maxCapacity) {
            delta = 300;
        } else {
            delta = 301;
            canJoin = false;
        }
        User user = TopicCache.getLoggedUser();
        String gender = user.gender;
        String allowedGender = meetup.getPrivacy();
        // enabled stays false only for a gender mismatch or when canJoin is false; any other
        // gender value passes this check.
        if ((!gender.equals("male") || !allowedGender.equals("WOMEN_ONLY"))
                && (!gender.equals("female") || !allowedGender.equals("MEN_ONLY"))) {
            enabled = canJoin;
        }
        Drawable compoundDrawable;
        // White is set first for every state; case 299 overrides it with link blue.
        int blueColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        btnMainAction.setTextColor(blueColor);
        switch (delta) {
            case 298:
                btnMainAction.setText(R.string.expired_caps);
                mainActionContainer.setOnClickListener(null);
                break;
            case 299:
                compoundDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_border_blue, null);
                blueColor = ResourcesCompat.getColor(getResources(), R.color.link_blue, null);
                btnMainAction.setTextColor(blueColor);
                btnMainAction.setText(R.string.invite_caps);
                // An already going user gets an invite button that shares the meetup's share text.
                mainActionContainer.setOnClickListener(new ShareHelper.ShareClickListener(getContext(), meetup.getShareText(), "Invite to meetup"));
                mainActionContainer.setBackground(compoundDrawable);
                break;
            case 300:
                btnMainAction.setText(R.string.join_caps);
                mainActionContainer.setOnClickListener(view -> {
                    AppUtils.logEvent("Joined Meetup");
                    // A non-empty stored id means the user already belongs to a meetup;
                    // showEndedState writes an empty one when that meetup ends. In that case a
                    // swap confirmation popup is shown instead of joining, and
                    // MeetupConfirmListener handles the answer.
                    String currentMeetupId = UserPrefs.getJoinedMeetupId();
                    if (!currentMeetupId.isEmpty()) {
                        GenericPopup.newInstance(R.drawable.swap_meetup_popup_icon, getResources().getString(R.string.swap_meetup_message),
                                getResources().getString(R.string.swap_meetup_positive), getResources().getString(R.string.swap_meetup_negative),
                                new MeetupConfirmListener(this))
                                .show(((Activity) getContext()).getFragmentManager(), "GenericPopup");
                    } else {
                        // With no current meetup, the join request is sent at once;
                        // MeetupJoinCallback handles the response while the button animates out.
                        ApiClient.apiService.joinMeetup(meetup.getId(), new MeetupJoinCallback(this));
                        animateJoinButton();
                    }
                });
                break;
            case 301:
                compoundDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.circular_bg_yellow, null);
                mainActionContainer.setBackground(compoundDrawable);
                btnMainAction.setText(R.string.full_house_caps);
                mainActionContainer.setOnClickListener(view -> {
                    String toast = getResources().getString(R.string.house_full_meetup_toast);
                    Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
                });
                break;
        }
        // This block always runs for the expired and can-join states, and for going only when
        // disabled; full keeps its own handler and yellow background. For example, a female user
        // viewing an open MEN_ONLY meetup gets state 300 with enabled false. The join handler set
        // above is then replaced by the explaining toast and the disabled background.
        if ((delta == 299 && !enabled) || (delta != 299 && delta != 301)) {
            if (!enabled) {
                // The message is chosen from the model at click time, not when the button was
                // drawn.
                mainActionContainer.setOnClickListener(view -> {
                    String loggedGender = TopicCache.getLoggedUser().gender;
                    String loggedAllowedGender = meetup.getPrivacy();
                    String toast;
                    if (meetup.isExpired()) {
                        toast = getResources().getString(R.string.expired_meetup_toast);
                    } else if (meetup.isGoing()) {
                        toast = getResources().getString(R.string.house_full_meetup_toast);
                        Toast centredToast = Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT);
                        TextView toastTextView = centredToast.getView().findViewById(android.R.id.message);
                        if (toastTextView != null) {
                            toastTextView.setGravity(Gravity.CENTER);
                        }
                        centredToast.show();
                        return;
                    } else {
                        // For a user who is neither expired nor going, a gender mismatch gets its
                        // specific message, and any other case gets the already-on-a-meetup
                        // message.
                        if (loggedGender.equals("male")) {
                            if (loggedAllowedGender.equals("WOMEN_ONLY")) {
                                toast = getResources().getString(R.string.women_only_meetup_toast);
                            } else {
                                toast = getResources().getString(R.string.already_on_meetup_toast);
                            }
                        } else if (loggedGender.equals("female")) {
                            if (loggedAllowedGender.equals("MEN_ONLY")) {
                                toast = getResources().getString(R.string.men_only_meetup_toast);
                            } else {
                                toast = getResources().getString(R.string.already_on_meetup_toast);
                            }
                        } else {
                            toast = getResources().getString(R.string.already_on_meetup_toast);
                        }
                    }
                    Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
                });
                int whiteColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
                btnMainAction.setTextColor(whiteColor);
            }
            Drawable background;
            // Only the join state can reach this point enabled, and it gets the blue background;
            // every disabled state gets the rejected background.
            if (enabled) {
                background = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_blue_bg, null);
            } else {
                background = ResourcesCompat.getDrawable(getResources(), R.drawable.invited_card_rejected_bg, null);
            }
            mainActionContainer.setBackground(background);
        }
    }

    /**
     * The same fade and click lock as requestJoin, but without an API call; the direct-join click
     * handler uses it after sending its own request.
     */
    public final void animateJoinButton() {
        AppUtils.animateView(btnMainAction, 0, 200, true, new MeetupCardAnimationListener(this));
        btnMainAction.setClickable(false);
    }

    /**
     * Builds one avatar circle. border and dimen are in pixels, the tag is the given id, and
     * addAsItem selects the row's addItem instead of plain addView.
     */
    public final void addJoineeCircle(String imgUrl, String id, int border, int dimen, OnClickListener listener, boolean addAsItem) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.meetup_joinee_user_circle, overlappingQueueLayout, false);
        CircularImageView imgVwJoineePic = view.findViewById(R.id.user_pic);
        imgVwJoineePic.setBorderWidth(border);
        imgVwJoineePic.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.status_bar, null));
        imgVwJoineePic.setOnClickListener(listener);

        ViewGroup.LayoutParams layoutParams = imgVwJoineePic.getLayoutParams();
        layoutParams.width = dimen;
        layoutParams.height = dimen;

        ImageLoader.loadUrl(getContext(), imgUrl, imgVwJoineePic);
        view.setTag(id);
        if (addAsItem) {
            overlappingQueueLayout.addItem(view);
        } else {
            overlappingQueueLayout.addView(view);
        }
    }

    /**
     * For example, capacity 6 with 4 going shows "2 more to join"; going equal to or above
     * capacity shows the full-house string.
     */
    public final void updateParticipantsCount() {
        int capacity = meetup.getMaxNumOfParticipants();
        int going = meetup.getNumGoing();
        int interestLeft = capacity - going;
        if (going < capacity) {
            participatingMembers.setText(interestLeft + " more to join");
        } else {
            participatingMembers.setText(R.string.housefull_message);
        }
    }

    /**
     * View text changes here are posted, so they run after this method returns, while the model,
     * timer and UserPrefs changes below take effect immediately.
     */
    public final void showEndedState() {
        endsTimer.post(() -> endsTimer.setText("00:00"));
        endsInText.post(() -> endsInText.setText(" mins"));

        StringBuilder builder;
        SpannableStringBuilder spanBuilder;
        // With 4 going this builds "Creator and 3 others were part of this activity". It bolds up
        // to and including the first space, then "3 others", located by the first occurrence of
        // "3".
        if (meetup.getNumGoing() > 1) {
            builder = new StringBuilder(meetup.getCreatedBy().firstName);
            builder.append(" and ");
            builder.append(meetup.getNumGoing() - 1);
            builder.append(" others were part of this activity");
            int firstEndPos = builder.indexOf(" ");
            int secondStartPos = builder.indexOf(Integer.toString(meetup.getNumGoing() - 1));
            spanBuilder = new SpannableStringBuilder(builder);
            spanBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), 0, firstEndPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), secondStartPos, secondStartPos + (Integer.toString(meetup.getNumGoing() - 1) + " others").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // When at most one is going, it builds "Creator's activity ended " plus the time-ago
            // text. It bolds the first word with its trailing space, and the time text up to "ago"
            // when that word appears.
            builder = new StringBuilder(meetup.getCreatedBy().firstName);
            builder.append("'s activity ended ");
            String endTimeText = AppUtils.getTimeAgo(meetup.getEndTime(), 0);
            int firstEndPos = builder.indexOf(" ") + 1;
            int secondStartPos = builder.length();
            builder.append(endTimeText);
            int secondEndPos = builder.indexOf("ago", secondStartPos);
            spanBuilder = new SpannableStringBuilder(builder);
            spanBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), 0, firstEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (secondStartPos >= 0 && secondEndPos >= 0) {
                spanBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), secondStartPos, secondEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        Spannable spannable = spanBuilder;
        participantsTv.post(() -> {
            participantsTv.setText(spannable, TextView.BufferType.SPANNABLE);
            // Because the refresh runs inside the post, it happens after setIsExpired(true) below,
            // so the button shows the expired state.
            refreshActionButton();
        });
        if (endsCountDown != null) {
            endsCountDown.cancel();
            endsCountDown = null;
        }
        meetup.setIsExpired(true);
        // Ending the meetup the user had joined clears the stored id, so the next join skips the
        // swap popup, and posts an event carrying this meetup's id.
        if (UserPrefs.getJoinedMeetupId().equals(meetup.getId())) {
            UserPrefs.setJoinedMeetupId("");
            EventBus.getDefault().post(new NamedValue(meetup.getId()));
        }
    }

    /**
     * Starts a timer that ticks once a minute until the end time. If the end time has already
     * passed, the card goes straight to its ended state; a second call while a timer exists does
     * nothing.
     */
    public final void startEndsCountdown() {
        int secondsLeft = AppUtils.secondsUntil(meetup.getEndTime());
        if (secondsLeft <= 0) {
            showEndedState();
            return;
        }
        if (endsCountDown == null) {
            endsCountDown = new MeetupCardCountdownTimer(this, secondsLeft * 1000, 60000);
            endsCountDown.start();
        }
    }

    /**
     * Formats the seconds left as HH:MM with " hrs" or as MM with " mins". For example, 3725
     * seconds gives hours 1 and minutes 2, shown as "01:02 hrs", and 1500 seconds gives "25 mins".
     * Less than one minute left, where hours and minutes are both 0, is treated as ended.
     */
    public final void showTimeLeft(int seconds) {
        // Minutes are taken modulo 60 because whole hours are shown separately.
        int minutes = seconds / 60 % 60;
        int hours = seconds / 3600;
        if (hours == 0 && minutes == 0) {
            showEndedState();
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (hours != 0) {
            if (hours < 10) {
                builder.append('0');
                builder.append(hours);
            } else {
                builder.append(hours);
            }
            builder.append(':');
        }
        if (minutes < 10) {
            builder.append('0');
            builder.append(minutes);
        } else {
            builder.append(minutes);
        }
        endsTimer.post(() -> {
            if (minutes >= 0 && hours == 0) {
                endsInText.setText(" mins");
            } else {
                endsInText.setText(" hrs");
            }
            endsTimer.setText(builder);
        });
    }

    /**
     * Applies a join to the local state. The stored id is replaced before the swap event carries
     * the previous id, and a RoomWithFlag event is posted for this meetup. The model gains the
     * logged-in user, the listener is told, the button animates to its invite form, and the
     * participant texts are rebuilt from the new count.
     */
    public final void joinMeetup(boolean swapping) {
        String previousMeetupId = UserPrefs.getJoinedMeetupId();
        UserPrefs.setJoinedMeetupId(meetup.getId());
        if (swapping) {
            EventBus.getDefault().post(new NamedValue(previousMeetupId));
        }
        EventBus.getDefault().post(new RoomWithFlag(meetup.getId(), false));
        UserPrefs.setJoinedMeetupId(meetup.getId());
        meetup.setIsGoing(true);
        meetup.setNumGoing(meetup.getNumGoing() + 1);
        meetup.getUsersGoing().add(TopicCache.getLoggedUser());
        if (listener != null) {
            listener.onMeetupChanged();
        }
        // isGoing was just set to true, so this always hides both the share icon and its
        // background.
        shareIcon.setVisibility(meetup.isGoing() ? INVISIBLE : VISIBLE);
        shareIconBg.setVisibility(!meetup.isGoing() ? VISIBLE : INVISIBLE);
        AppUtils.animateView(btnMainAction, 0, 200, true, new MeetupInviteAnimationListener(this));
        updateParticipantsCount();
        // A count of 1 means the user is the only one going, so the solo sentence is used.
        if (meetup.getNumGoing() == 1) {
            showSoloParticipant();
        } else {
            updateParticipantsNames();
        }
    }

    /**
     * Builds "Creator (T1) is free to" with only the first name in bold; the tower stays in the
     * regular font.
     */
    public final void showSoloParticipant() {
        String user = meetup.getCreatedBy().firstName;
        StringBuilder builder = new StringBuilder(user);
        String apartmentTower = meetup.getCreatedBy().apartmentTower;
        if (!TextUtils.isEmpty(apartmentTower)) {
            builder.append(" (")
                    .append(apartmentTower)
                    .append(')');
        }
        builder.append(" is free to");
        participantsText = new SpannableStringBuilder(builder);
        Typeface tf = TypefaceUtils.load(getResources().getAssets(), "fonts/Lato-Bold.ttf");
        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(tf);
        int len = meetup.getCreatedBy().firstName.length();
        participantsText.setSpan(span, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        participantsTv.setText(participantsText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Expired and full meetups get a toast instead of sharing; otherwise the share text goes to
     * WhatsApp through ShareHelper.
     */
    public void onShareClick(View view) {
        if (meetup.isExpired()) {
            String toast = getResources().getString(R.string.expired_meetup_toast);
            Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (meetup.getNumGoing() >= meetup.getMaxNumOfParticipants()) {
            String toast = getResources().getString(R.string.house_full_meetup_toast);
            Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
            return;
        }
        ShareHelper.shareToWhatsApp(getContext(), meetup.getShareText(), "", "");
    }

    public void onJoineesClick(View view) {
        UsersJoiningMeetupActivity.start(getContext(), meetup.getId());
    }

    /**
     * For example, latitude 12.5 and longitude 77.25 build "geo:12.5,77.25?q=12.5,77.25", which
     * asks a map app to show that point. With no app to handle it, the exception is logged and
     * nothing is shown to the user.
     */
    public void openMapLocation(double latitude, double longitude, View view) {
        try {
            String uri = "geo:"+latitude+","+longitude+"?q="+latitude+","+longitude;
            getContext().startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the card's owner; joinMeetup calls onMeetupChanged after it changes the
     * model.
     */
    public interface MeetupChangeListener {
        void onMeetupChanged();

        void onMeetupAction();
    }
}
