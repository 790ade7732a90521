package app.createpost;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import f.i.a.a.a.d_2;
import f.i.a.a.a.f_2;
import f.i.a.a.a.j_2;

public class ChangeTopicClickListener implements View.OnClickListener {

  public final CreatePostScreen activity;

  public ChangeTopicClickListener(CreatePostScreen activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    j_2 tracker = ((FenrozaApp)this.activity.getApplication()).getTracker();
    f_2<d_2> eventBuilder = new d_2();
    eventBuilder.a("&ec", "CREATE_POST");
    eventBuilder.a("&ea", "CHANGE_TOPIC");
    tracker.a(eventBuilder.a());
    CreatePostScreen.showCreatePostPopup(this.activity);
  }
}
