/*
 * Opens the full album viewer when a photo cell in the event detail grid is tapped. The activity's
 * album photos, the event, the total photo count and the tapped photo's index go into the intent
 * as extras.
 */
package app.events.details.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.events.details.AlbumViewActivity;
import com.fenroza.app.features.events.details.EventDetailActivity;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener { 
    public final EventDetailActivity activity;
    public AlbumItemClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is skipped and the other positions map to a photo index of position minus
        // one, so position 3 opens photo 2; taps past the loaded list are ignored.
        if (position > 0 && position - 1 < activity.albumPhotos.size()) {
            Intent intent = new Intent(activity, AlbumViewActivity.class);
            intent.putParcelableArrayListExtra("album", activity.albumPhotos);
            intent.putExtra("event", activity.event);
            intent.putExtra("total_photos", EventDetailActivity.getPhotoCount(activity));
            intent.putExtra("position", position - 1);
            activity.startActivity(intent);
        }
    }
}
