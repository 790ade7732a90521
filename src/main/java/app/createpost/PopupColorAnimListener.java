/*
 * Greys out the recommend, meetup and ask boxes while an animation runs and gives them their own
 * colours again when it stops. The constructor's blue, red and green arguments become postColor,
 * askColor and meetupColor, and meetupDisabled keeps the meetup box grey afterwards.
 */
package app.createpost;

import android.animation.Animator;
import android.graphics.drawable.GradientDrawable;

import com.fenroza.app.features.posts.create.CreatePostPopup;

public class PopupColorAnimListener implements Animator.AnimatorListener {
    public final GradientDrawable recommendBox;
    public final int disabledColor;
    public final GradientDrawable meetupBox;
    public final GradientDrawable askBox;
    public final int postColor;
    public final int askColor;
    public final boolean meetupDisabled;
    public final int meetupColor;

    public PopupColorAnimListener(CreatePostPopup popup, GradientDrawable recommendBox, int disabled, GradientDrawable meetupBox, GradientDrawable askBox, int blue, int red, boolean disableMeetup, int green) {
        this.recommendBox = recommendBox;
        disabledColor = disabled;
        this.meetupBox = meetupBox;
        this.askBox = askBox;
        this.postColor = blue;
        this.askColor = red;
        meetupDisabled = disableMeetup;
        this.meetupColor = green;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        recommendBox.setColor(disabledColor);
        meetupBox.setColor(disabledColor);
        askBox.setColor(disabledColor);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        recommendBox.setColor(postColor);
        askBox.setColor(askColor);
        // When meetupDisabled is true the box is left untouched here, so it keeps the disabled
        // colour that was set at start.
        if (!meetupDisabled) {
            meetupBox.setColor(meetupColor);
        }
    }

    /**
     * On cancel, all three boxes jump to their full colour, except that the meetup box
     * is set grey when meetupDisabled is true.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // Android's Animator.cancel also calls onAnimationEnd afterwards, so after a cancel the
        // final colours are set twice.
        recommendBox.setColor(postColor);
        meetupBox.setColor(meetupDisabled ? disabledColor : meetupColor);
        askBox.setColor(askColor);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
