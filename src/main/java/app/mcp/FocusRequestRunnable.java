/*
 * When run, moves input focus to the MCP search field of the activity held by the given
 * TopicSelectionListener.
 */
package app.mcp;

import com.fenroza.app.features.mcp.MCPActivity;

public class FocusRequestRunnable implements Runnable
{
    public final TopicSelectionListener host;

    public FocusRequestRunnable(TopicSelectionListener host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        MCPActivity.getSearchEditText(host.activity).requestFocus();
    }
}
