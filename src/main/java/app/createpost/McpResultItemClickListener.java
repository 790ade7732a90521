/*
 * Handles a tap on a result list item: the screen moves to its search-results state, the item
 * becomes the activity's selected result and is bound into the selected-result view; the list
 * position is not used.
 */
package app.createpost;

import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.mcp.MCPResultAdapter;

public class McpResultItemClickListener implements MCPResultAdapter.ResultItemClickListener {
    public final CreatePostRecoActivity activity;

    public McpResultItemClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MCPResultItemData itemData, int position) {
        CreatePostRecoActivity.forwardShowSearchResults(activity, true);
        CreatePostRecoActivity.setSelectedResult(activity, itemData);
        CreatePostRecoActivity.getSelectedResultView(activity).bindResultItem(itemData);
    }
}
