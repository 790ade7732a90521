package app.createpost;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.mcp.BingImageAdapter;
import f.i.a.a.a.d_2;
import f.i.a.a.a.f_2;
import f.i.a.a.a.j_2;

public class ImageSearchResultListener implements BingImageAdapter.BingImageSelectListener {
    public final CreatePostRecoActivity activity;

    public ImageSearchResultListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(BingImageData itemData) {
        // Sends an analytics event with category "MCP" and action "MCP_IMAGE_SEARCH_SELECTED"
        // before applying the choice.
        j_2 tracker = ((FenrozaApp) activity.getApplication()).getTracker();
        f_2<d_2> eventBuilder = new d_2();
        eventBuilder.a("&ec", "MCP");
        eventBuilder.a("&ea", "MCP_IMAGE_SEARCH_SELECTED");
        tracker.a(eventBuilder.a());
        CreatePostRecoActivity.forwardShowSearchResults(activity, true);
        // The picked image's URL replaces any earlier postImageUrl, including an uploaded one.
        activity.postImageUrl = itemData.imageurl;
        CreatePostRecoActivity.getSelectedResultView(activity).setImageData(itemData);
    }
}
