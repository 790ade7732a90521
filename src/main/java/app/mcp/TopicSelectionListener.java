package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;
import com.fenroza.app.features.posts.create.TopicSelectionLayout;

/**
 * Reacts to the topic picker on the MCP screen. When it expands, this hides the scroll view and
 * the keyboard; collapsing changes nothing here.
 */
public class TopicSelectionListener implements TopicSelectionLayout.OnTopicSelectedListener
{
    public final MCPActivity activity;

    public TopicSelectionListener(final MCPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onExpandedChanged(final boolean expanded)
    {
        if (expanded)
        {
            MCPActivity.getScrollView(activity).setVisibility(View.GONE);
            MCPActivity.hideKeyboardFor(activity);
        }
    }
}
