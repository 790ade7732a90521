/*
 * Handles a choice from the post-type popup menu. It logs a CREATE_POST / POST_TYPE_MENU event,
 * maps the chosen item to a PostCategory value on the activity and refreshes the type labels.
 */
package app.createpost;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

import app.model.PostCategory;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class PostTypeMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final CreatePostActivity activity;

  public PostTypeMenuListener(CreatePostActivity activity) {
    this.activity = activity;
  }

  public boolean onMenuItemClick(MenuItem menuItem) {
    Tracker tracker = ((FenrozaApp)this.activity.getApplication()).getTracker();
    HitBuilder<EventBuilder> eventBuilder = new EventBuilder();
    eventBuilder.set("&ec", "CREATE_POST");
    eventBuilder.set("&ea", "POST_TYPE_MENU");
    tracker.send(eventBuilder.build());

    // An unknown item id leaves postType unchanged, but the labels are still refreshed and the
    // event is still logged.
    switch (menuItem.getItemId()) {
      case R.id.looking_to_meet:
        this.activity.postType = PostCategory.LOOKING_TO_MEET;
        break;
      case R.id.recommend:
        this.activity.postType = PostCategory.RECOMMEND;
        break;
      case R.id.question:
        this.activity.postType = PostCategory.QUESTION;
        break;
    }
    this.activity.updatePostTypeLabels();
    // Returning false reports the click as not consumed by this listener.
    return false;
  }
}
