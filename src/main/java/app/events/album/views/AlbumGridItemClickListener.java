/*
 * Forwards a tap on an album grid cell to the owning EventAlbumGridView by passing the cell's
 * adapter position to onPhotoSelected.
 */
package app.events.album.views;

import android.view.View;
import android.widget.AdapterView;

public class AlbumGridItemClickListener implements AdapterView.OnItemClickListener {

    public final EventAlbumGridView owner;

    public AlbumGridItemClickListener(EventAlbumGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the owner's photos list, because the grid adapter draws cell i from
        // photos.get(i).
        owner.onPhotoSelected(i);

    }
}
