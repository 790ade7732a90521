package app.createpost;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import f.i.a.a.a.d_2;
import f.i.a.a.a.f_2;
import f.i.a.a.a.j_2;

public class RemoveResultClickListener implements View.OnClickListener {

  public final CreatePostRecoActivity activity;

  public RemoveResultClickListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    CreatePostRecoActivity.setSelectedResult(this.activity, (MCPResultItemData)null);
    this.activity.postImageUrl = "";
    CreatePostRecoActivity.getImageUploadButton(this.activity).setVisibility(View.VISIBLE);
    CreatePostRecoActivity.getSearchContainer(this.activity).setVisibility(View.VISIBLE);
    CreatePostRecoActivity.getSelectedResultView(this.activity).setVisibility(View.GONE);
    if (CreatePostRecoActivity.getResultsRecyclerView(this.activity).getAdapter() != null &&
        CreatePostRecoActivity.getResultsRecyclerView(this.activity).getAdapter().getItemCount() > 0) {
      CreatePostRecoActivity.getResultsContainer(this.activity).setVisibility(View.VISIBLE);
    }

    j_2 tracker = ((FenrozaApp)this.activity.getApplication()).getTracker();
    f_2<d_2> eventBuilder = new d_2();
    eventBuilder.a("&ec", "MCP");
    eventBuilder.a("&ea", "REMOVE_SELECTED_RESULT");
    tracker.a(eventBuilder.a());

    if (this.activity.hasPendingFlag || this.activity.hasTextInput) {
      CreatePostRecoActivity.getSearchEditText(this.activity).setText("");
    }

    CreatePostRecoActivity.refreshPostButtons(this.activity);
  }
}
