/*
 * Shows the description highlight image only while the field has focus. Gaining focus also
 * switches suggestions off and scrolls to the bottom.
 */
package app.createpost;

import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class DescriptionFocusListener implements View.OnFocusChangeListener {

  public final CreatePostRecoActivity activity;

  public DescriptionFocusListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    ImageView imageView = (ImageView)this.activity.findViewById(R.id.imageview_description_highlight);
    if (hasFocus) {
      this.activity.shouldShowSuggestions = false;
      imageView.setVisibility(View.VISIBLE);
      // The scroll is posted to the scroll view's queue, so it runs after the current focus event
      // has been handled rather than inside it.
      CreatePostRecoActivity.getScrollView(this.activity).post(new ScrollToBottomRunnable(this));
    } else {
      imageView.setVisibility(View.GONE);
    }
  }
}
