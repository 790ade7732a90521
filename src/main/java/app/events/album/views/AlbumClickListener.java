/*
 * Click listener attached to an album grid's root view; a click takes no action.
 */
package app.events.album.views;

import android.view.View;

public class AlbumClickListener implements View.OnClickListener {

    public AlbumClickListener(EventAlbumGridView owner) {

    }

    @Override
    public void onClick(View view) {
    }
}
