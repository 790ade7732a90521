/*
 * Confirms a successful photo report with a short "Reported Photo" toast. A failure gives no
 * feedback, and the album state is left unchanged in both cases.
 */
package app.events.details.listeners;

import android.widget.Toast;

import com.fenroza.app.features.events.details.AlbumViewActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotoReportCallback implements Callback {
    public final AlbumViewActivity activity;

    public PhotoReportCallback(AlbumViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        Toast.makeText(this.activity, "Reported Photo", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
