/*
 * Turns a click on any view it is attached to into a call to MCPActivity.submitPost for the
 * activity it was built with.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

public class CloseClickListener implements View.OnClickListener
{
    public final MCPActivity activity;

    public CloseClickListener(MCPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        MCPActivity.submitPost(activity);
    }
}
