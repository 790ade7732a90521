/*
 * Turns a click into a call to MCPActivity.submitPost for the activity it holds, so dismissing
 * submits the same way closing does.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

public class DismissClickListener implements View.OnClickListener
{
    public final MCPActivity activity;

    public DismissClickListener(MCPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        MCPActivity.submitPost(activity);
    }
}
