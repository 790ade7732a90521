package app.account.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenroza.app.features.account.VerifyEmailDialogFragment;

/**
 * Chains two footer animations: when the first animator ends, it swaps in the new footer text and
 * color, then starts the second animator. The text therefore changes between the two animations
 * rather than while one is running.
 */
public class FooterAnimationListener extends AnimatorListenerAdapter {

    public final VerifyEmailDialogFragment dialogFragment;
    public final String footerText;
    public final int footerColor;
    public final Animator animator;

    public FooterAnimationListener(VerifyEmailDialogFragment dialogFragment,
                                   String footerText,
                                   int footerColor,
                                   Animator animator) {
        this.dialogFragment = dialogFragment;
        this.footerText = footerText;
        this.footerColor = footerColor;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The changes are applied on end, not on start, so the old text stays visible for the
        // whole first animation.
        super.onAnimationEnd(animation);

        dialogFragment.footerMessage.setText(footerText);
        dialogFragment.footerMessage.setTextColor(footerColor);
        this.animator.start();
    }
}
