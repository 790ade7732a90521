/*
 * Plays the matching sequence for a meetup on top of an inflated layout holding a loader frame,
 * two text lines and a Lottie view. Either setActivities (with five or more entries) or
 * selectActivityById leads to showMatchedState, which tells every listener the match started and
 * scales the loader into place. showSearchText then either rotates through the first five activity
 * names or shows the chosen one and, after five seconds, calls showMatchResult. showMatchResult
 * reads the meetup, message and messageUpdated flag stored through the setters, and the
 * window-attach flag stops it once the view is gone. collapseAnimatedLoader shrinks the loader
 * down to the header bar height, and resetLoaderToFullScreen restores it to full size.
 */
package com.fenroza.app.features.meetups.create;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.R;

import app.model.TopicCache;
import app.model2.Meetup;
import app.model2.PostActivity;
import app.meetups.loader.LoaderAnimatorEndListener;
import app.meetups.loader.LoaderAnimationListener;
import app.meetups.loader.LoaderCallbacks;
import app.meetups.loader.LoaderFadeListener;
import app.meetups.loader.LoaderScaleListener;
import app.meetups.loader.SwitcherTextCycler;
import app.meetups.loader.TextFadeOutListener;
import app.meetups.loader.TextFadeSequencer;
import app.image.TextAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class InfinityLoaderAnimation extends FrameLayout {

    public static final String TAG = InfinityLoaderAnimation.class.getSimpleName();

    /**
     * Read by index when the names are cycled, so the list needs at least five entries by the time
     * showSearchText runs without a selected activity.
     */
    public List<PostActivity> activities;

    @BindView(R.id.animation_view)
    public FrameLayout animatedLoader;

    @BindView(R.id.animate_text_view)
    public TextView animateTextView;

    @BindView(R.id.animate_text_switcher)
    public TextView animationTextSwitcher;

    /**
     * Created on the first addListener call, which each constructor makes, so the loops over it
     * always find at least the LoaderCallbacks entry registered first.
     */
    public List<MatchListener> listeners;


    public PostActivity selectedActivity;

    public String meetupMessage;

    /**
     * Created on first use with the no-argument Handler constructor, so it posts to the looper of
     * whichever thread first schedules a step, normally the UI thread.
     */
    public Handler handler;

    @BindView(R.id.instant_meetup_lottie_animation)
    public LottieAnimationView lottieAnimationView;

    /**
     * Pixel height the loader collapses to; left at 0 if setHeaderBarHeight is never called.
     */
    public int headerBarHeight;

    /**
     * messageUpdated must be true before showMatchResult shows any outcome for a non-null message
     * and meetup.
     */
    public boolean detached, messageUpdated;

    public Meetup meetup;

    public interface MatchListener {
        void onLoaderReset();

        void onMatchStarted();

        void onMatchFailed();
    }

    /**
     * Both constructors inflate the same layout into this view, bind the views and register
     * LoaderCallbacks before any other listener.
     */
    public InfinityLoaderAnimation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(getContext(), R.layout.view_infinity_animation, this);
        ButterKnife.bind(this, view);
        addListener(new LoaderCallbacks(this));
    }

    public InfinityLoaderAnimation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.view_infinity_animation, this);
        ButterKnife.bind(this, view);
        addListener(new LoaderCallbacks(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    public void setHeaderBarHeight(int height) {
        headerBarHeight = height;
    }

    /**
     * The joiners label subtracts two from the going count: with 5 going it reads "You are now
     * joining <b>creator</b> and 3 other to ", and with 2 or fewer the "and" clause is dropped.
     * The meetup must be set and getPeopleToMeet must be non-empty, because entry 0 is read.
     */
    public final void showOngoingActivityMessage() {
        Spanned matchedPerson = AppUtils.fromHtml("<b>" + this.meetup.getPeopleToMeet().get(0).getName() + "</b>");
        StringBuilder othersJoinedLabel = new StringBuilder();
        othersJoinedLabel.append("You are now joining ");
        othersJoinedLabel.append("<b>");
        othersJoinedLabel.append(meetup.getCreatedBy().firstName).append("</b>");
        int otherJoinCount = this.meetup.getNumGoing() - 2;
        if (otherJoinCount > 0) {
            othersJoinedLabel.append(" and ").append(otherJoinCount).append(" other");
        }
        othersJoinedLabel.append(" to ");
        Spanned othersJoined = AppUtils.fromHtml(othersJoinedLabel.toString());
        Spanned nowJoinToMeetup = AppUtils.fromHtml("<b>" + meetup.getMeetupActivity().getName() + "</b>");
        animateTextChange(animateTextView, "Yay! There's an ongoing activity to ", othersJoined);
        animateTextChange(animationTextSwitcher, matchedPerson, nowJoinToMeetup);
    }

    /**
     * The set has no duration of its own, so its animators use the ValueAnimator default of 300 ms
     * and begin after the 2000 ms delay. The loader's own fade, alphaAnimator, is not started here
     * but handed to LoaderFadeListener.
     */
    public final void collapseAnimatedLoader() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        alphaAnimator.
                setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(animation -> {
            float alfa = (float) animation.getAnimatedValue();
            animatedLoader.setAlpha(alfa);
        });
        alphaAnimator.addListener(new LoaderAnimatorEndListener(this));

        // Animates from the current laid-out height to headerBarHeight, writing the layout params
        // on every frame, so each frame triggers a new layout pass.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(animatedLoader.getHeight(), headerBarHeight);
        heightAnimator.
                setInterpolator(new AccelerateInterpolator());
        heightAnimator.addUpdateListener(valueAnimator -> {
            int val = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = animatedLoader.getLayoutParams();
            layoutParams.height = val;
            animatedLoader.setLayoutParams(layoutParams);
        });

        ValueAnimator alphaAnimator2 = ValueAnimator.ofFloat(1, 0);
        alphaAnimator2.setInterpolator(new LinearInterpolator());
        alphaAnimator2.addUpdateListener(valueAnimator -> {
            float alpha = (float) valueAnimator.getAnimatedValue();
            animateTextView.setAlpha(alpha);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator2, heightAnimator);
        animatorSet.addListener(new LoaderFadeListener(this, alphaAnimator));
        animatorSet.setStartDelay(2000);
        animatorSet.start();
    }

    public void showSearchText() {

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) animateTextView.getLayoutParams();
        animateTextView.setLayoutParams(params);

        // The header wording depends only on whether an activity was preselected.
        String headerText = selectedActivity == null ? "Looking for someone to " : "Looking for an activity to ";

        // Alpha is zeroed before the text changes so the new header never flashes at full opacity
        // before the 300 ms fade-in.
        animateTextView.setAlpha(0);
        animateTextView.setText(headerText);

        ObjectAnimator animator = ObjectAnimator.ofFloat(animateTextView, "alpha", 0, 1).setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new TextAnimatorListener(animateTextView));
        animator.start();

        // Without a selection the names cycle from index 0 with no fade-out. With one,
        // setAnimation only attaches the fade, which runs when the view next draws, and the result
        // check is posted for 5000 ms later.
        if (selectedActivity == null) {
            cycleActivityNames(activities, false, 0);
        } else {
            animationTextSwitcher.setText(selectedActivity.getName());
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
            animationTextSwitcher.setAnimation(animation);

            if (handler == null) {
                handler = new Handler();
            }

            // The posted call still fires if the view has been detached in the meantime, so
            // showMatchResult checks the detached flag itself.
            handler.postDelayed(() -> {
                showMatchResult();
            }, 5000);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addListener(MatchListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    private void setAnimationRunning(boolean shouldRun) {
        // Currently a no-op.
    }

    // Accessor used by the loader callbacks.
    public static void setRunning(InfinityLoaderAnimation loader, boolean shouldRun) {
        loader.setAnimationRunning(shouldRun);
    }

    /**
     * Only lists with five or more entries start the match: a list of 4 is stored and nothing else
     * happens. storeActivities stores without this check.
     */
    public void setActivities(List<PostActivity> activities) {
        this.activities = activities;

        if (this.activities != null && !this.activities.isEmpty() && activities.size() >= 5) {
            showMatchedState();
        }
    }

    /**
     * Every entry in TopicCache.topTopics is checked, so when ids repeat the last match wins. With
     * no match, selectedActivity keeps its earlier value, possibly null, and the matched state
     * still starts.
     */
    public void selectActivityById(int activityId) {
        for (PostActivity activity : TopicCache.topTopics) {
            if (activity.getId() == activityId) {
                this.selectedActivity = activity;
            }
        }

        showMatchedState();
    }

    /**
     * Listeners are told the match started before the Lottie animation plays and the loader
     * shrinks from 1.4 to 1 scale over 300 ms. LoaderScaleListener receives the scale animator's
     * events.
     */
    public final void showMatchedState() {

        for (MatchListener listener : listeners) {
            listener.onMatchStarted();
        }

        ValueAnimator scaleDown = ValueAnimator.ofFloat(1.4f, 1);
        scaleDown.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            animatedLoader.setScaleX(value);
            animatedLoader.setScaleY(value);
        });
        scaleDown.setDuration(300);
        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleDown.addListener(new LoaderScaleListener(this));
        lottieAnimationView.playAnimation();
        scaleDown.start();
    }

    /**
     * Each step reschedules itself through the handler. Counter 0 sets the name directly from
     * activities.get(0), while later steps fade the switcher out over 300 ms and pass the list and
     * counter to SwitcherTextCycler.
     */
    public final void cycleActivityNames(List<PostActivity> activities, boolean fromHandler, int activityCounter) {
        if (fromHandler) {
            AppUtils.animateView(animationTextSwitcher, 0, 300, true, new SwitcherTextCycler(this, activities, activityCounter));
        } else {
            PostActivity activity = activities.get(activityCounter);
            animationTextSwitcher.setText(activity.getName());
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
            animationTextSwitcher.setAnimation(animation);
        }

        // Counters 0 to 3 post the next step 1300 ms later, so counter 4 arrives 5200 ms after the
        // first call and ends the cycle.
        if (activityCounter < 4) {
            int newCounter = activityCounter + 1;
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(() -> {
                cycleActivityNames(activities, true, newCounter);
            }, 1300);
        } else {
            // One reverse repeat makes the text fade out and back in, 600 ms in total, with
            // LoaderAnimationListener receiving the animation's events.
            AlphaAnimation disappearAnimation = new AlphaAnimation(1, 0);
            disappearAnimation.setRepeatMode(Animation.REVERSE);
            disappearAnimation.setRepeatCount(1);
            disappearAnimation.setDuration(300);
            disappearAnimation.setAnimationListener(new LoaderAnimationListener(this));
            animationTextSwitcher.startAnimation(disappearAnimation);
        }
    }


    /**
     * The fade-out waits 700 ms and lasts 300 ms. The fade-in is not started here: it goes to
     * TextFadeOutListener along with prevText, and its own listener TextFadeSequencer holds
     * newText.
     */
    public final void animateTextChange(TextView view, CharSequence prevText, CharSequence newText) {

        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setAnimationListener(new TextFadeSequencer(this, view, newText));

        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setStartOffset(700);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setAnimationListener(new TextFadeOutListener(this, view, prevText, fadeInAnimation));

        view.startAnimation(fadeOutAnimation);

    }

    public void showMatchResult() {
        if (detached) {
            return;
        }
        // A missing message or meetup counts as a failure: both lines show error text and every
        // listener gets onMatchFailed.
        if (meetupMessage == null || meetup == null) {
            animateTextChange(animateTextView, "Some error occured while matching", "Please try again in some time");
            animateTextChange(animationTextSwitcher, "", "");
            for (MatchListener listener : listeners) {
                listener.onMatchFailed();
            }
            return;
        }

        // With messageUpdated false, or a message outside the three cases below, nothing is shown
        // and no listener is notified.
        if (messageUpdated) {
            switch (meetupMessage) {
                case "NEW_MEETUP_CREATED":
                    Spanned nowJoinToMeetup = AppUtils.fromHtml("<b>" + meetup.getMeetupActivity().getName() + "</b>");
                    animateTextChange(animateTextView, "No ongoing activities :(", "Creating a new activity for you to");
                    animateTextChange(animationTextSwitcher, "", nowJoinToMeetup);
                    break;
                case "JOINED_IN_MEETUP":
                    showOngoingActivityMessage();
                    break;
                case "YOU_ALREADY_ON_MEETUP":
                    showOngoingActivityMessage();
                    break;
            }

        }
    }

    public void setMeetup(Meetup meetup) {
        this.meetup = meetup;
    }

    public Meetup getMeetup() {
        return meetup;
    }

    public void setMeetupMessage(String meetupMessage) {
        this.meetupMessage = meetupMessage;
    }

    public String getMeetupMessage() {
        return meetupMessage;
    }

    public void setMessageUpdated(boolean updated) {
        this.messageUpdated = updated;
    }

    public Handler getAnimationHandler() {
        return handler;
    }

    public void collapseAnimation() {
        collapseAnimatedLoader();
    }

    /**
     * Undoes the collapse by restoring MATCH_PARENT in both dimensions, which overrides the pixel
     * height the collapse wrote, then clears the click handler, stops Lottie and notifies every
     * listener in order.
     */
    public void resetLoaderToFullScreen() {
        ViewGroup.LayoutParams layoutParams = animatedLoader.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        animatedLoader.setLayoutParams(layoutParams);
        animatedLoader.setOnClickListener(null);

        lottieAnimationView.cancelAnimation();

        for (MatchListener listener : listeners) {
            listener.onLoaderReset();
        }
    }

    public void storeActivities(List<PostActivity> activities) {
        this.activities = activities;
    }

    public void setSelectedActivity(PostActivity selectedActivity) {
        this.selectedActivity = selectedActivity;
    }
}
