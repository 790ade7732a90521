package app.widget.list.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * ItemAnimation is used with a RecyclerView.OnScrollListener to change the
 * appearance of items as they are animated on and off the screen.
 *
 * ItemAnimations are used as follows:
 *    1. setInitialState(): The ItemAnimation change a view's initial appearance.
 *    2. animateToFinalState() The ItemAnimation should animate the view to a final state.
 */
public interface ItemAnimation {
    /**
     * Set the initial state. (i.e. before an item is animated in).
     *
     * @param itemView The current View representing the item.
     * @param position The position of the item.
     * @param direction The scroll direction.
     */
    void setInitialState (View itemView, int position, int direction);

    /**
     * Change appearance to a final state.
     * @param itemView The current View representing the item.
     * @param position The position of the item.
     * @param direction The scroll direction.
     * @param itemViewAnimator A ViewPropertyAnimator for the item view.
     */
    void animateToFinalState (View itemView, int position, int direction, ViewPropertyAnimator itemViewAnimator);
}
