/*
 * Reacts to the save-post reply. When ApiClient judges it successful, it shows a short toast,
 * opens TabScreenActivity with "app_start_flag" set to true, and finishes the edit activity so
 * back does not return to it. Other replies change nothing.
 */
package app.mcp;

import android.content.Intent;
import android.widget.Toast;

import com.fenroza.app.features.mcp.EditMCPActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditMCPSaveCallback implements Callback<com.google.gson.JsonElement>
{
    //region Fields

    public final EditMCPActivity activity;

    //endregion

    //region Constructors

    public EditMCPSaveCallback(final EditMCPActivity activity)
    {
        this.activity = activity;
    }

    //endregion

    //region Callback methods

    @Override
    public void success(final com.google.gson.JsonElement jsonResponse, final Response response)
    {
        if (ApiClient.isSuccessResponse(jsonResponse, response))
        {
            // We are done
            Toast.makeText(activity, "Successfully updated post", Toast.LENGTH_SHORT)
                    .show();

            // Go to the tab screen and finish this activity
            Intent intent = new Intent(activity, TabScreenActivity.class);
            intent.putExtra("app_start_flag", true);
            activity.startActivity(intent);
            // finish comes after startActivity, so the tab screen is already queued when this
            // screen closes.
            activity.finish();
        }
    }

    @Override
    public void failure(final RetrofitError error)
    {
    }

    //endregion
}
