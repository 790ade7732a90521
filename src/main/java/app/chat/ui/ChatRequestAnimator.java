/*
 * Slides list items vertically into place: each starts offset by half its height in direction dir
 * and animates back to no offset.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.widget.list.animation.ItemAnimation;

public class ChatRequestAnimator implements ItemAnimation {

    public ChatRequestAnimator(ChatRequestListFragment fragment) {
    }

    @Override
    public void setInitialState(View itemView, int position, int dir) {
        // A 200 px item with dir -1 starts 100 px up.
        itemView.setTranslationY(0.5f * itemView.getHeight() * dir);
    }

    @Override
    public void animateToFinalState(View itemView, int position, int dir, ViewPropertyAnimator animator) {
        animator.translationY(0);
    }
}
