package app.createpost;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

import app.model.PostCategory;
import f.i.a.a.a.d_2;
import f.i.a.a.a.f_2;
import f.i.a.a.a.j_2;

public class PostTypeMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final CreatePostScreen activity;

  public PostTypeMenuListener(CreatePostScreen activity) {
    this.activity = activity;
  }

  public boolean onMenuItemClick(MenuItem menuItem) {
    j_2 tracker = ((FenrozaApp)this.activity.getApplication()).getTracker();
    f_2<d_2> eventBuilder = new d_2();
    eventBuilder.a("&ec", "CREATE_POST");
    eventBuilder.a("&ea", "POST_TYPE_MENU");
    tracker.a(eventBuilder.a());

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
    return false;
  }
}
