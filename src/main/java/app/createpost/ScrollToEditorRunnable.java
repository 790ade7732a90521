/*
 * Puts the keyboard on the right editor. When the activity is dirty, it focuses the selected
 * result's editable view and scrolls to that view's top; otherwise it opens the keyboard for the
 * main post text.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class ScrollToEditorRunnable implements Runnable {
    public final CreatePostRecoActivity activity;

    public ScrollToEditorRunnable(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDirty) {
            activity.showKeyboard(CreatePostRecoActivity.getSelectedResultView(activity).getEditableView());
            CreatePostRecoActivity.getScrollView(activity).smoothScrollTo(0, CreatePostRecoActivity.getSelectedResultView(activity).getTop());
        } else {
            activity.showKeyboard(activity.postEditText);
        }
    }
}
