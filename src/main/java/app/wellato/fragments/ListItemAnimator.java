/*
 * Slides list items into place vertically: each view starts shifted by 0.4 of its height times the
 * direction (80 px for a 200 px view at direction 1, −80 px at −1) and animates back to zero.
 */
package app.wellato.fragments;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.widget.list.animation.ItemAnimation;

public class ListItemAnimator implements ItemAnimation {

    public ListItemAnimator(PollsFragment fragment) {

    }

    @Override
    public void setInitialState(View view, int position, int direction) {
        view.setTranslationY(0.4f * view.getHeight() * direction);
    }

    @Override
    public void animateToFinalState(View view, int position, int direction, ViewPropertyAnimator animatorSet) {
        animatorSet.translationY(0f);

    }
}
