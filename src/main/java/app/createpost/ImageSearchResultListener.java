/*
 * Handles a tapped image search result. It first sends an analytics event, then switches the
 * screen to its search-results state, stores the image's URL as the post image and shows the item
 * in the selected-result view.
 */
package app.createpost;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.mcp.BingImageAdapter;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class ImageSearchResultListener implements BingImageAdapter.BingImageSelectListener {
    public final CreatePostRecoActivity activity;

    public ImageSearchResultListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(BingImageData itemData) {
        Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
        // The "&ec" and "&ea" keys are the analytics event category and action parameters, so the
        // event is recorded with category "MCP" and action "MCP_IMAGE_SEARCH_SELECTED".
        HitBuilder<EventBuilder> eventBuilder = new EventBuilder();
        eventBuilder.set("&ec", "MCP");
        eventBuilder.set("&ea", "MCP_IMAGE_SEARCH_SELECTED");
        tracker.send(eventBuilder.build());
        CreatePostRecoActivity.forwardShowSearchResults(activity, true);
        activity.postImageUrl = itemData.imageurl;
        CreatePostRecoActivity.getSelectedResultView(activity).bindBingImage(itemData);
    }
}
