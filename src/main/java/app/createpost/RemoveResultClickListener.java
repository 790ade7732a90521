/*
 * Removes the selected result and restores the search state. It clears the selection and the post
 * image URL, shows the upload button and search area again, and hides the selected-result view. It
 * shows the results list again if it still has items, logs an MCP / REMOVE_SELECTED_RESULT event,
 * clears the search text when a URL or incoming text was in use, and finally refreshes the post
 * buttons.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class RemoveResultClickListener implements View.OnClickListener {

  public final CreatePostRecoActivity activity;

  public RemoveResultClickListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    CreatePostRecoActivity.setSelectedResult(this.activity, (MCPResultItemData)null);
    // An empty string, not null, marks that no image is attached.
    this.activity.postImageUrl = "";
    CreatePostRecoActivity.getImageUploadButton(this.activity).setVisibility(View.VISIBLE);
    CreatePostRecoActivity.getSearchContainer(this.activity).setVisibility(View.VISIBLE);
    CreatePostRecoActivity.getSelectedResultView(this.activity).setVisibility(View.GONE);
    // The adapter is checked for null before its count is read, because no adapter exists before
    // the first search. A list with zero items leaves the results panel's visibility unchanged.
    if (CreatePostRecoActivity.getResultsRecyclerView(this.activity).getAdapter() != null &&
        CreatePostRecoActivity.getResultsRecyclerView(this.activity).getAdapter().getItemCount() > 0) {
      CreatePostRecoActivity.getResultsContainer(this.activity).setVisibility(View.VISIBLE);
    }

    Tracker tracker = ((FenrozaApp)this.activity.getApplication()).getTracker();
    HitBuilder<EventBuilder> eventBuilder = new EventBuilder();
    eventBuilder.set("&ec", "MCP");
    eventBuilder.set("&ea", "REMOVE_SELECTED_RESULT");
    tracker.send(eventBuilder.build());

    // incomingText must be non-null here. setText("") also runs any text watchers attached to the
    // search field.
    if (this.activity.hasPendingFlag || this.activity.incomingText.length() > 0) {
      CreatePostRecoActivity.getSearchEditText(this.activity).setText("");
    }

    // The refresh comes last so the buttons reflect all the cleared state.
    CreatePostRecoActivity.refreshPostButtons(this.activity);
  }
}
