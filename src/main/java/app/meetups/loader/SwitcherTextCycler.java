/*
 * On each repeat of the observed view animation, sets the loader's text switcher to the name of
 * the item at a fixed index.
 */
package app.meetups.loader;

import android.view.animation.Animation;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

import app.image.AnimationListenerAdapter;
import app.model2.PostActivity;

import java.util.List;

public class SwitcherTextCycler extends AnimationListenerAdapter {
    public final InfinityLoaderAnimation loaderAnimation;
    /**
     * A raw list: the element read from it must be a PostActivity, or the cast throws.
     */
    public final List items;
    public final int index;
    public SwitcherTextCycler(InfinityLoaderAnimation loaderAnimation, List items, int index) {

        this.loaderAnimation = loaderAnimation;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // The index is fixed at construction, so each repeat reads the same position; an index
        // outside the list throws.
        PostActivity nextPost = (PostActivity)items.get(index);
        loaderAnimation.animationTextSwitcher.setText(nextPost.getName());
    }
}
