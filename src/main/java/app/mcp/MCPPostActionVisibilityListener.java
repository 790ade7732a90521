/*
 * Switches the post action rows of MCPActivity when the keyboard is shown or hidden. With the
 * keyboard up, it hides the main action row and the topic info, and shows the second action row
 * only while the selected result view is visible. With the keyboard down, it restores the main row
 * and the topic info and hides the second row.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.mcp.MCPActivity;

import app.base.HomeActivity;

/**
 * MCPPostActionVisibilityListener - Handles keyboard visibility events to hide + show
 * 'Next' button.
 */
public class MCPPostActionVisibilityListener implements HomeActivity.ResultCallback {

    public final MCPActivity activity;

    public MCPPostActionVisibilityListener(MCPActivity mCPActivity) {
        activity = mCPActivity;
    }

    @Override
    public void onResult(boolean isVisible) {
        if (isVisible) {
            // INVISIBLE keeps the row's space in the layout, while the topic info uses GONE and
            // gives its space up.
            activity.findViewById(R.id.ll_post_action).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.topic_info_container).setVisibility(View.GONE);
            if (MCPActivity.getSelectedResultView(activity).getVisibility() == View.VISIBLE) {
                activity.findViewById(R.id.ll_post_action2).setVisibility(View.VISIBLE);
                return;
            } else {
                activity.findViewById(R.id.ll_post_action2).setVisibility(View.GONE);
                return;
            }
        }
        // Reached only when the keyboard is hidden, because both branches above return.
        activity.findViewById(R.id.ll_post_action2).setVisibility(View.GONE);
        activity.findViewById(R.id.ll_post_action).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.topic_info_container).setVisibility(View.VISIBLE);
    }
}
