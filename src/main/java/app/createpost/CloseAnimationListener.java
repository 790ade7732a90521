/*
 * Listens to the create-post popup's close animation. When it starts, the button plays one of two
 * view animations and the three choice boxes turn grey. When it ends, a selected button closes the
 * popup, first opening home in SHARE_POST mode. The boxes then fade from grey back to their own
 * colours over 500 ms. The meetup box stays grey if a meetup has been joined. Every box background
 * must be a GradientDrawable.
 */
package app.createpost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.create.CreatePostPopup;

import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;

public class CloseAnimationListener implements Animator.AnimatorListener {
    public final CreatePostPopup popup;
    public final Animation unselectedAnimation;
    public final Animation selectedAnimation;
    public final ImageView view;

    public CloseAnimationListener(CreatePostPopup popup, ImageView view, Animation selectedAnim, Animation unselectedAnim) {
        this.popup = popup;
        this.view = view;
        selectedAnimation = selectedAnim;
        unselectedAnimation = unselectedAnim;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A selected button gets selectedAnimation, and any other gets unselectedAnimation.
        if (view.isSelected()) {
            view.startAnimation(selectedAnimation);
        } else {
            view.startAnimation(unselectedAnimation);
        }

        // These casts throw ClassCastException if a box's background is not a GradientDrawable.
        GradientDrawable meetupColor = (GradientDrawable) popup.meetupBox.getBackground();
        GradientDrawable askColor = (GradientDrawable) popup.askBox.getBackground();
        GradientDrawable postColor = (GradientDrawable) popup.recommendBox.getBackground();
        int disabled = ResourcesCompat.getColor(popup.context.getResources(), R.color.disabled_action, null);

        // All three boxes are set to the same grey, so each fade in onAnimationEnd starts from
        // that colour.
        meetupColor.setColor(disabled);
        askColor.setColor(disabled);
        postColor.setColor(disabled);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Only a selected button dismisses the window. The home intent is started before the
        // dismiss, and only in SHARE_POST mode.
        if (view.isSelected()) {
            if ("SHARE_POST".equals(popup.mode)) {
                popup.context.startActivity(LaunchRouter.buildHomeIntent(popup.context));
            }
            popup.popupWindow.dismiss();
        }

        // The box colours are read again here because the fade ends on each box's own colour
        // resource.
        GradientDrawable meetupColor = (GradientDrawable) popup.meetupBox.getBackground();
        GradientDrawable askColor = (GradientDrawable) popup.askBox.getBackground();
        GradientDrawable postColor = (GradientDrawable) popup.recommendBox.getBackground();

        int disabled = ResourcesCompat.getColor(popup.context.getResources(), R.color.disabled_action, null);
        int blue = ResourcesCompat.getColor(popup.context.getResources(), R.color.create_post_popup_post, null);
        int green = ResourcesCompat.getColor(popup.context.getResources(), R.color.create_post_popup_meetup, null);
        int red = ResourcesCompat.getColor(popup.context.getResources(), R.color.create_post_popup_ask, null);

        // Blue fades the recommend box, green the meetup box and red the ask box. ArgbEvaluator
        // blends each colour channel separately. Without it the packed ints would be interpolated
        // as plain numbers and the middle frames would show wrong colours.
        ValueAnimator blueAnim = new ValueAnimator();
        blueAnim.setIntValues(disabled, blue);
        blueAnim.setEvaluator(new ArgbEvaluator());
        blueAnim.addUpdateListener(new DrawableColorUpdaterTwo(postColor));

        ValueAnimator greenAnim = new ValueAnimator();
        greenAnim.setIntValues(disabled, green);
        greenAnim.setEvaluator(new ArgbEvaluator());
        greenAnim.addUpdateListener(new DrawableColorUpdater(meetupColor));

        ValueAnimator redAnim = new ValueAnimator();
        redAnim.setIntValues(disabled, red);
        redAnim.setEvaluator(new ArgbEvaluator());
        redAnim.addUpdateListener(new DrawableColorUpdaterThree(askColor));

        // An empty joined-meetup id fades in all three boxes. Any other id leaves the meetup
        // animator out of the set. That box then stays grey, and its text and icon switch to their
        // disabled forms.
        String key = UserPrefs.getJoinedMeetupId();
        boolean disableMeetup = false;

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        // A duration set on an AnimatorSet applies to each of its children, so every fade takes
        // 500 ms.
        set.setDuration(500); // 1/2 second.

        if (key.equals("")) {
            set.playTogether(blueAnim, greenAnim, redAnim);
        } else {
            disableMeetup = true;
            set.playTogether(blueAnim, redAnim);

            int disabledTextColor = ResourcesCompat.getColor(popup.context.getResources(), R.color.disabled_text_color, null);
            popup.meetupText.setTextColor(disabledTextColor);
            popup.meetupImageView.setImageResource(R.drawable.color_circle_meet_disabled);
        }

        // The listener gets the drawables, the target colours and the disableMeetup flag from this
        // run.
        set.addListener(new PopupColorAnimListener(popup, postColor, disabled, meetupColor, askColor, blue, red, disableMeetup, green));
        set.start();
    }

    /**
     * Cancel and repeat do nothing, so a cancelled close leaves the boxes as they are.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
