/*
 * Moves focus to the selected result's editable view when that view is visible, and to the search
 * field otherwise.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class FocusRunnable implements Runnable {

  /**
   * Gives access to the activity whose views receive focus.
   */
  public final TopicPickListener holder;

  public FocusRunnable(TopicPickListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    if (CreatePostRecoActivity.getSelectedResultView(this.holder.activity).getVisibility() == View.VISIBLE) {
      CreatePostRecoActivity.getSelectedResultView(this.holder.activity).getEditableView().requestFocus();
    } else {
      CreatePostRecoActivity.getSearchEditText(this.holder.activity).requestFocus();
    }
  }
}
